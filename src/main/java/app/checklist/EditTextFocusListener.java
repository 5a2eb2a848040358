/*
 * Links a row's edit text to the adapter's shared text watcher while it has focus, and unlinks it
 * on focus loss.
 */
package app.checklist;

import android.view.View;
import android.widget.ImageButton;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.checklist.BackspaceDetectableEditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {

    public final ChecklistAdapter owner;
    public final BackspaceDetectableEditText editText;

    public EditTextFocusListener(ChecklistAdapter owner, BackspaceDetectableEditText editText) {
        super();

        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.owner.attachEditText(this.editText);
            return;
        }

        ChecklistAdapter owner = this.owner;
        BackspaceDetectableEditText editText = this.editText;
        ItemTextWatcher textWatcher = owner.textWatcher;
        // The watcher's field is cleared only if it still points at this edit text, so a watcher
        // already moved to another field is left alone.
        if (editText == textWatcher.editText) {
            textWatcher.editText = null;
        }
        editText.removeTextChangedListener(textWatcher);
        editText.backspaceListener = null;

        // Relies on the tag set in ChecklistItemViewHolder. The drag button is made invisible but
        // keeps its space.
        ImageButton button = (ImageButton) editText.getTag(R.id.dragButton);
        button.setVisibility(View.INVISIBLE);
    }
}
