package app.demo;

import androidx.viewpager.widget.ViewPager;

import com.rd.draw.controller.DrawController;

/**
 * Turns the pager to the page of the tapped indicator dot.
 */
public final class IndicatorClickListener implements DrawController.ClickListener
{
    public final ViewPager viewPager;
    public final int kind;

    public IndicatorClickListener(ViewPager viewPager, int kind)
    {
        this.viewPager = viewPager;
        this.kind = kind;
    }

    @Override
    public final void onIndicatorClicked(int position)
    {
        viewPager.setCurrentItem(position);
    }
}
