package app.tabupdate;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavo.renvovo.RenvoVoOptions;

import app.notes3.NotesTabsFragment;

/**
 * Follows the tab pager: the page the user swiped to becomes the stored tab, and the tabs screen
 * updates its menu and buttons for it. Kind 2 serves NotesTabsFragment.
 */
public final class TabUpdateCallback extends ViewPager2.OnPageChangeCallback {

    public final NotesTabsFragment host;
    public final int kind;

    public TabUpdateCallback(NotesTabsFragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        RenvoVoOptions.setSelectedTabIndex(position);
        host.clampSelectedTab();
        host.applySelectedTab();
        host.updateMenuVisibility();
        host.updateActionButtons();
    }
}
