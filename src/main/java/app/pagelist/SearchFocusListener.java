package app.pagelist;

import android.view.View;

import androidx.appcompat.widget.SearchView;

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
        int i = this.kind;
        // Any nonzero kind treats owner as a SearchView and forwards both gaining and losing focus
        // to d0 when it is set.
        if (i != 0) {
            SearchView searchView = (SearchView) this.owner;
            View.OnFocusChangeListener onFocusChangeListener = searchView.d0;
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(searchView, hasFocus);
                return;
            }
            return;
        }
        // Kind 0 treats owner as an InNoteSearchView and reports only gaining focus.
        if (hasFocus) {
            SearchListener searchListener = ((InNoteSearchView) this.owner).listener;
            if (searchListener != null) {
                searchListener.onFocusGained();
            }
        }
    }
}
