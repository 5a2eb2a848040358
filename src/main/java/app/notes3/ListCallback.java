package app.notes3;

/**
 * Receives list change reports: one item, a range from min to max, a clear, a full refresh, or a
 * row dragged from one adapter position to another. A receiver overrides the reports it acts on.
 */
public interface ListCallback {
    void onItemClick(NoteListAdapter adapter, int index);
    default void onRangeChanged(int min, int max) {}
    default void onClear() {}
    default void onRefresh() {}
    default void onItemLongClick() {}
    default void onDragFinished() {}
    default void onItemMoved(int fromPosition, int toPosition) {}
}
