/*
 * Is the Selectable callback that receives the note loaded from the database when OnPauseViewModel
 * restores its state after a pause. It keeps a copy of the loaded note as the owner's original. It
 * checks that note against the new note and the old id. It then has the owner open the editable
 * note with the arguments captured at construction.
 */
package app.model;

import androidx.lifecycle.LifecycleOwner;

import app.highlight.HighlightState;
import app.notes.NoteIntents;

import com.melsavo.renvovo.Selectable;

/**
 * Finishes OnPauseViewModel.restoreFromOnPause for a saved note read from the database: the loaded
 * note becomes the original, and the editable copy is opened from it.
 */
public final class AppDefaults implements Selectable {
    public final OnPauseViewModel owner;
    public final NoteBundle newNote;
    public final long oldNoteId;
    public final LifecycleOwner lifecycleOwner;
    public final Runnable onNoteLoadedRunnable;
    public final String backupDbName;
    public final HighlightState onPauseUpdatedHighlightState;
    public final ChecklistConversion checklistConversion;

    public AppDefaults(OnPauseViewModel owner, NoteBundle newNote, long oldNoteId,
                       LifecycleOwner lifecycleOwner, Runnable onNoteLoadedRunnable,
                       String backupDbName, HighlightState onPauseUpdatedHighlightState,
                       ChecklistConversion checklistConversion) {
        this.owner = owner;
        this.newNote = newNote;
        this.oldNoteId = oldNoteId;
        this.lifecycleOwner = lifecycleOwner;
        this.onNoteLoadedRunnable = onNoteLoadedRunnable;
        this.backupDbName = backupDbName;
        this.onPauseUpdatedHighlightState = onPauseUpdatedHighlightState;
        this.checklistConversion = checklistConversion;
    }

    @Override
    public void accept(Object value) {
        // The original is a copy, not the object handed in.
        owner.originalNote = ((NoteBundle) value).copy();
        // This runs after originalNote is set and before the editable note is opened.
        NoteIntents.validateNoteState(owner.originalNote, newNote, oldNoteId);
        owner.openEditableNote(lifecycleOwner, onNoteLoadedRunnable, backupDbName,
                onPauseUpdatedHighlightState, checklistConversion);
    }
}
