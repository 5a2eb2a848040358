package app.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.keys.GlobalKeyFactory;
import app.notes.DatabaseHolder;
import app.notes.NoteRepository;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.on_pause.GlobalKey;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;

/**
 * Holds the saved note a screen asks a password for. note stays null until the load finishes; it
 * is taken from the note cached under the global key when that is the note asked for, else read
 * once from the main or backup database, the way OnPauseViewModel finds its original note.
 */
public final class NoteViewModel extends ViewModel {

    public NoteBundle note;

    public final void load(LifecycleOwner lifecycleOwner, Runnable onNoteLoadedRunnable,
                           String backupDbName, long noteId, GlobalKey globalKey) {
        if (note != null) {
            onNoteLoadedRunnable.run();
            return;
        }

        Object global = GlobalKeyFactory.INSTANCE.get(globalKey);
        if (global instanceof NoteBundle && ((NoteBundle) global).getNote().getId() == noteId) {
            note = ((NoteBundle) global).copy();
            onNoteLoadedRunnable.run();
            return;
        }

        LiveData liveData;
        if (backupDbName == null) {
            liveData = NoteRepository.loadLiveNote(noteId);
        } else {
            var database = (RenvoVoNamedRoomDatabase_Impl) DatabaseHolder.INSTANCE.getDatabase(backupDbName);
            liveData = database.noteDao().getNoteLiveData(noteId);
        }
        AppUtils.observeOnce(liveData, lifecycleOwner, new Selectable() {
            @Override
            public void accept(Object value) {
                note = (NoteBundle) value;
                onNoteLoadedRunnable.run();
            }
        });
    }
}
