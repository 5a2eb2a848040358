package app.pagelist;

import android.view.View;

import com.melsavo.renvovo.search.InNoteSearchView;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * kind decides what owner must be; a mismatched owner fails the cast with ClassCastException.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final LinearLayoutCompat owner;
    public final int kind;

    public SearchFocusListener(LinearLayoutCompat owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Owner is an InNoteSearchView, told only of gaining focus. (AppCompat SearchView's own
        // focus listener, merged here as the other kinds, stays in src/unbuilt.)
        if (hasFocus) {
            SearchListener searchListener = ((InNoteSearchView) this.owner).listener;
            if (searchListener != null) {
                searchListener.onFocusGained();
            }
        }
    }
}
