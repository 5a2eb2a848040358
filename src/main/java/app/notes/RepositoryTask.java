package app.notes;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import app.model.Label;
import app.model.TabInfo;

import java.util.Collections;
import java.util.List;

/**
 * Tab writes of the tab list screen, picked by kind. Kind 0 renames a tab and moves the notes that
 * carry the old name as their label to the new one, in one transaction. Kind 1 writes the
 * renumbered orders of the tabs after a drag. Kind 2 deletes a tab: it goes to tab_info_trash for
 * the next sync, and the notes that carry its name as their label lose the label.
 */
public final class RepositoryTask implements Runnable {

    public final int kind;
    public final long tabId;
    public final long syncedTimestamp;
    public final String name;
    public final String previousName;
    public final List<NoteOrderItem> orders;
    public final TabInfo tab;

    public RepositoryTask(int kind, long tabId, long syncedTimestamp, String name, String previousName) {
        this.kind = kind;
        this.tabId = tabId;
        this.syncedTimestamp = syncedTimestamp;
        this.name = name;
        this.previousName = previousName;
        this.orders = null;
        this.tab = null;
    }

    public RepositoryTask(int kind, List<NoteOrderItem> orders) {
        this.kind = kind;
        this.tabId = 0L;
        this.syncedTimestamp = 0L;
        this.name = null;
        this.previousName = null;
        this.orders = orders;
        this.tab = null;
    }

    public RepositoryTask(int kind, TabInfo tab, long syncedTimestamp) {
        this.kind = kind;
        this.tabId = tab.id;
        this.syncedTimestamp = syncedTimestamp;
        this.name = null;
        this.previousName = tab.name;
        this.orders = null;
        this.tab = tab;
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
            case 2: {
                database.beginTransaction();
                try {
                    database.getTabInfoDao().delete(tab);
                    if (tab.hasUuid()) {
                        database.getTabInfoDao().insertLabels(Collections.singletonList(new Label(tab.uuid, syncedTimestamp)));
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
