package app.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Helpers shared by the schema migrations.
 */
public final class MigrationUtils {

    private MigrationUtils() {
    }

    /**
     * Runs the statements one after another, in the order given.
     */
    public static void execSQL(SupportSQLiteDatabase database, String... statements) {
        for (String statement : statements) {
            database.execSQL(statement);
        }
    }
}
