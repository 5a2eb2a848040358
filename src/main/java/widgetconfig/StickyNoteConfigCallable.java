package widgetconfig;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.NoteWidgetConfig;

import dao.StickyNoteConfigDao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a prepared query on sticky_note_config rows and maps each row to a NoteWidgetConfig. Mode
 * 0 returns every row as a list; any other mode returns only the first row, or null when there is
 * none.
 */
public final class StickyNoteConfigCallable implements Callable<Object> {
    public final StickyNoteConfigDao dao;
    public final RoomSQLiteQuery query;
    public final int mode;

    public StickyNoteConfigCallable(StickyNoteConfigDao dao, RoomSQLiteQuery query, int mode) {
        this.dao = dao;
        this.query = query;
        this.mode = mode;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int appWidgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_widget_id");
            int plainNoteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plain_note_id");
            int showTitleBarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_title_bar");
            int showControlButtonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_control_button");
            int showAttachmentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_attachments");
            int alphaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alpha");
            ArrayList<NoteWidgetConfig> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                NoteWidgetConfig config = new NoteWidgetConfig(
                        cursor.getInt(appWidgetIdIndex),
                        cursor.getLong(plainNoteIdIndex),
                        cursor.getInt(showTitleBarIndex) != 0,
                        cursor.getInt(showControlButtonIndex) != 0,
                        cursor.getInt(showAttachmentsIndex) != 0,
                        cursor.getInt(alphaIndex));
                // The row id is set after construction because the constructor takes no id.
                config.setId(cursor.getLong(idIndex));
                list.add(config);
                if (mode != 0) {
                    return config;
                }
            }
            return mode == 0 ? list : null;
        } finally {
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
