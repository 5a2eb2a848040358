/*
 * Implements the attachment DAO over a Room database. Each read runs one pooled query through
 * DBUtil.query, then closes its cursor and releases the query in finally. The two bulk writers
 * reuse one shared prepared UPDATE statement each and apply all rows inside a single transaction.
 * updateDirectory takes its row ids from getAll, so it issues one UPDATE per row read. Every
 * method asserts it is not inside a suspending transaction before it touches the database.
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
import app.model.Attachment;
import app.model.AttachmentTypeLookup;
import app.model.AttachmentsLookup;
import app.model.FileEntity;
import app.model.FileRecord;
import app.notes.FileChecksumUpdate;
import app.notes.UpdateStatements;

import java.util.ArrayList;
import java.util.List;

public final class IntentUtilsImpl extends IntentUtils {
    public final RoomDatabase database;
    // UPDATE attachment SET directory = ? WHERE id = ?
    public final SharedSQLiteStatement updateDirectoryStatement;
    // UPDATE attachment SET checksum = ? WHERE id = ?
    public final SharedSQLiteStatement updateChecksumStatement;

    /**
     * The shared statements are built once here and reused by every call, so they last as long as
     * the DAO.
     */
    public IntentUtilsImpl(RoomDatabase database) {
        this.database = database;
        this.updateChecksumStatement = new UpdateStatements(database, 1);
        this.updateDirectoryStatement = new UpdateStatements(database, 0);
    }

    @Override
    public final boolean exists(String name) {
        // EXISTS yields one row holding 1 or 0, so the result never depends on how many
        // attachments share the name.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM attachment WHERE name = ?)", 1);
        // A null name binds NULL, and name = NULL is never true in SQL, so exists(null) returns
        // false.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // moveToFirst guards against an empty cursor; otherwise the EXISTS value 1 gives true
            // and 0 gives false.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            // Closing the cursor and releasing the pooled query in finally returns both even when
            // reading throws; every read in this class ends the same way.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList<String> getNames() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT name FROM attachment", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // getCount sizes the list up front. A null name is kept as a null entry, so the list
            // has exactly one entry per row.
            ArrayList<String> names = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                names.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return names;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final int count() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM attachment", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // COUNT(*) always yields one row; the 0 fallback only covers a cursor that has none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList<Attachment> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM attachment", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if the result lacks any of them.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int directoryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "directory");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int widthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int heightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int mimeTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            int checksumColumn = CursorUtil.getColumnIndexOrThrow(cursor, "checksum");
            int plainNoteIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "plain_note_id");
            ArrayList<Attachment> attachments = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Directory and type are stored as integer codes and mapped back through the
                // lookups. Name goes to the constructor and every other column through a setter.
                Attachment attachment = new Attachment(
                        AttachmentsLookup.fromCode(cursor.getInt(directoryColumn)),
                        cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn),
                        AttachmentTypeLookup.fromCode(cursor.getInt(typeColumn)));
                attachment.setId(cursor.getLong(idColumn));
                attachment.setWidth(cursor.getInt(widthColumn));
                attachment.setHeight(cursor.getInt(heightColumn));
                attachment.setSize(cursor.getLong(sizeColumn));
                attachment.setMimeType(cursor.isNull(mimeTypeColumn) ? null : cursor.getString(mimeTypeColumn));
                attachment.setChecksum(cursor.isNull(checksumColumn) ? null : cursor.getString(checksumColumn));
                attachment.setPlainNoteId(cursor.getLong(plainNoteIdColumn));
                attachments.add(attachment);
            }
            return attachments;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Moves every attachment row to directory, in one transaction.
     */
    @Override
    public final void updateDirectory(Attachments directory) {
        // The rows to move are read by getAll before the transaction opens, and each one is then
        // updated by its id.
        ArrayList<Attachment> attachments = getAll();
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            for (Attachment attachment : attachments) {
                // acquire hands out the one shared prepared statement and release returns it, so
                // each row rebinds both parameters before it runs.
                SupportSQLiteStatement statement = updateDirectoryStatement.acquire();
                try {
                    // Position 1 takes the new directory code and position 2 the row id, matching
                    // the order in the field's UPDATE text.
                    statement.bindLong(1, directory.code);
                    statement.bindLong(2, attachment.getId());
                    statement.executeUpdateDelete();
                } finally {
                    updateDirectoryStatement.release(statement);
                }
            }
            // If this line is not reached, endTransaction rolls back every row updated so far, and
            // all rows stay in their old directory.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final ArrayList<FileRecord> getChecksums() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT name, checksum FROM attachment", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList<FileRecord> records = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each record pairs the name and checksum of one row; either value may be null.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, name FROM attachment", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList<FileEntity> files = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each entity pairs a row id with its name, which may be null.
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
        // An empty list still opens and commits a transaction but changes nothing.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            for (FileChecksumUpdate update : updates) {
                SupportSQLiteStatement statement = updateChecksumStatement.acquire();
                try {
                    // A null checksum writes NULL to the row rather than skipping it.
                    if (update.checksum == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, update.checksum);
                    }
                    // The row id is bound last, at position 2, after the checksum at position 1.
                    statement.bindLong(2, update.id);
                    statement.executeUpdateDelete();
                } finally {
                    updateChecksumStatement.release(statement);
                }
            }
            // All checksums commit together here. If any update throws, endTransaction rolls back
            // the whole list.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
