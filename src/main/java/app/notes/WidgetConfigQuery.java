/*
 * Runs a prepared note_list_config query and maps rows to WidgetSettings, turning stored integer
 * codes into typed values through lookup helpers. Mode 0 returns a list of every row, and any
 * other mode returns only the first row or null; call dispatches on the mode. The statement is
 * kept between calls, so the same instance can be run again each time an observer's query reruns.
 * The statement is released only in finalize.
 */
package app.notes;

import android.database.Cursor;

import app.font.FontFamily;
import app.layout.ViewMode;
import app.model.EnumCodeLookup;
import app.model.NoteColorLookup;
import app.model.TabType;
import app.model.TabTypeFactory;
import app.model.TextSizeLookup;
import app.model.ViewModeLookup;
import app.model.WidgetSettings;
import app.theme2.TextSize;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import dao.NoteListConfigDao;

import com.melsavo.renvovo.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class WidgetConfigQuery implements Callable
{
    /**
     * Selects the result shape: 0 for a list of all rows, any other value for a single row.
     */
    public final int mode;
    public final RoomSQLiteQuery statement;
    public final NoteListConfigDao holder;

    public WidgetConfigQuery(NoteListConfigDao holder, RoomSQLiteQuery statement, int mode) {
        super();
        this.mode = mode;
        this.holder = holder;
        this.statement = statement;
    }

    private List loadAll() {
        Cursor cursor = DBUtil.query(this.holder.database, this.statement, false);
        try {
            // Columns are resolved by name once, before reading rows, so row reads do not depend
            // on the SELECT's column order; a missing column throws IllegalArgumentException.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int appWidgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_widget_id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int alphaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alpha");
            int fontTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font_type");
            int textSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_size");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layout");
            int listViewRowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_view_row");
            int visibleAttachmentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visible_attachment_count");
            int sortOptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_option");
            int themeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme");
            // Row count is used as the initial capacity; an empty result gives an empty list, not
            // null.
            ArrayList list = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
                int appWidgetId = cursor.getInt(appWidgetIdIndex);
                TabType type = TabTypeFactory.fromCode(cursor.getInt(typeIndex));
                // Only name is checked for SQL NULL; the numeric columns are read directly, and
                // Cursor.getInt returns 0 for a NULL value.
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int alpha = cursor.getInt(alphaIndex);
                FontFamily fontType = EnumCodeLookup.fromCode(cursor.getInt(fontTypeIndex));
                TextSize textSize = TextSizeLookup.fromCode(cursor.getInt(textSizeIndex));
                ViewMode layout = ViewModeLookup.fromCode(cursor.getInt(layoutIndex));
                int listViewRow = cursor.getInt(listViewRowIndex);
                int visibleAttachmentCount = cursor.getInt(visibleAttachmentCountIndex);
                // sort_option is read as a long and converted by DbUtil.fromDbValue, while the
                // other coded columns are read as ints and go through their own lookup helpers.
                AppLogger sortOption = app.database.DbUtil.fromDbValue(cursor.getLong(sortOptionIndex));
                com.melsavo.renvovo.NoteColor theme = NoteColorLookup.fromCode(cursor.getInt(themeIndex));
                WidgetSettings config = new WidgetSettings(appWidgetId, type, name, alpha, fontType, textSize, layout, listViewRow, visibleAttachmentCount, sortOption, theme);
                // The row id is not a constructor argument, so it is set after construction.
                config.setId(cursor.getLong(idIndex));
                list.add(config);
            }

            return list;
        }
        finally {
            // Only the cursor is closed here; the statement stays acquired so later calls can
            // reuse it.
            cursor.close();
        }
    }

    private WidgetSettings loadFirst() {
        WidgetSettings config;
        Cursor cursor = DBUtil.query(this.holder.database, this.statement, false);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int appWidgetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "app_widget_id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int alphaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alpha");
            int fontTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "font_type");
            int textSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text_size");
            int layoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layout");
            int listViewRowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "list_view_row");
            int visibleAttachmentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visible_attachment_count");
            int sortOptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_option");
            int themeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "theme");
            // Only the first row is mapped; any further rows matching the query are ignored.
            if(cursor.moveToFirst()) {
                int appWidgetId = cursor.getInt(appWidgetIdIndex);
                TabType type = TabTypeFactory.fromCode(cursor.getInt(typeIndex));
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int alpha = cursor.getInt(alphaIndex);
                FontFamily fontType = EnumCodeLookup.fromCode(cursor.getInt(fontTypeIndex));
                TextSize textSize = TextSizeLookup.fromCode(cursor.getInt(textSizeIndex));
                ViewMode layout = ViewModeLookup.fromCode(cursor.getInt(layoutIndex));
                int listViewRow = cursor.getInt(listViewRowIndex);
                int visibleAttachmentCount = cursor.getInt(visibleAttachmentCountIndex);
                AppLogger sortOption = app.database.DbUtil.fromDbValue(cursor.getLong(sortOptionIndex));
                com.melsavo.renvovo.NoteColor theme = NoteColorLookup.fromCode(cursor.getInt(themeIndex));
                config = new WidgetSettings(appWidgetId, type, name, alpha, fontType, textSize, layout, listViewRow, visibleAttachmentCount, sortOption, theme);
                config.setId(cursor.getLong(idIndex));
            }
            else {
                // No matching row makes the query return null rather than an empty config.
                config = null;
            }

            return config;
        }
        finally {
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Both branches release the statement, so release happens whatever the mode; since
        // finalize runs at garbage collection, the statement stays acquired until then.
        switch(this.mode) {
            case 0: {
                this.statement.release();
                return;
            }
            default: {
                this.statement.release();
                return;
            }
        }
    }

    @Override
    public Object call() {
        switch(this.mode) {
            case 0: {
                return this.loadAll();
            }
            default: {
                return this.loadFirst();
            }
        }
    }
}
