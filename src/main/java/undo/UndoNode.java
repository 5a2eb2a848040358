package undo;

import java.util.List;

/**
 * One step in the checklist editor's undo chain. The editor keeps the head, the last action done;
 * undo walks back through previous and redo forward through next. Recording a new action after
 * the head drops whatever redo chain followed it.
 */
public abstract class UndoNode {

    public UndoNode previous;
    public UndoNode next;

    public boolean canRedo() {
        return next != null;
    }

    /**
     * Reverts this action on the note's items and returns the node that is the head afterwards.
     */
    public UndoNode undo(List items) {
        revert(items);
        return previous;
    }

    public abstract void revert(List items);

    /**
     * Does this action again on the note's items.
     */
    public abstract void redo(List items);
}
