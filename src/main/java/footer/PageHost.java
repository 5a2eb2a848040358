package footer;

import app.footer.FooterInfo;

/**
 * The list that an AllNotesSection closes: it tells the load-more row what to show and loads the
 * next page when the row is tapped.
 */
public interface PageHost {

    FooterInfo getFooterInfo();

    /**
     * Asks for the next page. Returns false when the request is ignored, for example because the
     * shown page belongs to an older query.
     */
    boolean onLoadMoreClicked();
}
