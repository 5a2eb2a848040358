package app.notes;

import java.util.ArrayList;

import app.model.Note2;
import app.model.NoteBundle;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

/**
 * Changes the notes with these ids as they are stored, in one transaction, each stamped with
 * timestamp as its synced time; kind picks the change: 2 takes them out of the archive, 4 pins
 * them, 9 archives them (out of the trash and unpinned). A note deleted meanwhile is skipped.
 */
public final class BulkNoteTask implements Runnable {
    public final ArrayList<Long> ids;
    public final long timestamp;
    public final int kind;

    public BulkNoteTask(ArrayList<Long> ids, long timestamp, int kind) {
        this.ids = ids;
        this.timestamp = timestamp;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
        NoteAdHelper dao = ((RenvoVoRoomDatabase_Impl) database).noteHelper();
        database.runInTransaction(() -> {
            for (Long id : ids) {
                NoteBundle note = dao.findNote(id);
                if (note == null) {
                    continue;
                }
                Note2 note2 = note.getNote();
                switch (kind) {
                    case 2:
                        note2.setArchived(false);
                        break;
                    case 4:
                        note2.setPinned(true);
                        break;
                    case 9:
                        note2.setArchived(true);
                        note2.setTrashed(false);
                        note2.setPinned(false);
                        break;
                    default:
                        AppUtils.requireTrue(false);
                }
                note2.setSyncedTimestamp(timestamp);
                dao.saveNoteTree(note, true);
            }
        });
    }
}
