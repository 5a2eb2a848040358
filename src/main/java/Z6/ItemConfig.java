/*
 * Both loaders fill lists the caller owns, in place. A map too large for one query is split into
 * batches by the method calling itself, and each batch becomes a single IN query whose rows are
 * routed back to the list stored under their on_pause_plain_note_id. Rows become model objects by
 * fixed cursor positions, so the select list and the reads must change together. Nothing is
 * returned; results show up only as appended elements.
 */
package Z6;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;

import app.model.Attachment;
import app.model.AttachmentTypeLookup;
import app.model.AttachmentsLookup;
import app.model.Recording;

/**
 * The on-pause note DAO under the name its first-commit readers use (BackgroundTask kind 14,
 * DispatchRunnable): the database it reads and the loaders of the on-pause note's attachments and
 * recordings. dao.OnPauseDao is the one the databases hand out.
 */
public abstract class ItemConfig {
    /**
     * Must be set before either loader is called, since every query runs against it.
     */
    public RoomDatabase database;

    /**
     * Appends to each list in map the attachments of the on-pause note whose on_pause_id is its
     * key, in sorted_on_pause_attachment order, 999 keys per query (BackgroundTask kind 14).
     */
    public void setItems(LongSparseArray map) {
        // An empty map issues no query.
        if (map.isEmpty()) {
            return;
        }
        // Batches are filled in map order and each holds at most the limit, so the recursion goes
        // only one level deep; with 2,100 keys the calls get 999, 999 and then 102 keys.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray chunk = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            for (int i = 0; i < map.size(); i++) {
                // The batch holds the same list objects as map, so rows appended while serving a
                // batch land in the caller's lists.
                chunk.put(map.keyAt(i), map.valueAt(i));
                if (chunk.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    setItems(chunk);
                    chunk = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                }
            }
            // Only the remainder is left here; with exactly 1,998 keys both batches were sent
            // inside the loop and this is skipped.
            if (chunk.size() > 0) {
                setItems(chunk);
            }
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`directory`,`name`,`width`,`height`,`size`,`type`,`mime_type`,`checksum`,`plain_note_id`,`on_pause_plain_note_id` FROM `sorted_on_pause_attachment` WHERE `on_pause_plain_note_id` IN (");
        // One placeholder per key, matching the bindings below.
        StringUtil.appendPlaceholders(builder, map.size());
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), map.size());
        for (int i = 0; i < map.size(); i++) {
            // Bind indexes start at 1, so key i fills slot i+1.
            query.bindLong(i + 1, map.keyAt(i));
        }
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int keyColumn = CursorUtil.getColumnIndex(cursor, "on_pause_plain_note_id");
            // Without the key column no row can be routed, so nothing is appended; the finally
            // block still closes the cursor and releases the query.
            if (keyColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows with a null key, or a key not in this batch, are skipped.
                ArrayList list = cursor.isNull(keyColumn) ? null : (ArrayList) map.get(cursor.getLong(keyColumn), null);
                if (list != null) {
                    // Indexes follow the select list: 0 id, 1 directory, 2 name, 3 width, 4
                    // height, 5 size, 6 type, 7 mime_type, 8 checksum, 9 plain_note_id.
                    Attachment attachment = new Attachment(AttachmentsLookup.fromCode(cursor.getInt(1)),
                            cursor.isNull(2) ? null : cursor.getString(2), AttachmentTypeLookup.fromCode(cursor.getInt(6)));
                    attachment.setId(cursor.getLong(0));
                    attachment.setWidth(cursor.getInt(3));
                    attachment.setHeight(cursor.getInt(4));
                    attachment.setSize(cursor.getLong(5));
                    attachment.setMimeType(cursor.isNull(7) ? null : cursor.getString(7));
                    attachment.setChecksum(cursor.isNull(8) ? null : cursor.getString(8));
                    attachment.setPlainNoteId(cursor.getLong(9));
                    list.add(attachment);
                }
            }
        } finally {
            cursor.close();
            // The query came from Room's shared pool through acquire, so it is handed back here
            // and must not be used afterwards.
            query.release();
        }
    }

    /**
     * Appends to each list in map the recordings of the on-pause note whose on_pause_id is its
     * key, in sorted_on_pause_recording order, 999 keys per query (BackgroundTask kind 14).
     */
    public void setAffinities(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        // Same batching as setItems, with the recursion going into this method.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray chunk = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            for (int i = 0; i < map.size(); i++) {
                chunk.put(map.keyAt(i), map.valueAt(i));
                if (chunk.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    setAffinities(chunk);
                    chunk = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                }
            }
            if (chunk.size() > 0) {
                setAffinities(chunk);
            }
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`directory`,`name`,`length`,`size`,`checksum`,`plain_note_id`,`on_pause_plain_note_id` FROM `sorted_on_pause_recording` WHERE `on_pause_plain_note_id` IN (");
        StringUtil.appendPlaceholders(builder, map.size());
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), map.size());
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(i + 1, map.keyAt(i));
        }
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int keyColumn = CursorUtil.getColumnIndex(cursor, "on_pause_plain_note_id");
            if (keyColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList list = cursor.isNull(keyColumn) ? null : (ArrayList) map.get(cursor.getLong(keyColumn), null);
                if (list != null) {
                    // Indexes follow this select list: 0 id, 1 directory, 2 name, 3 length, 4
                    // size, 5 checksum, 6 plain_note_id.
                    Recording recording = new Recording(AttachmentsLookup.fromCode(cursor.getInt(1)),
                            cursor.isNull(2) ? null : cursor.getString(2));
                    recording.setId(cursor.getLong(0));
                    recording.setLength(cursor.getLong(3));
                    recording.setSize(cursor.getLong(4));
                    recording.setChecksum(cursor.isNull(5) ? null : cursor.getString(5));
                    recording.setPlainNoteId(cursor.getLong(6));
                    list.add(recording);
                }
            }
        } finally {
            cursor.close();
            // Returned to the pool, as in setItems.
            query.release();
        }
    }
}
