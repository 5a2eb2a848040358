/*
 * Carries out RecordingDao on a RoomDatabase. Reads acquire a pooled RoomSQLiteQuery, run it
 * through DBUtil.query, and close the cursor and release the query in finally. Writes reuse two
 * SharedSQLiteStatement objects built once in the constructor. updateDirectory first reads the
 * rows through getAll, then rewrites each row's directory; updateChecksums rewrites one checksum
 * per update. Each of the two writes runs in its own transaction, which commits only if every row
 * statement returns without throwing.
 */
package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.attachment.Attachments;
import app.model.AttachmentsLookup;
import app.model.FileEntity;
import app.model.FileRecord;
import app.model.Recording;
import app.notes.FileChecksumUpdate;
import app.notes.QueryStatement;

import java.util.ArrayList;
import java.util.List;

public final class RecordingDaoImpl extends RecordingDao {
    public final RoomDatabase database;
    // UPDATE recording SET directory = ? WHERE id = ?
    public final SharedSQLiteStatement updateDirectoryStatement;
    // UPDATE recording SET checksum = ? WHERE id = ?
    public final SharedSQLiteStatement updateChecksumStatement;

    public RecordingDaoImpl(RoomDatabase database) {
        this.database = database;
        // Each statement is shared by every call of its method; acquire hands it out and release
        // returns it for the next use.
        this.updateChecksumStatement = new QueryStatement(database, 16);
        this.updateDirectoryStatement = new QueryStatement(database, 15);
    }

    @Override
    public final boolean exists(String name) {
        // The second argument of acquire is the number of bind slots, one here for the name. A
        // null name is bound as NULL, and since name = NULL never holds in SQL, exists(null)
        // returns false.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM recording WHERE name = ?)", 1);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
        // signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // EXISTS yields one row holding 0 or 1, so moveToFirst only guards an empty cursor.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList<Recording> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM recording", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indexes are looked up by name once before the loop, so the column order of SELECT *
            // does not matter; a missing column makes getColumnIndexOrThrow throw.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int directoryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "directory");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int lengthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "length");
            int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int checksumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "checksum");
            int plainNoteIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "plain_note_id");
            ArrayList<Recording> recordings = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The directory column holds an int code that AttachmentsLookup.fromCode turns
                // back into the value updateDirectory wrote. name and checksum are the only
                // columns read with a null check.
                Recording recording = new Recording(
                        AttachmentsLookup.fromCode(cursor.getInt(directoryColumn)),
                        cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn));
                recording.setId(cursor.getLong(idColumn));
                recording.setLength(cursor.getLong(lengthColumn));
                recording.setSize(cursor.getLong(sizeColumn));
                recording.setChecksum(cursor.isNull(checksumColumn) ? null : cursor.getString(checksumColumn));
                recording.setPlainNoteId(cursor.getLong(plainNoteIdColumn));
                recordings.add(recording);
            }
            return recordings;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Moves every recording row to directory, in one transaction.
     */
    @Override
    public final void updateDirectory(Attachments directory) {
        // The ids come from getAll, which runs before the transaction opens. Every row gets the
        // new directory, even one already holding it. For three rows this runs three UPDATEs, and
        // if one throws, endTransaction rolls them all back because setTransactionSuccessful was
        // not reached.
        ArrayList<Recording> recordings = getAll();
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            for (Recording recording : recordings) {
                SupportSQLiteStatement statement = updateDirectoryStatement.acquire();
                try {
                    statement.bindLong(1, directory.code);
                    statement.bindLong(2, recording.getId());
                    statement.executeUpdateDelete();
                } finally {
                    // Releasing in finally returns the shared statement even when an update
                    // throws, so the next acquire can reuse it.
                    updateDirectoryStatement.release(statement);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final ArrayList<FileRecord> getChecksums() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT name, checksum FROM recording", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList<FileRecord> records = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is name and column 1 is checksum, fixed by the SELECT list, so no
                // lookup by name is needed; either may be null.
                records.add(new FileRecord(cursor.isNull(0) ? null : cursor.getString(0),
                        cursor.isNull(1) ? null : cursor.getString(1)));
            }
            return records;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList<FileEntity> getFiles() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, name FROM recording", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList<FileEntity> files = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is the id, read as a long, and column 1 is the nullable name.
                files.add(new FileEntity(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1)));
            }
            return files;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Stores every checksum on its row, in one transaction.
     */
    @Override
    public final void updateChecksums(List<FileChecksumUpdate> updates) {
        // An empty list opens and commits a transaction with no updates.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            for (FileChecksumUpdate update : updates) {
                SupportSQLiteStatement statement = updateChecksumStatement.acquire();
                try {
                    // A null checksum is written as NULL on the row.
                    if (update.checksum == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, update.checksum);
                    }
                    statement.bindLong(2, update.id);
                    statement.executeUpdateDelete();
                } finally {
                    updateChecksumStatement.release(statement);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
