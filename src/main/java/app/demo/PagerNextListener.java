/*
 * Click handler for a pager step button: on each click it reads the pager's current page and moves
 * it by one, with kind choosing the direction.
 */
package app.demo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Kind 0 turns the pager back one page; other kinds turn it on one page.
 */
public final class PagerNextListener implements View.OnClickListener
{
    public final ViewPager viewPager;
    public final int kind;

    public PagerNextListener(ViewPager viewPager, int kind)
    {
        this.viewPager = viewPager;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v)
    {
        int current = viewPager.getCurrentItem();
        switch (kind) {
            case 0:
                // Guards the first page, so a back tap on page 0 does nothing instead of asking
                // for page -1.
                if (current > 0) {
                    viewPager.setCurrentItem(current - 1);
                }
                break;
            default:
                viewPager.setCurrentItem(current + 1);
                break;
        }
    }
}
