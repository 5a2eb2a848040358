package textinput;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import checklistview.BackspaceListener;

import com.melsavo.renvovo.checklist.BackspaceDetectableEditText;

/**
 * Passes the keyboard's input on to the field, except a backspace at the start of the text (sent
 * as a delete key or as a one-character deleteSurroundingText), which goes to the field's
 * BackspaceListener when one is set and takes it.
 */
public final class BackspaceInputConnection extends InputConnectionWrapper {

    public final BackspaceDetectableEditText editText;

    public BackspaceInputConnection(BackspaceDetectableEditText editText, InputConnection target) {
        super(target, true);
        this.editText = editText;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && backspaceAtStart()) {
            return true;
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (beforeLength == 1 && afterLength == 0 && backspaceAtStart()) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    private boolean backspaceAtStart() {
        BackspaceListener listener = this.editText.backspaceListener;
        return listener != null
                && this.editText.getSelectionStart() == 0
                && this.editText.getSelectionEnd() == 0
                && listener.onBackspace(this.editText);
    }
}
