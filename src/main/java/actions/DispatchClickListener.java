/*
 * Moves a ViewPager forward by one page on each click and stops at the last page. Every kind takes
 * the same branch, because case 6 falls into default.
 */
package actions;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Kind 6: the demo dialog's next button turns the pager (the payload) on one page.
 */
public final class DispatchClickListener implements View.OnClickListener
{
    public final Object target;
    public final int kind;
    public final Object payload;

    public DispatchClickListener(Object target, int kind, Object payload)
    {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind) {
            case 6:
            default: {
                ViewPager viewPager = (ViewPager) payload;
                int next = viewPager.getCurrentItem() + 1;
                // With 3 pages, a click on page 2 gives next 3, which is not below 3, so the pager
                // stays put. Without an adapter it never moves.
                if (viewPager.getAdapter() != null && next < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(next);
                }
                break;
            }
        }
    }
}
