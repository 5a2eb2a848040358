package app.notes;

import app.model.NoteBundle;

/**
 * Told when a note's widget update has run (TaskRunnable kind 4), whether or not it succeeded.
 */
public interface NoteCallback {
    void onComplete(NoteBundle note);
}
