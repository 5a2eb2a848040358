/*
 * On any search input event, shows the soft keyboard for the search view's text field.
 */
package app.pagelist;

import android.content.Context;
import android.widget.EditText;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.SearchInputCallback;
import com.melsavo.renvovo.search.SearchView;

public final class SearchKeyboardHider implements SearchInputCallback {
    @Override
    public final void onEvent(Object host, String query) {
        // The host must be a SearchView, or the cast throws; the query is not used.
        SearchView searchView = (SearchView) host;
        EditText editText = searchView.editText;
        Context context = editText.getContext();
        AppUtils.showKeyboard(context, editText);
    }
}
