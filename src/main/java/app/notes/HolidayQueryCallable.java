/*
 * Each call runs the stored query on the DAO's database and maps the cursor according to kind:
 * either one string from the first row, or a list built row by row with ids set after
 * construction. The cursor is closed on every path, including when a column lookup throws. The
 * query object itself outlives each call, so repeated refreshes reuse it.
 */
package app.notes;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.CodedName;
import app.model.CodedNameItem;
import app.model.HolidaySubdivision;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one of HolidayRepository's queries each time its LiveData refreshes. kind picks how the rows
 * are read: 0 and 2 give the first row's name or null (a language, a country), 1 the countries, 3
 * the subdivisions and 4 the languages.
 */
public final class HolidayQueryCallable implements Callable<Object> {
    public final HolidayDao dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public HolidayQueryCallable(HolidayDao dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // The cursor is read directly (no copy) and no cancellation signal is passed, so the query
        // runs to completion.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            switch (kind) {
                case 0:
                case 2: {
                    // Only column 0 of the first row is read: an empty result or an SQL NULL gives
                    // null, and any further rows are ignored.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getString(0);
                    }
                    return null;
                }
                case 1: {
                    // Column indexes are looked up by name once, before the loop; a column missing
                    // from the result makes getColumnIndexOrThrow throw IllegalArgumentException.
                    int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    // Capacity is sized from the row count; an empty cursor yields an empty list,
                    // never null.
                    ArrayList<CodedNameItem> result = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once.
                    while (cursor.moveToNext()) {
                        CodedNameItem item = new CodedNameItem(cursor.getString(indexOfCode), cursor.getString(indexOfName));
                        // The constructor takes only code and name, so the id is set separately.
                        item.setId(cursor.getLong(indexOfId));
                        result.add(item);
                    }
                    return result;
                }
                case 3: {
                    int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    // holiday_country_id ties each subdivision to the id of its country row.
                    int indexOfCountryId = CursorUtil.getColumnIndexOrThrow(cursor, "holiday_country_id");
                    ArrayList<HolidaySubdivision> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        HolidaySubdivision item = new HolidaySubdivision(cursor.getString(indexOfCode), cursor.getString(indexOfName), cursor.getLong(indexOfCountryId));
                        item.setId(cursor.getLong(indexOfId));
                        result.add(item);
                    }
                    return result;
                }
                // The default branch serves kind 4 and also any kind value not listed above,
                // mapping rows to languages.
                default: {
                    int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int indexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    ArrayList<CodedName> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        CodedName item = new CodedName(cursor.getString(indexOfCode), cursor.getString(indexOfName));
                        item.setId(cursor.getLong(indexOfId));
                        result.add(item);
                    }
                    return result;
                }
            }
        } finally {
            // Only the cursor is closed here; the query stays acquired for the next call.
            cursor.close();
        }
    }

    /**
     * The LiveData may run the query again at any time, so it goes back to the pool only once
     * this callable is collected.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected final void finalize() {
        query.release();
    }
}
