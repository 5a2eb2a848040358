package undo;

import java.util.List;

/**
 * The first node of an undo chain. It stands for the note as opened, so there is nothing to revert
 * or redo; the editor can undo while the head has a node before it.
 */
public final class RootAction extends UndoNode {

    @Override
    public void revert(List items) {
    }

    @Override
    public void redo(List items) {
    }
}
