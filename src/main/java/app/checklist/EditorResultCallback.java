package app.checklist;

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
 * The checklist editor's answers, picked by kind. 0 and 5 receive the app lock password and ask
 * for it, to lock the note (request code 9) or to show a locked note again (30). 1 is the
 * notification rationale dialog's OK: the permission is asked for. 2 receives the photos picked
 * in the system photo picker, handled as the image picker's (code 6). 6 is the return from the
 * shop. 3, 7 and 8 are the returns from the system settings and 9 the permission answer: the
 * reminder dialog is opened again, now that the reminder's needs may be met.
 */
public final class EditorResultCallback implements ActivityResultCallback, FragmentResultListener, Selectable {

    public final NoteEditorFragment fragment;
    public final int kind;

    public EditorResultCallback(NoteEditorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        NoteEditorFragment fragment = this.fragment;
        NewGenericFragmentActivity activity = (NewGenericFragmentActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (kind == 0) {
            LockHelper.showPasswordDialog((Alarm) value, PasswordAction.Lock, fragment.getNote(), fragment, 9,
                    activity.taskAffinity, null);
        } else {
            fragment.passwordPromptVisible = true;
            fragment.setContentVisibility(4);
            LockHelper.showPasswordDialog((Alarm) value, PasswordAction.Unlock, fragment.getNote(), fragment, 30,
                    activity.taskAffinity, null);
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        NoteEditorFragment fragment = this.fragment;
        fragment.ignoreResumePasswordPrompt = true;
        fragment.ignorePauseHide = true;
        fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    @Override
    public void onActivityResult(Object result) {
        NoteEditorFragment fragment = this.fragment;
        switch (kind) {
            case 2: {
                List uris = (List) result;
                if (uris != null && !uris.isEmpty()) {
                    fragment.handleActivityResult(6, -1, new ArrayList<Uri>(uris), null, null, null);
                }
                return;
            }
            case 6:
                fragment.onDialogResult(0, null, null);
                return;
            case 9:
                if (Boolean.TRUE.equals(result)) {
                    fragment.showReminderDialog();
                }
                return;
            case 8:
                if (AppUtils.areNotificationsEnabled()) {
                    fragment.showReminderDialog();
                }
                return;
            default:
                fragment.showReminderDialog();
        }
    }
}
