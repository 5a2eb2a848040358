package drag;

/**
 * A list section whose rows can be reordered by dragging.
 */
public interface ItemMoveCallback {

    /**
     * Moves the row at adapter position fromPosition onto toPosition. Returns false when the row
     * does not belong to this section or the move is refused.
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
