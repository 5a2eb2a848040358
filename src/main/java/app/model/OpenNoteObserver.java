/*
 * Takes the first note the reread emits, makes it the owner's editable note, checks it against the
 * original note and the pending checklist conversion, and loads its checklist items. It then tells
 * the screen and runs any action queued while the load was pending.
 */
package app.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.highlight.HighlightState;

/**
 * Finishes OnPauseViewModel.openEditableNote for a note that was edited during the pause: the
 * note read back by uuid and timestamp becomes the editable note. It observes one value only.
 */
public final class OpenNoteObserver implements Observer {
    public final OnPauseViewModel owner;
    public final LiveData liveData;
    public final LifecycleOwner lifecycleOwner;
    public final HighlightState onPauseUpdatedHighlightState;
    public final ChecklistConversion checklistConversion;
    public final Runnable onNoteLoadedRunnable;

    public OpenNoteObserver(OnPauseViewModel owner, LiveData liveData, LifecycleOwner lifecycleOwner,
                            HighlightState onPauseUpdatedHighlightState,
                            ChecklistConversion checklistConversion, Runnable onNoteLoadedRunnable) {
        this.owner = owner;
        this.liveData = liveData;
        this.lifecycleOwner = lifecycleOwner;
        this.onPauseUpdatedHighlightState = onPauseUpdatedHighlightState;
        this.checklistConversion = checklistConversion;
        this.onNoteLoadedRunnable = onNoteLoadedRunnable;
    }

    @Override
    public void onChanged(Object value) {
        // Removing itself first means a later emission, such as the note changing again, cannot
        // replace the editable note a second time.
        liveData.removeObserver(this);
        owner.editableNote = (NoteBundle) value;
        OnPauseViewModel.checkConsistency(owner.editableNote, onPauseUpdatedHighlightState,
                owner.originalNote, checklistConversion);
        owner.loadChecklistItems(owner.editableNote);
        // The screen is told first, so a queued action runs against a screen that already shows
        // the note.
        onNoteLoadedRunnable.run();
        if (owner.pendingAction != null) {
            owner.pendingAction.run();
        }
        // Cleared even when it is null, so an action runs at most once per load.
        owner.pendingAction = null;
    }
}
