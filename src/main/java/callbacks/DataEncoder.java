package callbacks;

import java.util.List;

import app.animation.IconAnimator;
import app.calendar.CalendarFragment;
import app.callbacks.PasswordFragment;
import app.model.NoteBundle;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;

/**
 * The row actions of a list screen, picked by kind. 28: CalendarFragment's day sections, where a
 * tap on a note opens it. 15: the lock screen's fingerprint icon, where a recognised finger unlocks.
 */
public final class DataEncoder implements ListCallback, IconAnimator.Callback {

    public final Object target;
    public final int kind;

    public DataEncoder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAuthenticated() {
        ((PasswordFragment) target).finishWithResult();
    }

    @Override
    public void onItemClick(NoteListAdapter adapter, int index) {
        switch (kind) {
            default: {
                CalendarFragment fragment = (CalendarFragment) target;
                List notes = fragment.getNoteBundles(adapter);
                fragment.onNoteClicked((NoteBundle) notes.get(index));
                break;
            }
        }
    }
}
