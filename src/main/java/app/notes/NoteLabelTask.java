package app.notes;

import app.alarm.ListCallback;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.List;

/**
 * Carries the arguments of updateNotesAlarms to the executor. run passes them unchanged and in the
 * same order to updateNotesAlarmsInChunks.
 */
public final class NoteLabelTask implements Runnable
{
    public final List<Long> ids;
    public final boolean flag;
    public final ListCallback listener;
    public final long timestamp;

    public NoteLabelTask(List<Long> ids, boolean flag, ListCallback listener, long timestamp)
    {
        this.ids = ids;
        this.flag = flag;
        this.listener = listener;
        this.timestamp = timestamp;
    }

    @Override
    public final void run()
    {
        List<Long> ids = this.ids;
        boolean flag = this.flag;
        ListCallback listener = this.listener;
        long timestamp = this.timestamp;

        ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().updateNotesAlarmsInChunks(ids, flag, listener, timestamp);
    }
}
