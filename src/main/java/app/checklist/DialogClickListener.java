/*
 * On a dialog button press, sets the target fragment's ignore flags and requests the permission
 * named in text. It uses the same kind split and argument order as DialogCancelListener.
 */
package app.checklist;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.notes3.NoteFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Fragment target;
    public final String text;
    public final int which;

    public DialogClickListener(int which, int kind, Fragment target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button passed in as which is not used; this.which, the request code given to
        // the constructor, is used instead, so any button of the dialog requests the permission.
        switch (this.kind) {
            case 0: {
                NoteEditorFragment arg0 = (NoteEditorFragment) this.target;
                arg0.ignoreResumePasswordPrompt = true;
                arg0.ignorePauseHide = true;
                String[] values = { this.text };
                arg0.requestPermissions(values, this.which);
                return;
            }
            default: {
                NoteFragment arg0 = (NoteFragment) this.target;
                arg0.ignoreResumePrompt = true;
                arg0.ignorePauseHide = true;
                String[] values = { this.text };
                arg0.requestPermissions(values, this.which);
                return;
            }
        }
    }
}
