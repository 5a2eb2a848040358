/*
 * Reads note-list widget configuration from the note_list_config table of the Room database
 * singleton. Lookup by widget id returns LiveData from Room's invalidation tracker, which reruns a
 * WidgetConfigQuery whenever that table changes. The existence check instead runs a blocking query
 * on the calling thread.
 */
package app.notes;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import dao.NoteListConfigDao;

public enum NoteListConfigRepository
{
    INSTANCE;

    private NoteListConfigRepository() {
    }

    public static LiveData getConfigByWidgetId(int widgetId) {
        return getConfigByWidgetId(widgetId, RenvoVoRoomDatabase.getInstance().noteListConfigDao());
    }

    private static LiveData getConfigByWidgetId(int widgetId, NoteListConfigDao configHolder) {
        // The statement has one bind slot; it is not released here because the LiveData reruns it,
        // and WidgetConfigQuery releases it in finalize.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM note_list_config where app_widget_id = ?", 1);
        statement.bindLong(1, widgetId);
        // Mode 1 makes WidgetConfigQuery return only the first matching row, or null when no
        // widget matches; false means the query is not wrapped in a transaction.
        return configHolder.database.getInvalidationTracker().createLiveData(new String[]{"note_list_config"}, false, new WidgetConfigQuery(configHolder, statement, 1));
    }

    public static boolean hasConfig() {
        boolean exists = false;
        NoteListConfigDao configHolder = RenvoVoRoomDatabase.getInstance().noteListConfigDao();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM note_list_config LIMIT 1)", 0);
        RoomDatabase database = configHolder.database;
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, statement, false, null);
        try {
            // An empty cursor or an EXISTS result of 0 leaves exists false; the finally block
            // closes the cursor and releases the statement even when reading throws.
            if (query.moveToFirst() && query.getInt(0) != 0) {
                exists = true;
            }
            return exists;
        } finally {
            query.close();
            statement.release();
        }
    }
}
