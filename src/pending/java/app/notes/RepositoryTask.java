package app.notes;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Tab writes of the tab list screen, picked by kind. Kind 0 renames a tab and moves the notes that
 * carry the old name as their label to the new one, in one transaction. Kind 1 writes the
 * renumbered orders of the tabs after a drag.
 */
public final class RepositoryTask implements Runnable {

    public final int kind;
    public final long tabId;
    public final long syncedTimestamp;
    public final String name;
    public final String previousName;
    public final List<NoteOrderItem> orders;

    public RepositoryTask(int kind, long tabId, long syncedTimestamp, String name, String previousName) {
        this.kind = kind;
        this.tabId = tabId;
        this.syncedTimestamp = syncedTimestamp;
        this.name = name;
        this.previousName = previousName;
        this.orders = null;
    }

    public RepositoryTask(int kind, List<NoteOrderItem> orders) {
        this.kind = kind;
        this.tabId = 0L;
        this.syncedTimestamp = 0L;
        this.name = null;
        this.previousName = null;
        this.orders = orders;
    }

    @Override
    public void run() {
        RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
        switch (kind) {
            case 0: {
                database.beginTransaction();
                try {
                    // UPDATE tab_info SET name = ?, synced_timestamp = ? WHERE id = ?
                    QueryStatement renameStatement = new QueryStatement(database, 21);
                    SupportSQLiteStatement statement = renameStatement.acquire();
                    try {
                        if (name == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, name);
                        }
                        statement.bindLong(2, syncedTimestamp);
                        statement.bindLong(3, tabId);
                        statement.executeUpdateDelete();
                    } finally {
                        renameStatement.release(statement);
                    }
                    database.noteHelper().updateTimestamp(syncedTimestamp, previousName, name);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                break;
            }
            default:
                database.getTabInfoDao().addTabs(Collections.emptyList(), orders);
                break;
        }
    }
}
