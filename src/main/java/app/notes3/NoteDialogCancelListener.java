package app.notes3;

import android.content.DialogInterface;

/**
 * A permission rationale of the text editor closed without OK: the permission is asked for all
 * the same. Kinds as in NoteDialogClickListener.
 */
public final class NoteDialogCancelListener implements DialogInterface.OnCancelListener {

    public final NoteFragment fragment;
    public final int kind;

    public NoteDialogCancelListener(NoteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        requestPermission(fragment, kind);
    }

    /**
     * Both flags are set first, so the pause and resume that the system prompt causes neither hide
     * a locked note nor ask for its password.
     */
    static void requestPermission(NoteFragment fragment, int kind) {
        fragment.ignoreResumePrompt = true;
        fragment.ignorePauseHide = true;
        if (kind == 0) {
            fragment.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 74);
        } else {
            fragment.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 26);
        }
    }
}
