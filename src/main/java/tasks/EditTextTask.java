package tasks;

import android.widget.EditText;

/**
 * Work posted on a text field, by kind. Kind 4: a tab row that is not being renamed gives up the
 * focus of its title field, as the add field does while no tab is being added.
 */
public final class EditTextTask implements Runnable {

    public final EditText editText;
    public final int kind;

    public EditTextTask(EditText editText, int kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public final void run() {
        editText.clearFocus();
    }
}
