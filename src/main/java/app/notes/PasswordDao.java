/*
 * Reads and writes the Room "password" table. insertPassword stores an Alarm inside a transaction
 * and returns its row id. getPassword maps the first row back to an Alarm. deleteAll runs a shared
 * update/delete statement in a transaction. observeAll returns LiveData that Room refreshes when
 * that table changes. The constructor fixes, by kind, which insert adapter and statement these
 * methods use, and every method works on the same database field. The blocking methods assert they
 * are not inside a suspending transaction, and the suspending execute variant is not supported.
 */
package app.notes;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Alarm;
import app.model.PasswordType;
import app.model.PasswordTypeLookup;
import app.tasks.BackgroundTask;

import kotlin.coroutines.Continuation;

public final class PasswordDao extends RecordingUtils
{
    /**
     * Chooses a branch in the constructor and in every method. In the methods both branches run
     * identical steps, so only the adapter and statement the constructor stored here differ.
     */
    public final int kind;
    public final RoomDatabase database;
    /**
     * Declared as Room's EntityInsertionAdapter, but the constructor always stores an
     * EntityInsertAdapter, and insertPassword casts it back to that type.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Always a QueryStatement. deleteAll casts it back and borrows its compiled statement through
     * acquire() and release().
     */
    public final SharedSQLiteStatement deleteAdapter;

    public PasswordDao(RoomDatabase roomDatabase, int kind) {
        this.kind = kind;
        // Kind 1 gets an adapter and statement built with one pair of integer arguments, and any
        // other kind gets the other pair. Both paths assign all four final fields.
        switch (kind) {
            case 1:
                this.database = roomDatabase;
                this.insertAdapter = new EntityInsertAdapter(roomDatabase, 17);
                this.deleteAdapter = new QueryStatement(roomDatabase, 12);
                return;
            default:
                this.database = roomDatabase;
                this.insertAdapter = new EntityInsertAdapter(roomDatabase, 16);
                this.deleteAdapter = new QueryStatement(roomDatabase, 11);
                return;
        }
    }

    @Override
    public final void deleteAll() {
        switch (this.kind) {
            case 0:
                RoomDatabase roomDatabase = this.database;
                // The assert runs first because Room forbids this blocking call inside a
                // suspending transaction. The statement is acquired before beginTransaction, so
                // the finally block below always has one to release.
                roomDatabase.assertNotSuspendingTransaction();
                QueryStatement queryStatement = (QueryStatement) this.deleteAdapter;
                SupportSQLiteStatement statement = queryStatement.acquire();
                roomDatabase.beginTransaction();
                // setTransactionSuccessful() is reached only if executeUpdateDelete() returns
                // normally. The finally block runs endTransaction() and hands the statement back
                // through release() in every case, including when executeUpdateDelete() throws.
                try {
                    statement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return;
                } finally {
                    roomDatabase.endTransaction();
                    queryStatement.release(statement);
                }
            default:
                RoomDatabase roomDatabase2 = this.database;
                roomDatabase2.assertNotSuspendingTransaction();
                QueryStatement queryStatement2 = (QueryStatement) this.deleteAdapter;
                SupportSQLiteStatement statement2 = queryStatement2.acquire();
                roomDatabase2.beginTransaction();
                try {
                    statement2.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                    return;
                } finally {
                    roomDatabase2.endTransaction();
                    queryStatement2.release(statement2);
                }
        }
    }

    @Override
    public final LiveData observeAll() {
        switch (this.kind) {
            case 0:
                // Room's invalidation tracker watches the "password" table. Whenever that table
                // changes while the LiveData is observed, it re-runs the BackgroundTask, which is
                // given this DAO and the query. false means the query is not wrapped in a
                // transaction. Each call acquires a fresh query and so gets its own LiveData.
                return this.database.getInvalidationTracker().createLiveData(new String[]{"password"}, false, new BackgroundTask(8, this, RoomSQLiteQuery.acquire("SELECT * FROM password", 0), false));
            default:
                return this.database.getInvalidationTracker().createLiveData(new String[]{"password"}, false, new BackgroundTask(9, this, RoomSQLiteQuery.acquire("SELECT * FROM password", 0), false));
        }
    }

