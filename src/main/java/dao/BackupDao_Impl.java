/*
 * Runs insert, delete, clear, count and list operations on a local-backup database's backup table
 * through Room. The constructor builds the adapters and the clear statement for the database it is
 * given and records implId, and every method then switches on implId. Writes run inside a
 * transaction that is marked successful only once the statement returns. Reads acquire a pooled
 * RoomSQLiteQuery and release it together with their cursor. getLocalBackups wraps the same
 * ordered query that getAll runs in a LiveData that Room recomputes when the backup table is
 * invalidated.
 */
package dao;

import android.database.Cursor;

import app.tasks.BackgroundTask;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.BackupType;
import app.model.ChangeKindLookup;
import app.model.ChangeRecord;
import app.notes.EntityInsertAdapter;
import app.share.ClearStatement;

import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

import java.util.ArrayList;

/**
 * The backup table of a local-backup database. implId is 0 for a LocalBackupNamedRoomDatabase
 * and 1 for LocalBackupRoomDatabase; only the statements' kinds differ.
 */
public final class BackupDao_Impl implements BackupDao {

    /**
     * Chooses the branch in every method: the RoomDatabase constructor sets 0 and the
     * LocalBackupRoomDatabase constructor sets 1. Any value other than 0 takes the default branch.
     */
    public int implId;
    /**
     * The database that every query and transaction runs on, and the same one the adapters and the
     * clear statement were built with.
     */
    public RoomDatabase database;
    /**
     * Only insert uses this, and it casts it to EntityInsertAdapter, so any replacement must be of
     * that type.
     */
    public EntityInsertionAdapter insertionAdapter;
    /**
     * Only delete uses this, and it casts it to DeletionAdapter.
     */
    public EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Shared by all deleteAll calls: acquire hands out the prepared statement, and release gives
     * it back for the next call.
     */
    public SharedSQLiteStatement clearStatement;

    /**
     * Java picks a constructor by the static type of the argument. A LocalBackupRoomDatabase held
     * in a plain RoomDatabase variable therefore lands here and gets implId 0.
     */
    public BackupDao_Impl(RoomDatabase root) {
        implId = 0;
        this.database = root;

        insertionAdapter = new EntityInsertAdapter(root, 27);
        deletionAdapter = new DeletionAdapter(root, 5);
        this.clearStatement = new ClearStatement(root, 0);
    }

    /**
     * Chosen only when the argument's static type is LocalBackupRoomDatabase.
     */
    public BackupDao_Impl(LocalBackupRoomDatabase root) {
        implId = 1;
        this.database = root;

        insertionAdapter = new EntityInsertAdapter(root, 28);
        deletionAdapter = new DeletionAdapter(root, 6);

        this.clearStatement = new ClearStatement(root, 1);
    }

    /**
     * endTransaction() runs in finally, so it happens even when the insert throws.
     * setTransactionSuccessful() is reached only after the insert returns.
     */
    public final long insert(final ChangeRecord record) {
        switch (implId) {
            case 0:
                final RoomDatabase database_1 = database;
                // Room checks here that this blocking call is not made inside a suspending
                // transaction. The check comes before beginTransaction, so when it fails no
                // transaction is left open.
                database_1.assertNotSuspendingTransaction();
                database_1.beginTransaction();
                try {
                    // The returned value is the row id of the new record, and the caller gets it
                    // back unchanged.
                    final long insertedId = ((EntityInsertAdapter)insertionAdapter)
                            .insertAndReturnId(record);
                    database_1.setTransactionSuccessful();
                    // Returning from inside try still runs finally, and because
                    // setTransactionSuccessful came first, endTransaction commits the insert.
                    return insertedId;
                } finally {
                    database_1.endTransaction();
                }
            default:
                final RoomDatabase database_2 = database;
                database_2.assertNotSuspendingTransaction();
                database_2.beginTransaction();
                try {
                    final long insertedId = ((EntityInsertAdapter)insertionAdapter)
                            .insertAndReturnId(record);
                    database_2.setTransactionSuccessful();
                    return insertedId;
                } finally {
                    database_2.endTransaction();
                }
        }
    }

    public final void delete(final ChangeRecord record) {
        switch (implId) {
            case 0:
                final RoomDatabase database_1 = database;
                database_1.assertNotSuspendingTransaction();
                // If handle throws, setTransactionSuccessful is skipped, so endTransaction in
                // finally ends the transaction without committing the delete.
                database_1.beginTransaction();
                try {
                    ((DeletionAdapter)deletionAdapter)
                            .handle(record);
                    database_1.setTransactionSuccessful();
                } finally {
                    database_1.endTransaction();
                }
                break;
            default:
                final RoomDatabase database_2 = database;
                database_2.assertNotSuspendingTransaction();
                database_2.beginTransaction();
                try {
                    ((DeletionAdapter)deletionAdapter)
                            .handle(record);
                    database_2.setTransactionSuccessful();
                } finally {
                    database_2.endTransaction();
                }
                break;
        }
    }

