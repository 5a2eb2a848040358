package handlers;

import android.view.View;

import com.melsavo.renvovo.search.SearchView;

/**
 * Click listeners picked by kind. Kind 10 is the search view's clear button: the text is emptied
 * and the search view's state listeners are told.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 10:
            default: {
                SearchView searchView = (SearchView) target;
                searchView.setText(null);
                searchView.stateHolder.notifyListeners(searchView, null);
                return;
            }
        }
    }
}
