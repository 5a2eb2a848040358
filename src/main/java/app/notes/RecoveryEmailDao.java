package app.notes;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.Backup;
import app.model.BackupInfo;

/**
 * Room DAO for password_recovery_email, the address a forgotten app lock password is sent to, and
 * password_recovery_email_trash, the record of a removed one. Each table holds at most one row
 * that is read.
 */
public final class RecoveryEmailDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;

    public RecoveryEmailDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(database, 18);
    }

    /**
     * The first row of password_recovery_email, or null when there is none.
     */
    public final Backup getBackup() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM password_recovery_email", 0);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int syncedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
            Backup backup = null;
            if (cursor.moveToFirst()) {
                String value = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
                backup = new Backup(cursor.getLong(idIndex), value, cursor.getLong(syncedTimestampIndex));
            }
            return backup;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The first row of password_recovery_email as live data, read again whenever the table
     * changes; null when there is none.
     */
    public final LiveData<Backup> getBackupLiveData() {
        return this.database.getInvalidationTracker().createLiveData(
                new String[]{"password_recovery_email"}, false, this::getBackup);
    }

    /**
     * The first row of password_recovery_email_trash, or null when there is none.
     */
    public final BackupInfo getBackupInfo() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM password_recovery_email_trash", 0);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int syncedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
            BackupInfo backupInfo = null;
            if (cursor.moveToFirst()) {
                backupInfo = new BackupInfo(cursor.getLong(idIndex), cursor.getLong(syncedTimestampIndex));
            }
            return backupInfo;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts or replaces the row with backup's id and returns its row id.
     */
    public final long insertBackup(@NonNull Backup backup) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(backup);
            roomDatabase.setTransactionSuccessful();
            return id;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
