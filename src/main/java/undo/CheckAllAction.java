/*
 * Undoes and redoes a check-all or uncheck-all over the listed item indices.
 */
package undo;

import app.checklist.ChecklistItem;

import java.util.List;

/**
 * Check all or uncheck all: positions holds only the items whose state it flipped.
 */
public final class CheckAllAction extends UndoNode {

    /**
     * Integer indices into the note's items, unboxed when read.
     */
    public final List positions;
    public final boolean checked;

    public CheckAllAction(List positions, boolean checked) {
        this.positions = positions;
        this.checked = checked;
    }

    @Override
    public void revert(List items) {
        // Setting the opposite of checked restores the old state, because every listed item held
        // that opposite before the action.
        for (Object position : positions) {
            ((ChecklistItem) items.get((Integer) position)).setChecked(!checked);
        }
    }

    @Override
    public void redo(List items) {
        for (Object position : positions) {
            ((ChecklistItem) items.get((Integer) position)).setChecked(checked);
        }
    }
}
