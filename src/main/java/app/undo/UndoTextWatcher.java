package app.undo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import undo.EditNode;

/**
 * Records every edit of one text field as an EditNode after current, dropping what could be
 * redone, and tells onChange. While enabled is false, or while an undo or redo writes the text
 * back, nothing is recorded.
 */
public final class UndoTextWatcher implements TextWatcher {

    public final EditText editText;
    public final Runnable onChange;
    public EditNode current = new EditNode();
    public boolean enabled = true;
    public boolean applying = false;

    public UndoTextWatcher(EditText editText, Runnable onChange) {
        this.editText = editText;
        this.onChange = onChange;
        editText.addTextChangedListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (!enabled || applying) {
            return;
        }
        // The new text will fill start to start+after; what it replaces is kept for undo.
        EditNode node = new EditNode();
        node.start = start;
        node.end = start + after;
        node.text = text.subSequence(start, start + count).toString();
        node.previous = current;
        current.next = node;
        current = node;
        onChange.run();
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    public final void undo() {
        if (current.previous == null) {
            return;
        }
        apply(current);
        current = current.previous;
        onChange.run();
    }

    public final void redo() {
        EditNode next = current.next;
        if (next == null) {
            return;
        }
        apply(next);
        current = next;
        onChange.run();
    }

    /**
     * The edit swaps its text with the field's, and the cursor goes to the end of what it wrote.
     */
    private void apply(EditNode node) {
        applying = true;
        try {
            editText.setText(node.apply(editText.getText().toString()));
            editText.setSelection(node.end);
        } finally {
            applying = false;
        }
    }
}
