package app.callbacks;

import app.model.NoteBundle;

/**
 * The screen or activity that asked PasswordFragment for the password. The request code is the
 * one the prompt was opened with; the note is the unlocked note when the prompt was opened for
 * one, else null.
 */
public interface CountHost {
    void onPasswordSuccess(int requestCode, NoteBundle note);

    /**
     * The prompt was closed without the right password. Most screens have nothing to undo then.
     */
    default void onPasswordCancel(int requestCode) {
    }
}
