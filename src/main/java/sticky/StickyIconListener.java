package sticky;

import com.melsavo.renvovo.sticky.StickyIcon;

/**
 * A screen that sticks the selected notes to the status bar with the icon picked in the sticky
 * icon dialog, or takes them off it.
 */
public interface StickyIconListener {

    void onStickyIconSelected(StickyIcon stickyIcon);

    void removeStickyIcon();
}
