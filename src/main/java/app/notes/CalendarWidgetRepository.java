/*
 * Reads and writes calendar widget configs in calendar_config through Room's low-level query and
 * statement API, using the database held by the DAO that RenvoVoRoomDatabase hands out. Every
 * method blocks on the calling thread and first asserts it is not inside a suspending transaction.
 * Each one releases or closes what it acquired in a finally block.
 */
package app.notes;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.melsavo.renvovo.AppUtils;

import app.model.CalendarWidgetConfig;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import dao.CalendarConfigDao;

import widgetconfig.CalendarConfigCallable;

/**
 * An enum with a single constant that serves as a holder for the static methods below.
 */
public enum CalendarWidgetRepository
{
    INSTANCE;

    /**
     * True when a calendar widget has a stored config. Runs synchronously on the caller's thread,
     * as NoteListConfigRepository.hasConfig does for the note list widgets.
     */
    public static boolean hasWidgets() {
        CalendarConfigDao configHolder = RenvoVoRoomDatabase.getInstance().calendarConfigDao();
        // EXISTS yields one row holding 1 or 0, and LIMIT 1 lets the inner scan stop at the first
        // row; the query takes no bind arguments.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM calendar_config LIMIT 1)", 0);
        RoomDatabase database = configHolder.database;
        database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null passes no cancellation signal.
        Cursor query = DBUtil.query(database, statement, false, null);
        try {
            // moveToFirst is false on an empty cursor, so that case also reports no widgets.
            return query.moveToFirst() && query.getInt(0) != 0;
        } finally {
            query.close();
            // release returns the query object to Room's shared pool, so it must not be used after
            // this.
            statement.release();
        }
    }

    /**
     * The stored config of one calendar widget, or null when it has none. Runs synchronously on
     * the caller's thread.
     */
    public static CalendarWidgetConfig get(int appWidgetId) {
        CalendarConfigDao configHolder = RenvoVoRoomDatabase.getInstance().calendarConfigDao();
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM calendar_config WHERE app_widget_id = ?", 1);
        // Bind indexes start at 1, matching the single ? in the query.
        statement.bindLong(1, appWidgetId);
        configHolder.database.assertNotSuspendingTransaction();
        return (CalendarWidgetConfig) new CalendarConfigCallable(configHolder, statement, 1).call();
    }

    /**
     * Writes the config as the row of its app widget, replacing the row it had (app_widget_id is
     * unique). Runs synchronously on the caller's thread.
     */
    public static void save(CalendarWidgetConfig config) {
        CalendarConfigDao configHolder = RenvoVoRoomDatabase.getInstance().calendarConfigDao();
        RoomDatabase database = configHolder.database;
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement(
                "INSERT OR REPLACE INTO calendar_config (app_widget_id,year,month,selected_date,show_lunar_calendar,auto_switch_to_today,alpha,calendar_size,font_type,text_size,layout,list_view_row,visible_attachment_count,theme) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        statement.bindLong(1, config.getAppWidgetId());
        statement.bindLong(2, config.getYear());
        statement.bindLong(3, config.getMonth());
        statement.bindLong(4, config.getSelectedDate());
        // Booleans are stored as 1 or 0, and the enum-typed settings by their code field.
        statement.bindLong(5, config.isShowLunarCalendar() ? 1 : 0);
        statement.bindLong(6, config.isAutoSwitchToToday() ? 1 : 0);
        statement.bindLong(7, config.getAlpha());
        statement.bindLong(8, config.getCalendarSize().code);
        statement.bindLong(9, config.getFontType().code);
        statement.bindLong(10, config.getTextSize().code);
        statement.bindLong(11, config.getLayout().code);
        statement.bindLong(12, config.getListViewRow());
        statement.bindLong(13, config.getVisibleAttachmentCount());
        statement.bindLong(14, config.getTheme().code);
        // The insert runs in its own transaction; without setTransactionSuccessful before
        // endTransaction, the write would be rolled back.
        database.beginTransaction();
        try {
            // The rowid that executeInsert returns, or -1 if nothing was inserted, becomes the
            // config's id.
            config.setId(statement.executeInsert());
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is closed after endTransaction, whether or not the insert succeeded.
            AppUtils.closeQuietly(statement);
        }
    }
}
