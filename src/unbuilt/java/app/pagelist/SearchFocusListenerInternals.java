package app.pagelist;

import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * AppCompat SearchView's own focus listener on its query text field, merged by the shrinker into
 * SearchFocusListener (its nonzero kinds); kept word for word, not built.
 */
final class SearchFocusListenerInternals {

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
    }
}
