/*
 * Forwards a click on a search navigation button to the InNoteSearchView's listener.
 */
package app.pagelist;

import android.view.View;

import com.melsavo.renvovo.search.InNoteSearchView;

public final class SearchNavClickListener implements View.OnClickListener {
    public final int kind;
    public final InNoteSearchView searchView;

    public SearchNavClickListener(InNoteSearchView searchView, int kind) {
        this.kind = kind;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // Kind 0 calls previous() and any other kind calls next(); if no listener is set, the
        // click does nothing.
        if (i != 0) {
            SearchListener searchListener = this.searchView.listener;
            if (searchListener != null) {
                searchListener.next();
            }
        } else {
            SearchListener searchListener = this.searchView.listener;
            if (searchListener != null) {
                searchListener.previous();
            }
        }
    }
}
