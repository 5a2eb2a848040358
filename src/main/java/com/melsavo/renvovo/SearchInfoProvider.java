package com.melsavo.renvovo;

import app.pagelist.SearchListener;

/**
 * An editor whose note can be searched in place: the in-note search view hands its queries and
 * its next, previous and close buttons to the listener it gives.
 */
public interface SearchInfoProvider {
    SearchListener getSearchInfo();
}
