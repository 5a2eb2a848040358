package app.callbacks;

import app.backup2.BackupViewFragment;
import app.calendar.LockHelper;
import app.model.Alarm;
import app.model.NoteBundle;
import app.notelist.TrashFragment;
import app.notes.LockRepository;
import app.pagelist.SearchResultsFragment;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.on_pause.TaskAffinity;

/**
 * Opens a note that a list has just loaded, by kind: 1 from the trash, asking first for the app
 * password when the note is locked (request code 10, which TrashFragment.onPasswordSuccess
 * opens); 10 from a backup, read from the backup's own database; 15 from the search results, the
 * same way as from the trash, with the searched keyword (title) that the editor marks. A note no
 * longer there (null) opens nothing.
 */
public final class NoteObserver implements Selectable {

    public final Object fragment;
    public final int kind;
    public final String title;

    public NoteObserver(Object fragment, int kind) {
        this(fragment, kind, null);
    }

    public NoteObserver(Object fragment, int kind, String title) {
        this.fragment = fragment;
        this.kind = kind;
        this.title = title;
    }

    @Override
    public void accept(Object value) {
        NoteBundle note = (NoteBundle) value;
        if (note == null) {
            return;
        }
        switch (kind) {
            case 1: {
                TrashFragment trashFragment = (TrashFragment) fragment;
                if (note.getNote().isLocked()) {
                    AppUtils.observeOnce(LockRepository.getLiveData(), trashFragment, password ->
                            LockHelper.showPasswordDialog((Alarm) password, PasswordAction.Edit, note, trashFragment, 10,
                                    TaskAffinity.Default, null));
                } else {
                    trashFragment.onPasswordSuccess(10, note);
                }
                return;
            }
            case 10:
                ((BackupViewFragment) fragment).openNoteFromBackup(note);
                return;
            case 15: {
                SearchResultsFragment searchFragment = (SearchResultsFragment) fragment;
                note.getNote().contentKey = title;
                if (note.getNote().isLocked()) {
                    AppUtils.observeOnce(LockRepository.getLiveData(), searchFragment, password ->
                            LockHelper.showPasswordDialog((Alarm) password, PasswordAction.Edit, note, searchFragment, 10,
                                    TaskAffinity.Default, null));
                } else {
                    searchFragment.onPasswordSuccess(10, note);
                }
                return;
            }
        }
    }
}
