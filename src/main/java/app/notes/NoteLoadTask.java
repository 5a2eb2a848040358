/*
 * Runs one Room query for a notes DAO and turns the cursor into the result shape picked by an
 * integer query type. call() switches on that type: most types read a single column as a string
 * list, an Integer or a Boolean, one group builds LabelRef lists, and types 1 and 2 go through
 * loadNote(). loadNote() reads inside a transaction, first collecting note ids so the DAO can fill
 * attachment and recording lists in bulk, then builds one NoteBundle from the first row. The same
 * type also drives finalize(), which releases the prepared query when the task is collected. Every
 * branch reads the dao's database and the stored query, so a task holds one query and one type for
 * its whole life.
 */
package app.notes;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.model.ExternalEnumLookup;
import app.model.LabelRef;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import dao.NoteDao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class NoteLoadTask implements Callable {
    /**
     * Selects the branch taken in both call() and finalize(); values 0 to 13 have explicit cases
     * and any other value takes the default single-Integer path.
     */
    public final int queryType;
    /**
     * Supplies the RoomDatabase each branch queries and the bulk loaders loadNote() calls for
     * related rows.
     */
    public final NoteDao dao;
    /**
     * The prepared statement run by every branch; finalize() releases it, so it must not be reused
     * once this task has been collected.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores its arguments; no query runs until call() is invoked.
     */
    public NoteLoadTask(NoteDao noteDao, RoomSQLiteQuery sqlQuery, int queryType) {
        this.queryType = queryType;
        this.dao = noteDao;
        this.query = sqlQuery;
    }

    /**
     * Returns a NoteBundle built from the first cursor row, or null when the query yields no rows,
     * and reports any failure through rethrow so checked exceptions pass out of call() unchanged.
     */
    private final Object loadNote() {
        try {
            NoteDao noteDao = this.dao;
            RoomDatabase database = noteDao.database;
            // The transaction opens before the query, so every exit path below must reach
            // endTransaction exactly once, including a failure of the query itself.
            database.beginTransaction();
            Cursor cursor;
            try {
                cursor = DBUtil.query(database, this.query, true);
            } catch (Throwable queryTh) {
                database.endTransaction();
                throw queryTh;
            }
            NoteBundle result;
            try {
                // getColumnIndexOrThrow throws if the result lacks a named column; that throw
                // lands in the catch below, which still closes the cursor and ends the
                // transaction.
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int labelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int liteBodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lite_body");
                int bodyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int bodyLengthColumn = CursorUtil.getColumnIndexOrThrow(cursor, "body_length");
                int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int colorIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "color_index");
                int customColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "custom_color");
                int lockedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                int pinnedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                int checkedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "checked");
                int archivedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                int trashedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "trashed");
                int stickyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                int stickyIconColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sticky_icon");
                int orderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                int searchedStringColumn = CursorUtil.getColumnIndexOrThrow(cursor, "searched_string");
                int reminderTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_type");
                int reminderTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_timestamp");
                int reminderRepeatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_repeat");
                int reminderEndTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_end_timestamp");
                int reminderActiveTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_active_timestamp");
                int reminderLastTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_last_timestamp");
                int reminderRepeatFrequencyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_repeat_frequency");
                int reminderDayOfWeekColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_day_of_week_bitwise");
                int createdTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_timestamp");
                int modifiedTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "modified_timestamp");
                int trashedTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "trashed_timestamp");
                int syncedTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                int uuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                // Keyed by note id, each value an ArrayList that the DAO loaders are handed to
                // fill; the same ids are looked up again when the bundle is built.
                LongSparseArray attachmentsById = new LongSparseArray();
                LongSparseArray recordingsById = new LongSparseArray();
                // Collect the note ids first so the related rows can be fetched in bulk.
                while (cursor.moveToNext()) {
                    // Rows with a NULL id add no key, and a repeated id keeps its first list: ids
                    // 7, 7, 9 produce exactly two keys, 7 and 9, each with one empty list.
                    if (!cursor.isNull(idColumn)) {
                        long noteId = cursor.getLong(idColumn);
                        if (attachmentsById.get(noteId, null) == null) {
                            attachmentsById.put(noteId, new ArrayList<>());
                        }
                    }
                    if (!cursor.isNull(idColumn)) {
                        long noteId = cursor.getLong(idColumn);
                        if (recordingsById.get(noteId, null) == null) {
                            recordingsById.put(noteId, new ArrayList<>());
                        }
                    }
                }
                // Puts the cursor back before the first row after the id scan; the read that
                // follows starts again with moveToFirst.
                cursor.moveToPosition(-1);
                // Both maps go to the DAO before any row is read, so the lists fetched by id
                // afterwards hold whatever these loaders left in them.
                noteDao.loadAttachments(attachmentsById);
                noteDao.loadRecordings(recordingsById);
                // Only the first row becomes the result; any later rows only contributed their ids
                // to the two maps.
                if (cursor.moveToFirst()) {
                    // A Note2 is created when at least one of the 31 columns is non-null, taking
                    // the uuid (or null) in its constructor; if every column is NULL, note2 stays
                    // null and the bundle below still gets built around it.
                    Note2 note2 = !cursor.isNull(idColumn) || !cursor.isNull(labelColumn) || !cursor.isNull(titleColumn) || !cursor.isNull(liteBodyColumn) || !cursor.isNull(bodyColumn) || !cursor.isNull(bodyLengthColumn) || !cursor.isNull(typeColumn) || !cursor.isNull(colorIndexColumn) || !cursor.isNull(customColorColumn) || !cursor.isNull(lockedColumn) || !cursor.isNull(pinnedColumn) || !cursor.isNull(checkedColumn) || !cursor.isNull(archivedColumn) || !cursor.isNull(trashedColumn) || !cursor.isNull(stickyColumn) || !cursor.isNull(stickyIconColumn) || !cursor.isNull(orderColumn) || !cursor.isNull(searchedStringColumn) || !cursor.isNull(reminderTypeColumn) || !cursor.isNull(reminderTimestampColumn) || !cursor.isNull(reminderRepeatColumn) || !cursor.isNull(reminderEndTimestampColumn) || !cursor.isNull(reminderActiveTimestampColumn) || !cursor.isNull(reminderLastTimestampColumn) || !cursor.isNull(reminderRepeatFrequencyColumn) || !cursor.isNull(reminderDayOfWeekColumn) || !cursor.isNull(createdTimestampColumn) || !cursor.isNull(modifiedTimestampColumn) || !cursor.isNull(trashedTimestampColumn) || !cursor.isNull(syncedTimestampColumn) || !cursor.isNull(uuidColumn) ? new Note2(cursor.isNull(uuidColumn) ? null : cursor.getString(uuidColumn)) : null;
                    if (note2 != null) {
                        // The id is read with getLong here without the NULL check used for the
                        // strings; only label, title, lite body, body, searched string and uuid
                        // map NULL to null.
                        note2.setId(cursor.getLong(idColumn));
                        note2.setLabel(cursor.isNull(labelColumn) ? null : cursor.getString(labelColumn));
                        note2.setTitle(cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn));
                        note2.setLiteBody(cursor.isNull(liteBodyColumn) ? null : cursor.getString(liteBodyColumn));
                        note2.setBody(cursor.isNull(bodyColumn) ? null : cursor.getString(bodyColumn));
                        note2.setBodyLength(cursor.getInt(bodyLengthColumn));
                        // Stored integer codes become model values through each type's fromCode;
                        // the raw int from the column is passed as is.
                        note2.setType(NoteType2.fromCode(cursor.getInt(typeColumn)));
                        note2.setColorIndex(cursor.getInt(colorIndexColumn));
                        note2.setCustomColor(cursor.getInt(customColorColumn));
                        // Flags are stored as integers and any nonzero value counts as true, so 1
                        // or 2 sets the flag and 0 clears it.
                        note2.setLocked(cursor.getInt(lockedColumn) != 0);
                        note2.setPinned(cursor.getInt(pinnedColumn) != 0);
                        note2.setChecked(cursor.getInt(checkedColumn) != 0);
                        note2.setArchived(cursor.getInt(archivedColumn) != 0);
                        note2.setTrashed(cursor.getInt(trashedColumn) != 0);
                        note2.setSticky(cursor.getInt(stickyColumn) != 0);
                        note2.setStickyIcon(ExternalEnumLookup.fromCode(cursor.getInt(stickyIconColumn)));
                        note2.setOrder(cursor.getInt(orderColumn));
                        note2.setSearchedString(cursor.isNull(searchedStringColumn) ? null : cursor.getString(searchedStringColumn));
                        note2.setReminderType(ReminderType.fromCode(cursor.getInt(reminderTypeColumn)));
                        note2.setReminderTimestamp(cursor.getLong(reminderTimestampColumn));
                        note2.setReminderRepeat(ReminderRepeat.fromCode(cursor.getInt(reminderRepeatColumn)));
                        note2.setReminderEndTimestamp(cursor.getLong(reminderEndTimestampColumn));
                        note2.setReminderActiveTimestamp(cursor.getLong(reminderActiveTimestampColumn));
                        note2.setReminderLastTimestamp(cursor.getLong(reminderLastTimestampColumn));
                        note2.setReminderRepeatFrequency(cursor.getInt(reminderRepeatFrequencyColumn));
                        // The stored integer is passed whole into a WeekdayMask rather than split
                        // here.
                        note2.setReminderDayOfWeek(new WeekdayMask(cursor.getInt(reminderDayOfWeekColumn)));
                        note2.setCreatedTimestamp(cursor.getLong(createdTimestampColumn));
                        note2.setModifiedTimestamp(cursor.getLong(modifiedTimestampColumn));
                        note2.setTrashedTimestamp(cursor.getLong(trashedTimestampColumn));
                        note2.setSyncedTimestamp(cursor.getLong(syncedTimestampColumn));
                    }
                    // A NULL id, or an id with no entry in the map, falls back to a new empty
                    // list, so the bundle never carries a null attachments list.
                    ArrayList attachments = cursor.isNull(idColumn) ? null : (ArrayList) attachmentsById.get(cursor.getLong(idColumn), null);
                    if (attachments == null) {
                        attachments = new ArrayList<>();
                    }
                    // Same fallback for recordings: a NULL id or a missing key yields a fresh
                    // empty list.
                    ArrayList recordings = cursor.isNull(idColumn) ? null : (ArrayList) recordingsById.get(cursor.getLong(idColumn), null);
                    if (recordings == null) {
                        recordings = new ArrayList<>();
                    }
                    // The bundle is created whenever a first row exists, even if note2 is null, so
                    // callers see null only for an empty result.
                    NoteBundle note = new NoteBundle();
                    note.setNote(note2);
                    note.setAttachments(attachments);
                    note.setRecordings(recordings);
                    result = note;
                } else {
                    result = null;
                }
                // Marks the transaction successful only after every read above completed; without
                // this call endTransaction finishes the transaction as failed.
                database.setTransactionSuccessful();
            } catch (Throwable cursorTh) {
                try {
                    cursor.close();
                    // This throw is caught by the catch just below, as is a failure of close(), so
                    // endTransaction runs in both cases; the original error propagates unless
                    // close itself threw.
                    throw cursorTh;
                } catch (Throwable closeTh) {
                    database.endTransaction();
                    throw closeTh;
                }
            }
            // Normal path: the cursor is closed before the transaction ends, and a close failure
            // still ends the transaction before propagating.
            try {
                cursor.close();
            } catch (Throwable closeTh) {
                database.endTransaction();
                throw closeTh;
            }
            // Reached only when reading and closing both succeeded, so the transaction ends after
            // being marked successful.
            database.endTransaction();
            return result;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Runs the query once and shapes the result by queryType; every branch except loadNote()
     * queries without a transaction and closes its cursor in a finally block, even when reading
     * throws.
     */
    @Override
    public final Object call() {
            Cursor cursor;
            switch (this.queryType) {
                // Type 0 returns one string per row from column 0, keeping row order; a NULL cell
                // becomes a null element rather than being skipped, and no rows give an empty
                // list.
                case 0:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        // The list is pre-sized from getCount so adding every row does not grow
                        // it.
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            list.add(cursor.isNull(0) ? null : cursor.getString(0));
                        }
                        return list;
                    } finally {
                        cursor.close();
                    }
                // Types 1 and 2 share the transactional single-note loader and return a NoteBundle
                // or null.
                case 1:
                    return loadNote();
                case 2:
                    return loadNote();
                // Type 3 reads column 0 of the first row as a tri-state Boolean: 0 gives FALSE,
                // any other integer such as 1 or 5 gives TRUE, and a NULL cell or no rows gives
                // null.
                case 3:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        Boolean result = null;
                        if (cursor.moveToFirst()) {
                            Integer value = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                            if (value != null) {
                                result = Boolean.valueOf(value.intValue() != 0);
                            }
                        }
                        return result;
                    } finally {
                        cursor.close();
                    }
                // Type 4 returns column 0 of the first row as an Integer, or null when there are
                // no rows or the cell is NULL; rows after the first are ignored.
                case 4:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        Integer value = null;
                        if (cursor.moveToFirst()) {
                            if (!cursor.isNull(0)) {
                                value = Integer.valueOf(cursor.getInt(0));
                            }
                        }
                        return value;
                    } finally {
                        cursor.close();
                    }
                // Types 5 through 9 follow the same single-Integer pattern as type 4, each with
                // its own query but identical cursor handling.
                case 5:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        Integer value = null;
                        if (cursor.moveToFirst()) {
                            if (!cursor.isNull(0)) {
                                value = Integer.valueOf(cursor.getInt(0));
                            }
                        }
                        return value;
                    } finally {
                        cursor.close();
                    }
                case 6:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        Integer value = null;
                        if (cursor.moveToFirst()) {
                            if (!cursor.isNull(0)) {
                                value = Integer.valueOf(cursor.getInt(0));
                            }
                        }
                        return value;
                    } finally {
                        cursor.close();
                    }
                case 7:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        Integer value = null;
                        if (cursor.moveToFirst()) {
                            if (!cursor.isNull(0)) {
                                value = Integer.valueOf(cursor.getInt(0));
                            }
                        }
                        return value;
                    } finally {
                        cursor.close();
                    }
                case 8:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        Integer value = null;
                        if (cursor.moveToFirst()) {
                            if (!cursor.isNull(0)) {
                                value = Integer.valueOf(cursor.getInt(0));
                            }
                        }
                        return value;
                    } finally {
                        cursor.close();
                    }
                case 9:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        Integer value = null;
                        if (cursor.moveToFirst()) {
                            if (!cursor.isNull(0)) {
                                value = Integer.valueOf(cursor.getInt(0));
                            }
                        }
                        return value;
                    } finally {
                        cursor.close();
                    }
                // Type 10 builds one LabelRef per row from the first three columns, read with
                // getInt and no NULL checks; an empty result gives an empty list.
                case 10:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            LabelRef labelRef = new LabelRef();
                            labelRef.first = cursor.getInt(0);
                            labelRef.second = cursor.getInt(1);
                            labelRef.third = cursor.getInt(2);
                            list.add(labelRef);
                        }
                        return list;
                    } finally {
                        cursor.close();
                    }
                // Type 11 builds LabelRef lists exactly as type 10 does, from its own query.
                case 11:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            LabelRef labelRef = new LabelRef();
                            labelRef.first = cursor.getInt(0);
                            labelRef.second = cursor.getInt(1);
                            labelRef.third = cursor.getInt(2);
                            list.add(labelRef);
                        }
                        return list;
                    } finally {
                        cursor.close();
                    }
                // Types 12 and 13 return the first row's column 0 as an Integer, null for no rows
                // or a NULL cell.
                case 12:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        Integer value = null;
                        if (cursor.moveToFirst()) {
                            if (!cursor.isNull(0)) {
                                value = Integer.valueOf(cursor.getInt(0));
                            }
                        }
                        return value;
                    } finally {
                        cursor.close();
                    }
                case 13:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        Integer value = null;
                        if (cursor.moveToFirst()) {
                            if (!cursor.isNull(0)) {
                                value = Integer.valueOf(cursor.getInt(0));
                            }
                        }
                        return value;
                    } finally {
                        cursor.close();
                    }
                // Any type outside 0 to 13 lands here and gets the same nullable single-Integer
                // result.
                default:
                    cursor = DBUtil.query(this.dao.database, this.query, false);
                    try {
                        Integer value = null;
                        if (cursor.moveToFirst()) {
                            if (!cursor.isNull(0)) {
                                value = Integer.valueOf(cursor.getInt(0));
                            }
                        }
                        return value;
                    } finally {
                        cursor.close();
                    }
            }
    }

    /**
     * Every branch, default included, releases the query once, so the prepared statement stays
     * held until the task itself is garbage collected; the switch does not change the outcome for
     * any type.
     */
    @Override
    public final void finalize() {
        switch (this.queryType) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            case 3:
                this.query.release();
                return;
            case 4:
                this.query.release();
                return;
            case 5:
                this.query.release();
                return;
            case 6:
                this.query.release();
                return;
            case 7:
                this.query.release();
                return;
            case 8:
                this.query.release();
                return;
            case 9:
                this.query.release();
                return;
            case 10:
                this.query.release();
                return;
            case 11:
                this.query.release();
                return;
            case 12:
                this.query.release();
                return;
            case 13:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast never checks at run time and the throwable passes through
        // as is; the RuntimeException return type lets callers write throw rethrow(th) so the
        // compiler sees that the calling path ends there.
        throw (T) thrown;
    }
}
