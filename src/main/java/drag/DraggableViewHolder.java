package drag;

/**
 * A row that can be dragged. DragCallback tells it when it is let go.
 */
public interface DraggableViewHolder {

    /**
     * Called once after a drag that moved at least one row, to persist the new order.
     */
    void saveNotes();

    /**
     * Called after every drag of this row, moved or not.
     */
    void onItemClear();
}
