/*
 * Each write checks that no suspending transaction is open, begins a transaction, runs one insert
 * adapter or shared delete statement, and marks the transaction successful before ending it, so a
 * write that throws leaves no partial change. The two deletes share execute, which takes a pooled
 * statement before the transaction and hands it back once the transaction has ended. Adapters and
 * statements are built once, in the constructor, and reused by every call.
 */
package app.notes;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.CodedName;
import app.model.CodedNameItem;
import app.model.HolidaySubdivision;

import java.util.List;

/**
 * Writes the country, subdivision and language lists of the holiday database. HolidayRepository
 * reads them through HolidayQueryCallable.
 */
public final class HolidayDao {
    /**
     * Every adapter and statement is bound to this database, and each write opens its transaction
     * on it.
     */
    public final RoomDatabase database;
    public final EntityInsertAdapter countryInsertionAdapter;
    public final EntityInsertAdapter subdivisionInsertionAdapter;
    public final EntityInsertAdapter languageInsertionAdapter;
    public final UpdateStatements deleteCountriesStatement;
    public final UpdateStatements deleteLanguagesStatement;

    /**
     * The numeric argument picks which entity or statement each helper handles; the same instances
     * serve every later call.
     */
    public HolidayDao(RoomDatabase database) {
        this.database = database;
        this.countryInsertionAdapter = new EntityInsertAdapter(database, 2);
        this.subdivisionInsertionAdapter = new EntityInsertAdapter(database, 3);
        this.languageInsertionAdapter = new EntityInsertAdapter(database, 4);
        this.deleteCountriesStatement = new UpdateStatements(database, 7);
        this.deleteLanguagesStatement = new UpdateStatements(database, 8);
    }

    /**
     * Returns the row id the adapter reports for the new country, which a caller can then use as
     * the country id of its subdivisions.
     */
    public final long insertCountry(CodedNameItem country) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = countryInsertionAdapter.insertAndReturnId(country);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The whole list goes in under one transaction, so if one row fails none of the list is kept.
     */
    public final void insertSubdivisions(List<HolidaySubdivision> subdivisions) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            subdivisionInsertionAdapter.insert(subdivisions);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void insertLanguages(List<CodedName> languages) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            languageInsertionAdapter.insert(languages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Their subdivisions go with them, through the foreign key's cascade.
     */
    public final void deleteAllCountries() {
        execute(deleteCountriesStatement);
    }

    public final void deleteAllLanguages() {
        execute(deleteLanguagesStatement);
    }

    /**
     * The statement is acquired before the transaction and binds nothing, so the delete takes no
     * arguments.
     */
    private void execute(UpdateStatements statements) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = statements.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release runs after endTransaction in finally, so the statement returns to its pool
            // even when the delete throws.
            statements.release(statement);
        }
    }
}
