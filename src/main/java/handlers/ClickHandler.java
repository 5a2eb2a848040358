package handlers;

import android.view.View;

import com.melsavo.renvovo.search.SearchView;

import app.notes2.NoteAdapter;

/**
 * Click listeners picked by kind. Kind 7 is a tab row of the tab list that can't be renamed (its
 * NoteAdapter is the target). Kind 10 is the search view's clear button: the text is emptied and
 * the search view's state listeners are told.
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
            case 7: {
                // A tap on a tab row that can't be renamed: the list's container takes the focus,
                // so a tab title being edited loses it and is committed (FocusChangeListener 2).
                ((NoteAdapter) target).fragment.hideKeyboard();
                return;
            }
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
