package app.notes3;

import android.content.DialogInterface;

/**
 * OK on a permission rationale of the text editor: the permission is asked for. Kind 0 is the
 * notification permission for the sticky icon (request code 74), any other kind the microphone
 * for a recording (26).
 */
public final class NoteDialogClickListener implements DialogInterface.OnClickListener {

    public final NoteFragment fragment;
    public final int kind;

    public NoteDialogClickListener(NoteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NoteDialogCancelListener.requestPermission(fragment, kind);
    }
}
