/*
 * Inserts a year's holidays as one list and deletes them by year through a shared statement. The
 * two writes are separate transactions, so a delete followed by an insert is not atomic.
 */
package app.notes;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Holiday;

import java.util.List;

/**
 * Writes the downloaded holidays of the holiday database, one year at a time. TaskDispatcher reads
 * them by year.
 */
public final class HolidayEventDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter insertionAdapter;
    public final UpdateStatements deleteByYearStatement;

    public HolidayEventDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertAdapter(database, 1);
        this.deleteByYearStatement = new UpdateStatements(database, 6);
    }

    /**
     * All holidays go in under one transaction; a failure on any row rolls back the whole list.
     */
    public final void insert(List<Holiday> holidays) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(holidays);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void deleteByYear(int year) {
        database.assertNotSuspendingTransaction();
        // The pooled statement is taken and bound before the transaction begins; parameter 1
        // receives the year.
        SupportSQLiteStatement statement = deleteByYearStatement.acquire();
        statement.bindLong(1, year);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally after the transaction ends, so a failed delete still hands the
            // statement back.
            deleteByYearStatement.release(statement);
        }
    }
}
