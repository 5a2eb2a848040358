/*
 * Implements TabInfoDao over a RoomDatabase for two tables. tab_info is read whole in ascending
 * order and written through an insertion adapter, a delete-by-id adapter and shared statements.
 * tab_info_trash is read by queryLabels and written by labelInsertionAdapter. Every write runs in
 * its own transaction, begun after assertNotSuspendingTransaction and ended in finally, so a
 * throwing step rolls back the whole call. addTabs and normalizeTabs both go through the private
 * updateOrder, which relies on its caller to hold the transaction. getLiveTabs reruns queryTabs
 * whenever Room's invalidation tracker reports a change to tab_info.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Label;
import app.model.TabInfo;
import app.notes.NoteOrderItem;
import app.model.TabTypeFactory;
import app.notes.EntityInsertAdapter;
import app.notes.QueryStatement;

import java.util.ArrayList;
import java.util.List;

public final class TabInfoDaoImpl extends TabInfoDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Deletes by the id column alone; no other field of the TabInfo passed in is used.
     */
    public final EntityDeletionOrUpdateAdapter<TabInfo> deletionAdapter;
    public final EntityInsertionAdapter labelInsertionAdapter;
    // UPDATE tab_info SET 'order' = ? WHERE id = ?
    public final SharedSQLiteStatement orderStatement;
    // DELETE FROM tab_info_trash WHERE synced_timestamp < ?
    public final SharedSQLiteStatement deleteOlderLabelsStatement;
    /**
     * Deletes every tab_info row whose uuid equals the bound value; its SQL is written out in the
     * constructor below.
     */
    public final SharedSQLiteStatement deleteByUuidStatement;

    public TabInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE INTO `tab_info`, binding every column of the TabInfo.
        this.insertionAdapter = new EntityInsertAdapter(database, 23);
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TabInfo>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `tab_info` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TabInfo tab) {
                statement.bindLong(1, tab.id);
            }
        };
        // INSERT OR REPLACE INTO `tab_info_trash` (`uuid`,`synced_timestamp`)
        this.labelInsertionAdapter = new EntityInsertAdapter(database, 24);
        this.orderStatement = new QueryStatement(database, 20);
        this.deleteOlderLabelsStatement = new QueryStatement(database, 23);
        this.deleteByUuidStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM tab_info WHERE uuid = ?";
            }
        };
    }

    @Override
    public final ArrayList<TabInfo> queryTabs() {
        // Rows come sorted by the order column ascending; tabs that share an order value come back
        // in whatever order SQLite returns them.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tab_info ORDER BY `order` ASC", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int colorIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color_index");
            int customColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "custom_color");
            int orderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int syncedTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
            int uuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            ArrayList<TabInfo> tabs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // type is stored as an int code that TabTypeFactory.fromCode turns back; name and
                // uuid are the nullable columns. id, order and syncedTimestamp are set on the
                // object after it is built.
                TabInfo tab = new TabInfo(TabTypeFactory.fromCode(cursor.getInt(typeColumn)),
                        cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn),
                        cursor.getInt(colorIndexColumn),
                        cursor.getInt(customColorColumn),
                        cursor.isNull(uuidColumn) ? null : cursor.getString(uuidColumn));
                tab.id = cursor.getLong(idColumn);
                tab.order = cursor.getInt(orderColumn);
                tab.syncedTimestamp = cursor.getLong(syncedTimestampColumn);
                tabs.add(tab);
            }
            return tabs;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final LiveData<ArrayList<TabInfo>> getLiveTabs() {
        // The table name tells the invalidation tracker which writes refresh the LiveData. false
        // means queryTabs runs outside a transaction on each recompute.
        return database.getInvalidationTracker().createLiveData(
                new String[]{"tab_info"}, false, this::queryTabs);
    }

    @Override
    public final void insertOrReplace(List<TabInfo> tabs) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each TabInfo is written by the insertion adapter, and all of them commit together or
            // none do.
            insertionAdapter.insert(tabs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void delete(TabInfo tab) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle runs the DELETE once for this tab's id; if no row has that id, nothing
            // changes.
            deletionAdapter.handle(tab);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void delete(List<TabInfo> tabs) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handleMultiple rebinds and runs the DELETE for each tab; an empty list commits an
            // empty transaction.
            deletionAdapter.handleMultiple(tabs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void insertTab(TabInfo tab) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(tab);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteTabByUuid(String uuid) {
        database.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction and released in finally after
        // endTransaction, so it goes back to the pool even if the delete throws. A null uuid binds
        // NULL, which matches no row.
        SupportSQLiteStatement statement = deleteByUuidStatement.acquire();
        if (uuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uuid);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByUuidStatement.release(statement);
        }
    }

    @Override
    public final boolean hasTab(String name) {
        // One bind slot for the name. A null name binds NULL, so the result is false, as name =
        // NULL never holds.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM tab_info WHERE name = ?)", 1);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // EXISTS returns a single 0 or 1, so any non-zero value means a tab with that name is
            // present.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts newTabs and writes the order of renumberedTabs, in one transaction.
     */
    @Override
    public final void addTabs(List<TabInfo> newTabs, List<NoteOrderItem> renumberedTabs) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // New tabs go in first, then each renumbered tab gets its order by id. If any write
            // throws, endTransaction discards the inserts too, so the new tab is never stored with
            // the old numbering.
            insertionAdapter.insert(newTabs);
            for (NoteOrderItem tab : renumberedTabs) {
                updateOrder(tab.order, tab.id);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Gives the tabs the orders 0, 1, 2, ... in their present order, in one transaction.
     */
    @Override
    public final void normalizeTabs() {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Reading inside the transaction means the orders are computed from the same rows the
            // updates change. Example: tabs with orders 0, 2, 5 become 0, 1, 2. The first already
            // matches and gets no UPDATE; the second and third each get one.
            ArrayList<TabInfo> tabs = queryTabs();
            for (int order = 0; order < tabs.size(); order++) {
                TabInfo tab = tabs.get(order);
                if (tab.order != order) {
                    updateOrder(order, tab.id);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites one tab's order through the shared orderStatement. It opens no transaction of its
     * own, so addTabs and normalizeTabs call it inside theirs.
     */
    private void updateOrder(int order, long id) {
        SupportSQLiteStatement statement = orderStatement.acquire();
        try {
            statement.bindLong(1, order);
            statement.bindLong(2, id);
            statement.executeUpdateDelete();
        } finally {
            // Released in finally, so a failed update still frees the statement for the next tab
            // in the loop.
            orderStatement.release(statement);
        }
    }

    @Override
    public final ArrayList<Label> queryLabels() {
        // Reads every tab_info_trash row, in no set order, as pairs of uuid and synced timestamp.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tab_info_trash", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int uuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int syncedTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
            ArrayList<Label> labels = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // uuid may be null; synced_timestamp is read as a long.
                labels.add(new Label(cursor.isNull(uuidColumn) ? null : cursor.getString(uuidColumn),
                        cursor.getLong(syncedTimestampColumn)));
            }
            return labels;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insertLabels(List<Label> labels) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All labels go through labelInsertionAdapter in one transaction, so a failure partway
            // leaves none of them written.
            labelInsertionAdapter.insert(labels);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteOlderTabs(long syncedTimestamp) {
        database.assertNotSuspendingTransaction();
        // As in deleteTabByUuid, the timestamp is bound before the transaction, and the statement
        // is released after the transaction ends. The rows removed are the ones the SQL of
        // deleteOlderLabelsStatement selects for that timestamp.
        SupportSQLiteStatement statement = deleteOlderLabelsStatement.acquire();
        statement.bindLong(1, syncedTimestamp);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOlderLabelsStatement.release(statement);
        }
    }
}
