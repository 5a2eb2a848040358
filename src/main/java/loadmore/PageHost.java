package loadmore;

import app.footer.FooterInfo;

/**
 * A notes list that loads its notes a page at a time: its footer state, and the request for the
 * next page that the footer's button makes.
 */
public interface PageHost {

    FooterInfo getLoadState();

    /**
     * Returns false when the request was dropped.
     */
    boolean onLoadMore();
}
