package com.melsavo.renvovo;

import android.view.MenuItem;

import com.melsavo.renvovo.backup.BackupViewFragmentActivity;

/**
 * The search item of a backup's notes (kind 1): closing it hides the search bar again and asks
 * the notes without a query.
 */
public final class SearchMenuListener implements MenuItem.OnActionExpandListener {
    public final BackupViewFragmentActivity activity;
    public final int kind;

    public SearchMenuListener(BackupViewFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        activity.animateSearchReveal(false);
        if (activity.backupViewFragment != null) {
            activity.backupViewFragment.pagingViewModel.queryInput.setValue(activity.backupViewFragment.createPageKey(null));
        }
        return true;
    }
}