    @Override
    public final Alarm getPassword() {
        switch (this.kind) {
            case 0:
                // Only the first row is mapped. On an empty table moveToFirst() fails and null is
                // returned, as the @Nullable contract of getPassword allows.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM password", 0);
                RoomDatabase roomDatabase = this.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                try {
                    // Columns are located by name, so column order in the table does not matter. A
                    // missing column throws IllegalArgumentException before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int syncedTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                    Alarm alarm = null;
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        // Only value is null-checked. id, type and synced_timestamp are read
                        // directly with getLong and getInt, which on Android's SQLite cursor yield
                        // 0 for a NULL.
                        String value = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
                        // The stored type is an int code looked up in PasswordTypeLookup.valuesByCode.
                        PasswordType passwordType = (PasswordType) PasswordTypeLookup.valuesByCode.get(cursor.getInt(typeIndex));
                        long syncedTimestamp = cursor.getLong(syncedTimestampIndex);
                        // Alarm takes the type before the value, so the argument order differs
                        // from the order in which the columns were read.
                        alarm = new Alarm(id, passwordType, value, syncedTimestamp);
                    }
                    return alarm;
                } finally {
                    // The cursor is closed and release() is called on the query even when reading a
                    // column throws.
                    cursor.close();
                    query.release();
                }
            default:
                RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire("SELECT * FROM password", 0);
                RoomDatabase roomDatabase2 = this.database;
                roomDatabase2.assertNotSuspendingTransaction();
                Cursor cursor2 = DBUtil.query(roomDatabase2, query2, false, null);
                try {
                    int idIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int valueIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "value");
                    int typeIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "type");
                    int syncedTimestampIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "synced_timestamp");
                    Alarm alarm2 = null;
                    if (cursor2.moveToFirst()) {
                        long id2 = cursor2.getLong(idIndex2);
                        String value2 = cursor2.isNull(valueIndex2) ? null : cursor2.getString(valueIndex2);
                        PasswordType passwordType2 = (PasswordType) PasswordTypeLookup.valuesByCode.get(cursor2.getInt(typeIndex2));
                        long syncedTimestamp2 = cursor2.getLong(syncedTimestampIndex2);
                        alarm2 = new Alarm(id2, passwordType2, value2, syncedTimestamp2);
                    }
                    return alarm2;
                } finally {
                    cursor2.close();
                    query2.release();
                }
        }
    }

    @Override
    public final long insertPassword(@NonNull Alarm alarm) {
        switch (this.kind) {
            case 0:
                RoomDatabase roomDatabase = this.database;
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                // The id is returned only after setTransactionSuccessful() runs. endTransaction()
                // runs in the finally block whether or not insertAndReturnId() throws.
                try {
                    // The cast relies on the constructor having stored an EntityInsertAdapter. The
                    // returned id is whatever insertAndReturnId reports for the new row.
                    long id = ((EntityInsertAdapter) this.insertAdapter).insertAndReturnId(alarm);
                    roomDatabase.setTransactionSuccessful();
                    return id;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                RoomDatabase roomDatabase2 = this.database;
                roomDatabase2.assertNotSuspendingTransaction();
                roomDatabase2.beginTransaction();
                try {
                    long id2 = ((EntityInsertAdapter) this.insertAdapter).insertAndReturnId(alarm);
                    roomDatabase2.setTransactionSuccessful();
                    return id2;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }

    // This DAO has no implementation of the suspending call.
    @Override
    public final Object execute(SupportSQLiteQuery query, Continuation continuation) {
        // AbstractMethodError is an Error, not an Exception, so a caller's catch (Exception) block
        // does not stop it.
        throw new AbstractMethodError();
    }
}
