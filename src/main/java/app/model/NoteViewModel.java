package app.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.keys.GlobalKeyFactory;
import app.notes.NoteRepository;

import com.melsavo.renvovo.on_pause.GlobalKey;

/**
 * Holds the saved note a screen asks a password for. note stays null until the load finishes; it
 * is taken from the note cached under the global key when that is the note asked for, else read
 * once from the database.
 */
public final class NoteViewModel extends ViewModel {

    public NoteBundle note;

    public final void load(LifecycleOwner lifecycleOwner, Runnable onNoteLoadedRunnable,
                           Runnable onNoteMissingRunnable, long noteId, GlobalKey globalKey) {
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

        LiveData liveData = NoteRepository.loadLiveNote(noteId);
        liveData.observe(lifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                liveData.removeObserver(this);
                note = (NoteBundle) value;
                // A deleted note reaches onNoteMissingRunnable, for the screens that pass one.
                if (note == null) {
                    if (onNoteMissingRunnable != null) {
                        onNoteMissingRunnable.run();
                    }
                    return;
                }
                onNoteLoadedRunnable.run();
            }
        });
    }
}
