package app.notes3;

import java.util.List;

import android.view.View;

import androidx.lifecycle.Observer;

import app.attachment.NoteEvent;
import app.calendar.LockHelper;
import app.callbacks.PasswordAction;
import app.model.Alarm;
import app.model.Recording;
import app.notes.LockRepository;
import app.pagelist.PageCycler;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;

/**
 * What the text note screen observes, by kind: 0 an attachment that was added, 1 the app coming
 * back to the foreground (a locked note asks for the password again, request code 30), 2 a
 * finished recording, 3 the in-note search result to highlight.
 */
public final class NoteObserver implements Observer {

    public final NoteFragment owner;
    public final int kind;

    public NoteObserver(NoteFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        NoteFragment fragment = this.owner;
        switch (kind) {
            case 0:
                fragment.addAttachment((NoteEvent) value);
                return;
            case 1: {
                // The value is unboxed here, so a null Boolean would throw.
                if (((Boolean) value).booleanValue()) {
                    // A permission request or a share sets this flag. It skips exactly one
                    // password prompt and is then cleared.
                    if (fragment.ignoreResumePrompt) {
                        fragment.ignoreResumePrompt = false;
                    } else if (fragment.locked) {
                        AppUtils.observeOnce(LockRepository.getLiveData(), fragment.getViewLifecycleOwner(), password -> {
                            NewGenericFragmentActivity activity = (NewGenericFragmentActivity) fragment.getActivity();
                            if (activity == null) {
                                return;
                            }
                            fragment.passwordPromptVisible = true;
                            fragment.setToolbarVisibility(View.INVISIBLE);
                            LockHelper.showPasswordDialog((Alarm) password, PasswordAction.Unlock, fragment.getNoteModel(), fragment, 30,
                                    activity.taskAffinity, null);
                        });
                    }
                }
                return;
            }
            case 2: {
                Recording recording = (Recording) value;
                List<Recording> recordings = fragment.getNoteModel().getRecordings();
                // Recordings are matched by name, not by instance, so a repeated delivery adds no
                // duplicate.
                for (Recording existing : recordings) {
                    if (existing.getName().equals(recording.getName())) {
                        return;
                    }
                }
                recordings.add(recording);
                fragment.updateRecordings(true);
                return;
            }
            default:
                fragment.highlightSearchResult((PageCycler) value, null);
        }
    }
}
