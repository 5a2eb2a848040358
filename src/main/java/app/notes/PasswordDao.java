package app.notes;

import android.database.Cursor;

import androidx.annotation.NonNull;

import app.model.Alarm;
import app.model.PasswordType;
import app.model.PasswordTypes;
import app.tasks.BackgroundTask;

/**
 * Room DAO for the password table. Kind 1 gets insert adapter 17 and delete statement 12, and
 * every other kind gets 16 and 11. The methods branch on kind 0 instead, and both branches of each
 * method run the same steps.
 */
public final class PasswordDao extends RecordingUtils
{
    public final int kind;
    public final E0.r_2 database;
    public final E0.d_2 insertAdapter;
    public final E0.A_2 deleteAdapter;

    public PasswordDao(E0.r_2 roomDatabase, int kind) {
        this.kind = kind;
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
                E0.r_2 roomDatabase = this.database;
                roomDatabase.h();
                QueryStatement queryStatement = (QueryStatement) this.deleteAdapter;
                J0.k_2 statement = queryStatement.a();
                roomDatabase.i();
                // y() is reached only if b() returns normally. The finally block runs s() and
                // hands the statement back through m() in every case, including when b() throws.
                try {
                    statement.b();
                    roomDatabase.y();
                    return;
                } finally {
                    roomDatabase.s();
                    queryStatement.m(statement);
                }
            default:
                E0.r_2 roomDatabase2 = this.database;
                roomDatabase2.h();
                QueryStatement queryStatement2 = (QueryStatement) this.deleteAdapter;
                J0.k_2 statement2 = queryStatement2.a();
                roomDatabase2.i();
                try {
                    statement2.b();
                    roomDatabase2.y();
                    return;
                } finally {
                    roomDatabase2.s();
                    queryStatement2.m(statement2);
                }
        }
    }

    @Override
    public final E0.x_2 observeAll() {
        switch (this.kind) {
            case 0:
                // Emits on changes to the password table. Only the BackgroundTask kind, 8 or 9,
                // depends on this DAO's kind.
                return this.database.e.b(new String[]{"password"}, false, new BackgroundTask(8, this, E0.u_2.d(0, "SELECT * FROM password"), false));
            default:
                return this.database.e.b(new String[]{"password"}, false, new BackgroundTask(9, this, E0.u_2.d(0, "SELECT * FROM password"), false));
        }
    }

    @Override
    public final Alarm getPassword() {
        switch (this.kind) {
            case 0:
                E0.u_2 query = E0.u_2.d(0, "SELECT * FROM password");
                E0.r_2 roomDatabase = this.database;
                roomDatabase.h();
                Cursor cursor = x4.b_2.q(roomDatabase, query, false);
                try {
                    int idIndex = x1.p_2.c(cursor, "id");
                    int valueIndex = x1.p_2.c(cursor, "value");
                    int typeIndex = x1.p_2.c(cursor, "type");
                    int syncedTimestampIndex = x1.p_2.c(cursor, "synced_timestamp");
                    Alarm alarm = null;
                    // Only the first row is read, and an empty table gives null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        // The value column may be null and is passed on as null.
                        String value = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
                        // The stored type is an int code looked up in PasswordTypes.byCode.
                        PasswordType passwordType = (PasswordType) PasswordTypes.byCode.get(cursor.getInt(typeIndex));
                        long syncedTimestamp = cursor.getLong(syncedTimestampIndex);
                        alarm = new Alarm(id, passwordType, value, syncedTimestamp);
                    }
                    return alarm;
                } finally {
                    // The cursor is closed and e() is called on the query even when reading a
                    // column throws.
                    cursor.close();
                    query.e();
                }
            default:
                E0.u_2 query2 = E0.u_2.d(0, "SELECT * FROM password");
                E0.r_2 roomDatabase2 = this.database;
                roomDatabase2.h();
                Cursor cursor2 = x4.b_2.q(roomDatabase2, query2, false);
                try {
                    int idIndex2 = x1.p_2.c(cursor2, "id");
                    int valueIndex2 = x1.p_2.c(cursor2, "value");
                    int typeIndex2 = x1.p_2.c(cursor2, "type");
                    int syncedTimestampIndex2 = x1.p_2.c(cursor2, "synced_timestamp");
                    Alarm alarm2 = null;
                    if (cursor2.moveToFirst()) {
                        long id2 = cursor2.getLong(idIndex2);
                        String value2 = cursor2.isNull(valueIndex2) ? null : cursor2.getString(valueIndex2);
                        PasswordType passwordType2 = (PasswordType) PasswordTypes.byCode.get(cursor2.getInt(typeIndex2));
                        long syncedTimestamp2 = cursor2.getLong(syncedTimestampIndex2);
                        alarm2 = new Alarm(id2, passwordType2, value2, syncedTimestamp2);
                    }
                    return alarm2;
                } finally {
                    cursor2.close();
                    query2.e();
                }
        }
    }

    @Override
    public final long insertPassword(@NonNull Alarm alarm) {
        switch (this.kind) {
            case 0:
                E0.r_2 roomDatabase = this.database;
                roomDatabase.h();
                roomDatabase.i();
                // The id is returned only after y() runs. s() runs in the finally block whether or
                // not z() throws.
                try {
                    long id = ((EntityInsertAdapter) this.insertAdapter).z(alarm);
                    roomDatabase.y();
                    return id;
                } finally {
                    roomDatabase.s();
                }
            default:
                E0.r_2 roomDatabase2 = this.database;
                roomDatabase2.h();
                roomDatabase2.i();
                try {
                    long id2 = ((EntityInsertAdapter) this.insertAdapter).z(alarm);
                    roomDatabase2.y();
                    return id2;
                } finally {
                    roomDatabase2.s();
                }
        }
    }

    // This DAO has no implementation of the suspending call.
    @Override
    public final Object execute(B0.a_2 query, H7.d_2 continuation) {
        throw new AbstractMethodError();
    }
}
