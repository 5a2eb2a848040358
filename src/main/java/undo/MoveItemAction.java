/*
 * Undoes and redoes a drag by swapping two items in the note's list.
 */
package undo;

import java.util.Collections;
import java.util.List;

/**
 * A drag that swapped the items at position and targetPosition.
 */
public final class MoveItemAction extends UndoNode {

    public final int position;
    public final int targetPosition;

    public MoveItemAction(int position, int targetPosition) {
        this.position = position;
        this.targetPosition = targetPosition;
    }

    @Override
    public void revert(List items) {
        // A swap is its own inverse, so revert and redo make the same call.
        Collections.swap(items, position, targetPosition);
    }

    @Override
    public void redo(List items) {
        Collections.swap(items, position, targetPosition);
    }
}
