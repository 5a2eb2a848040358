package app.notes;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * Writes a tab's new colour: the colour slot, the custom colour (0 unless the slot is custom) and
 * the time of the change, which marks the tab for the next sync.
 */
public final class TabColorUpdateTask implements Runnable {

    public final long tabId;
    public final int colorIndex;
    public final int customColor;
    public final long syncedTimestamp;

    public TabColorUpdateTask(long tabId, int colorIndex, int customColor, long syncedTimestamp) {
        this.tabId = tabId;
        this.colorIndex = colorIndex;
        this.customColor = customColor;
        this.syncedTimestamp = syncedTimestamp;
    }

    @Override
    public void run() {
        RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
        database.assertNotSuspendingTransaction();
        // UPDATE tab_info SET color_index = ?, custom_color = ?, synced_timestamp = ? WHERE id = ?
        QueryStatement updateStatement = new QueryStatement(database, 22);
        SupportSQLiteStatement statement = updateStatement.acquire();
        statement.bindLong(1, colorIndex);
        statement.bindLong(2, customColor);
        statement.bindLong(3, syncedTimestamp);
        statement.bindLong(4, tabId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatement.release(statement);
        }
    }
}
