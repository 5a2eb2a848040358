/*
 * Runs one sortNotes call on the note helper for a stored AppLogger argument, with kind choosing
 * the two boolean flags: 0 passes false and false, 1 passes false and true, and any other value
 * passes true and false.
 */
package app.notes;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

public final class NoteFlagTask implements Runnable
{
    /**
     * Any value other than 0 or 1 falls to the default branch.
     */
    public final int kind;
    public final NoteRepository noteRepository;
    public final AppLogger note;

    public NoteFlagTask(NoteRepository noteRepository, AppLogger note, int kind)
    {
        this.kind = kind;
        this.noteRepository = noteRepository;
        this.note = note;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                NoteRepository noteRepository = this.noteRepository;
                AppLogger note = this.note;
                // getClass throws a NullPointerException if the repository is null, before any
                // database work starts.
                noteRepository.getClass();
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().sortNotes(note, false, false);
                break;
            case 1:
                NoteRepository noteRepository2 = this.noteRepository;
                AppLogger note2 = this.note;
                noteRepository2.getClass();
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().sortNotes(note2, false, true);
                break;
            default:
                NoteRepository noteRepository3 = this.noteRepository;
                AppLogger note3 = this.note;
                noteRepository3.getClass();
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().sortNotes(note3, true, false);
        }
    }
}
