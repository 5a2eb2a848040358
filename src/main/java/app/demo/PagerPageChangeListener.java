/*
 * Runs on every page change of the demo image pager and brings four views in line with the new
 * position. The page list is read from the fragment's demoImages on each call, so the title and
 * the last-page check always use the list as it is now.
 */
package app.demo;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

/**
 * Keeps the demo dialog's title, page indicator and previous/next buttons on the page shown.
 */
public final class PagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    public final DemoImageDialogFragment fragment;
    public final TextView titleTextView;
    public final PageIndicatorView pageIndicatorView;
    public final ImageButton previousButton;
    public final ImageButton nextButton;

    public PagerPageChangeListener(DemoImageDialogFragment fragment, TextView titleTextView, PageIndicatorView pageIndicatorView, ImageButton previousButton, ImageButton nextButton)
    {
        this.fragment = fragment;
        this.titleTextView = titleTextView;
        this.pageIndicatorView = pageIndicatorView;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    @Override
    public final void onPageSelected(int position)
    {
        // demoImages must hold DemoShopItem entries; the cast fails on anything else.
        titleTextView.setText(((DemoShopItem) fragment.demoImages.get(position)).title);
        pageIndicatorView.setSelection(position);
        // With 3 pages, position 0 hides previous, position 2 (2 >= 3 - 1) hides next, and
        // position 1 shows both; with one page both stay hidden. INVISIBLE keeps the buttons'
        // space, so the layout does not shift.
        previousButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(position >= fragment.demoImages.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
