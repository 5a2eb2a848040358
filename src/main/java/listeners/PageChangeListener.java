package listeners;

import androidx.viewpager.widget.ViewPager;

import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;
import com.rd.PageIndicatorView;

/**
 * Follows a welcome pager: kind 4 lays out the onboarding's controls for the page swiped to, kind
 * 7 moves the cloud welcome's indicator to it.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    public final Object target;

    public PageChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (kind == 4) {
            ((OnBoardingFragmentActivity) target).updateNavigationUi();
        } else {
            ((PageIndicatorView) target).setSelection(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
