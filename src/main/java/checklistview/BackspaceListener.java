package checklistview;

import com.melsavo.renvovo.checklist.BackspaceDetectableEditText;

/**
 * Told when backspace is pressed with the caret at the very start of a checklist row's text, where
 * the field itself has nothing to delete. Returns true when it handled the key.
 */
public interface BackspaceListener {

    boolean onBackspace(BackspaceDetectableEditText editText);
}
