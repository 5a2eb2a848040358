/*
 * Turns a list of note bundles into their note ids, in list order, and hands them with the from
 * and to values and the timestamp to updateNoteRangeInChunks on the note helper.
 */
package app.notes;

import app.model.NoteBundle;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class NoteReorderTask implements Runnable
{
    public final List<NoteBundle> ids;
    public final int from;
    public final int to;
    public final long timestamp;

    public NoteReorderTask(ArrayList<NoteBundle> arrayList, int from, int to, long timestamp)
    {
        ids = arrayList;
        this.from = from;
        this.to = to;
        this.timestamp = timestamp;
    }

    @Override
    public final void run()
    {
        NoteAdHelper noteAdHelper = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper();
        List<NoteBundle> list = ids;
        long nowMilli = timestamp;
        // The cast holds because the only constructor takes an ArrayList.
        ArrayList<NoteBundle> arrayList = (ArrayList<NoteBundle>) list;
        ArrayList<Long> noteIds = new ArrayList<>();
        for (NoteBundle note : arrayList)
        {
            noteIds.add(note.getNote().getId());
        }
        // An empty list still reaches the helper, as an empty id list.
        noteAdHelper.updateNoteRangeInChunks(noteIds, from, to, nowMilli);
    }
}
