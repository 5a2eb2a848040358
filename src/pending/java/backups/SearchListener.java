package backups;

import com.melsavo.renvovo.SearchInputCallback;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;

import app.backup2.BackupViewFragment;

/**
 * The search of a backup's notes (kind 0): each query typed asks its notes again, the page index
 * kept.
 */
public final class SearchListener implements SearchInputCallback {
    public final BackupViewFragmentActivity activity;
    public final int kind;

    public SearchListener(BackupViewFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object host, String query) {
        BackupViewFragment fragment = activity.backupViewFragment;
        if (fragment != null) {
            fragment.pagingViewModel.queryInput.setValue(fragment.createPageKey(query));
        }
    }
}
