package app.notes3;

/**
 * Receives list change reports: one item, a range from min to max, a clear, or a full refresh.
 */
public interface ListCallback {
    void onItemChanged(NoteListAdapter adapter, int index);
    void onRangeChanged(int min, int max);
    void onClear();
    void onRefresh();
}
