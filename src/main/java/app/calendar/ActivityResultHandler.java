/*
 * Routes the calendar screen's callbacks for the notification and exact-alarm flow, with one
 * instance per kind; each callback casts its argument to the type that kind delivers. The
 * fragment-result path starts the permission launcher, whose answer returns through
 * onActivityResult, which either reopens the calendar dialog or points the user at settings.
 * accept serves only the note reload and opens the note directly or through the lock flow.
 */
package app.calendar;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Selectable;

import app.model.NoteBundle;
import app.notes.LockRepository;
import app.renvovo.dispatch.SwitchCallback;
import app.theme2.DialogResult;

/**
 * The results CalendarFragment2 waits for: the answer of the notification permission message
 * (as a fragment result), a reloaded note to open (kind 1, observed once), and the activity
 * results of its launchers: kind 2 exact-alarm settings, 3 notification settings, 4 the
 * notification permission.
 */
public final class ActivityResultHandler implements FragmentResultListener, Selectable, ActivityResultCallback {

    /**
     * The fragment must still be attached when a callback runs, since requireActivity and
     * getString are called on it.
     */
    public final CalendarFragment2 fragment;
    public final int kind;

    public ActivityResultHandler(CalendarFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        DialogResult result = (DialogResult) bundle.getParcelable("INTENT_EXTRA_RESULT");
        // Both answers go on to ask for the permission.
        if (result == DialogResult.POSITIVE_BUTTON_CLICKED || result == DialogResult.CANCELED) {
            MainActivity activity = (MainActivity) fragment.requireActivity();
            // Both flags are raised before the launch, because the system permission dialog pauses
            // and resumes the activity.
            activity.ignoreOnPauseHide = true;
            activity.ignoreResumeLockPrompt = true;
            fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void accept(Object value) {
        NoteBundle note = (NoteBundle) value;
        if (note == null) {
            return;
        }
        if (!note.getNote().isLocked()) {
            fragment.openNoteFromCalendar(note);
            return;
        }
        // A locked note opens through the password dialog, once the dispatcher's state arrives.
        AppUtils.observeOnce(LockRepository.getLiveData(), fragment, new SwitchCallback(fragment, 14, note));
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (kind) {
            case 2: {
                ActivityResult result = (ActivityResult) obj;
                // The result of the exact-alarm settings screen is not inspected: coming back from
                // it always reopens the dialog.
                fragment.showCalendarDialog();
                break;
            }
            case 3: {
                ActivityResult result = (ActivityResult) obj;
                // Coming back from notification settings reopens the dialog only if notifications
                // are now on; otherwise nothing happens.
                if (AppUtils.areNotificationsEnabled()) {
                    fragment.showCalendarDialog();
                }
                break;
            }
            default: {
                Boolean granted = (Boolean) obj;
                if (granted) {
                    fragment.showCalendarDialog();
                } else if (!fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                    FragmentActivity activity = fragment.requireActivity();
                    // Only MainActivity has the snackbar; its action reuses ActionClickListener
                    // action 2.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).showSnackbar(
                                fragment.getString(R.string.notifications_disabled),
                                R.string.settings,
                                new ActionClickListener(fragment, 2));
                    } else {
                        AppUtils.showLongToastResource(R.string.notifications_are_disabled);
                    }
                }
                break;
            }
        }
    }
}