    /**
     * The statement from acquire() is obtained before beginTransaction(). It is passed to release()
     * in finally, after endTransaction(), whether or not executeUpdateDelete() threw.
     */
    public final void deleteAll() {
        switch (implId) {
            case 0:
                final RoomDatabase database_1 = database;
                database_1.assertNotSuspendingTransaction();
                final SharedSQLiteStatement statement_1 = clearStatement;
                // acquire runs outside the try. If it throws, no transaction has begun and there
                // is nothing to release.
                final SupportSQLiteStatement statement_2 = statement_1.acquire();
                database_1.beginTransaction();
                try {
                    // The count of affected rows is discarded, so an empty table and a full one
                    // end the same way.
                    statement_2.executeUpdateDelete();
                    database_1.setTransactionSuccessful();
                } finally {
                    database_1.endTransaction();
                    // Releasing only after endTransaction lets the next deleteAll reuse the same
                    // prepared statement.
                    statement_1.release(statement_2);
                }
                break;
            default:
                final RoomDatabase database_2 = database;
                database_2.assertNotSuspendingTransaction();
                final SharedSQLiteStatement statement_3 = clearStatement;
                final SupportSQLiteStatement statement_4 = statement_3.acquire();
                database_2.beginTransaction();
                try {
                    statement_4.executeUpdateDelete();
                    database_2.setTransactionSuccessful();
                } finally {
                    database_2.endTransaction();
                    statement_3.release(statement_4);
                }
                break;
        }
    }

    /**
     * An empty cursor yields 0. The cursor is closed and the query released even when reading
     * throws.
     */
    public final int count() {
        switch (implId) {
            case 0:
                // A pooled query with 0 bind arguments. The finally block hands it back to the
                // pool.
                final RoomSQLiteQuery sqlQuery_1 =
                        RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM backup", 0);
                final RoomDatabase database_1 = database;
                database_1.assertNotSuspendingTransaction();
                // false asks DBUtil not to copy the cursor, and null means there is no
                // cancellation signal.
                final Cursor query_1 =
                        DBUtil.query(database_1, sqlQuery_1, false, null);
                try {
                    // COUNT(*) returns one row, so moveToFirst normally succeeds and three stored
                    // backups give getInt(0) = 3. The 0 fallback covers a cursor with no rows.
                    if (query_1.moveToFirst()) {
                        return query_1.getInt(0);
                    }
                    return 0;
                } finally {
                    query_1.close();
                    sqlQuery_1.release();
                }
            default:
                final RoomSQLiteQuery sqlQuery_2 =
                        RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM backup", 0);
                final RoomDatabase database_2 = database;
                database_2.assertNotSuspendingTransaction();
                final Cursor query_2 =
                        DBUtil.query(database_2, sqlQuery_2, false, null);
                try {
                    if (query_2.moveToFirst()) {
                        return query_2.getInt(0);
                    }
                    return 0;
                } finally {
                    query_2.close();
                    sqlQuery_2.release();
                }
        }
    }

