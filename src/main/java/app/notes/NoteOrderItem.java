package app.notes;

/**
 * A new order value for the row with the given id.
 */
public final class NoteOrderItem {
    public final int order;
    public final long id;

    public NoteOrderItem(int order, long id) {
        this.order = order;
        this.id = id;
    }
}
