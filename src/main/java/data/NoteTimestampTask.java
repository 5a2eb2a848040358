package data;

import app.notes3.FullSnapshot;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

/**
 * Writes a note's saved state back (the undo of a note action), stamped with the given time.
 * Mode 0 puts it back among the notes; any other mode puts it back into the archive.
 */
public final class NoteTimestampTask implements Runnable {
    public final FullSnapshot snapshot;
    public final long modifiedTimestamp;
    public final int mode;

    public NoteTimestampTask(FullSnapshot snapshot, long modifiedTimestamp, int mode) {
        this.snapshot = snapshot;
        this.modifiedTimestamp = modifiedTimestamp;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            RenvoVoRoomDatabase.getInstance().noteDao().applySnapshot(snapshot, modifiedTimestamp);
        } else {
            RenvoVoRoomDatabase.getInstance().noteDao().applySyncedSnapshot(snapshot, modifiedTimestamp);
        }
    }
}
