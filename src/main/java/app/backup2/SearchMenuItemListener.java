/*
 * Handles expand and collapse of a search menu item for four kinds of host activity, chosen by
 * kind: 0 is the backup viewer, 1 is NewGenericFragmentActivity, and 2 and any other value are the
 * two widget configuration activities. Every branch returns true, so the item is always allowed to
 * expand or collapse. Only kind 1 does any work on expand, while on collapse each kind resets its
 * own host. The cast fails if host does not match kind.
 */
package app.backup2;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import app.cloud.account.OpenPageRunnable;
import app.background.DispatchRunnable;
import androidx.fragment.app.FragmentActivity;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.SearchInfoProvider;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;
import com.melsavo.renvovo.search.InNoteSearchView;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;

import app.theme2.ThemeHelper;

public final class SearchMenuItemListener implements MenuItem.OnActionExpandListener {
    public final int kind;
    public final FragmentActivity host;

    public SearchMenuItemListener(@NonNull FragmentActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        switch (kind) {
            case 0: {
                return true;
            }
            case 1: {
                NewGenericFragmentActivity activity = (NewGenericFragmentActivity) host;
                // The bottom toolbar shown here is hidden again when the item collapses.
                activity.bottomToolbar.setVisibility(View.VISIBLE);
                View actionView = activity.searchItem.getActionView();
                if (actionView instanceof InNoteSearchView) {
                    InNoteSearchView searchView = (InNoteSearchView) actionView;

                    searchView.postDelayed(new OpenPageRunnable(searchView, 1), 200L);

                    SearchInfoProvider headerFragment = activity.noteFragment;
                    if (headerFragment != null) {
                        // Search info is copied from the note fragment only when one is attached.
                        searchView.setSearchInfo(headerFragment.getSearchInfo());
                    }
                    // Apply the searched keyword only once.
                    if (!activity.inNoteSearchApplyOnce && !AppUtils.isBlank(activity.searchedKeyword)) {
                        activity.inNoteSearchApplyOnce = true;
                        // Posting to the main thread applies the keyword after this expand call
                        // has returned.
                        ThemeHelper.postToMainThread(
                                new DispatchRunnable(
                                        this,
                                        28,
                                        searchView));
                    }
                }
                return true;
            }
            case 2: {
                return true;
            }
            default: {
                return true;
            }
        }
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        switch (kind) {
            case 0: {
                BackupViewFragmentActivity activity = (BackupViewFragmentActivity) host;
                // Collapsing in the backup viewer reverses the search reveal animation.
                activity.animateSearchReveal(false);
                return true;
            }
            case 1: {
                NewGenericFragmentActivity activity = (NewGenericFragmentActivity) host;
                activity.bottomToolbar.setVisibility(View.GONE);
                return true;
            }
            case 2: {
                MiniNoteAppWidgetConfigureFragmentActivity activity = (MiniNoteAppWidgetConfigureFragmentActivity) host;
                // Both widget hosts leave search mode on collapse.
                activity.setSearchMode(false);
                return true;
            }
            default: {
                // Any kind other than 0 to 2 is treated as the sticky-note widget host.
                StickyNoteAppWidgetConfigureFragmentActivity activity = (StickyNoteAppWidgetConfigureFragmentActivity) host;
                activity.setSearchMode(false);
                return true;
            }
        }
    }
}
