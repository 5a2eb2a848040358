/*
 * Passes the host to every SearchInputCallback held by the ServiceBase callbacks list.
 */
package app.pagelist;

import app.tasks.ServiceBase;

import com.melsavo.renvovo.SearchInputCallback;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SearchCallbackList extends ServiceBase {
    public SearchCallbackList() {
        super(4);
    }

    public final void notifyListeners(Object host, Object query) {
        // The cast requires callbacks to be a CopyOnWriteArrayList, whose iterator walks a
        // snapshot, so callbacks added or removed during the loop do not disturb it.
        Iterator<SearchInputCallback> iterator = ((CopyOnWriteArrayList<SearchInputCallback>) callbacks).iterator();
        while (iterator.hasNext()) {
            SearchInputCallback next = iterator.next();
            next.onEvent(host, null);
        }
    }
}
