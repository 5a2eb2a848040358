package undo;

/**
 * The text edits of one item, in order, with current the last one applied. It starts at a root
 * edit that has nothing before it.
 */
public final class EditHistory {

    public EditNode current = new EditNode();
}
