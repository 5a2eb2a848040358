package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.calendar.PageKey;

/**
 * Diffs two row lists of the calendar screens. kind 1: rows are PageKeys; a row keeps its place
 * when its id and source match, and its content when the whole key (its text or note too)
 * matches.
 */
public final class ListDiffCallback extends DiffUtil.Callback {

    public final List newItems;
    public final List oldItems;
    public final int kind;

    public ListDiffCallback(List newItems, List oldItems, int kind) {
        this.newItems = newItems;
        this.oldItems = oldItems;
        this.kind = kind;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (kind) {
            default: {
                PageKey oldKey = (PageKey) oldItems.get(oldItemPosition);
                PageKey newKey = (PageKey) newItems.get(newItemPosition);
                return oldKey.revision == newKey.revision && oldKey.source == newKey.source;
            }
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (kind) {
            default:
                return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }
    }
}
