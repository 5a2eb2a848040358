/*
 * Handles the cancelling of a dialog by setting the target fragment's ignore flags and then
 * requesting the single permission named in text, with which as the request code.
 */
package app.checklist;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.notes3.NoteFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Fragment target;
    public final String text;
    public final int which;

    /**
     * Arguments are ordered which, kind, target, text. Kind 0 expects a NoteEditorFragment; any
     * other kind expects a NoteFragment, whose flag is named ignoreResumePrompt rather than
     * ignoreResumePasswordPrompt.
     */
    public DialogCancelListener(int which, int kind, Fragment target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.which = which;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0: {
                NoteEditorFragment arg1 = (NoteEditorFragment) this.target;
                // The flags are set before requestPermissions because the system permission dialog
                // pauses and resumes the fragment.
                arg1.ignoreResumePasswordPrompt = true;
                arg1.ignorePauseHide = true;
                String[] values = { this.text };
                arg1.requestPermissions(values, this.which);
                return;
            }
            default: {
                NoteFragment arg1 = (NoteFragment) this.target;
                arg1.ignoreResumePrompt = true;
                arg1.ignorePauseHide = true;
                String[] values = { this.text };
                arg1.requestPermissions(values, this.which);
                return;
            }
        }
    }
}
