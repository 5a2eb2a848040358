/*
 * Rebuilds the paused note from the saved row, acting on the first value only. The saved entry's
 * fields are copied into a new Note2 built from its uuid. That note is bundled with the saved
 * items as attachments and the affinities as recordings, and the bundle becomes the owner's
 * originalNote. It is then checked with NoteIntents.validateNoteState against newNote and
 * oldNoteId, and openEditableNote is called to produce the editable note.
 */
package app.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.highlight.HighlightState;
import app.notes.NoteIntents;

import com.melsavo.renvovo.AppUtils;

import onpause.OnPausePlainNote;
import onpause.OnPauseWithItems;

/**
 * Finishes OnPauseViewModel.restoreFromOnPause from the copy saved when the editor was paused:
 * that copy, with its attachments and recordings, becomes the original note, and the editable
 * note is opened from it. It observes one value only.
 */
public final class PlainNoteObserver implements Observer {
    public final OnPauseViewModel owner;
    public final LiveData liveData;
    public final LifecycleOwner lifecycleOwner;
    public final HighlightState onPauseReferenceHighlightState;
    public final NoteBundle newNote;
    public final long oldNoteId;
    public final Runnable onNoteLoadedRunnable;
    public final String backupDbName;
    public final HighlightState onPauseUpdatedHighlightState;
    public final ChecklistConversion checklistConversion;

    public PlainNoteObserver(OnPauseViewModel owner, LiveData liveData, LifecycleOwner lifecycleOwner,
                             HighlightState onPauseReferenceHighlightState, NoteBundle newNote,
                             long oldNoteId, Runnable onNoteLoadedRunnable, String backupDbName,
                             HighlightState onPauseUpdatedHighlightState,
                             ChecklistConversion checklistConversion) {
        this.owner = owner;
        this.liveData = liveData;
        this.lifecycleOwner = lifecycleOwner;
        this.onPauseReferenceHighlightState = onPauseReferenceHighlightState;
        this.newNote = newNote;
        this.oldNoteId = oldNoteId;
        this.onNoteLoadedRunnable = onNoteLoadedRunnable;
        this.backupDbName = backupDbName;
        this.onPauseUpdatedHighlightState = onPauseUpdatedHighlightState;
        this.checklistConversion = checklistConversion;
    }

    @Override
    public void onChanged(Object value) {
        // Detaching before anything else stops a later database change from rebuilding the
        // original note again.
        liveData.removeObserver(this);
        OnPauseWithItems saved = (OnPauseWithItems) value;
        // The saved copy must exist; a null value fails the requirement instead of opening an
        // empty note.
        AppUtils.requireTrue(saved != null);

        OnPausePlainNote entry = saved.entry;
        // Built from the saved uuid rather than a fresh one, so the rebuilt note keeps the
        // identity it had when the editor was paused.
        Note2 note = new Note2(entry.uuid);
        note.setId(entry.id);
        note.setLabel(entry.label);
        note.setTitle(entry.title);
        note.setLiteBody(entry.liteBody);
        note.setBody(entry.body);
        note.setBodyLength(entry.bodyLength);
        note.setType(entry.type);
        note.setColorIndex(entry.colorIndex);
        note.setCustomColor(entry.customColor);
        note.setLocked(entry.locked);
        note.setPinned(entry.pinned);
        note.setChecked(entry.checked);
        note.setArchived(entry.archived);
        note.setTrashed(entry.trashed);
        note.setSticky(entry.sticky);
        note.setStickyIcon(entry.stickyIcon);
        note.setOrder(entry.order);
        note.setSearchedString(entry.searchedString);
        note.setReminderType(entry.reminderType);
        note.setReminderTimestamp(entry.reminderTimestamp);
        note.setReminderRepeat(entry.reminderRepeat);
        note.setReminderEndTimestamp(entry.reminderEndTimestamp);
        note.setReminderActiveTimestamp(entry.reminderActiveTimestamp);
        note.setReminderLastTimestamp(entry.reminderLastTimestamp);
        note.setReminderRepeatFrequency(entry.reminderRepeatFrequency);
        note.setReminderDayOfWeek(entry.reminderDayOfWeek);
        note.setCreatedTimestamp(entry.createdTimestamp);
        note.setModifiedTimestamp(entry.modifiedTimestamp);
        note.setTrashedTimestamp(entry.trashedTimestamp);
        // The synced and modified timestamps are copied too, though NoteBundle.isModified ignores
        // those two when it compares notes.
        note.setSyncedTimestamp(entry.syncedTimestamp);

        // The fresh bundle's own note and empty lists are all replaced; saved.items and
        // saved.affinities must be non-null, since both setters require it.
        NoteBundle original = new NoteBundle();
        original.setNote(note);
        original.setAttachments(saved.items);
        original.setRecordings(saved.affinities);

        // Set before openEditableNote, because OpenNoteObserver checks the editable note against
        // owner.originalNote.
        owner.originalNote = original;
        NoteIntents.validateNoteState(owner.originalNote, newNote, oldNoteId);
        // onNoteLoadedRunnable is not run here; it is passed on, together with the conversion and
        // highlight state, for the open step to use.
        owner.openEditableNote(lifecycleOwner, onNoteLoadedRunnable, backupDbName,
                onPauseUpdatedHighlightState, checklistConversion);
    }
}
