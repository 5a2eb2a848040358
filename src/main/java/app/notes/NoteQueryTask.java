/*
 * Runs one prepared Room query against the DAO's database and turns the resulting cursor into a
 * plain Java value, with the integer kind choosing both the result shape and how rows are read.
 * call() dispatches on kind: kind 0 yields a list of nullable strings, kinds 1 and 2 yield a
 * NoteBundle built from the first row plus attachment and recording lists gathered through the DAO
 * inside one transaction, kind 3 yields a nullable Boolean, kinds 10 and 11 yield LabelRef lists,
 * and every other kind yields one nullable Integer. call() never releases the query; that happens
 * only in finalize(), so the same task's query stays usable across calls until the object is
 * collected.
 */
package app.notes;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.model.ExternalEnumLookup;
import app.model.LabelRef;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.NoteType2;
import app.model.NoteType;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import dao.NoteDao;
import androidx.collection.LongSparseArray;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs one of the DAO's queries, chosen by {@code kind}.
 */
public final class NoteQueryTask implements Callable {

    /**
     * Selects the branch in both call() and finalize(); any value outside 0 to 13, including
     * negatives, falls to the default branch, which in call() reads a single nullable Integer.
     */
    public final int kind;
    /**
     * Supplies the RoomDatabase every branch queries through, and for kinds 1 and 2 also the
     * loadAttachments and loadRecordings methods that receive the per-id maps.
     */
    public final NoteDao dao;
    /**
     * The prepared statement run by every branch; this task keeps it until finalize() calls
     * release(), and no branch of call() releases it.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three arguments as given without checking them; a null dao or query surfaces only
     * later, when call() or finalize() dereferences it.
     */
    public NoteQueryTask(NoteDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns the query to Room through release() when the task is garbage collected; finalize()
     * runs at most once per object, so the release happens once per task.
     */
    @Override
    public final void finalize() {
        // Each branch, including default, makes the same single call, so the outcome is identical
        // for every kind; a branch that needs different cleanup can diverge here.
        switch (kind) {
            case 0: {
                query.release();
                break;
            }
            case 1: {
                query.release();
                break;
            }
            case 2: {
                query.release();
                break;
            }
            case 3: {
                query.release();
                break;
            }
            case 4: {
                query.release();
                break;
            }
            case 5: {
                query.release();
                break;
            }
            case 6: {
                query.release();
                break;
            }
            case 7: {
                query.release();
                break;
            }
            case 8: {
                query.release();
                break;
            }
            case 9: {
                query.release();
                break;
            }
            case 10: {
                query.release();
                break;
            }
            case 11: {
                query.release();
                break;
            }
            case 12: {
                query.release();
                break;
            }
            case 13: {
                query.release();
                break;
            }
            default: {
                // Kinds outside 0 to 13 still release the query, matching the default branch of
                // call().
                query.release();
                break;
            }
        }
    }

    /**
     * Returns an untyped Object whose runtime type depends on kind, so callers must cast to the
     * shape their kind produces: ArrayList of String, NoteBundle (or null), Boolean (or null),
     * ArrayList of LabelRef, or Integer (or null).
     */
    @Override
    public final Object call() {
        // Kinds 4 to 9, 12, 13 and default share one body, kinds 10 and 11 share another, and kind
        // 2 reaches the same steps as kind 1 through loadNote().
        switch (kind) {
            case 0: {
                // Reads outside any explicit transaction; the cursor is closed in the finally
                // below on both normal return and exception.
                Cursor cursor = DBUtil.query(dao.database, query, false);
                try {
                    // getCount() sizes the list to the row count up front, so an empty result
                    // gives an empty list rather than null.
                    ArrayList _result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String _item;
                        // Checks for SQL NULL before reading, so a NULL in column 0 becomes a null
                        // list element instead of whatever getString would yield; row order and
                        // duplicates are kept as the query returns them.
                        if (cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = cursor.getString(0);
                        }
                        _result.add(_item);
                    }
                    // Returning from inside the try still runs the finally, so the cursor is
                    // closed before the caller sees the list.
                    return _result;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                // The cursor is opened and closed inside the inner try, so it is always released
                // before __db.endTransaction() runs in the outer finally.
                RoomDatabase __db = this.dao.database;
                // Starting the transaction before the query means the main read and the
                // loadAttachments and loadRecordings calls below all happen within it;
                // endTransaction in the outer finally always pairs with this call.
                __db.beginTransaction();
                try {
                    // Passes true as the third argument, unlike the single-value kinds; the cursor
                    // is closed in the inner finally, which runs before the outer endTransaction.
                    Cursor _cursor = DBUtil.query(__db, query, true);
                    try {
                        // Each index is resolved by column name once, before any row is read;
                        // getColumnIndexOrThrow throws if a named column is absent from the
                        // result, which aborts the read and leaves the transaction unmarked as
                        // successful.
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        int _cursorIndexOfLiteBody = CursorUtil.getColumnIndexOrThrow(_cursor, "lite_body");
                        int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                        int _cursorIndexOfBodyLength = CursorUtil.getColumnIndexOrThrow(_cursor, "body_length");
                        int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_index");
                        int _cursorIndexOfCustomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_color");
                        int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
                        int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
                        int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
                        int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
                        int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
                        int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
                        int _cursorIndexOfStickyIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky_icon");
                        int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                        int _cursorIndexOfSearchedString = CursorUtil.getColumnIndexOrThrow(_cursor, "searched_string");
                        int _cursorIndexOfReminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_type");
                        int _cursorIndexOfReminderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_timestamp");
                        int _cursorIndexOfReminderRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_repeat");
                        int _cursorIndexOfReminderEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_end_timestamp");
                        int _cursorIndexOfReminderActiveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_active_timestamp");
                        int _cursorIndexOfReminderLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_last_timestamp");
                        int _cursorIndexOfReminderRepeatFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_repeat_frequency");
                        int _cursorIndexOfReminderDayOfWeekBitwise = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_day_of_week_bitwise");
                        int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
                        int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
                        int _cursorIndexOfTrashedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed_timestamp");
                        int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_timestamp");
                        int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                        // Two maps keyed by note id, each holding one list per id; they start
                        // empty and gain a key only for rows whose id is not NULL.
                        LongSparseArray _collectionAttachments = new LongSparseArray();
                        LongSparseArray _collectionRecordings = new LongSparseArray();
                        // First pass over every row, used only to collect ids; for rows with ids
                        // 7, 7 and 12 each map ends with keys 7 and 12, each mapped to one new
                        // empty list.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                                // get(key, null) yields null when the key is absent, so a
                                // duplicate id keeps its first list instead of replacing it.
                                if (((ArrayList) _collectionAttachments.get(_tmpKey, null)) == null) {
                                    _collectionAttachments.put(_tmpKey, new ArrayList());
                                }
                            }
                            // Repeats the id read for the recordings map; a row with a NULL id
                            // adds a key to neither map.
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                long _tmpKey2 = _cursor.getLong(_cursorIndexOfId);
                                if (((ArrayList) _collectionRecordings.get(_tmpKey2, null)) == null) {
                                    _collectionRecordings.put(_tmpKey2, new ArrayList());
                                }
                            }
                        }
                        // Moves the cursor back to before the first row after the id pass, leaving
                        // it where the mapping step below can position it again with
                        // moveToFirst().
                        _cursor.moveToPosition(-1);
                        // Called only after the pass, so both maps already contain every id in the
                        // result; the lists looked up later by id are the same objects held in
                        // these maps.
                        this.dao.loadAttachments(_collectionAttachments);
                        this.dao.loadRecordings(_collectionRecordings);
                        // Stays null when the cursor has no rows, so callers of kind 1 get null
                        // for an empty result, not an empty bundle.
                        NoteBundle _result = null;
                        Note2 _tmpNoteEntity;
                        // Only the first row is mapped; later rows affect the id maps but never
                        // the returned bundle.
                        if (_cursor.moveToFirst()) {
                            // A row with every column null maps to no entity.
                            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLiteBody) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfBodyLength) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfColorIndex) && _cursor.isNull(_cursorIndexOfCustomColor) && _cursor.isNull(_cursorIndexOfLocked) && _cursor.isNull(_cursorIndexOfPinned) && _cursor.isNull(_cursorIndexOfChecked) && _cursor.isNull(_cursorIndexOfArchived) && _cursor.isNull(_cursorIndexOfTrashed) && _cursor.isNull(_cursorIndexOfSticky) && _cursor.isNull(_cursorIndexOfStickyIcon) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfSearchedString) && _cursor.isNull(_cursorIndexOfReminderType) && _cursor.isNull(_cursorIndexOfReminderTimestamp) && _cursor.isNull(_cursorIndexOfReminderRepeat) && _cursor.isNull(_cursorIndexOfReminderEndTimestamp) && _cursor.isNull(_cursorIndexOfReminderActiveTimestamp) && _cursor.isNull(_cursorIndexOfReminderLastTimestamp) && _cursor.isNull(_cursorIndexOfReminderRepeatFrequency) && _cursor.isNull(_cursorIndexOfReminderDayOfWeekBitwise) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfModifiedTimestamp) && _cursor.isNull(_cursorIndexOfTrashedTimestamp) && _cursor.isNull(_cursorIndexOfSyncedTimestamp) && _cursor.isNull(_cursorIndexOfUuid)) {
                                _tmpNoteEntity = null;
                            } else {
                                String _tmpUuid;
                                if (_cursor.isNull(_cursorIndexOfUuid)) {
                                    _tmpUuid = null;
                                } else {
                                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                                }
                                // The uuid is read first because Note2 takes it in its
                                // constructor; a NULL uuid column passes null.
                                _tmpNoteEntity = new Note2(_tmpUuid);
                                // The id is read with getLong without an isNull check, unlike the
                                // string columns above and below it.
                                _tmpNoteEntity.setId(_cursor.getLong(_cursorIndexOfId));
                                String _tmpLabel;
                                if (_cursor.isNull(_cursorIndexOfLabel)) {
                                    _tmpLabel = null;
                                } else {
                                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                                }
                                _tmpNoteEntity.setLabel(_tmpLabel);
                                String _tmpTitle;
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                }
                                _tmpNoteEntity.setTitle(_tmpTitle);
                                String _tmpLiteBody;
                                if (_cursor.isNull(_cursorIndexOfLiteBody)) {
                                    _tmpLiteBody = null;
                                } else {
                                    _tmpLiteBody = _cursor.getString(_cursorIndexOfLiteBody);
                                }
                                _tmpNoteEntity.setLiteBody(_tmpLiteBody);
                                String _tmpBody;
                                if (_cursor.isNull(_cursorIndexOfBody)) {
                                    _tmpBody = null;
                                } else {
                                    _tmpBody = _cursor.getString(_cursorIndexOfBody);
                                }
                                _tmpNoteEntity.setBody(_tmpBody);
                                // Numeric columns are read directly with getInt or getLong; only
                                // the text columns get isNull checks.
                                _tmpNoteEntity.setBodyLength(_cursor.getInt(_cursorIndexOfBodyLength));
                                // The stored integer code is turned into a NoteType2 by fromCode;
                                // the mapping from codes to values lives in that type.
                                _tmpNoteEntity.setType(NoteType2.fromCode(_cursor.getInt(_cursorIndexOfType)));
                                _tmpNoteEntity.setColorIndex(_cursor.getInt(_cursorIndexOfColorIndex));
                                _tmpNoteEntity.setCustomColor(_cursor.getInt(_cursorIndexOfCustomColor));
                                boolean _tmp;
                                // Stored flags become booleans by comparing with zero, so 0 gives
                                // false while 1, 2 or -1 all give true.
                                _tmp = _cursor.getInt(_cursorIndexOfLocked) != 0;
                                _tmpNoteEntity.setLocked(_tmp);
                                boolean _tmp2;
                                _tmp2 = _cursor.getInt(_cursorIndexOfPinned) != 0;
                                _tmpNoteEntity.setPinned(_tmp2);
                                boolean _tmp3;
                                _tmp3 = _cursor.getInt(_cursorIndexOfChecked) != 0;
                                _tmpNoteEntity.setChecked(_tmp3);
                                boolean _tmp4;
                                _tmp4 = _cursor.getInt(_cursorIndexOfArchived) != 0;
                                _tmpNoteEntity.setArchived(_tmp4);
                                boolean _tmp5;
                                _tmp5 = _cursor.getInt(_cursorIndexOfTrashed) != 0;
                                _tmpNoteEntity.setTrashed(_tmp5);
                                boolean _tmp6;
                                _tmp6 = _cursor.getInt(_cursorIndexOfSticky) != 0;
                                _tmpNoteEntity.setSticky(_tmp6);
                                // The sticky icon is stored as an integer code and converted
                                // through ExternalEnumLookup.fromCode.
                                _tmpNoteEntity.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(_cursorIndexOfStickyIcon)));
                                _tmpNoteEntity.setOrder(_cursor.getInt(_cursorIndexOfOrder));
                                String _tmpSearchedString;
                                if (_cursor.isNull(_cursorIndexOfSearchedString)) {
                                    _tmpSearchedString = null;
                                } else {
                                    _tmpSearchedString = _cursor.getString(_cursorIndexOfSearchedString);
                                }
                                _tmpNoteEntity.setSearchedString(_tmpSearchedString);
                                // Reminder type and repeat columns are stored as integer codes and
                                // converted through their own fromCode methods, while the reminder
                                // timestamps and frequency are copied as raw numbers.
                                _tmpNoteEntity.setReminderType(ReminderType.fromCode(_cursor.getInt(_cursorIndexOfReminderType)));
                                _tmpNoteEntity.setReminderTimestamp(_cursor.getLong(_cursorIndexOfReminderTimestamp));
                                _tmpNoteEntity.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(_cursorIndexOfReminderRepeat)));
                                _tmpNoteEntity.setReminderEndTimestamp(_cursor.getLong(_cursorIndexOfReminderEndTimestamp));
                                _tmpNoteEntity.setReminderActiveTimestamp(_cursor.getLong(_cursorIndexOfReminderActiveTimestamp));
                                _tmpNoteEntity.setReminderLastTimestamp(_cursor.getLong(_cursorIndexOfReminderLastTimestamp));
                                _tmpNoteEntity.setReminderRepeatFrequency(_cursor.getInt(_cursorIndexOfReminderRepeatFrequency));
                                WeekdayMask _tmpReminderDayOfWeekBits;
                                // The whole weekday bit field is read as one int and wrapped in a
                                // WeekdayMask, so the individual day bits are interpreted by that
                                // type rather than here.
                                int _tmpStart = _cursor.getInt(_cursorIndexOfReminderDayOfWeekBitwise);
                                _tmpReminderDayOfWeekBits = new WeekdayMask(_tmpStart);
                                _tmpNoteEntity.setReminderDayOfWeek(_tmpReminderDayOfWeekBits);
                                _tmpNoteEntity.setCreatedTimestamp(_cursor.getLong(_cursorIndexOfCreatedTimestamp));
                                _tmpNoteEntity.setModifiedTimestamp(_cursor.getLong(_cursorIndexOfModifiedTimestamp));
                                _tmpNoteEntity.setTrashedTimestamp(_cursor.getLong(_cursorIndexOfTrashedTimestamp));
                                _tmpNoteEntity.setSyncedTimestamp(_cursor.getLong(_cursorIndexOfSyncedTimestamp));
                            }
                            // Looks up the list for this row's id; if the id is NULL or has no
                            // entry, a new empty list is used, so the bundle never carries null
                            // lists.
                            ArrayList _tmpAttachmentsCollection = null;
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                _tmpAttachmentsCollection = (ArrayList) _collectionAttachments.get(_cursor.getLong(_cursorIndexOfId), null);
                            }
                            if (_tmpAttachmentsCollection == null) {
                                _tmpAttachmentsCollection = new ArrayList();
                            }
                            // Same lookup for recordings, with the same empty-list fallback when
                            // the id is NULL or unmapped.
                            ArrayList _tmpRecordingsCollection = null;
                            if (!_cursor.isNull(_cursorIndexOfId)) {
                                _tmpRecordingsCollection = (ArrayList) _collectionRecordings.get(_cursor.getLong(_cursorIndexOfId), null);
                            }
                            if (_tmpRecordingsCollection == null) {
                                _tmpRecordingsCollection = new ArrayList();
                            }
                            // The bundle is built whenever a first row exists, even when the
                            // all-null check left the note null, so callers can get a bundle whose
                            // note is null but whose lists are empty.
                            _result = new NoteBundle();
                            _result.setNote(_tmpNoteEntity);
                            _result.setAttachments(_tmpAttachmentsCollection);
                            _result.setRecordings(_tmpRecordingsCollection);
                        }
                        // Marked successful only after mapping finishes; if any step above throws,
                        // this line is skipped and endTransaction ends the transaction without
                        // success.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Closes the cursor before control leaves the inner try, whether by return
                        // or by exception.
                        _cursor.close();
                    }
                } finally {
                    // Always paired with beginTransaction above; without it the database would be
                    // left inside an open transaction.
                    __db.endTransaction();
                }
            }
            case 2: {
                // Kind 2 runs loadNote(), which repeats kind 1's steps, including the transaction,
                // the id pass and first-row mapping, and returns the same shapes.
                return this.loadNote();
            }
            case 3: {
                // Unlike kinds 1 and 2, this read is not wrapped in __db.beginTransaction() and __db.endTransaction(), and it
                // passes false as the third argument.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    Boolean _result;
                    // moveToFirst() is false for an empty result, which sends control to the null
                    // branch below.
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        // The NULL check happens before getInt so a NULL value yields a null
                        // Boolean rather than a converted number.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            // Any nonzero value means true: 1 gives true, 0 gives false and 5
                            // gives true; this branch returns directly, with the finally still
                            // closing the cursor.
                            return (_tmp != 0);
                        }
                    } else {
                        // No rows and a NULL first value both end as a null Boolean, so callers
                        // cannot tell those two cases apart.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            case 4: {
                // Returns column 0 of the first row as an Integer; an empty result and a NULL
                // value both give null, while a stored 0 gives 0, so callers can tell zero from
                // absent.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    Integer _result;
                    // Rows after the first are ignored; for a result of 42 then 17 the value is
                    // 42.
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        // Checking for NULL before getInt keeps a NULL value from being read as a
                        // number.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            case 5: {
                // Same single-value read as kind 4: first row, column 0, null for no rows or a
                // NULL value.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    Integer _result;
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            case 6: {
                // Same single-value read as kind 4.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    Integer _result;
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            case 7: {
                // Same single-value read as kind 4.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    Integer _result;
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            case 8: {
                // Same single-value read as kind 4.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    Integer _result;
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            case 9: {
                // Same single-value read as kind 4.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    Integer _result;
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            case 10: {
                // Returns one LabelRef per row in cursor order; an empty result yields an empty
                // list, never null.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Fields are filled by column position 0, 1 and 2, so the query's select
                        // order alone decides which column lands in first, second and third.
                        LabelRef _item = new LabelRef();
                        // Values are read with getInt without isNull checks, unlike the
                        // single-value kinds.
                        _item.first = _cursor.getInt(0);
                        _item.second = _cursor.getInt(1);
                        _item.third = _cursor.getInt(2);
                        _result.add(_item);
                    }
                    return _result;
                }  finally {
                    _cursor.close();
                }
            }
            case 11: {
                // Same row-to-LabelRef mapping as kind 10, differing only in the query this task
                // was given.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    ArrayList _result = new ArrayList(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        LabelRef _item = new LabelRef();
                        _item.first = _cursor.getInt(0);
                        _item.second = _cursor.getInt(1);
                        _item.third = _cursor.getInt(2);
                        _result.add(_item);
                    }
                    return _result;
                }  finally {
                    _cursor.close();
                }
            }
            case 12: {
                // Same single-value read as kind 4.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    Integer _result;
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            case 13: {
                // Same single-value read as kind 4.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    Integer _result;
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            default: {
                // Reached for any kind not listed above, including negatives and values above 13;
                // it reads a single nullable Integer like kind 4.
                Cursor _cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    Integer _result;
                    if (_cursor.moveToFirst()) {
                        Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        }
    }

    /**
     * Loads the first matching note with its attachments and recordings inside a transaction.
     */
    private final Object loadNote() {
        // The same database object is used for the query and for the transaction calls, so all
        // reads below happen in one transaction on that database.
        RoomDatabase __db = this.dao.database;
        // The cursor is opened and closed inside the inner try, so it is released before __db.endTransaction()
        // runs in the finally at the end.
        __db.beginTransaction();
        // The try opened here pairs with endTransaction in the final finally, so the transaction
        // is ended on every path out of this method.
        try {
            // The third argument is true here, as in kind 1, and false in the single-value and
            // list kinds.
            Cursor _cursor = DBUtil.query(__db, query, true);
            try {
                // Name-based lookups run once before reading rows and throw if any listed column
                // is missing, which ends the method before setTransactionSuccessful is reached.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                int _cursorIndexOfLiteBody = CursorUtil.getColumnIndexOrThrow(_cursor, "lite_body");
                int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                int _cursorIndexOfBodyLength = CursorUtil.getColumnIndexOrThrow(_cursor, "body_length");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "color_index");
                int _cursorIndexOfCustomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_color");
                int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
                int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "pinned");
                int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
                int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
                int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed");
                int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
                int _cursorIndexOfStickyIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky_icon");
                int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                int _cursorIndexOfSearchedString = CursorUtil.getColumnIndexOrThrow(_cursor, "searched_string");
                int _cursorIndexOfReminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_type");
                int _cursorIndexOfReminderTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_timestamp");
                int _cursorIndexOfReminderRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_repeat");
                int _cursorIndexOfReminderEndTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_end_timestamp");
                int _cursorIndexOfReminderActiveTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_active_timestamp");
                int _cursorIndexOfReminderLastTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_last_timestamp");
                int _cursorIndexOfReminderRepeatFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_repeat_frequency");
                int _cursorIndexOfReminderDayOfWeekBitwise = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_day_of_week_bitwise");
                int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "created_timestamp");
                int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_timestamp");
                int _cursorIndexOfTrashedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "trashed_timestamp");
                int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_timestamp");
                int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                // One map per related collection, keyed by note id; each id present in the result
                // gets one list, and the DAO calls below receive these maps.
                LongSparseArray _collectionAttachments = new LongSparseArray();
                LongSparseArray _collectionRecordings = new LongSparseArray();
                // Walks every row only to register ids; the note itself is mapped later from the
                // first row alone.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                        // Skipping the put when a list already exists keeps a single list per id
                        // even if the id repeats across rows.
                        if (((ArrayList) _collectionAttachments.get(_tmpKey, null)) == null) {
                            _collectionAttachments.put(_tmpKey, new ArrayList());
                        }
                    }
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        long _tmpKey2 = _cursor.getLong(_cursorIndexOfId);
                        if (((ArrayList) _collectionRecordings.get(_tmpKey2, null)) == null) {
                            _collectionRecordings.put(_tmpKey2, new ArrayList());
                        }
                    }
                }
                // Resets the cursor to before the first row once the id pass ends; the mapping
                // step then positions it again with moveToFirst().
                _cursor.moveToPosition(-1);
                // Both DAO calls run after the id pass and before any note is built, and the lists
                // are later looked up by id from these same maps.
                this.dao.loadAttachments(_collectionAttachments);
                this.dao.loadRecordings(_collectionRecordings);
                // Remains null if the cursor has no rows, which is what the method then returns.
                NoteBundle _result = null;
                Note2 _tmpNoteEntity;
                // Only the first row becomes a note; if the result holds several rows the rest are
                // used only for the id maps.
                if (_cursor.moveToFirst()) {
                    // A row with every column null maps to no entity.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLiteBody) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfBodyLength) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfColorIndex) && _cursor.isNull(_cursorIndexOfCustomColor) && _cursor.isNull(_cursorIndexOfLocked) && _cursor.isNull(_cursorIndexOfPinned) && _cursor.isNull(_cursorIndexOfChecked) && _cursor.isNull(_cursorIndexOfArchived) && _cursor.isNull(_cursorIndexOfTrashed) && _cursor.isNull(_cursorIndexOfSticky) && _cursor.isNull(_cursorIndexOfStickyIcon) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfSearchedString) && _cursor.isNull(_cursorIndexOfReminderType) && _cursor.isNull(_cursorIndexOfReminderTimestamp) && _cursor.isNull(_cursorIndexOfReminderRepeat) && _cursor.isNull(_cursorIndexOfReminderEndTimestamp) && _cursor.isNull(_cursorIndexOfReminderActiveTimestamp) && _cursor.isNull(_cursorIndexOfReminderLastTimestamp) && _cursor.isNull(_cursorIndexOfReminderRepeatFrequency) && _cursor.isNull(_cursorIndexOfReminderDayOfWeekBitwise) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfModifiedTimestamp) && _cursor.isNull(_cursorIndexOfTrashedTimestamp) && _cursor.isNull(_cursorIndexOfSyncedTimestamp) && _cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpNoteEntity = null;
                    } else {
                        String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        // The uuid goes to the constructor and may be null when its column is
                        // NULL.
                        _tmpNoteEntity = new Note2(_tmpUuid);
                        // Read with getLong without an isNull check on the id column.
                        _tmpNoteEntity.setId(_cursor.getLong(_cursorIndexOfId));
                        String _tmpLabel;
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        }
                        _tmpNoteEntity.setLabel(_tmpLabel);
                        String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _tmpNoteEntity.setTitle(_tmpTitle);
                        String _tmpLiteBody;
                        if (_cursor.isNull(_cursorIndexOfLiteBody)) {
                            _tmpLiteBody = null;
                        } else {
                            _tmpLiteBody = _cursor.getString(_cursorIndexOfLiteBody);
                        }
                        _tmpNoteEntity.setLiteBody(_tmpLiteBody);
                        String _tmpBody;
                        if (_cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = null;
                        } else {
                            _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        }
                        _tmpNoteEntity.setBody(_tmpBody);
                        _tmpNoteEntity.setBodyLength(_cursor.getInt(_cursorIndexOfBodyLength));
                        _tmpNoteEntity.setType(NoteType2.fromCode(_cursor.getInt(_cursorIndexOfType)));
                        _tmpNoteEntity.setColorIndex(_cursor.getInt(_cursorIndexOfColorIndex));
                        _tmpNoteEntity.setCustomColor(_cursor.getInt(_cursorIndexOfCustomColor));
                        boolean _tmp;
                        // Flag columns compare against zero, so any nonzero stored value, such as
                        // 1 or 3, becomes true.
                        _tmp = _cursor.getInt(_cursorIndexOfLocked) != 0;
                        _tmpNoteEntity.setLocked(_tmp);
                        boolean _tmp2;
                        _tmp2 = _cursor.getInt(_cursorIndexOfPinned) != 0;
                        _tmpNoteEntity.setPinned(_tmp2);
                        boolean _tmp3;
                        _tmp3 = _cursor.getInt(_cursorIndexOfChecked) != 0;
                        _tmpNoteEntity.setChecked(_tmp3);
                        boolean _tmp4;
                        _tmp4 = _cursor.getInt(_cursorIndexOfArchived) != 0;
                        _tmpNoteEntity.setArchived(_tmp4);
                        boolean _tmp5;
                        _tmp5 = _cursor.getInt(_cursorIndexOfTrashed) != 0;
                        _tmpNoteEntity.setTrashed(_tmp5);
                        boolean _tmp6;
                        _tmp6 = _cursor.getInt(_cursorIndexOfSticky) != 0;
                        _tmpNoteEntity.setSticky(_tmp6);
                        // Integer codes for the sticky icon, note type and reminder fields are
                        // converted through each type's fromCode method.
                        _tmpNoteEntity.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(_cursorIndexOfStickyIcon)));
                        _tmpNoteEntity.setOrder(_cursor.getInt(_cursorIndexOfOrder));
                        String _tmpSearchedString;
                        if (_cursor.isNull(_cursorIndexOfSearchedString)) {
                            _tmpSearchedString = null;
                        } else {
                            _tmpSearchedString = _cursor.getString(_cursorIndexOfSearchedString);
                        }
                        _tmpNoteEntity.setSearchedString(_tmpSearchedString);
                        _tmpNoteEntity.setReminderType(ReminderType.fromCode(_cursor.getInt(_cursorIndexOfReminderType)));
                        _tmpNoteEntity.setReminderTimestamp(_cursor.getLong(_cursorIndexOfReminderTimestamp));
                        _tmpNoteEntity.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(_cursorIndexOfReminderRepeat)));
                        _tmpNoteEntity.setReminderEndTimestamp(_cursor.getLong(_cursorIndexOfReminderEndTimestamp));
                        _tmpNoteEntity.setReminderActiveTimestamp(_cursor.getLong(_cursorIndexOfReminderActiveTimestamp));
                        _tmpNoteEntity.setReminderLastTimestamp(_cursor.getLong(_cursorIndexOfReminderLastTimestamp));
                        _tmpNoteEntity.setReminderRepeatFrequency(_cursor.getInt(_cursorIndexOfReminderRepeatFrequency));
                        WeekdayMask _tmpReminderDayOfWeekBits;
                        // The stored bit field is passed whole to WeekdayMask, which owns how the
                        // day bits are read.
                        int _tmpStart = _cursor.getInt(_cursorIndexOfReminderDayOfWeekBitwise);
                        _tmpReminderDayOfWeekBits = new WeekdayMask(_tmpStart);
                        _tmpNoteEntity.setReminderDayOfWeek(_tmpReminderDayOfWeekBits);
                        _tmpNoteEntity.setCreatedTimestamp(_cursor.getLong(_cursorIndexOfCreatedTimestamp));
                        _tmpNoteEntity.setModifiedTimestamp(_cursor.getLong(_cursorIndexOfModifiedTimestamp));
                        _tmpNoteEntity.setTrashedTimestamp(_cursor.getLong(_cursorIndexOfTrashedTimestamp));
                        _tmpNoteEntity.setSyncedTimestamp(_cursor.getLong(_cursorIndexOfSyncedTimestamp));
                    }
                    // Uses the list registered for this id, or a new empty list when the id is
                    // NULL or has no entry, so attachments are never null in the bundle.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAttachments.get(_cursor.getLong(_cursorIndexOfId), null);
                    }
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList();
                    }
                    // Same fallback for recordings as for attachments.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRecordings.get(_cursor.getLong(_cursorIndexOfId), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList();
                    }
                    // Built whenever a first row exists, so an all-null first row still yields a
                    // bundle with a null note and empty lists.
                    _result = new NoteBundle();
                    _result.setNote(_tmpNoteEntity);
                    _result.setAttachments(_tmpAttachmentsCollection);
                    _result.setRecordings(_tmpRecordingsCollection);
                }
                // Reached only after mapping completes without throwing; an exception before this
                // point skips it, and endTransaction then ends the transaction without success.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // Runs before the outer finally, so the cursor is closed before the transaction
                // ends.
                _cursor.close();
            }
        } finally {
            // Always runs, pairing with beginTransaction, whether the method returns a bundle,
            // returns null or throws.
            __db.endTransaction();
        }
    }
}
