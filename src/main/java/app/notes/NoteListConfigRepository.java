package app.notes;

import android.database.Cursor;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

public enum NoteListConfigRepository
{
    INSTANCE;

    private NoteListConfigRepository() {
    }

    public static E0.x_2 getConfigByWidgetId(int widgetId) {
        return getConfigByWidgetId(widgetId, RenvoVoRoomDatabase.getInstance().getConfigHolder());
    }

    /**
     * Mode 1 makes the query yield one config or null. The result is tied to the note_list_config
     * table name.
     */
    private static E0.x_2 getConfigByWidgetId(int widgetId, ConfigHolder configHolder) {
        E0.u_2 statement = E0.u_2.d(1, "SELECT * FROM note_list_config where app_widget_id = ?");
        statement.n(1, widgetId);
        return ((E0.r_2) configHolder.primaryMap).e.b(new String[]{"note_list_config"}, false, new WidgetConfigQuery(configHolder, statement, 1));
    }

    /**
     * Runs synchronously on the caller's thread. The cursor and the statement are both released in
     * finally.
     */
    public static boolean hasConfig() {
        boolean exists = false;
        ConfigHolder configHolder = RenvoVoRoomDatabase.getInstance().getConfigHolder();
        E0.u_2 statement = E0.u_2.d(0, "SELECT EXISTS(SELECT 1 FROM note_list_config LIMIT 1)");
        E0.r_2 database = (E0.r_2) configHolder.primaryMap;
        database.h();
        Cursor query = x4.b_2.q(database, statement, false);
        try {
            // EXISTS yields 0 or 1; an empty cursor also counts as false.
            if (query.moveToFirst() && query.getInt(0) != 0) {
                exists = true;
            }
            return exists;
        } finally {
            query.close();
            statement.e();
        }
    }
}
