package listener;

import androidx.viewpager.widget.ViewPager;

import app.attachment.AttachmentPagerFragment;

/**
 * Follows the attachment pager (kind 4, AttachmentPagerFragment): the page swiped to becomes the
 * fragment's index, and the title shows its position.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final AttachmentPagerFragment host;
    public final int kind;

    public PageChangeListener(AttachmentPagerFragment host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the settled page matters here.
    }

    @Override
    public void onPageSelected(int position) {
        host.index = position;
        host.updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the settled page matters here.
    }
}
