package com.melsavo.renvovo;

/**
 * Told about a search view's input: host is the search view, query the text typed, or null when
 * the search was cleared. An implementer overrides one of the two methods; each hands on to the
 * other.
 */
public interface SearchInputCallback {

    default void onEvent(Object host, String query) {
        onSearchInput(host, query);
    }

    default void onSearchInput(Object host, String query) {
        onEvent(host, query);
    }
}
