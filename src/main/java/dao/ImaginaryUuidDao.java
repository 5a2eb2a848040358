package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.notes.EntityInsertAdapter;
import app.notes.UpdateStatements;

/**
 * Room DAO for the imaginary_uuid table. Callers read it on db and insert through
 * insertionAdapter.
 */
public final class ImaginaryUuidDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter insertionAdapter;
    // DELETE FROM imaginary_uuid
    public final SharedSQLiteStatement deleteAllStatement;

    public ImaginaryUuidDao(RoomDatabase db) {
        this.db = db;
        // INSERT OR REPLACE INTO `imaginary_uuid` (`uuid`) VALUES (?)
        this.insertionAdapter = new EntityInsertAdapter(db, 5);
        this.deleteAllStatement = new UpdateStatements(db, 9);
    }

    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }
}
