package app.tasks;

import com.google.android.material.tabs.TabLayout;

import app.notes3.NotesTabsFragment;

/**
 * Runs after the pager has moved to a tab: kind 15 marks that tab selected in the tab strip and
 * scrolls the strip so it shows.
 */
public final class IndexedTask implements Runnable {

    public final int index;
    public final int kind;
    public final NotesTabsFragment host;

    public IndexedTask(int index, int kind, NotesTabsFragment host) {
        this.index = index;
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() {
        TabLayout tabLayout = host.tabLayout;
        if (tabLayout == null) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
        tabLayout.setScrollPosition(index, 0f, true);
    }
}
