package app.tabs;

import app.model.TabInfo;
import app.notes.DbRestore;
import app.notes.RepositoryTask;
import app.notes2.BaseNotesFragment;
import app.notes2.NoteViewHolder;

import com.melsavo.renvovo.RenvoVoOptions;

/**
 * Deferred work of a tab row, posted after the row's list change. Kind 1 finishes deleting a tab
 * that the view-model list no longer holds: the rows are refreshed and the tab is deleted on the
 * note executor.
 */
public final class TabTask implements Runnable {

    public final NoteViewHolder holder;
    public final int kind;
    public final TabInfo tabInfo;

    public TabTask(NoteViewHolder holder, int kind, TabInfo tabInfo) {
        this.holder = holder;
        this.kind = kind;
        this.tabInfo = tabInfo;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1: {
                BaseNotesFragment fragment = this.holder.adapter.fragment;
                fragment.refreshNotes();
                DbRestore.executor.execute(new RepositoryTask(2, this.tabInfo, System.currentTimeMillis()));
                // The sync flag is set as soon as the delete is queued.
                RenvoVoOptions.setSyncRequired(true);
                return;
            }
        }
    }
}
