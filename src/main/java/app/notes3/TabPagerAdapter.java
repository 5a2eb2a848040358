/*
 * Supplies one page fragment per TabInfo to a ViewPager2 hosted by NotesTabsFragment. Item ids are
 * the tabs' own ids rather than positions, so containsItem scans the list to tell ViewPager2 which
 * saved pages still exist. The list is stored as given, not copied, so changes made to it through
 * the caller's reference show once notifyDataSetChanged runs.
 */
package app.notes3;

import android.os.Bundle;

import app.calendar.CalendarFragment;
import app.model.TabInfo;
import app.model.TabType;
import app.notes2.BaseNotesFragment;

import com.melsavo.renvovo.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {

    // region Members
    public final List tabInfos;
    public final NotesTabsFragment host;
    public final androidx.fragment.app.FragmentManager fragmentManager;
    // endregion

    // region Constructor
    public TabPagerAdapter(NotesTabsFragment host, ArrayList tabInfos) {
        super(host);
        this.tabInfos = tabInfos;
        this.host = host;
        // This is the same child manager that FragmentStateAdapter uses for a Fragment host, so
        // NotesTabsFragment.getCurrentFragment finds pages here by their "f" tag.
        this.fragmentManager = host.getChildFragmentManager();
    }
    // endregion

    // region FragmentStateAdapter Overrides
    @Override
    public final int getItemCount() {
        return tabInfos.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from TabInfo, so a tab keeps its page fragment when its position changes.
        return ((TabInfo) tabInfos.get(position)).id;
    }

    @Override
    public final boolean containsItem(long itemId) {
        // Linear scan over the tabs; false for an id no longer listed lets ViewPager2 drop that
        // page's saved fragment.
        @SuppressWarnings("unchecked") final List<TabInfo> tabInfos = this.tabInfos;
        for (TabInfo info : tabInfos) {
            if (info.id == itemId) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final androidx.fragment.app.Fragment createFragment(int position) {

        TabInfo tabInfo = (TabInfo) this.tabInfos.get(position);
        TabType tabType = tabInfo.type;
        // All and Custom tabs share NoteListFragment, told apart by the TabInfo in their
        // arguments.
        if (tabType == TabType.All || tabType == TabType.Custom) {
            androidx.fragment.app.Fragment noteListFragment = new NoteListFragment();
            Bundle args = new Bundle();
            args.putParcelable("INTENT_EXTRA_TAB_INFO", tabInfo);
            noteListFragment.setArguments(args);
            return noteListFragment;
        } else if (tabType == TabType.Calendar) {
            CalendarFragment calendarFragment = new CalendarFragment();
            // The host is set as the calendar's layout listener directly rather than through
            // arguments, so only fragments created by this method get it.
            calendarFragment.calendarLayoutListener = this.host;
            return calendarFragment;
        } else {
            if (tabType == TabType.Settings) {
                return new BaseNotesFragment();
            } else {
                // Any other tab type fails requireTrue and yields null.
                AppUtils.requireTrue(false);
                return null;
            }
        }
    }
    // endregion
}
