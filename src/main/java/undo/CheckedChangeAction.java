package undo;

import app.checklist.ChecklistItem;

import java.util.List;

/**
 * One checklist item checked or unchecked by a tap: position is its index among the note's items.
 */
public final class CheckedChangeAction extends UndoNode {

    public final int position;
    public final boolean checked;

    public CheckedChangeAction(int position, boolean checked) {
        this.position = position;
        this.checked = checked;
    }

    @Override
    public void revert(List items) {
        ((ChecklistItem) items.get(position)).setChecked(!checked);
    }

    @Override
    public void redo(List items) {
        ((ChecklistItem) items.get(position)).setChecked(checked);
    }
}
