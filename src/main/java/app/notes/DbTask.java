/*
 * Runnable that performs one of three batch note operations chosen by an integer mode. Mode 0
 * hands the list to the repository's deleteNotes, and mode 1 passes it to the note DAO's
 * updateReminders. Any other mode walks the list as paused-note contents: it cancels each note's
 * alarm, all-day reminder and sticky notification, then deletes the note by id. The constructor
 * keeps the list reference, and the list is read only when run is called.
 */
package app.notes;

import app.model.OnPauseContent;
import app.notification.StickyNoteNotifier;
import app.reminder.ReminderHelper;
import app.reminder2.AllDayReminderNotifier;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DbTask implements Runnable
{
    public final NoteRepository owner;
    public final int mode;
    public final List items;

    public DbTask(NoteRepository drive, java.util.List list, int mode) {
        super();
        this.mode = mode;
        this.owner = drive;
        this.items = list;
    }

    @Override
    public void run() {
        switch(this.mode) {
            case 0: {
                this.owner.deleteNotes(items);
                return;
            }
            // Mode 1 casts the list to ArrayList, so a list of another List type passed with this
            // mode fails with ClassCastException when run.
            case 1: {
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().updateReminders((ArrayList)this.items);
                return;
            }
            default: {
                Iterator iterator = this.items.iterator();

                // Entries are handled one at a time, with notifications cancelled before the row
                // is deleted; if a step throws partway, earlier notes in the list are already
                // deleted and later ones are untouched.
                while(iterator.hasNext()) {
                    OnPauseContent oc = (OnPauseContent)iterator.next();
                    long noteId = oc.header.id;
                    ReminderHelper.cancelAlarm(noteId);
                    AllDayReminderNotifier.cancelAllDayReminder(noteId);
                    StickyNoteNotifier.cancel(noteId);
                    ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().deleteNote(noteId);
                }
                return;
            }
        }
    }
}
