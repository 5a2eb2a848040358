/*
 * Serves three callback roles for the calendar fragment in one class. As a fragment result
 * listener it launches the notification permission request after a dialog answer. As a Selectable
 * it opens a clicked note, waiting on the lock state first when the note is locked. As an activity
 * result callback, kind 2 resumes adding a reminder, kind 3 resumes only if notifications are now
 * on, and other kinds handle the Boolean answer of the permission request.
 */
package app.calendar;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import app.renvovo.dispatch.SwitchCallback;
import app.model.NoteBundle;
import app.notes.LockRepository;
import app.theme2.DialogResult;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Selectable;

public final class PermissionResultHandler implements FragmentResultListener, Selectable, ActivityResultCallback
{
    public final int kind;
    public final CalendarFragment fragment;

    public PermissionResultHandler(CalendarFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle)
    {
        CalendarFragment fragment = this.fragment;
        fragment.getClass();
        // Positive and canceled results both launch the POST_NOTIFICATIONS request; any other
        // result reaches requireTrue(false).
        DialogResult result = (DialogResult) bundle.getParcelable("INTENT_EXTRA_RESULT");
        if (result == DialogResult.POSITIVE_BUTTON_CLICKED)
        {
            MainActivity mainActivity = (MainActivity) fragment.requireActivity();
            mainActivity.ignoreOnPauseHide = true;
            mainActivity.ignoreResumeLockPrompt = true;
            fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
        else if (result == DialogResult.CANCELED)
        {
            MainActivity mainActivity = (MainActivity) fragment.requireActivity();
            mainActivity.ignoreOnPauseHide = true;
            mainActivity.ignoreResumeLockPrompt = true;
            fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
        else
        {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public void accept(Object o8)
    {
        NoteBundle note = (NoteBundle) o8;
        CalendarFragment fragment = this.fragment;
        fragment.getClass();
        // A null selection is ignored; unlocked notes open at once, while locked ones wait for one
        // value of the lock LiveData, handled by SwitchCallback with the note.
        if (note == null)
        {
            return;
        }
        if (!note.getNote().isLocked())
        {
            fragment.openNote(note);
            return;
        }
        LockRepository.INSTANCE.getClass();
        AppUtils.observeOnce(
                LockRepository.getLiveData(),
                fragment,
                new SwitchCallback(fragment, 13, note));
    }

    @Override
    public void onActivityResult(Object obj)
    {
        switch (kind)
        {
            case 2:
            {
                ActivityResult result = (ActivityResult) obj;
                CalendarFragment fragment3 = this.fragment;
                fragment3.onAddReminderClicked();
                break;
            }
            case 3:
            {
                ActivityResult result = (ActivityResult) obj;
                CalendarFragment fragment2 = this.fragment;
                fragment2.getClass();
                if (AppUtils.areNotificationsEnabled())
                {
                    fragment2.onAddReminderClicked();
                }
                break;
            }
            default:
            {
                // Other kinds receive the Boolean granted flag of the permission request.
                Boolean bool = (Boolean) obj;
                CalendarFragment fragment = this.fragment;
                fragment.getClass();
                // Granted continues adding the reminder. A denial with no rationale to show means
                // the system will not prompt again, so a snackbar offers settings through
                // PageClickListener action 1, or a long toast outside MainActivity; a denial with
                // a rationale does nothing.
                if (bool)
                {
                    fragment.onAddReminderClicked();
                }
                else if (!fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS"))
                {
                    FragmentActivity activity = fragment.requireActivity();
                    if (activity instanceof MainActivity)
                    {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.showSnackbar(
                                fragment.getString(R.string.notifications_disabled),
                                R.string.settings,
                                new PageClickListener(fragment, 1));
                    }
                    else
                    {
                        AppUtils.showLongToastResource(R.string.notifications_are_disabled);
                    }
                }
                break;
            }
        }
    }
}
