package com.melsavo.renvovo;

/**
 * Told about a search view's input: host is the search view, query the text typed, or null when
 * the search was cleared.
 */
public interface SearchInputCallback {

    void onEvent(Object host, String query);
}
