/*
 * Runs a prepared Room query against the owning TabInfoDaoImpl's database and turns the cursor
 * into a result chosen by kind. Kind 0 maps every row into a list of TabInfo, and any other kind
 * reads one nullable Boolean from the first column of the first row. Each call opens and closes
 * its own cursor, so the same instance can be called more than once. Once the object is collected,
 * finalize releases the query back to Room.
 */
package app.notes;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.TabInfo;
import app.model.TabType;
import app.model.TabTypeFactory;
import dao.TabInfoDaoImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final TabInfoDaoImpl owner;
    public final RoomSQLiteQuery query;
    /**
     * 0 selects the TabInfo list; every other value selects the single Boolean read.
     */
    public final int kind;

    public QueryCallable(TabInfoDaoImpl owner, RoomSQLiteQuery query, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                Cursor cursor = DBUtil.query(this.owner.database, this.query, false);

                Object result;
                try {
                    // Column indexes are resolved by name once, before the loop.
                    // getColumnIndexOrThrow throws when a column is absent, and the finally block
                    // still closes the cursor.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int colorIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color_index");
                    int customColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "custom_color");
                    int orderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    int syncedTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                    int uuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    ArrayList list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        // The stored integer type goes through TabTypeFactory.fromCode. name and
                        // uuid stay null for null columns, while the numeric columns are read as
                        // they are.
                        TabType type = TabTypeFactory.fromCode(cursor.getInt(typeColumn));
                        String name;
                        if (cursor.isNull(nameColumn)) {
                            name = null;
                        } else {
                            name = cursor.getString(nameColumn);
                        }

                        int colorIndex = cursor.getInt(colorIndexColumn);
                        int customColor = cursor.getInt(customColorColumn);
                        String uuid;
                        if (cursor.isNull(uuidColumn)) {
                            uuid = null;
                        } else {
                            uuid = cursor.getString(uuidColumn);
                        }

                        TabInfo tabInfo = new TabInfo(type, name, colorIndex, customColor, uuid);
                        // id, order and syncedTimestamp are not constructor arguments, so they are
                        // set on each built object.
                        tabInfo.id = cursor.getLong(idColumn);
                        tabInfo.order = cursor.getInt(orderColumn);
                        tabInfo.syncedTimestamp = cursor.getLong(syncedTimestampColumn);
                        list.add(tabInfo);
                    }

                    result = list;
                } finally {
                    cursor.close();
                }
                return result;
            }
            default: {
                RoomDatabase database = this.owner.database;
                RoomSQLiteQuery query = this.query;
                boolean value = false;
                Cursor cursor = DBUtil.query(database, query, false);

                Boolean result;
                try {
                    // Stays null when there is no row or the first column is null. Otherwise any
                    // nonzero value gives true and zero gives false, so 3 gives true.
                    Boolean found = null;
                    if (cursor.moveToFirst()) {
                        Integer integer;
                        if (cursor.isNull(0)) {
                            integer = null;
                        } else {
                            integer = cursor.getInt(0);
                        }

                        if (integer != null) {
                            if (integer != 0) {
                                value = true;
                            }
                            found = value;
                        }
                    }
                    result = found;
                } finally {
                    cursor.close();
                }
                return result;
            }
        }
    }

    @Override
    public void finalize() {
        // Both branches release the query to Room's shared pool, so it must not be run after this.
        switch (kind) {
            case 0:
                this.query.release();
                break;
            default:
                this.query.release();
        }
    }
}
