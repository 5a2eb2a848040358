/*
 * Hosts a two-page ViewPager of tabs built from its arguments and keeps the selected page index
 * across recreation. newInstance packs the two TabInfo entries and the start index into arguments.
 * onCreate reads them, preferring a saved index, and onCreateView builds the pager, selects that
 * page and sets the activity's menu and FAB from the current tab's type. currentFragment and
 * isAllOrCustomTab both resolve the pager's current item, so they need onCreateView to have run
 * first.
 */
package app.notes3;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.demo.ContentPagerAdapter;
import app.model.TabInfo;
import app.model.TabType;
import app.pager.PageChangeListener;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TabPagerFragment extends Fragment {
    public ViewPager pager;
    public ContentPagerAdapter adapter;
    public ArrayList<TabInfo> tabs;
    public int selectedIndex;

    public final PageChangeListener pageChangeListener = new PageChangeListener(this, 7);

    /**
     * Create a new instance of this fragment that contains extra data.
     *
     * @param index active page, either 0 or 1
     * @param infos tab data, exactly two entries
     */
    public static TabPagerFragment newInstance(int index, ArrayList<TabInfo> infos) {
        // Both checks go through AppUtils.requireTrue: infos must hold exactly two tabs, and index
        // must be 0 or 1.
        AppUtils.requireTrue(infos.size() == 2);
        AppUtils.requireTrue(index == 0 || index == 1);

        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("INTENT_EXTRA_TAB_INFO", infos);
        arguments.putInt("INTENT_EXTRA_INDEX", index);
        TabPagerFragment fragment = new TabPagerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public final Fragment currentFragment() {
        int currentItem = pager.getCurrentItem();
        // Reads the adapter's cache as a SparseArray of WeakReference keyed by position, and
        // returns null when no page is cached or when its fragment was collected.
        Reference fragmentReference = (WeakReference) ((SparseArray) adapter.cache).get(currentItem);
        return (fragmentReference == null ? null : (Fragment) fragmentReference.get());
    }

    public final boolean isAllOrCustomTab() {
        int currentItem = pager.getCurrentItem();
        TabInfo tab = tabs.get(currentItem);
        return tab.type == TabType.All || tab.type == TabType.Custom;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        tabs = bundle.getParcelableArrayList("INTENT_EXTRA_TAB_INFO");
        // A saved INDEX_KEY wins over the argument index, so recreation restores the last saved
        // page instead of the starting one.
        if (savedInstanceState == null)
            selectedIndex = bundle.getInt("INTENT_EXTRA_INDEX");
        else
            selectedIndex = savedInstanceState.getInt("INDEX_KEY");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(2131558600, container, false);

        pager = inflate.findViewById(2131362916);
        adapter = new ContentPagerAdapter(getChildFragmentManager(), tabs);
        pager.setAdapter(adapter);
        // A limit of 1 keeps one page on each side of the current one alive, so with two pages
        // both stay alive.
        pager.setOffscreenPageLimit(1);

        pager.addOnPageChangeListener(pageChangeListener);
        // The page is selected before the tab type is checked, so isAllOrCustomTab reads the
        // restored index rather than page 0.
        pager.setCurrentItem(selectedIndex);

        MainActivity mainActivity = (MainActivity) requireActivity();
        // All and Custom tabs show the menu and let the activity decide the FAB's visibility; any
        // other tab type hides both.
        if (isAllOrCustomTab())
            mainActivity.setMenuVisible(true);
        else
            mainActivity.setMenuVisible(false);

        mainActivity = (MainActivity) requireActivity();
        if (isAllOrCustomTab())
            mainActivity.updateFabVisibility();
        else
            mainActivity.hideFab();

        return inflate;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("INDEX_KEY", selectedIndex);
    }
}
