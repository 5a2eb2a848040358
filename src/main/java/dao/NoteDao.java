/*
 * Serves the note list and sync with Room queries over plain_note, trash, sorted_attachment and
 * sorted_recording. Counts come back as LiveData, which Room re-runs when plain_note changes. Full
 * notes come from queryNoteBundles: it reads the note rows, loads their attachments and recordings
 * in batches keyed by note id, and joins them in memory. Writes take three routes: shared prepared
 * statements bound through executeStatement, statements compiled per call for id lists of any
 * length, and insertion adapters. Each write runs in its own transaction, and the bulk methods
 * overridden from NoteAdHelper wrap the inherited logic in one outer transaction.
 */
package dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Attachment;
import app.model.AttachmentTypeLookup;
import app.model.AttachmentsLookup;
import app.model.Folder;
import app.model.IdNamePair;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType2;
import app.model.OnPauseContent;
import app.model.Recording;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.SyncInfo;
import app.model.WeekdayMask;
import app.notes.EntityInsertAdapter;
import app.notes.NoteAdHelper;
import app.notes.NoteLoadTask;
import app.notes.NoteOrderItem;
import app.notes.NoteSummary;
import app.notes.QueryStatement;
import app.notes3.ItemSnapshot;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.sticky.StickyIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for plain_note rows read with their attachments and recordings, and for the counts the
 * note list shows above a tab. The count queries cover notes that are neither archived nor
 * trashed. It implements NoteAdHelper, the note DAO that noteHelper()/getNoteDao() hand out; the
 * trash table keeps the uuids of deleted notes for sync.
 */
public final class NoteDao extends NoteAdHelper {
    // Page size of queryNotesPage; its callers advance their offset by the same 5 * 1024.
    public static final int PAGE_SIZE = 5 * 1024;

    public final RoomDatabase database;
    // UPDATE plain_note SET label = ?, synced_timestamp = ? WHERE label = ?
    public final SharedSQLiteStatement updateLabelStatement;
    /**
     * insertNote writes through noteInsertionAdapter, and insertNoteLink and deleteAttachments
     * through trashInsertionAdapter. queryNoteTreeIds inserts through attachmentInsertionAdapter
     * and queryAttachmentIds through recordingInsertionAdapter.
     */
    public final EntityInsertionAdapter noteInsertionAdapter;
    public final EntityInsertionAdapter trashInsertionAdapter;
    public final EntityInsertionAdapter attachmentInsertionAdapter;
    public final EntityInsertionAdapter recordingInsertionAdapter;
    /**
     * updateReminder binds body, lite body, body length, searched string and note id to this
     * statement, at positions 1 to 5.
     */
    public final SharedSQLiteStatement updateBodyStatement;
    /**
     * moveNotes binds from, to and id to this statement, at positions 1 to 3.
     */
    public final SharedSQLiteStatement updateReminderLastStatement;
    /**
     * updateTimestamps binds from, to and id to this statement, at positions 1 to 3.
     */
    public final SharedSQLiteStatement updateReminderActiveStatement;
    /**
     * deleteNote binds the note id as this statement's only parameter.
     */
    public final SharedSQLiteStatement deleteNoteStatement;
    /**
     * restoreNote binds its single long value as this statement's only parameter.
     */
    public final SharedSQLiteStatement deleteOldTrashStatement;
    /**
     * countByUuid binds the uuid, or NULL, as this statement's only parameter.
     */
    public final SharedSQLiteStatement deleteTrashStatement;
    /**
     * setNoteOrder binds the order at position 1 and the note id at position 2.
     */
    public final SharedSQLiteStatement updateOrderStatement;
    /**
     * updateItem binds the snapshot's sort order, start, end and the snapshot's modified time, at
     * positions 1 to 4.
     */
    public final SharedSQLiteStatement trashNoteStatement;

    /**
     * Every shared statement and adapter is created here once and reused across calls for the life
     * of the DAO.
     */
    public NoteDao(RoomDatabase database) {
        this.database = database;
        this.updateLabelStatement = new QueryStatement(database, 1);
        this.noteInsertionAdapter = new EntityInsertAdapter(database, 7);
        this.trashInsertionAdapter = new EntityInsertAdapter(database, 8);
        this.attachmentInsertionAdapter = new EntityInsertAdapter(database, 9);
        this.recordingInsertionAdapter = new EntityInsertAdapter(database, 10);
        this.updateBodyStatement = new QueryStatement(database, 0);
        this.updateReminderLastStatement = new QueryStatement(database, 2);
        this.updateReminderActiveStatement = new QueryStatement(database, 3);
        this.deleteNoteStatement = new QueryStatement(database, 4);
        this.deleteOldTrashStatement = new QueryStatement(database, 5);
        this.deleteTrashStatement = new QueryStatement(database, 6);
        this.updateOrderStatement = new QueryStatement(database, 7);
        this.trashNoteStatement = new QueryStatement(database, 8);
    }

