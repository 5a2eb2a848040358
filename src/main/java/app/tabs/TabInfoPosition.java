package app.tabs;

import app.model.TabInfo;

/**
 * A navigation tab and its position in the tab list.
 */
public final class TabInfoPosition {
    public final int position;
    public final TabInfo tabInfo;

    public TabInfoPosition(int position, TabInfo tabInfo) {
        this.position = position;
        this.tabInfo = tabInfo;
    }
}
