/*
 * A Callback that moves a ListView's selection to a stored position when call() runs, so the move
 * can be queued and done later.
 */
package ui.tabs;

import android.widget.ListView;

import com.melsavo.renvovo.Callback;

public final class ListSelectionRunnable implements Callback {
    public final int kind;
    public final ListView listView;
    public final int position;

    public ListSelectionRunnable(ListView listView, int position, int kind) {
        this.kind = kind;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public final void call() {
        listView.setSelection(position);
    }
}
