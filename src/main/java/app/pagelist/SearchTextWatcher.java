/*
 * Watches a search field's text and reacts after each edit. It trims the text, checks that it
 * matches what SearchAndNotificationHelper.h reports for the view, and shows the clear button only
 * when text remains. It then hands the view and trimmed query to every SearchInputCallback held in
 * the ServiceBase callbacks list. The before and on change hooks do nothing, so all work waits
 * until the edit is complete.
 */
package app.pagelist;

import android.text.Editable;
import android.text.TextWatcher;

import app.tasks.ServiceBase;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.SearchInputCallback;
import com.melsavo.renvovo.search.SearchView;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SearchTextWatcher extends ServiceBase implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher(SearchView searchView) {
        super(4);
        this.searchView = searchView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Trimming means text of only spaces counts as empty, so "  " hides the clear button and
        // callbacks receive "".
        String query = editable.toString().trim();
        SearchView searchView = this.searchView;
        // Fails unless the trimmed text equals what SearchAndNotificationHelper.h returns for this view.
        AppUtils.requireTrue(AppUtils.stringsEqual(query, com.bumptech.glide.SearchAndNotificationHelper.h(searchView)));
        if (query.isEmpty()) {
            // 8 is View.GONE, so the hidden button also takes no space; 0 is View.VISIBLE.
            searchView.clearButton.setVisibility(8);
        } else {
            searchView.clearButton.setVisibility(0);
        }
        // The cast requires a CopyOnWriteArrayList, and its snapshot iterator lets a callback add
        // or remove callbacks without breaking this loop.
        Iterator<SearchInputCallback> iterator = ((CopyOnWriteArrayList<SearchInputCallback>) callbacks).iterator();
        while (iterator.hasNext()) {
            SearchInputCallback next = iterator.next();
            next.onEvent(searchView, query);
        }
    }
}
