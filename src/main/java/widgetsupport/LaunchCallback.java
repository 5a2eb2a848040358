package widgetsupport;

import app.calendar.LockHelper;
import app.callbacks.PasswordAction;
import app.model.Alarm;
import app.model.NoteBundle;
import app.notes.LockRepository;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.widget.NewNoteChecklistLauncherFragmentActivity;

/**
 * The note launcher's steps once its view model has looked the tapped note up. Kind 0: the note is
 * there; a locked note asks for the app's password first (request code 10, answered in
 * onPasswordSuccess), any other opens at once. Kind 1: the note is gone, and the launcher's task
 * closes.
 */
public final class LaunchCallback implements Runnable {
    public final NewNoteChecklistLauncherFragmentActivity activity;
    public final int kind;

    public LaunchCallback(NewNoteChecklistLauncherFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                NoteBundle note = activity.viewModel.note;
                if (note.getNote().isLocked()) {
                    AppUtils.observeOnce(LockRepository.getLiveData(), activity, value ->
                            LockHelper.showPasswordDialog((Alarm) value, PasswordAction.Edit, note, null, 10,
                                    activity.taskAffinity, activity));
                } else {
                    activity.launchNewNote(note);
                }
                return;
            }
            default:
                activity.finishAffinity();
                return;
        }
    }
}
