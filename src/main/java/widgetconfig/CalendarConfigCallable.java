/*
 * Reads calendar widget settings rows from the database. The prepared query runs on the DAO's
 * database, and each row becomes a CalendarWidgetConfig whose stored codes are turned back into
 * values through lookup classes. The result is either the whole list or the first row, depending
 * on mode. The cursor is closed on every exit.
 */
package widgetconfig;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.dialog.CalendarSize;
import app.model.CalendarSizeLookup;
import app.model.CalendarWidgetConfig;
import app.model.EnumCodeLookup;
import app.model.NoteColorLookup;
import app.model.TextSizeLookup;
import app.model.ViewModeLookup;

import dao.CalendarConfigDao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a prepared query on calendar_config rows and maps each row to a CalendarWidgetConfig. Mode
 * 0 returns every row as a list; any other mode returns only the first row, or null when there is
 * none.
 */
public final class CalendarConfigCallable implements Callable<Object> {
    /**
     * Only its database is used, as the target of the query.
     */
    public final CalendarConfigDao dao;
    public final RoomSQLiteQuery query;
    public final int mode;

    public CalendarConfigCallable(CalendarConfigDao dao, RoomSQLiteQuery query, int mode) {
        this.dao = dao;
        this.query = query;
        this.mode = mode;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Column indexes are looked up once, before the loop; a missing column throws here
            // rather than producing wrong data.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int appWidgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_widget_id");
            int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
            int monthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "month");
            int selectedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selected_date");
            int showLunarCalendarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_lunar_calendar");
            int autoSwitchToTodayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto_switch_to_today");
            int alphaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alpha");
            int calendarSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calendar_size");
            int fontTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font_type");
            int textSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_size");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layout");
            int listViewRowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_view_row");
            int visibleAttachmentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visible_attachment_count");
            int themeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme");
            // Sized to the row count; for any mode other than 0, at most one element is ever
            // added.
            ArrayList<CalendarWidgetConfig> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // show_lunar_calendar and auto_switch_to_today are stored as integers, and any
                // nonzero value reads as true. The size, font, text size, layout and theme columns
                // hold codes that the lookups map back to values.
                CalendarWidgetConfig config = new CalendarWidgetConfig(
                        cursor.getInt(appWidgetIdIndex),
                        cursor.getInt(yearIndex),
                        cursor.getInt(monthIndex),
                        cursor.getInt(selectedDateIndex),
                        cursor.getInt(showLunarCalendarIndex) != 0,
                        cursor.getInt(autoSwitchToTodayIndex) != 0,
                        cursor.getInt(alphaIndex),
                        (CalendarSize) CalendarSizeLookup.sizesByCode.get(cursor.getInt(calendarSizeIndex)),
                        EnumCodeLookup.fromCode(cursor.getInt(fontTypeIndex)),
                        TextSizeLookup.fromCode(cursor.getInt(textSizeIndex)),
                        ViewModeLookup.fromCode(cursor.getInt(layoutIndex)),
                        cursor.getInt(listViewRowIndex),
                        cursor.getInt(visibleAttachmentCountIndex),
                        NoteColorLookup.fromCode(cursor.getInt(themeIndex)));
                // The row id is set after construction because the constructor takes no id.
                config.setId(cursor.getLong(idIndex));
                list.add(config);
                // A nonzero mode returns right after the first row and skips the rest of the
                // cursor.
                if (mode != 0) {
                    return config;
                }
            }
            // Reached with mode 0 after all rows, giving a list that may be empty, or with another
            // mode only when there were no rows, giving null.
            return mode == 0 ? list : null;
        } finally {
            // Runs on both returns and on exceptions, so the cursor is closed on every path.
            cursor.close();
        }
    }

    /**
     * The query is released only when this object is collected, so call can run again whenever
     * the observed table changes.
     */
    @Override
    protected void finalize() {
        query.release();
    }
}
