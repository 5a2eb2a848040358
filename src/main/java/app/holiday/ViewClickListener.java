package app.holiday;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.notes3.NotesTabsFragment;

/**
 * The scroll button beside the tab strip (kind 10): it scrolls the strip to its far end, or back
 * to its start when it is there already, so tabs that do not fit can be reached.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final NotesTabsFragment host;
    public final int kind;

    public ViewClickListener(NotesTabsFragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TabLayout tabLayout = host.tabLayout;
        if (tabLayout.canScrollHorizontally(1)) {
            tabLayout.fullScroll(View.FOCUS_RIGHT);
        } else {
            tabLayout.fullScroll(View.FOCUS_LEFT);
        }
    }
}
