package app.account;

import android.content.DialogInterface;

/**
 * Closing the "no email to reply to" warning of NoteFragment puts the cursor back in the email
 * field, where the missing address goes.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final NoteFragment fragment;

    public DismissListener(NoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.emailEditText.requestFocus();
    }
}
