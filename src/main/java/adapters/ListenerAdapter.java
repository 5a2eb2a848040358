package adapters;

import com.melsavo.renvovo.Callback;
import com.melsavo.renvovo.search.SearchFragmentActivity;

/**
 * Work run once a view is laid out, picked by kind. Kind 6: the search screen opens with its
 * search field expanded and the keyboard shown.
 */
public final class ListenerAdapter implements Callback {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void call() {
        switch (kind) {
            case 6:
            default: {
                SearchFragmentActivity activity = (SearchFragmentActivity) target;
                activity.searchView.onActionViewExpanded();
                return;
            }
        }
    }
}
