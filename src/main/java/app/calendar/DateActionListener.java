/*
 * Callbacks for selecting or deleting a day given by timestamp, and for clicking a note.
 */
package app.calendar;

import app.model.NoteBundle;

public interface DateActionListener
{
    void onDateSelected(long timestamp);
    void onDateDeleted(long timestamp);
    void onNoteClicked(NoteBundle note);
}
