package data;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melsavo.renvovo.AppUtils;

import app.archive.NoteKey;
import app.notes3.ItemHolder;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import operation.NoteOperations;

import java.util.List;

/**
 * One bulk change to a list of notes, stamped with one synced time; mode picks the change. Modes
 * 2, 4 and 9 take note ids: 9 archives the notes, 2 takes them out of the archive, 4 takes them
 * out and pins them. Modes 1 and 5 undo an action of the archive screen: 1 writes back the notes
 * it held (ItemHolder) before they went to the trash, 5 puts the notes it held (NoteKey) back into
 * the archive at their former order.
 */
public final class NoteListTask implements Runnable {

    public final List items;
    public final long timestamp;
    public final int mode;

    public NoteListTask(List items, long timestamp, int mode) {
        this.items = items;
        this.timestamp = timestamp;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1:
                for (Object item : items) {
                    NoteOperations.save(((ItemHolder) item).entry);
                }
                break;
            case 5: {
                RoomDatabase database = RenvoVoRoomDatabase.getInstance();
                database.beginTransaction();
                try {
                    SupportSQLiteStatement statement = database.compileStatement(
                            "UPDATE plain_note SET archived = 1, trashed = 0, trashed_timestamp = 0, pinned = 0, 'order' = ?, synced_timestamp = ? WHERE id = ?");
                    for (Object item : items) {
                        NoteKey key = (NoteKey) item;
                        statement.bindLong(1, key.itemType);
                        statement.bindLong(2, timestamp);
                        statement.bindLong(3, key.noteId);
                        statement.executeUpdateDelete();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                break;
            }
            case 2:
                updateInChunks("UPDATE plain_note SET archived = 0, synced_timestamp = ? WHERE id IN (");
                break;
            case 4:
                updateInChunks("UPDATE plain_note SET archived = 0, pinned = 1, synced_timestamp = ? WHERE id IN (");
                break;
            case 9:
                updateInChunks("UPDATE plain_note SET archived = 1, trashed = 0, trashed_timestamp = 0, pinned = 0, synced_timestamp = ? WHERE id IN (");
                break;
        }
    }

    /**
     * Runs the update for the ids in slices of at most 997, the timestamp bound first.
     */
    private void updateInChunks(String sql) {
        RoomDatabase database = RenvoVoRoomDatabase.getInstance();
        database.beginTransaction();
        try {
            int size = items.size();
            for (int start = 0; start < size; start += 997) {
                List ids = items.subList(start, Math.min(size, start + 997));
                StringBuilder builder = new StringBuilder(sql);
                StringUtil.appendPlaceholders(builder, ids.size());
                builder.append(")");
                SupportSQLiteStatement statement = database.compileStatement(builder.toString());
                try {
                    statement.bindLong(1, timestamp);
                    for (int i = 0; i < ids.size(); i++) {
                        statement.bindLong(i + 2, (Long) ids.get(i));
                    }
                    statement.executeUpdateDelete();
                } finally {
                    AppUtils.closeQuietly(statement);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
