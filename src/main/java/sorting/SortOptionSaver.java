/*
 * Writes one widget's sort option through a shared Room statement: it acquires the statement,
 * binds the option's stored value and the widget id, runs the update in a transaction, then
 * releases the statement.
 */
package sorting;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.DbUtil;
import app.notes.QueryStatement;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * Stores the sort option of one note list widget in its note_list_config row.
 */
public final class SortOptionSaver implements Runnable {
    public final int appWidgetId;
    public final AppLogger sortOption;

    public SortOptionSaver(int appWidgetId, AppLogger sortOption) {
        this.appWidgetId = appWidgetId;
        this.sortOption = sortOption;
    }

    @Override
    public final void run() {
        RoomDatabase database = RenvoVoRoomDatabase.getInstance();
        // "UPDATE note_list_config SET sort_option = ? WHERE app_widget_id = ?"
        SharedSQLiteStatement statement = new QueryStatement(database, 10);
        // Room's check that this blocking write is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = statement.acquire();
        stmt.bindLong(1, DbUtil.toDbValue(sortOption));
        stmt.bindLong(2, appWidgetId);
        database.beginTransaction();
        try {
            // A widget id with no matching row updates nothing and raises no error.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // This sits in finally, so the transaction ends and the statement is released even
            // when the update throws.
            database.endTransaction();
            statement.release(stmt);
        }
    }
}
