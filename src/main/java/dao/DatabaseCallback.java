package dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Forces a WAL checkpoint whenever a notes database is opened, so that everything written before
 * lives in the database file itself and a copy of that one file (a backup, an export) is whole.
 * kind 1 is the main database, kind 0 a named one; both checkpoint the same way.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {

    public final int kind;

    public DatabaseCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        db.query("PRAGMA wal_checkpoint(FULL)").close();
    }
}
