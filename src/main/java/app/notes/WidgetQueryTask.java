/*
 * Callable that runs a prepared Room query on the database held by MiniNoteConfigDao and maps rows
 * of the columns id, app_widget_id and plain_note_id to NoteIdentity objects. Mode 0 returns a
 * list of every row; any other mode returns the first row, or null when there is none. The cursor
 * is closed in finally on every path, and the query is released only when the task is finalized.
 */
package app.notes;

import android.database.Cursor;

import app.model.NoteIdentity;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import dao.MiniNoteConfigDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class WidgetQueryTask implements Callable {
    public final int mode;
    public final MiniNoteConfigDao dao;
    public final RoomSQLiteQuery query;

    public WidgetQueryTask(MiniNoteConfigDao t, RoomSQLiteQuery query, int mode) {

        this.dao = t;
        this.query = query;
        this.mode = mode;
    }

    @Override
    public Object call() {
        switch (mode) {
            case 0: {
                RoomDatabase roomDatabase = (RoomDatabase) dao.database;

                Cursor c = DBUtil.query(roomDatabase, query, false);
                try {
                    // getColumnIndexOrThrow fails with IllegalArgumentException if the query omits
                    // a required column.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int appWidgetIdIndex = CursorUtil.getColumnIndexOrThrow(c, "app_widget_id");
                    int plainNoteIdIndex = CursorUtil.getColumnIndexOrThrow(c, "plain_note_id");
                    // Sized from the cursor's row count; an empty result gives an empty list, not
                    // null.
                    List<Object> _result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        int _tmpAppWidgetId = c.getInt(appWidgetIdIndex);
                        long _tmpPlainNoteId = c.getLong(plainNoteIdIndex);
                        // The id is not a constructor argument, so it is set on the item after
                        // construction.
                        final NoteIdentity _item = new NoteIdentity(_tmpAppWidgetId, _tmpPlainNoteId);
                        final long _tmpId = c.getLong(idIndex);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    c.close();
                }
            }
            default: {
                RoomDatabase roomDatabase = (RoomDatabase) dao.database;
                Cursor c = DBUtil.query(roomDatabase, query, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int appWidgetIdIndex = CursorUtil.getColumnIndexOrThrow(c, "app_widget_id");
                    int plainNoteIdIndex = CursorUtil.getColumnIndexOrThrow(c, "plain_note_id");
                    Object _result;
                    // Reads only the first row; any further rows are ignored.
                    if (c.moveToFirst()) {
                        int _tmpAppWidgetId = c.getInt(appWidgetIdIndex);
                        long _tmpPlainNoteId = c.getLong(plainNoteIdIndex);
                        _result = new NoteIdentity(_tmpAppWidgetId, _tmpPlainNoteId);
                        final long _tmpId = c.getLong(idIndex);
                        ((NoteIdentity) _result).setId(_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    c.close();
                }
            }
        }
    }

    @Override
    public void finalize() {
        // Every mode calls query.release() when the task is finalized.
        switch (mode) {
            case 0:
            default: {
                // release returns the RoomSQLiteQuery to Room's shared pool, so the query must not
                // be run again after this.
                query.release();
            }
            break;
        }
    }
}
