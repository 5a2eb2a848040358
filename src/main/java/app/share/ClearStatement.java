package app.share;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Empties the backup table. kind 0 serves a LocalBackupNamedRoomDatabase and kind 1 the
 * LocalBackupRoomDatabase; both run the same statement.
 */
public final class ClearStatement extends SharedSQLiteStatement {
    public final int kind;

    public ClearStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM backup";
    }
}
