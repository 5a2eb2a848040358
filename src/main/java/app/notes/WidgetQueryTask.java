package app.notes;

import android.database.Cursor;

import app.model.NoteIdentity;

import E0.r_2;
import E0.u_2;

import x1.p_2;
import x4.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Mode 0 maps every row to a NoteIdentity list. Any other mode maps only the first row and returns
 * null when the query has none.
 */
public final class WidgetQueryTask implements Callable {
    public final int mode;
    public final DayTimestamp dao;
    public final u_2 query;

    public WidgetQueryTask(DayTimestamp t, u_2 query, int mode) {

        this.dao = t;
        this.query = query;
        this.mode = mode;
    }

    @Override
    public Object call() {
        switch (mode) {
            case 0: {
                r_2 roomDatabase = (r_2) dao.database;

                Cursor c = b_2.q(roomDatabase, query, false);
                try {
                    // Column indexes are resolved by name once, before any row is read.
                    int idIndex = p_2.c(c, "id");
                    int appWidgetIdIndex = p_2.c(c, "app_widget_id");
                    int plainNoteIdIndex = p_2.c(c, "plain_note_id");
                    // The list is sized to the row count up front.
                    List<Object> _result = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        int _tmpAppWidgetId = c.getInt(appWidgetIdIndex);
                        long _tmpPlainNoteId = c.getLong(plainNoteIdIndex);
                        final NoteIdentity _item = new NoteIdentity(_tmpAppWidgetId, _tmpPlainNoteId);
                        final long _tmpId = c.getLong(idIndex);
                        // The id is not a constructor argument, so it is set after each item is
                        // built.
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    c.close();
                }
            }
            default: {
                r_2 roomDatabase = (r_2) dao.database;
                Cursor c = b_2.q(roomDatabase, query, false);
                try {
                    int idIndex = p_2.c(c, "id");
                    int appWidgetIdIndex = p_2.c(c, "app_widget_id");
                    int plainNoteIdIndex = p_2.c(c, "plain_note_id");
                    Object _result;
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
        // Every mode calls query.e() when the task is finalized.
        switch (mode) {
            case 0:
            default: {
                query.e();
            }
            break;
        }
    }
}
