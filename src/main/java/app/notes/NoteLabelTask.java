/*
 * Defers a chunked alarm update of notes: NoteRepository.updateNotesAlarms wraps its arguments in
 * this Runnable and hands it to DbRestore.executor, and run passes them unchanged to
 * updateNotesAlarmsInChunks on the note helper.
 */
package app.notes;

import com.melsavo.renvovo.sticky.StickyIcon;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.List;

public final class NoteLabelTask implements Runnable
{
    public final List<Long> ids;
    public final boolean flag;
    public final StickyIcon listener;
    public final long timestamp;

    public NoteLabelTask(List<Long> ids, boolean flag, StickyIcon listener, long timestamp)
    {
        this.ids = ids;
        this.flag = flag;
        this.listener = listener;
        this.timestamp = timestamp;
    }

    @Override
    public final void run()
    {
        // The list is held by reference, so changes the caller makes to it before the task runs
        // are seen by the update.
        List<Long> ids = this.ids;
        boolean flag = this.flag;
        StickyIcon listener = this.listener;
        long timestamp = this.timestamp;

        ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper().updateNotesAlarmsInChunks(ids, flag, listener, timestamp);
    }
}
