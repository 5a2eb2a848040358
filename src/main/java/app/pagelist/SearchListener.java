/*
 * Callbacks a search bar sends to its owner for user actions.
 */
package app.pagelist;

public interface SearchListener {
    void onSearchClosed();

    void onQueryChanged(String newText);

    void next();

    void previous();

    void onSearchCleared();

    void onFocusGained();
}
