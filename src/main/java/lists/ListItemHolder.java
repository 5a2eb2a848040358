package lists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;

/**
 * Holds one row of a ListFragment's list; a tap on the row picks its item.
 */
public final class ListItemHolder extends RecyclerView.ViewHolder {

    public final ListAdapter adapter;

    public ListItemHolder(ListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        itemView.setOnClickListener(new ClickDispatcher(this, 25));
    }
}
