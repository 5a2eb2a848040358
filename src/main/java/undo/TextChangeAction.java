package undo;

import app.checklist.ChecklistItem;

import java.util.List;

/**
 * Typing in the item at position. Consecutive edits of the same item gather in one history; undo
 * and redo step through it one edit at a time, and the action leaves the head only when its
 * history is back at the root.
 */
public final class TextChangeAction extends UndoNode {

    public final int position;
    public final EditHistory history = new EditHistory();

    public TextChangeAction(int position) {
        this.position = position;
    }

    @Override
    public boolean canRedo() {
        return history.current.next != null || next != null;
    }

    /**
     * Reverts the current edit, if any is left, and stays the head until its history is back at
     * the root.
     */
    @Override
    public UndoNode undo(List items) {
        if (history.current.previous != null) {
            revert(items);
        }
        return history.current.previous == null ? previous : this;
    }

    @Override
    public void revert(List items) {
        EditNode edit = history.current;
        ChecklistItem item = (ChecklistItem) items.get(position);
        item.setText(edit.apply(item.getText()));
        history.current = edit.previous;
    }

    @Override
    public void redo(List items) {
        EditNode edit = history.current.next;
        ChecklistItem item = (ChecklistItem) items.get(position);
        item.setText(edit.apply(item.getText()));
        history.current = edit;
    }
}