    @Override
    public LiveData getLiveData() {
        // createLiveData re-runs this count whenever plain_note is invalidated while the LiveData
        // is observed; false means the query is not wrapped in a transaction.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE archived = 0 AND trashed = 0", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new NoteLoadTask(this, query, 4));
    }

    @Override
    public LiveData getLiveData(String label) {
        // The label binds at position 1. A null label binds NULL, which label = ? never matches,
        // so the count is 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0", 1);
        if (label == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, label);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new NoteLoadTask(this, query, 5));
    }

    @Override
    public LiveData getLiveDataByColor(int customColor) {
        // Only custom_color is compared here; color_index is ignored.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE archived = 0 AND trashed = 0 AND custom_color = ?", 1);
        query.bindLong(1, customColor);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new NoteLoadTask(this, query, 6));
    }

    @Override
    public LiveData getLiveDataByColor(int customColor, String label) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 AND custom_color = ?", 2);
        if (label == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, label);
        }
        query.bindLong(2, customColor);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new NoteLoadTask(this, query, 7));
    }

    @Override
    public LiveData getLiveDataByIconAndColor(int colorIndex, int customColor) {
        // A note counts if either its colour index or its custom colour matches. For example,
        // colorIndex 3 with customColor 0 counts notes with index 3 and also any note whose custom
        // colour is 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE archived = 0 AND trashed = 0 AND (color_index = ? OR custom_color = ?)", 2);
        query.bindLong(1, colorIndex);
        query.bindLong(2, customColor);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new NoteLoadTask(this, query, 8));
    }

    @Override
    public LiveData getLiveDataByIconAndColor(int colorIndex, int customColor, String label) {
        // Parameters bind in SQL order: label at 1, colorIndex at 2, customColor at 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 AND (color_index = ? OR custom_color = ?)", 3);
        if (label == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, label);
        }
        query.bindLong(2, colorIndex);
        query.bindLong(3, customColor);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new NoteLoadTask(this, query, 9));
    }

    /**
     * Moves every note labelled label to newLabel (null clears it), stamping syncedTimestamp.
     */
    @Override
    public void updateTimestamp(long syncedTimestamp, String label, String newLabel) {
        // Parameters are bound before the transaction opens. The statement goes back to the pool
        // only after endTransaction, in finally, so it is returned even if the update throws.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateLabelStatement.acquire();
        if (newLabel == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, newLabel);
        }
        statement.bindLong(2, syncedTimestamp);
        // A null label binds NULL, and label = NULL matches no row, so no note is updated.
        if (label == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, label);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateLabelStatement.release(statement);
        }
    }

    /**
     * Appends to each list in map the attachments of the note whose id is its key, 999 keys per
     * query.
     */
    public void loadAttachments(LongSparseArray map) {
        // An empty map returns at once, before any query is built.
        if (map.isEmpty()) {
            return;
        }
        // Above 999 keys, the map is split into chunks of exactly 999 and the method recurses on
        // each chunk. For example, 2100 keys run as 999, 999 and 102. No chunk exceeds 999 keys,
        // so every recursive call takes the single-query path below.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray chunk = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            for (int i = 0; i < map.size(); i++) {
                // A chunk holds the caller's own list objects, so rows appended while a chunk is
                // handled land in the caller's map.
                chunk.put(map.keyAt(i), map.valueAt(i));
                if (chunk.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadAttachments(chunk);
                    chunk = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                }
            }
            // This sends the final partial chunk, if any is left after the last full one.
            if (chunk.size() > 0) {
                loadAttachments(chunk);
            }
            return;
        }
        // The loop reads columns by fixed position, so this select list must stay in the order
        // that indexes 0 to 9 assume.
        StringBuilder builder = new StringBuilder("SELECT `id`,`directory`,`name`,`width`,`height`,`size`,`type`,`mime_type`,`checksum`,`plain_note_id` FROM `sorted_attachment` WHERE `plain_note_id` IN (");
        StringUtil.appendPlaceholders(builder, map.size());
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), map.size());
        // Keys bind to placeholders 1 to n in the map's key order; the IN test only uses them as a
        // set.
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(i + 1, map.keyAt(i));
        }
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int noteIdColumn = CursorUtil.getColumnIndex(cursor, "plain_note_id");
            // If the result has no plain_note_id column, nothing is appended and every list stays
            // as it was.
            if (noteIdColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // A row whose note id is null, or not a key of map, yields no list and is skipped.
                // Otherwise its attachment is appended to that note's list.
                ArrayList list = cursor.isNull(noteIdColumn) ? null : (ArrayList) map.get(cursor.getLong(noteIdColumn), null);
                if (list != null) {
                    // Index 1 is the directory code, 2 the name and 6 the type code, all passed to
                    // the constructor; the other columns go through setters.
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
            query.release();
        }
    }

    /**
     * Appends to each list in map the recordings of the note whose id is its key, 999 keys per
     * query.
     */
    public void loadRecordings(LongSparseArray map) {
        if (map.isEmpty()) {
            return;
        }
        // The chunking is the same as in loadAttachments: 999 keys per chunk, with the caller's
        // lists shared.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray chunk = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            for (int i = 0; i < map.size(); i++) {
                chunk.put(map.keyAt(i), map.valueAt(i));
                if (chunk.size() == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadRecordings(chunk);
                    chunk = new LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                }
            }
            if (chunk.size() > 0) {
                loadRecordings(chunk);
            }
            return;
        }
        // The loop reads indexes 0 to 6 in this select list's order: id, directory, name, length,
        // size, checksum, note id.
        StringBuilder builder = new StringBuilder("SELECT `id`,`directory`,`name`,`length`,`size`,`checksum`,`plain_note_id` FROM `sorted_recording` WHERE `plain_note_id` IN (");
        StringUtil.appendPlaceholders(builder, map.size());
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), map.size());
        for (int i = 0; i < map.size(); i++) {
            query.bindLong(i + 1, map.keyAt(i));
        }
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int noteIdColumn = CursorUtil.getColumnIndex(cursor, "plain_note_id");
            // Without a plain_note_id column, no recording is added to any list.
            if (noteIdColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Recordings of notes that are not keys in map, or that have a null note id, are
                // dropped.
                ArrayList list = cursor.isNull(noteIdColumn) ? null : (ArrayList) map.get(cursor.getLong(noteIdColumn), null);
                if (list != null) {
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
            query.release();
        }
    }

    @Override
    public long saveNoteTree(NoteBundle note, boolean notify) {
        // Wraps the inherited save in one transaction. Any transaction begun inside
        // super.saveNoteTree nests in this one, so nothing commits until this endTransaction.
        database.beginTransaction();
        try {
            long id = super.saveNoteTree(note, notify);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void sortNotes(AppLogger settings, boolean archived, boolean trashed) {
        database.beginTransaction();
        try {
            // If super.sortNotes throws, setTransactionSuccessful is skipped and endTransaction
            // rolls back every change the sort made.
            super.sortNotes(settings, archived, trashed);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateLocked(ArrayList ids, boolean archived, ArrayList updates, long timestamp) {
        database.beginTransaction();
        try {
            // The inherited update runs as one unit, so all of its writes commit together or none
            // do.
            super.updateLocked(ids, archived, updates, timestamp);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateChecked(ArrayList ids, boolean trashed, ArrayList updates, long timestamp) {
        database.beginTransaction();
        try {
            // The inherited update commits together only when it returns normally.
            super.updateChecked(ids, trashed, updates, timestamp);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData queryNoteById(long id) {
        // Also watches attachment and recording, because the note is loaded with both; true makes
        // each re-run execute inside a transaction.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM plain_note WHERE id = ?", 1);
        query.bindLong(1, id);
        return database.getInvalidationTracker().createLiveData(new String[]{"attachment", "recording", "plain_note"}, true, new NoteLoadTask(this, query, 1));
    }

    @Override
    public LiveData countAll() {
        // This is the same SQL as getLiveData(); only the NoteLoadTask kind differs, 12 here and 4
        // there.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE archived = 0 AND trashed = 0", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new NoteLoadTask(this, query, 12));
    }

    @Override
    public LiveData countCustom(String label) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0", 1);
        // bindString turns a null label into NULL, so a null label counts nothing.
        bindString(query, 1, label);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new NoteLoadTask(this, query, 13));
    }

    /**
     * Whether any active note carries the label.
     */
    @Override
    public LiveData countAny(String label) {
        // EXISTS yields 1 as soon as one matching note is found and 0 otherwise.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0)", 1);
        bindString(query, 1, label);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new NoteLoadTask(this, query, 3));
    }

    /**
     * Counts the unarchived notes with a reminder in [start, end], by the same rule as the
     * calendar's reminder list (getReminderNotes).
     */
    @Override
    public LiveData countCalendar(long start, long end) {
        // A note counts when its reminder is set and due by end. A one-off (repeat 1) must also
        // fall at or after start; a repeating one (repeat > 1) counts if it never ends (end 0) or
        // ends at or after start. For example, with start 100 and end 200, a one-off at 150 counts
        // and one at 50 does not, while a repeat first due at 50 and ending at 120 counts. Repeat
        // 0 never counts, and only archived is tested, not trashed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE reminder_timestamp > 0 AND reminder_timestamp <= ? AND archived = 0 AND ((reminder_repeat = 1 AND reminder_timestamp >= ?) OR (reminder_repeat > 1 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)))", 3);
        query.bindLong(1, end);
        query.bindLong(2, start);
        query.bindLong(3, start);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new NoteLoadTask(this, query, 12));
    }

    @Override
    public NoteBundle findNote(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM plain_note WHERE id = ?", 1);
        query.bindLong(1, id);
        ArrayList<NoteBundle> notes = queryNoteBundles(query);
        // Returns the first bundle, or null when no row has the id.
        return notes.isEmpty() ? null : notes.get(0);
    }

    @Override
    public ArrayList queryNotes(List ids) {
        // Builds one placeholder per id, so two ids give IN (?,?), then binds them from position 1
        // through bindIds.
        StringBuilder builder = new StringBuilder("SELECT * FROM plain_note WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), ids.size());
        bindIds(query, 1, ids);
        return queryNoteBundles(query);
    }

    /**
     * One page of every note with its attachments and recordings, by id, from the given offset.
     */
    @Override
    public ArrayList queryNotesPage(int page) {
        // The argument is a row offset, not a page number. With LIMIT fixed at PAGE_SIZE, offsets
        // 0, 5120 and 10240 walk the table in ascending id order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM plain_note ORDER BY id ASC LIMIT ? OFFSET ?", 2);
        query.bindLong(1, PAGE_SIZE);
        query.bindLong(2, page);
        return queryNoteBundles(query);
    }

    @Override
    public long countByName(String name) {
        // Returns the id of the note with this uuid, or 0 when none matches, through queryLong's
        // fallback.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM plain_note WHERE uuid = ?", 1);
        bindString(query, 1, name);
        return queryLong(query);
    }

    /**
     * The lowest order among the notes of one list (archived, trashed) other than id, or 0 when
     * there is none.
     */
    @Override
    public int getMinOrder(long id, boolean archived, boolean trashed) {
        // MIN over no rows yields NULL, which queryLong turns into 0. For example, a list holding
        // only note 7 gives 0 for getMinOrder(7, ...). The long result is narrowed to int.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MIN(`order`) FROM plain_note WHERE id != ? AND archived = ? AND trashed = ?", 3);
        query.bindLong(1, id);
        query.bindLong(2, archived ? 1 : 0);
        query.bindLong(3, trashed ? 1 : 0);
        return (int) queryLong(query);
    }

    @Override
    public boolean hasNotes() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM plain_note)", 0);
        // EXISTS yields 1 once any plain_note row is present, so the table is not scanned in full.
        return queryLong(query) != 0;
    }

    /**
     * Whether the uuid is kept in trash, that is, belongs to a deleted note.
     */
    @Override
    public boolean isUuidUsed(String uuid) {
        // The lookup is against trash, not plain_note, so a uuid of a live note returns false.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM trash WHERE uuid = ?)", 1);
        bindString(query, 1, uuid);
        return queryLong(query) != 0;
    }

    @Override
    public ArrayList queryTrashedNotes() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT uuid, synced_timestamp FROM trash", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each trash row becomes a Folder of its uuid, which may be null, and its synced
                // timestamp.
                result.add(new Folder(cursor.isNull(0) ? null : cursor.getString(0), cursor.getLong(1)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Every note as (uuid, id).
     */
    @Override
    public ArrayList queryLinks() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT uuid, id FROM plain_note", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The uuid may be null, and the id is read as a long.
                result.add(new IdNamePair(cursor.isNull(0) ? null : cursor.getString(0), cursor.getLong(1)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public ArrayList queryAllRows() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, uuid, synced_timestamp FROM plain_note", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // One SyncInfo per note, holding its id, its uuid (which may be null) and its
                // synced timestamp.
                result.add(new SyncInfo(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.getLong(2)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The note with this uuid and synced timestamp, as (uuid, id) with its attachments and
     * recordings, or null.
     */
    @Override
    public OnPauseContent queryNoteUuid(String uuid, long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT uuid, id FROM plain_note WHERE uuid = ? AND synced_timestamp = ?", 2);
        bindString(query, 1, uuid);
        query.bindLong(2, id);
        database.assertNotSuspendingTransaction();
        // The note row and its attachments and recordings are read inside one transaction, so all
        // three come from the same database state.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                OnPauseContent result = null;
                // Only the first matching row is used. Each map holds that one note id with an
                // empty list, which the loaders then fill, and the filled lists become the result.
                if (cursor.moveToFirst()) {
                    long noteId = cursor.getLong(1);
                    LongSparseArray attachments = new LongSparseArray();
                    LongSparseArray recordings = new LongSparseArray();
                    attachments.put(noteId, new ArrayList());
                    recordings.put(noteId, new ArrayList());
                    loadAttachments(attachments);
                    loadRecordings(recordings);
                    result = new OnPauseContent(new IdNamePair(cursor.isNull(0) ? null : cursor.getString(0), noteId),
                            (ArrayList) attachments.get(noteId), (ArrayList) recordings.get(noteId));
                }
                // This runs whether or not a row was found, so the read-only transaction ends
                // normally in both cases.
                database.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ArrayList queryNotesForSort(boolean archived, boolean trashed) {
        // Each sort query returns (order, id) pairs for one list, ordered by its own key, with the
        // current order breaking ties.
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryColorNotes(boolean archived, boolean trashed) {
        // Sorts by ascending colour index, then custom colour; queryUncoloredNotes uses the same
        // keys descending.
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY color_index ASC, custom_color ASC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryUncoloredNotes(boolean archived, boolean trashed) {
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY color_index DESC, custom_color DESC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryCheckedNotes(boolean archived, boolean trashed) {
        // checked ASC puts unchecked notes (0) before checked ones (1), keeping the current order
        // within each group.
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY checked ASC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryUncheckedNotes(boolean archived, boolean trashed) {
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY checked DESC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryCreatedNotes(boolean archived, boolean trashed) {
        // Notes created earlier come first; the next method reverses this.
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY created_timestamp ASC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryUncreatedNotes(boolean archived, boolean trashed) {
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY created_timestamp DESC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryModifiedNotes(boolean archived, boolean trashed) {
        // Sorts by modified_timestamp, earliest first.
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY modified_timestamp ASC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryUnmodifiedNotes(boolean archived, boolean trashed) {
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY modified_timestamp DESC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryTrashedNotesSorted(boolean archived, boolean trashed) {
        // Sorts by trashed_timestamp, earliest first; notes with equal timestamps keep their
        // current order.
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY trashed_timestamp ASC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryUntrashedNotes(boolean archived, boolean trashed) {
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY trashed_timestamp DESC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryAlphabetNotes(boolean archived, boolean trashed) {
        // COLLATE NOCASE ignores ASCII case, so "apple" and "Apple" tie and fall back to the
        // current order.
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY title COLLATE NOCASE ASC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryNotesByName(boolean archived, boolean trashed) {
        return queryOrderItems("SELECT `order`, id FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY title COLLATE NOCASE DESC, `order` ASC", archived, trashed);
    }

    @Override
    public ArrayList queryReminderNotes(boolean archived, boolean trashed) {
        // Rows come back by order. Select positions 0 to 3 feed NoteSummary's id, order, reminder
        // type and reminder timestamp, in that order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, `order`, reminder_type, reminder_timestamp FROM plain_note WHERE archived = ? AND trashed = ? ORDER BY `order` ASC", 2);
        query.bindLong(1, archived ? 1 : 0);
        query.bindLong(2, trashed ? 1 : 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new NoteSummary(cursor.getLong(0), cursor.getInt(1), ReminderType.fromCode(cursor.getInt(2)), cursor.getLong(3)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public long insertNote(Note2 note2) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // insertAndReturnId gives back the new row id, which becomes the method's result.
            long id = noteInsertionAdapter.insertAndReturnId(note2);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the attachments and returns their row ids in list order.
     */
    @Override
    public List queryNoteTreeIds(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every element is inserted inside this transaction, so one failed insert rolls back
            // the whole list.
            List ids = attachmentInsertionAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the recordings and returns their row ids in list order.
     */
    @Override
    public List queryAttachmentIds(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Like the attachment insert: the ids come back in list order and commit as one unit.
            List ids = recordingInsertionAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertNoteLink(Folder folder) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Writes one trash row for the given Folder.
            trashInsertionAdapter.insert(folder);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores the trash rows (uuid, synced timestamp) of list.
     */
    @Override
    public void deleteAttachments(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is inserted in one transaction and commits together.
            trashInsertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the note rows whose ids the (uuid, id) pairs carry.
     */
    @Override
    public void deleteLabels(List labels) {
        database.beginTransaction();
        try {
            for (Object label : labels) {
                // Each deleteNote opens its own transaction, which nests in this one, so no row is
                // removed until the outer endTransaction commits. Every element must be an
                // IdNamePair, or the cast throws.
                deleteNote(((IdNamePair) label).id);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * saveReminder in one transaction: the note row goes, its uuid goes to trash.
     */
    @Override
    public void insertReminder(IdNamePair idNamePair) {
        database.beginTransaction();
        try {
            // Whatever saveReminder writes commits only if it returns normally.
            saveReminder(idNamePair);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteNote(long id) {
        // Binds the id as the shared delete statement's only parameter and runs it in its own
        // transaction.
        executeStatement(deleteNoteStatement, id);
    }

    /**
     * Drops the trash rows synced before the given time.
     */
    @Override
    public void restoreNote(long id) {
        // The value, named id, is bound as the statement's single parameter.
        executeStatement(deleteOldTrashStatement, id);
    }

    /**
     * Drops the trash row of the uuid; returns the number of rows removed.
     */
    @Override
    public int countByUuid(String uuid) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteTrashStatement.acquire();
        if (uuid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uuid);
        }
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, which is 0 when no trash row
            // holds the uuid.
            int count = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return count;
        } finally {
            database.endTransaction();
            deleteTrashStatement.release(statement);
        }
    }

    @Override
    public void setNoteOrder(int order, long id) {
        // Binds order at position 1 and id at position 2.
        executeStatement(updateOrderStatement, order, id);
    }

    /**
     * Sets reminder_active_timestamp of a note with a reminder.
     */
    @Override
    public void updateTimestamps(long id, long from, long to) {
        // Binds from, to and id at positions 1 to 3, in that order.
        executeStatement(updateReminderActiveStatement, from, to, id);
    }

    /**
     * Sets reminder_last_timestamp of a note with a reminder.
     */
    @Override
    public void moveNotes(long id, long from, long to) {
        // Binds in the same order as updateTimestamps, but on the reminder-last statement.
        executeStatement(updateReminderLastStatement, from, to, id);
    }

    @Override
    public void updateReminder(long id, String body, String liteBody, int bodyLength, String searchedString) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateBodyStatement.acquire();
        // Null strings bind NULL through bindString; the length and the id are bound as longs.
        bindString(statement, 1, body);
        bindString(statement, 2, liteBody);
        statement.bindLong(3, bodyLength);
        bindString(statement, 4, searchedString);
        statement.bindLong(5, id);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateBodyStatement.release(statement);
        }
    }

    /**
     * Moves one note back to trash: itemSnapshot gives its id and order, start and end the trashed
     * and synced timestamps.
     */
    @Override
    public void updateItem(ItemSnapshot itemSnapshot, long start, long end) {
        // Binds the four values at positions 1 to 4, in the order written here.
        executeStatement(trashNoteStatement, itemSnapshot.sortOrder, start, end, itemSnapshot.modifiedTime);
    }

    /**
     * Moves the notes to trash, clearing archive, pin, sticky and reminder, with start as trashed
     * and end as synced timestamp.
     */
    @Override
    public void updateNotesParent(List ids, long start, long end) {
        // Clears every reminder field and the sticky state as the notes move to trash. For
        // example, ids [4, 9] give IN (?,?), with 4 and 9 bound at positions 3 and 4.
        StringBuilder builder = new StringBuilder("UPDATE plain_note SET trashed = 1, archived = 0, pinned = 0, reminder_type = 0, reminder_repeat = 0, reminder_timestamp = 0, reminder_end_timestamp = 0, reminder_active_timestamp = 0, reminder_last_timestamp = 0, reminder_repeat_frequency = 0, reminder_day_of_week_bitwise = 0, sticky = 0, sticky_icon = 0, trashed_timestamp = ?, synced_timestamp = ? WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        // Compiled fresh on each call because the number of placeholders depends on ids.size(); it
        // is not one of the shared statements.
        SupportSQLiteStatement statement = compileStatement(builder);
        statement.bindLong(1, start);
        statement.bindLong(2, end);
        bindIds(statement, 3, ids);
        executeUpdate(statement);
    }

    @Override
    public void updateNotesLocked(List ids, boolean locked, long timestamp) {
        // locked binds as 1 or 0 through updateFlag, with the ids starting at position 3.
        updateFlag("UPDATE plain_note SET locked = ?, synced_timestamp = ? WHERE id IN (", ids, locked, timestamp);
    }

    @Override
    public void updateNotesChecked(List ids, boolean checked, long timestamp) {
        // Same route as updateNotesLocked, but on the checked column.
        updateFlag("UPDATE plain_note SET checked = ?, synced_timestamp = ? WHERE id IN (", ids, checked, timestamp);
    }

    @Override
    public void updateNotesFlag(List ids, boolean flag, long timestamp) {
        // The flag is written to the pinned column.
        updateFlag("UPDATE plain_note SET pinned = ?, synced_timestamp = ? WHERE id IN (", ids, flag, timestamp);
    }

    /**
     * Gives the notes the colour (colour index, custom colour).
     */
    @Override
    public void updateNotesPosition(List ids, int start, int end, long timestamp) {
        // start binds as color_index and end as custom_color, then the timestamp; the ids follow
        // from position 4.
        StringBuilder builder = new StringBuilder("UPDATE plain_note SET color_index = ?, custom_color = ?, synced_timestamp = ? WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        SupportSQLiteStatement statement = compileStatement(builder);
        statement.bindLong(1, start);
        statement.bindLong(2, end);
        statement.bindLong(3, timestamp);
        bindIds(statement, 4, ids);
        executeUpdate(statement);
    }

    @Override
    public void updateNotesReminder(List ids, boolean sticky, StickyIcon listCallback, long timestamp) {
        StringBuilder builder = new StringBuilder("UPDATE plain_note SET sticky = ?, sticky_icon = ?, synced_timestamp = ? WHERE id IN (");
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        SupportSQLiteStatement statement = compileStatement(builder);
        // sticky binds as 1 or 0 and the icon as its code; the ids follow from position 4.
        statement.bindLong(1, sticky ? 1 : 0);
        statement.bindLong(2, listCallback.code);
        statement.bindLong(3, timestamp);
        bindIds(statement, 4, ids);
        executeUpdate(statement);
    }

    /**
     * Runs an UPDATE of one boolean column and synced_timestamp for the notes with these ids.
     */
    private void updateFlag(String sql, List ids, boolean value, long timestamp) {
        // sql must end in "IN (", because the placeholders and the closing parenthesis are
        // appended here; value binds as 1 or 0 at position 1.
        StringBuilder builder = new StringBuilder(sql);
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(")");
        SupportSQLiteStatement statement = compileStatement(builder);
        statement.bindLong(1, value ? 1 : 0);
        statement.bindLong(2, timestamp);
        bindIds(statement, 3, ids);
        executeUpdate(statement);
    }

    private SupportSQLiteStatement compileStatement(StringBuilder builder) {
        // Checks the transaction state before compiling, as the shared-statement paths do before
        // acquire.
        database.assertNotSuspendingTransaction();
        return database.compileStatement(builder.toString());
    }

    private void executeUpdate(SupportSQLiteStatement statement) {
        // Runs the compiled statement in its own transaction; when called from inside an outer
        // transaction, it nests in that one.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds values to positions 1 to n in argument order, so executeStatement(s, 5, 42) binds 5,
     * then 42. The statement is released in finally, after the transaction ends.
     */
    private void executeStatement(SharedSQLiteStatement shared, long... values) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = shared.acquire();
        for (int i = 0; i < values.length; i++) {
            statement.bindLong(i + 1, values[i]);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            shared.release(statement);
        }
    }

    /**
     * first is the position of the first id. A null element binds NULL, and any element that is
     * not a Long fails the cast.
     */
    private static void bindIds(androidx.sqlite.db.SupportSQLiteProgram program, int first, List ids) {
        for (int i = 0; i < ids.size(); i++) {
            Long id = (Long) ids.get(i);
            if (id == null) {
                program.bindNull(first + i);
            } else {
                program.bindLong(first + i, id);
            }
        }
    }

    /**
     * Null binds NULL; any other string binds as text.
     */
    private static void bindString(androidx.sqlite.db.SupportSQLiteProgram program, int index, String value) {
        if (value == null) {
            program.bindNull(index);
        } else {
            program.bindString(index, value);
        }
    }

    /**
     * The first column of the first row as a long, 0 when there is no row or it is null.
     */
    private long queryLong(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // A missing row or a NULL first column, such as MIN over an empty set, both give 0.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private ArrayList queryOrderItems(String sql, boolean archived, boolean trashed) {
        // Binds archived and trashed as 1 or 0; each row becomes NoteOrderItem(order, id), from
        // positions 0 and 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 2);
        query.bindLong(1, archived ? 1 : 0);
        query.bindLong(2, trashed ? 1 : 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new NoteOrderItem(cursor.getInt(0), cursor.getLong(1)));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Runs a SELECT * FROM plain_note query and returns each row with its attachments and
     * recordings, in one transaction.
     */
    private ArrayList<NoteBundle> queryNoteBundles(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        // The loaders run in the same transaction as the note read, so every bundle reflects one
        // database state.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, true, null);
            try {
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                LongSparseArray attachments = new LongSparseArray();
                LongSparseArray recordings = new LongSparseArray();
                // First pass: each distinct note id gets an empty list in both maps; a repeated id
                // keeps the lists it got first.
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    if (attachments.get(id, null) == null) {
                        attachments.put(id, new ArrayList());
                        recordings.put(id, new ArrayList());
                    }
                }
                // Rewinds to before the first row, so the second pass's moveToNext starts again at
                // row 0.
                cursor.moveToPosition(-1);
                // The loaders fill the lists in place, batching 999 ids per query.
                loadAttachments(attachments);
                loadRecordings(recordings);
                ArrayList<NoteBundle> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    NoteBundle bundle = new NoteBundle();
                    // A note with no attachments or recordings still gets the empty lists made in
                    // the first pass, never null.
                    bundle.setNote(readNote(cursor));
                    bundle.setAttachments((ArrayList) attachments.get(id));
                    bundle.setRecordings((ArrayList) recordings.get(id));
                    result.add(bundle);
                }
                database.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Every column is looked up by name on each call, so the cursor must hold all of them, as
     * SELECT * on plain_note does; a missing column throws.
     */
    private static Note2 readNote(Cursor cursor) {
        Note2 note = new Note2(getString(cursor, "uuid"));
        note.setId(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")));
        note.setLabel(getString(cursor, "label"));
        note.setTitle(getString(cursor, "title"));
        note.setLiteBody(getString(cursor, "lite_body"));
        note.setBody(getString(cursor, "body"));
        note.setBodyLength(getInt(cursor, "body_length"));
        note.setType(NoteType2.fromCode(getInt(cursor, "type")));
        note.setColorIndex(getInt(cursor, "color_index"));
        note.setCustomColor(getInt(cursor, "custom_color"));
        // Flags are stored as integers, and any non-zero value reads as true.
        note.setLocked(getInt(cursor, "locked") != 0);
        note.setPinned(getInt(cursor, "pinned") != 0);
        note.setChecked(getInt(cursor, "checked") != 0);
        note.setArchived(getInt(cursor, "archived") != 0);
        note.setTrashed(getInt(cursor, "trashed") != 0);
        note.setSticky(getInt(cursor, "sticky") != 0);
        note.setStickyIcon(StickyIcon.fromCode(getInt(cursor, "sticky_icon")));
        note.setOrder(getInt(cursor, "order"));
        note.setSearchedString(getString(cursor, "searched_string"));
        note.setReminderType(ReminderType.fromCode(getInt(cursor, "reminder_type")));
        note.setReminderTimestamp(getLong(cursor, "reminder_timestamp"));
        note.setReminderRepeat(ReminderRepeat.fromCode(getInt(cursor, "reminder_repeat")));
        note.setReminderEndTimestamp(getLong(cursor, "reminder_end_timestamp"));
        note.setReminderActiveTimestamp(getLong(cursor, "reminder_active_timestamp"));
        note.setReminderLastTimestamp(getLong(cursor, "reminder_last_timestamp"));
        note.setReminderRepeatFrequency(getInt(cursor, "reminder_repeat_frequency"));
        // The day-of-week bits are wrapped as stored, without change.
        note.setReminderDayOfWeek(new WeekdayMask(getInt(cursor, "reminder_day_of_week_bitwise")));
        note.setCreatedTimestamp(getLong(cursor, "created_timestamp"));
        note.setModifiedTimestamp(getLong(cursor, "modified_timestamp"));
        note.setTrashedTimestamp(getLong(cursor, "trashed_timestamp"));
        note.setSyncedTimestamp(getLong(cursor, "synced_timestamp"));
        return note;
    }

    private static String getString(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        // A NULL column reads as null rather than as an empty string.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static int getInt(Cursor cursor, String column) {
        return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }

    private static long getLong(Cursor cursor, String column) {
        return cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }
}
