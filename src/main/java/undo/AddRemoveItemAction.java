/*
 * Undoes and redoes the insertion or deletion of one checklist item at a fixed index in the note's
 * item list.
 */
package undo;

import app.checklist.ChecklistItem;

import java.util.List;

/**
 * An item added at position (added true) or removed from it (added false).
 */
public final class AddRemoveItemAction extends UndoNode {

    public final boolean added;
    public final ChecklistItem item;
    public final int position;

    public AddRemoveItemAction(boolean added, ChecklistItem item, int position) {
        this.added = added;
        this.item = item;
        this.position = position;
    }

    @Override
    public void revert(List items) {
        // Revert and redo mirror each other and assume the list is as this action left it, so
        // position still names the same slot.
        if (added) {
            items.remove(position);
        } else {
            items.add(position, item);
        }
    }

    @Override
    public void redo(List items) {
        if (added) {
            items.add(position, item);
        } else {
            items.remove(position);
        }
    }
}
