package app.pager;

import androidx.viewpager.widget.ViewPager;

import com.melsavo.renvovo.MainActivity;

import app.notes3.TabPagerFragment;

/**
 * Follows the two-tab pager (kind 7, TabPagerFragment): the page swiped to becomes the selected
 * index that the fragment saves, and the note actions show only on a notes page.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final TabPagerFragment host;
    public final int kind;

    public PageChangeListener(TabPagerFragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the settled page matters here.
    }

    @Override
    public void onPageSelected(int position) {
        host.selectedIndex = position;
        MainActivity mainActivity = (MainActivity) host.requireActivity();
        boolean notesPage = host.isAllOrCustomTab();
        mainActivity.setMenuVisible(notesPage);
        if (notesPage) {
            mainActivity.updateFabVisibility();
        } else {
            mainActivity.hideFab();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the settled page matters here.
    }
}
