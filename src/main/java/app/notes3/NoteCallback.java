package app.notes3;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import app.calendar.LockHelper;
import app.callbacks.PasswordAction;
import app.model.Alarm;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.Selectable;

import java.util.ArrayList;
import java.util.List;

/**
 * The text editor's answers, picked by kind. 0 is told by the undo watcher that its history
 * changed. 1 and 2 receive the app lock password and ask for it, to lock the note (request code
 * 9) or to show a locked note again (30). 4 receives the photos picked in the system photo
 * picker, handled as the image picker's (code 6). 5 is the notification rationale dialog's
 * answer: the permission is asked for. 7 is the return from the shop. 9 is the return from the
 * notification settings and 10 the permission answer; 6 and 8 the other settings returns: the
 * reminder dialog is opened again, now that the reminder's needs may be met.
 */
public final class NoteCallback implements Runnable, Selectable, ActivityResultCallback, FragmentResultListener {

    public final NoteFragment fragment;
    public final int kind;

    public NoteCallback(NoteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.updateUndoRedo();
    }

    @Override
    public final void accept(Object value) {
        NoteFragment fragment = this.fragment;
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (kind == 1) {
            LockHelper.showPasswordDialog((Alarm) value, PasswordAction.Lock, fragment.getNoteModel(), fragment, 9,
                    activity.taskAffinity, null);
        } else {
            fragment.passwordPromptVisible = true;
            LockHelper.showPasswordDialog((Alarm) value, PasswordAction.Unlock, fragment.getNoteModel(), fragment, 30,
                    activity.taskAffinity, null);
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        fragment.ignoreResumePrompt = true;
        fragment.ignorePauseHide = true;
        fragment.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    @Override
    public final void onActivityResult(Object result) {
        NoteFragment fragment = this.fragment;
        switch (kind) {
            case 4: {
                List uris = (List) result;
                if (uris != null && !uris.isEmpty()) {
                    fragment.handleActivityResult(6, -1, new ArrayList<Uri>(uris), null, null, null);
                }
                return;
            }
            case 7:
                fragment.onDialogResult(0, null, null);
                return;
            case 9:
                if (AppUtils.areNotificationsEnabled()) {
                    fragment.showReminderDialog();
                }
                return;
            case 10:
                if (Boolean.TRUE.equals(result)) {
                    fragment.showReminderDialog();
                }
                return;
            default:
                fragment.showReminderDialog();
        }
    }
}
