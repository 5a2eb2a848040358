package undo;

/**
 * One text edit of a checklist item: the range start to end of the item's text holds what was
 * typed, and text holds what it replaced. Applying the edit swaps the two, so the same call serves
 * undo and redo.
 */
public final class EditNode {

    public EditNode previous;
    public EditNode next;
    public int start;
    public int end;
    public CharSequence text;

    /**
     * The root of a history: nothing before it to undo.
     */
    public EditNode() {
    }

    /**
     * Links the edit right after the history's current edit and makes it current.
     */
    public EditNode(EditHistory history, int start, int end, CharSequence text) {
        this.start = start;
        this.end = end;
        this.text = text;
        EditNode current = history.current;
        this.previous = current;
        this.next = current.next;
        current.next = this;
        history.current = this;
    }

    public final String apply(String value) {
        String replaced = value.substring(start, end);
        String result = value.substring(0, start) + text + value.substring(end);
        end = start + text.length();
        text = replaced;
        return result;
    }
}