    /**
     * Rows come newest timestamp first. A null uuid column stays null, and the row id is set after
     * the record is built.
     */
    public final ArrayList<ChangeRecord> getAll() {
        switch (implId) {
            case 0:
                // The same SQL string that getLocalBackups hands to its LiveData, so both give the
                // same order.
                final RoomSQLiteQuery sqlQuery_1 =
                        RoomSQLiteQuery.acquire("SELECT * FROM backup ORDER BY \"timestamp\" DESC", 0);
                final RoomDatabase database_1 = database;
                database_1.assertNotSuspendingTransaction();
                final Cursor query_1 =
                        DBUtil.query(database_1, sqlQuery_1, false, null);
                try {
                    // Each column index is looked up once by name before the loop. A missing
                    // column throws IllegalArgumentException before any row is read.
                    final int columnIdIndex_1 =
                            CursorUtil.getColumnIndexOrThrow(query_1, "id");
                    final int columnTypeIndex_1 =
                            CursorUtil.getColumnIndexOrThrow(query_1, "type");
                    final int columnCountIndex_1 =
                            CursorUtil.getColumnIndexOrThrow(query_1, "count");
                    final int columnSizeIndex_1 =
                            CursorUtil.getColumnIndexOrThrow(query_1, "size");
                    final int columnTimestampIndex_1 =
                            CursorUtil.getColumnIndexOrThrow(query_1, "timestamp");
                    final int columnUuidIndex_1 =
                            CursorUtil.getColumnIndexOrThrow(query_1, "uuid");
                    // getCount sizes the list to the number of rows, so it does not grow while it
                    // fills.
                    final ArrayList<ChangeRecord> backups = new ArrayList<>(query_1.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once.
                    // An empty table returns an empty list, not null.
                    while (query_1.moveToNext()) {
                        int type = query_1.getInt(columnTypeIndex_1);
                        // The type column holds an int code, and ChangeKindLookup.kindsByCode
                        // turns it into the BackupType that the record is built with.
                        BackupType kind = (BackupType) ChangeKindLookup.kindsByCode.get(type);
                        int count = query_1.getInt(columnCountIndex_1);
                        long size = query_1.getLong(columnSizeIndex_1);
                        long timestamp = query_1.getLong(columnTimestampIndex_1);
                        String uuid = query_1.isNull(columnUuidIndex_1) ? null : query_1.getString(columnUuidIndex_1);
                        ChangeRecord record = new ChangeRecord(kind, count, size, timestamp, uuid);
                        long id = query_1.getLong(columnIdIndex_1);
                        record.id = id;
                        backups.add(record);
                    }
                    // The list holds records built from copied values, so it stays usable after
                    // finally closes the cursor.
                    return backups;
                } finally {
                    query_1.close();
                    sqlQuery_1.release();
                }
            default:
                final RoomSQLiteQuery sqlQuery_2 =
                        RoomSQLiteQuery.acquire("SELECT * FROM backup ORDER BY \"timestamp\" DESC", 0);
                final RoomDatabase database_2 = database;
                // The same steps as the branch above, run against the database given to the
                // LocalBackupRoomDatabase constructor.
                database_2.assertNotSuspendingTransaction();
                final Cursor query_2 =
                        DBUtil.query(database_2, sqlQuery_2, false, null);
                try {
                    final int columnIdIndex_2 =
                            CursorUtil.getColumnIndexOrThrow(query_2, "id");
                    final int columnTypeIndex_2 =
                            CursorUtil.getColumnIndexOrThrow(query_2, "type");
                    final int columnCountIndex_2 =
                            CursorUtil.getColumnIndexOrThrow(query_2, "count");
                    final int columnSizeIndex_2 =
                            CursorUtil.getColumnIndexOrThrow(query_2, "size");
                    final int columnTimestampIndex_2 =
                            CursorUtil.getColumnIndexOrThrow(query_2, "timestamp");
                    final int columnUuidIndex_2 =
                            CursorUtil.getColumnIndexOrThrow(query_2, "uuid");
                    final ArrayList<ChangeRecord> backups = new ArrayList<>(query_2.getCount());
                    // Rows are mapped column by column exactly as in the implId 0 branch, so the
                    // two stay interchangeable for callers.
                    while (query_2.moveToNext()) {
                        int type = query_2.getInt(columnTypeIndex_2);
                        BackupType kind = (BackupType) ChangeKindLookup.kindsByCode.get(type);
                        int count = query_2.getInt(columnCountIndex_2);
                        long size = query_2.getLong(columnSizeIndex_2);
                        long timestamp = query_2.getLong(columnTimestampIndex_2);
                        String uuid = query_2.isNull(columnUuidIndex_2) ? null : query_2.getString(columnUuidIndex_2);
                        ChangeRecord record = new ChangeRecord(kind, count, size, timestamp, uuid);
                        long id = query_2.getLong(columnIdIndex_2);
                        record.id = id;
                        backups.add(record);
                    }
                    return backups;
                } finally {
                    query_2.close();
                    sqlQuery_2.release();
                }
        }
    }

    /**
     * The table array names only backup, matching the single table the query reads. If the query
     * reads another table, add it here. Each refresh runs the query through BackgroundTask kind 12
     * (implId 0) or 13, so the rows come newest timestamp first.
     */
    public final LiveData getLocalBackups() {
        switch (implId) {
            case 0:
                // Writes made through insert, delete or deleteAll touch this table, so each of
                // them invalidates the LiveData and triggers a new read.
                String[] strings = new String[] {
                        "backup"
                };
                // This query is not released here. It goes to the BackgroundTask, which runs it on
                // every refresh.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM backup ORDER BY \"timestamp\" DESC", 0);
                // false tells Room not to wrap each recomputation in a transaction. Nothing is
                // read until the LiveData has an active observer.
                return database.getInvalidationTracker().createLiveData(strings, false, new BackgroundTask(12, this, query, false));
            default:
                String[] strings_2 = new String[] {
                        "backup"
                };
                RoomSQLiteQuery query_2 = RoomSQLiteQuery.acquire("SELECT * FROM backup ORDER BY \"timestamp\" DESC", 0);
                // The same tracking as the implId 0 branch, with BackgroundTask kind 13 in place
                // of 12.
                return database.getInvalidationTracker().createLiveData(strings_2, false, new BackgroundTask(13, this, query_2, false));
        }
    }
}
