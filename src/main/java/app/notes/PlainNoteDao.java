package app.notes;

import android.database.Cursor;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.AttachmentTypeLookup;
import app.model.AttachmentsLookup;
import app.model.ExternalEnumLookup;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.NoteType2;
import app.model.Recording;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import app.notes3.FullSnapshot;
import app.notes3.ItemHolder;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import app.attachment.Attachments;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.sticky.StickyIcon;

import java.util.ArrayList;

/**
 * Reads from the plain_note table. Each constructor fixes variant to 0 or 1 and builds three
 * UpdateStatements instances on the same database with its own codes. Every query switches on
 * variant to pick the matching loader and relation helpers.
 */
public final class PlainNoteDao extends NoteIntents {

    // 0 or 1, chosen by the constructor; picks the loader and relation helpers each query uses
    public final int variant;
    /**
     * Shared by every query and by the three statement pools built in the constructor.
     */
    public final RoomDatabase database;
    public final SharedSQLiteStatement insertStatement;
    public final SharedSQLiteStatement updateStatement;
    public final SharedSQLiteStatement deleteStatement;

    public PlainNoteDao(RoomDatabase database) {
        super();
        this.variant = 0;
        this.database = database;
        // Variant 0 passes codes 10, 11 and 12; the other constructor passes 13, 14 and 15, so
        // each variant gets its own set of three.
        this.insertStatement = new UpdateStatements(database, 10);
        this.updateStatement = new UpdateStatements(database, 11);
        this.deleteStatement = new UpdateStatements(database, 12);
    }

    public PlainNoteDao(RenvoVoRoomDatabase database) {
        super();
        this.variant = 1;
        this.database = database;
        this.insertStatement = new UpdateStatements(database, 13);
        this.updateStatement = new UpdateStatements(database, 14);
        this.deleteStatement = new UpdateStatements(database, 15);
    }

    @Override
    public final LiveData getAllNotesLiveData() {
        // Both branches run the same SQL and only swap the loader class. Any change to the query
        // or its table list must be made in both branches.
        switch (variant) {
            case 0: {
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM plain_note limit 1", 0);
                // The table array must list every table the SQL reads: here only plain_note,
                // matching the FROM clause. LIMIT 1 means at most one id comes back, however large
                // the table is.
                final LiveData _result = database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new RelationLoader(this, _statement, 6));
                return _result;
            }
            default: {
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM plain_note limit 1", 0);
                final LiveData _result = database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new EntryLoader(this, _statement, 6));
                return _result;
            }
        }
    }

    /**
     * Returns one NoteBundle per plain_note row whose reminder_timestamp is not 0 and whose
     * reminder_end_timestamp is either 0 or not earlier than timestamp. With timestamp 1000, end
     * values 0, 1000 and 5000 pass and 999 does not; a row with reminder_timestamp 0 never passes,
     * whatever its end. Attachments and recordings are grouped by note id.
     */
    @Override
    public final ArrayList getFolderNotes(long timestamp) {
        switch (variant) {
            case 0: {
                // Columns are read by position, so this SELECT list fixes indices 0 to 30.
                // Inserting, removing or reordering a column shifts every index read below. body
                // and searched_string are selected as NULL, so columns 4 and 17 are always null
                // here and setBody and setSearchedString always receive null. "order" is quoted
                // because ORDER is an SQL keyword.
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp != 0 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)", 1);
                int _argIndex = 1;
                // Index 1 binds timestamp to the single ? placeholder in the WHERE clause.
                _statement.bindLong(_argIndex, timestamp);
                final RoomDatabase _database = database;
                _database.assertNotSuspendingTransaction();
                _database.beginTransaction();
                try {
                    // The cursor is opened after _database.assertNotSuspendingTransaction() and
                    // _database.beginTransaction() and closed before _database.endTransaction(), so
                    // every read of this query falls between those calls.
                    final Cursor _cursor = DBUtil.query(_database, _statement, true, null);
                    try {
                        final LongSparseArray _collectionAttachment = new LongSparseArray();
                        final LongSparseArray _collectionRecordingEntity = new LongSparseArray();
                        // The first pass only registers keys. Every non-null id gets an empty list
                        // in both maps, and the null check stops a repeated id from replacing the
                        // list already stored. The relation helpers run only after this pass, once
                        // every id in the result is known.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey = _cursor.getLong(0);
                                final ArrayList _item = (ArrayList) _collectionAttachment.get(_tmpKey, null);
                                if (_item == null) {
                                    _collectionAttachment.put(_tmpKey, new ArrayList());
                                }
                            }
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey_1 = _cursor.getLong(0);
                                final ArrayList _item_1 = (ArrayList) _collectionRecordingEntity.get(_tmpKey_1, null);
                                if (_item_1 == null) {
                                    _collectionRecordingEntity.put(_tmpKey_1, new ArrayList());
                                }
                            }
                        }
                        // Rewinds to before the first row so the second moveToNext loop sees every
                        // row again. Without it the cursor stays past the last row, and the method
                        // returns an empty list even when rows matched.
                        _cursor.moveToPosition(-1);
                        // Both helpers receive maps that already hold every id of this result,
                        // each mapped to an empty list. The lists are read back only in the second
                        // pass, after both helpers have returned.
                        loadAttachments(_collectionAttachment);
                        fetchRecordingsPrimary(_collectionRecordingEntity);
                        // Capacity matches the row count, since exactly one bundle is added per
                        // row, including all-null rows.
                        final ArrayList _result = new ArrayList(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Note2 _entity;
                            // The note is null only when all 31 columns are null. Such a row still
                            // yields a bundle, holding a null note and empty lists.
                            final boolean _isNull = _cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30);
                            if (_isNull) {
                                _entity = null;
                            } else {
                                final String _tmpUuid;
                                if (_cursor.isNull(30)) {
                                    _tmpUuid = null;
                                } else {
                                    _tmpUuid = _cursor.getString(30);
                                }
                                // uuid is read ahead of the other columns because it is the only
                                // value Note2 takes in its constructor; every other column is
                                // applied through a setter.
                                _entity = new Note2(_tmpUuid);
                                _entity.setId(_cursor.getLong(0));
                                final String _tmpLabel;
                                if (_cursor.isNull(1)) {
                                    _tmpLabel = null;
                                } else {
                                    _tmpLabel = _cursor.getString(1);
                                }
                                _entity.setLabel(_tmpLabel);
                                final String _tmpTitle;
                                if (_cursor.isNull(2)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(2);
                                }
                                _entity.setTitle(_tmpTitle);
                                final String _tmpLiteBody;
                                if (_cursor.isNull(3)) {
                                    _tmpLiteBody = null;
                                } else {
                                    _tmpLiteBody = _cursor.getString(3);
                                }
                                _entity.setLiteBody(_tmpLiteBody);
                                final String _tmpBody;
                                if (_cursor.isNull(4)) {
                                    _tmpBody = null;
                                } else {
                                    _tmpBody = _cursor.getString(4);
                                }
                                _entity.setBody(_tmpBody);
                                final int _tmpBodyLength;
                                _tmpBodyLength = _cursor.getInt(5);
                                _entity.setBodyLength(_tmpBodyLength);
                                final NoteType _tmpType;
                                // Enum columns hold stored codes that fromCode turns back into
                                // values. Changing a code mapping in NoteType2,
                                // ExternalEnumLookup, ReminderType or ReminderRepeat changes how
                                // rows already in the table are read.
                                _tmpType = NoteType2.fromCode(_cursor.getInt(6));
                                _entity.setType(_tmpType);
                                final int _tmpColorIndex;
                                _tmpColorIndex = _cursor.getInt(7);
                                _entity.setColorIndex(_tmpColorIndex);
                                final int _tmpCustomColor;
                                _tmpCustomColor = _cursor.getInt(8);
                                _entity.setCustomColor(_tmpCustomColor);
                                final boolean _tmpLocked;
                                // Any nonzero stored value reads as true, not only 1; the same
                                // rule applies to pinned, checked, archived, trashed and sticky.
                                _tmpLocked = _cursor.getInt(9) != 0;
                                _entity.setLocked(_tmpLocked);
                                final boolean _tmpPinned;
                                _tmpPinned = _cursor.getInt(10) != 0;
                                _entity.setPinned(_tmpPinned);
                                final boolean _tmpChecked;
                                _tmpChecked = _cursor.getInt(11) != 0;
                                _entity.setChecked(_tmpChecked);
                                final boolean _tmpArchived;
                                _tmpArchived = _cursor.getInt(12) != 0;
                                _entity.setArchived(_tmpArchived);
                                final boolean _tmpTrashed;
                                _tmpTrashed = _cursor.getInt(13) != 0;
                                _entity.setTrashed(_tmpTrashed);
                                final boolean _tmpSticky;
                                _tmpSticky = _cursor.getInt(14) != 0;
                                _entity.setSticky(_tmpSticky);
                                final StickyIcon _tmpStickyIcon;
                                _tmpStickyIcon = ExternalEnumLookup.fromCode(_cursor.getInt(15));
                                _entity.setStickyIcon(_tmpStickyIcon);
                                final int _tmpOrder;
                                _tmpOrder = _cursor.getInt(16);
                                _entity.setOrder(_tmpOrder);
                                final String _tmpSearchedString;
                                if (_cursor.isNull(17)) {
                                    _tmpSearchedString = null;
                                } else {
                                    _tmpSearchedString = _cursor.getString(17);
                                }
                                _entity.setSearchedString(_tmpSearchedString);
                                final CalendarEventType _tmpReminderType;
                                _tmpReminderType = ReminderType.fromCode(_cursor.getInt(18));
                                _entity.setReminderType(_tmpReminderType);
                                final long _tmpTimestamp;
                                _tmpTimestamp = _cursor.getLong(19);
                                _entity.setReminderTimestamp(_tmpTimestamp);
                                final NoteSort _tmpReminderRepeat;
                                _tmpReminderRepeat = ReminderRepeat.fromCode(_cursor.getInt(20));
                                _entity.setReminderRepeat(_tmpReminderRepeat);
                                final long _tmpTimestamp_1;
                                _tmpTimestamp_1 = _cursor.getLong(21);
                                _entity.setReminderEndTimestamp(_tmpTimestamp_1);
                                final long _tmpTimestamp_2;
                                _tmpTimestamp_2 = _cursor.getLong(22);
                                _entity.setReminderActiveTimestamp(_tmpTimestamp_2);
                                final long _tmpTimestamp_3;
                                _tmpTimestamp_3 = _cursor.getLong(23);
                                _entity.setReminderLastTimestamp(_tmpTimestamp_3);
                                final int _tmpFrequency;
                                _tmpFrequency = _cursor.getInt(24);
                                _entity.setReminderRepeatFrequency(_tmpFrequency);
                                final int _tmpWeekdayMask;
                                _tmpWeekdayMask = _cursor.getInt(25);
                                {
                                    // The bitmask from reminder_day_of_week_bitwise is wrapped as
                                    // read, with no masking or range check here.
                                    final WeekdayMask _result_1 = new WeekdayMask(_tmpWeekdayMask);
                                    _entity.setReminderDayOfWeek(_result_1);
                                }
                                final long _tmpCreatedTimestamp;
                                _tmpCreatedTimestamp = _cursor.getLong(26);
                                _entity.setCreatedTimestamp(_tmpCreatedTimestamp);
                                final long _tmpModifiedTimestamp;
                                _tmpModifiedTimestamp = _cursor.getLong(27);
                                _entity.setModifiedTimestamp(_tmpModifiedTimestamp);
                                final long _tmpTrashedTimestamp;
                                _tmpTrashedTimestamp = _cursor.getLong(28);
                                _entity.setTrashedTimestamp(_tmpTrashedTimestamp);
                                final long _tmpSyncedTimestamp;
                                _tmpSyncedTimestamp = _cursor.getLong(29);
                                _entity.setSyncedTimestamp(_tmpSyncedTimestamp);
                            }
                            final ArrayList _collectionAttachment_1;
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey_2 = _cursor.getLong(0);
                                _collectionAttachment_1 = (ArrayList) _collectionAttachment.get(_tmpKey_2, null);
                            } else {
                                _collectionAttachment_1 = null;
                            }
                            final ArrayList _collectionAttachmentBundle;
                            // A null id or a key missing from the map gives a fresh empty list, so
                            // setAttachments and setRecordings never receive null. Rows that
                            // repeat an id share the same list instance taken from the map.
                            if (_collectionAttachment_1 == null) {
                                _collectionAttachmentBundle = new ArrayList();
                            } else {
                                _collectionAttachmentBundle = _collectionAttachment_1;
                            }
                            final ArrayList _collectionRecordingEntity_1;
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey_3 = _cursor.getLong(0);
                                _collectionRecordingEntity_1 = (ArrayList) _collectionRecordingEntity.get(_tmpKey_3, null);
                            } else {
                                _collectionRecordingEntity_1 = null;
                            }
                            final ArrayList _collectionRecordingEntityBundle;
                            if (_collectionRecordingEntity_1 == null) {
                                _collectionRecordingEntityBundle = new ArrayList();
                            } else {
                                _collectionRecordingEntityBundle = _collectionRecordingEntity_1;
                            }
                            final NoteBundle _item_2 = new NoteBundle();
                            _item_2.setNote(_entity);
                            _item_2.setAttachments(_collectionAttachmentBundle);
                            _item_2.setRecordings(_collectionRecordingEntityBundle);
                            _result.add(_item_2);
                        }
                        // _database.setTransactionSuccessful() is reached only after every row has
                        // been built. An exception skips it but still closes the cursor, calls
                        // _statement.release() and then _database.endTransaction(), in that order.
                        _database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    _database.endTransaction();
                }
            }
            // Handles variant 1 and any other value. It is identical to case 0 except for
            // loadAttachmentsCompat and fetchRecordingsSecondary, so the SQL, bind index and
            // column indices must stay in step with case 0.
            default: {
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp != 0 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)", 1);
                int _argIndex = 1;
                _statement.bindLong(_argIndex, timestamp);
                final RoomDatabase _database = database;
                _database.assertNotSuspendingTransaction();
                _database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(_database, _statement, true, null);
                    try {
                        final LongSparseArray _collectionAttachment = new LongSparseArray();
                        final LongSparseArray _collectionRecordingEntity = new LongSparseArray();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey = _cursor.getLong(0);
                                final ArrayList _item = (ArrayList) _collectionAttachment.get(_tmpKey, null);
                                if (_item == null) {
                                    _collectionAttachment.put(_tmpKey, new ArrayList());
                                }
                            }
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey_1 = _cursor.getLong(0);
                                final ArrayList _item_1 = (ArrayList) _collectionRecordingEntity.get(_tmpKey_1, null);
                                if (_item_1 == null) {
                                    _collectionRecordingEntity.put(_tmpKey_1, new ArrayList());
                                }
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadAttachmentsCompat(_collectionAttachment);
                        fetchRecordingsSecondary(_collectionRecordingEntity);
                        final ArrayList _result = new ArrayList(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Note2 _entity;
                            final boolean _isNull = _cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30);
                            if (_isNull) {
                                _entity = null;
                            } else {
                                final String _tmpUuid;
                                if (_cursor.isNull(30)) {
                                    _tmpUuid = null;
                                } else {
                                    _tmpUuid = _cursor.getString(30);
                                }
                                _entity = new Note2(_tmpUuid);
                                _entity.setId(_cursor.getLong(0));
                                final String _tmpLabel;
                                if (_cursor.isNull(1)) {
                                    _tmpLabel = null;
                                } else {
                                    _tmpLabel = _cursor.getString(1);
                                }
                                _entity.setLabel(_tmpLabel);
                                final String _tmpTitle;
                                if (_cursor.isNull(2)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(2);
                                }
                                _entity.setTitle(_tmpTitle);
                                final String _tmpLiteBody;
                                if (_cursor.isNull(3)) {
                                    _tmpLiteBody = null;
                                } else {
                                    _tmpLiteBody = _cursor.getString(3);
                                }
                                _entity.setLiteBody(_tmpLiteBody);
                                final String _tmpBody;
                                if (_cursor.isNull(4)) {
                                    _tmpBody = null;
                                } else {
                                    _tmpBody = _cursor.getString(4);
                                }
                                _entity.setBody(_tmpBody);
                                final int _tmpBodyLength;
                                _tmpBodyLength = _cursor.getInt(5);
                                _entity.setBodyLength(_tmpBodyLength);
                                final NoteType _tmpType;
                                _tmpType = NoteType2.fromCode(_cursor.getInt(6));
                                _entity.setType(_tmpType);
                                final int _tmpColorIndex;
                                _tmpColorIndex = _cursor.getInt(7);
                                _entity.setColorIndex(_tmpColorIndex);
                                final int _tmpCustomColor;
                                _tmpCustomColor = _cursor.getInt(8);
                                _entity.setCustomColor(_tmpCustomColor);
                                final boolean _tmpLocked;
                                _tmpLocked = _cursor.getInt(9) != 0;
                                _entity.setLocked(_tmpLocked);
                                final boolean _tmpPinned;
                                _tmpPinned = _cursor.getInt(10) != 0;
                                _entity.setPinned(_tmpPinned);
                                final boolean _tmpChecked;
                                _tmpChecked = _cursor.getInt(11) != 0;
                                _entity.setChecked(_tmpChecked);
                                final boolean _tmpArchived;
                                _tmpArchived = _cursor.getInt(12) != 0;
                                _entity.setArchived(_tmpArchived);
                                final boolean _tmpTrashed;
                                _tmpTrashed = _cursor.getInt(13) != 0;
                                _entity.setTrashed(_tmpTrashed);
                                final boolean _tmpSticky;
                                _tmpSticky = _cursor.getInt(14) != 0;
                                _entity.setSticky(_tmpSticky);
                                final StickyIcon _tmpStickyIcon;
                                _tmpStickyIcon = ExternalEnumLookup.fromCode(_cursor.getInt(15));
                                _entity.setStickyIcon(_tmpStickyIcon);
                                final int _tmpOrder;
                                _tmpOrder = _cursor.getInt(16);
                                _entity.setOrder(_tmpOrder);
                                final String _tmpSearchedString;
                                if (_cursor.isNull(17)) {
                                    _tmpSearchedString = null;
                                } else {
                                    _tmpSearchedString = _cursor.getString(17);
                                }
                                _entity.setSearchedString(_tmpSearchedString);
                                final CalendarEventType _tmpReminderType;
                                _tmpReminderType = ReminderType.fromCode(_cursor.getInt(18));
                                _entity.setReminderType(_tmpReminderType);
                                final long _tmpTimestamp;
                                _tmpTimestamp = _cursor.getLong(19);
                                _entity.setReminderTimestamp(_tmpTimestamp);
                                final NoteSort _tmpReminderRepeat;
                                _tmpReminderRepeat = ReminderRepeat.fromCode(_cursor.getInt(20));
                                _entity.setReminderRepeat(_tmpReminderRepeat);
                                final long _tmpTimestamp_1;
                                _tmpTimestamp_1 = _cursor.getLong(21);
                                _entity.setReminderEndTimestamp(_tmpTimestamp_1);
                                final long _tmpTimestamp_2;
                                _tmpTimestamp_2 = _cursor.getLong(22);
                                _entity.setReminderActiveTimestamp(_tmpTimestamp_2);
                                final long _tmpTimestamp_3;
                                _tmpTimestamp_3 = _cursor.getLong(23);
                                _entity.setReminderLastTimestamp(_tmpTimestamp_3);
                                final int _tmpFrequency;
                                _tmpFrequency = _cursor.getInt(24);
                                _entity.setReminderRepeatFrequency(_tmpFrequency);
                                final int _tmpWeekdayMask;
                                _tmpWeekdayMask = _cursor.getInt(25);
                                {
                                    final WeekdayMask _result_1 = new WeekdayMask(_tmpWeekdayMask);
                                    _entity.setReminderDayOfWeek(_result_1);
                                }
                                final long _tmpCreatedTimestamp;
                                _tmpCreatedTimestamp = _cursor.getLong(26);
                                _entity.setCreatedTimestamp(_tmpCreatedTimestamp);
                                final long _tmpModifiedTimestamp;
                                _tmpModifiedTimestamp = _cursor.getLong(27);
                                _entity.setModifiedTimestamp(_tmpModifiedTimestamp);
                                final long _tmpTrashedTimestamp;
                                _tmpTrashedTimestamp = _cursor.getLong(28);
                                _entity.setTrashedTimestamp(_tmpTrashedTimestamp);
                                final long _tmpSyncedTimestamp;
                                _tmpSyncedTimestamp = _cursor.getLong(29);
                                _entity.setSyncedTimestamp(_tmpSyncedTimestamp);
                            }
                            final ArrayList _collectionAttachment_1;
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey_2 = _cursor.getLong(0);
                                _collectionAttachment_1 = (ArrayList) _collectionAttachment.get(_tmpKey_2, null);
                            } else {
                                _collectionAttachment_1 = null;
                            }
                            final ArrayList _collectionAttachmentBundle;
                            if (_collectionAttachment_1 == null) {
                                _collectionAttachmentBundle = new ArrayList();
                            } else {
                                _collectionAttachmentBundle = _collectionAttachment_1;
                            }
                            final ArrayList _collectionRecordingEntity_1;
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey_3 = _cursor.getLong(0);
                                _collectionRecordingEntity_1 = (ArrayList) _collectionRecordingEntity.get(_tmpKey_3, null);
                            } else {
                                _collectionRecordingEntity_1 = null;
                            }
                            final ArrayList _collectionRecordingEntityBundle;
                            if (_collectionRecordingEntity_1 == null) {
                                _collectionRecordingEntityBundle = new ArrayList();
                            } else {
                                _collectionRecordingEntityBundle = _collectionRecordingEntity_1;
                            }
                            final NoteBundle _item_2 = new NoteBundle();
                            _item_2.setNote(_entity);
                            _item_2.setAttachments(_collectionAttachmentBundle);
                            _item_2.setRecordings(_collectionRecordingEntityBundle);
                            _result.add(_item_2);
                        }
                        _database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    _database.endTransaction();
                }
            }
        }
    }

    /**
     * Returns non-archived notes with a reminder that may fall within startMs..endMs, both bounds
     * inclusive. Example with startMs 1000 and endMs 2000: a row with reminder_repeat 1 and
     * reminder_timestamp 1500 is returned, and one at 500 is not. A row with reminder_repeat 3,
     * timestamp 500 and reminder_end_timestamp 0 is returned; with end 900 it is not, and with end
     * 1200 it is. Rows with reminder_repeat 0, with timestamp 0, or with timestamp above endMs are
     * never returned. If startMs exceeds endMs, no row with reminder_repeat 1 can match, but
     * repeating rows still can.
     */
    @Override
    public final ArrayList<NoteBundle> getReminderNotes(long startMs, long endMs) {
        switch (variant) {
            case 0: {
                // body and searched_string are selected as literal NULL, so every Note2 built here
                // gets a null body and a null searched string; lite_body is the only text body
                // read. "order" is quoted because ORDER is an SQL keyword. An end timestamp of 0
                // passes the end check for any startMs, so it acts as "no end". The position of
                // each column in this list fixes the cursor indices below.
                String __sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp > 0 AND reminder_timestamp <= ? AND archived = 0 AND ((reminder_repeat = 1 AND reminder_timestamp >= ?) OR (reminder_repeat > 1 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)))";
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(__sql, 3);
                // Placeholder 1 takes endMs as the upper bound on reminder_timestamp. Placeholders
                // 2 and 3 both take startMs: one for the one-shot check and one for the
                // end-timestamp check. Renumbering the placeholders in the SQL means changing
                // these three calls together.
                query.bindLong(1, endMs);
                query.bindLong(2, startMs);
                query.bindLong(3, startMs);
                // db.assertNotSuspendingTransaction() and db.beginTransaction() run before the try,
                // so db.endTransaction() in the outer finally covers only what happens after them.
                RoomDatabase db = this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    // The nested finally blocks fix the cleanup order on both return and exception:
                    // the cursor closes first, then query.release() runs, then db.endTransaction().
                    Cursor __cursor = DBUtil.query(db, query, true, null);
                    try {
                        // These indices are positional and must match the SELECT list, from id at
                        // 0 to uuid at 30. Inserting, removing or reordering a column in the SQL
                        // shifts every index after it.
                        int _cursorIndexOfId = 0;
                        int _cursorIndexOfLabel = 1;
                        int _cursorIndexOfTitle = 2;
                        int _cursorIndexOfLiteBody = 3;
                        int _cursorIndexOfBody = 4;
                        int _cursorIndexOfBodyLength = 5;
                        int _cursorIndexOfType = 6;
                        int _cursorIndexOfColorIndex = 7;
                        int _cursorIndexOfCustomColor = 8;
                        int _cursorIndexOfLocked = 9;
                        int _cursorIndexOfPinned = 10;
                        int _cursorIndexOfChecked = 11;
                        int _cursorIndexOfArchived = 12;
                        int _cursorIndexOfTrashed = 13;
                        int _cursorIndexOfSticky = 14;
                        int _cursorIndexOfStickyIcon = 15;
                        int _cursorIndexOfOrder = 16;
                        int _cursorIndexOfSearchedString = 17;
                        int _cursorIndexOfReminderType = 18;
                        int _cursorIndexOfReminderTimestamp = 19;
                        int _cursorIndexOfReminderRepeat = 20;
                        int _cursorIndexOfReminderEndTimestamp = 21;
                        int _cursorIndexOfReminderActiveTimestamp = 22;
                        int _cursorIndexOfReminderLastTimestamp = 23;
                        int _cursorIndexOfReminderRepeatFrequency = 24;
                        int _cursorIndexOfReminderDayOfWeekBitwise = 25;
                        int _cursorIndexOfCreatedTimestamp = 26;
                        int _cursorIndexOfModifiedTimestamp = 27;
                        int _cursorIndexOfTrashedTimestamp = 28;
                        int _cursorIndexOfSyncedTimestamp = 29;
                        int _cursorIndexOfUuid = 30;
                        // First pass: collect the note ids so the related lists can be loaded in
                        // bulk.
                        LongSparseArray _collectionAttachment = new LongSparseArray();
                        LongSparseArray _collectionAudioClip = new LongSparseArray();
                        // Rows with a NULL id are skipped. A new list is made only when e returns
                        // null for the id, so a repeated id does not get a second list from this
                        // loop.
                        while (__cursor.moveToNext()) {
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAttCollection = (ArrayList) _collectionAttachment.get(_tmpKey, null);
                                if (_tmpAttCollection == null) {
                                    _tmpAttCollection = new ArrayList<>();
                                    _collectionAttachment.put(_tmpKey, _tmpAttCollection);
                                }
                            }
                            // This repeats the check above for the recordings collection, so both
                            // collections end up keyed by the same ids.
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_1 = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAudioCollection = (ArrayList) _collectionAudioClip.get(_tmpKey_1, null);
                                if (_tmpAudioCollection == null) {
                                    _tmpAudioCollection = new ArrayList<>();
                                    _collectionAudioClip.put(_tmpKey_1, _tmpAudioCollection);
                                }
                            }
                        }
                        // Rewinds to before the first row. Without it, the second loop's first
                        // moveToNext would already be past the last row and the result would be
                        // empty.
                        __cursor.moveToPosition(-1);
                        // Both loaders run after every id has been entered and before any bundle
                        // is built. The bundles below take their lists from these same collections
                        // after both calls return.
                        loadAttachments(_collectionAttachment);
                        fetchRecordingsPrimary(_collectionAudioClip);
                        // The capacity equals the row count because each row adds exactly one
                        // bundle. An empty cursor gives an empty list after both loaders have run
                        // on empty collections.
                        final ArrayList<NoteBundle> _result = new ArrayList<NoteBundle>(__cursor.getCount());
                        while (__cursor.moveToNext()) {
                            final Note2 _tmpNote2;
                            // A Note2 is built unless all 31 columns are NULL. Because body and
                            // searched_string are always NULL in this query, the test depends only
                            // on the other 29. A row that fails the test still adds a bundle, but
                            // with a null note.
                            if (!(__cursor.isNull(_cursorIndexOfId) && __cursor.isNull(_cursorIndexOfLabel) && __cursor.isNull(_cursorIndexOfTitle) && __cursor.isNull(_cursorIndexOfLiteBody) && __cursor.isNull(_cursorIndexOfBody) && __cursor.isNull(_cursorIndexOfBodyLength) && __cursor.isNull(_cursorIndexOfType) && __cursor.isNull(_cursorIndexOfColorIndex) && __cursor.isNull(_cursorIndexOfCustomColor) && __cursor.isNull(_cursorIndexOfLocked) && __cursor.isNull(_cursorIndexOfPinned) && __cursor.isNull(_cursorIndexOfChecked) && __cursor.isNull(_cursorIndexOfArchived) && __cursor.isNull(_cursorIndexOfTrashed) && __cursor.isNull(_cursorIndexOfSticky) && __cursor.isNull(_cursorIndexOfStickyIcon) && __cursor.isNull(_cursorIndexOfOrder) && __cursor.isNull(_cursorIndexOfSearchedString) && __cursor.isNull(_cursorIndexOfReminderType) && __cursor.isNull(_cursorIndexOfReminderTimestamp) && __cursor.isNull(_cursorIndexOfReminderRepeat) && __cursor.isNull(_cursorIndexOfReminderEndTimestamp) && __cursor.isNull(_cursorIndexOfReminderActiveTimestamp) && __cursor.isNull(_cursorIndexOfReminderLastTimestamp) && __cursor.isNull(_cursorIndexOfReminderRepeatFrequency) && __cursor.isNull(_cursorIndexOfReminderDayOfWeekBitwise) && __cursor.isNull(_cursorIndexOfCreatedTimestamp) && __cursor.isNull(_cursorIndexOfModifiedTimestamp) && __cursor.isNull(_cursorIndexOfTrashedTimestamp) && __cursor.isNull(_cursorIndexOfSyncedTimestamp) && __cursor.isNull(_cursorIndexOfUuid))) {
                                // uuid is read before the other columns because it is the Note2
                                // constructor argument.
                                final String _tmpUuid;
                                if (__cursor.isNull(_cursorIndexOfUuid)) {
                                    _tmpUuid = null;
                                } else {
                                    _tmpUuid = __cursor.getString(_cursorIndexOfUuid);
                                }
                                _tmpNote2 = new Note2(_tmpUuid);
                                _tmpNote2.setId(__cursor.getLong(_cursorIndexOfId));
                                _tmpNote2.setLabel(__cursor.isNull(_cursorIndexOfLabel) ? null : __cursor.getString(_cursorIndexOfLabel));
                                _tmpNote2.setTitle(__cursor.isNull(_cursorIndexOfTitle) ? null : __cursor.getString(_cursorIndexOfTitle));
                                _tmpNote2.setLiteBody(__cursor.isNull(_cursorIndexOfLiteBody) ? null : __cursor.getString(_cursorIndexOfLiteBody));
                                _tmpNote2.setBody(__cursor.isNull(_cursorIndexOfBody) ? null : __cursor.getString(_cursorIndexOfBody));
                                _tmpNote2.setBodyLength(__cursor.getInt(_cursorIndexOfBodyLength));
                                {
                                    // Stored integer codes for type, sticky_icon, reminder_type
                                    // and reminder_repeat are turned into values by each type's
                                    // fromCode. How a code maps to a value is decided there, not
                                    // here.
                                    final int _tmp = __cursor.getInt(_cursorIndexOfType);
                                    _tmpNote2.setType(NoteType2.fromCode(_tmp));
                                }
                                _tmpNote2.setColorIndex(__cursor.getInt(_cursorIndexOfColorIndex));
                                _tmpNote2.setCustomColor(__cursor.getInt(_cursorIndexOfCustomColor));
                                final boolean _tmpLocked;
                                // Any nonzero value reads as true, so 2 or -1 set the flag just as
                                // 1 does. The same applies to pinned, checked, archived, trashed
                                // and sticky.
                                _tmpLocked = __cursor.getInt(_cursorIndexOfLocked) != 0;
                                _tmpNote2.setLocked(_tmpLocked);
                                final boolean _tmpPinned;
                                _tmpPinned = __cursor.getInt(_cursorIndexOfPinned) != 0;
                                _tmpNote2.setPinned(_tmpPinned);
                                final boolean _tmpChecked;
                                _tmpChecked = __cursor.getInt(_cursorIndexOfChecked) != 0;
                                _tmpNote2.setChecked(_tmpChecked);
                                final boolean _tmpArchived;
                                _tmpArchived = __cursor.getInt(_cursorIndexOfArchived) != 0;
                                _tmpNote2.setArchived(_tmpArchived);
                                final boolean _tmpTrashed;
                                _tmpTrashed = __cursor.getInt(_cursorIndexOfTrashed) != 0;
                                _tmpNote2.setTrashed(_tmpTrashed);
                                final boolean _tmpSticky;
                                _tmpSticky = __cursor.getInt(_cursorIndexOfSticky) != 0;
                                _tmpNote2.setSticky(_tmpSticky);
                                {
                                    final int _tmp_1 = __cursor.getInt(_cursorIndexOfStickyIcon);
                                    _tmpNote2.setStickyIcon(ExternalEnumLookup.fromCode(_tmp_1));
                                }
                                _tmpNote2.setOrder(__cursor.getInt(_cursorIndexOfOrder));
                                _tmpNote2.setSearchedString(__cursor.isNull(_cursorIndexOfSearchedString) ? null : __cursor.getString(_cursorIndexOfSearchedString));
                                {
                                    final int _tmp_2 = __cursor.getInt(_cursorIndexOfReminderType);
                                    _tmpNote2.setReminderType(ReminderType.fromCode(_tmp_2));
                                }
                                _tmpNote2.setReminderTimestamp(__cursor.getLong(_cursorIndexOfReminderTimestamp));
                                {
                                    final int _tmp_3 = __cursor.getInt(_cursorIndexOfReminderRepeat);
                                    _tmpNote2.setReminderRepeat(ReminderRepeat.fromCode(_tmp_3));
                                }
                                _tmpNote2.setReminderEndTimestamp(__cursor.getLong(_cursorIndexOfReminderEndTimestamp));
                                _tmpNote2.setReminderActiveTimestamp(__cursor.getLong(_cursorIndexOfReminderActiveTimestamp));
                                _tmpNote2.setReminderLastTimestamp(__cursor.getLong(_cursorIndexOfReminderLastTimestamp));
                                _tmpNote2.setReminderRepeatFrequency(__cursor.getInt(_cursorIndexOfReminderRepeatFrequency));
                                final int _tmp_4;
                                // The whole stored int goes to WeekdayMask; no bits are masked or
                                // checked here.
                                _tmp_4 = __cursor.getInt(_cursorIndexOfReminderDayOfWeekBitwise);
                                final WeekdayMask _tmpReminderDayOfWeekBitwise;
                                _tmpReminderDayOfWeekBitwise = new WeekdayMask(_tmp_4);
                                _tmpNote2.setReminderDayOfWeek(_tmpReminderDayOfWeekBitwise);
                                _tmpNote2.setCreatedTimestamp(__cursor.getLong(_cursorIndexOfCreatedTimestamp));
                                _tmpNote2.setModifiedTimestamp(__cursor.getLong(_cursorIndexOfModifiedTimestamp));
                                _tmpNote2.setTrashedTimestamp(__cursor.getLong(_cursorIndexOfTrashedTimestamp));
                                _tmpNote2.setSyncedTimestamp(__cursor.getLong(_cursorIndexOfSyncedTimestamp));
                            } else {
                                _tmpNote2 = null;
                            }
                            final ArrayList _tmpAttachment1;
                            // Lists are fetched again by id. A NULL id, or an id with nothing
                            // stored, falls back to a new empty list, so a bundle never gets null
                            // attachments or recordings.
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_2 = __cursor.getLong(_cursorIndexOfId);
                                _tmpAttachment1 = (ArrayList) _collectionAttachment.get(_tmpKey_2, null);
                            } else {
                                _tmpAttachment1 = null;
                            }
                            ArrayList _tmpAttachmentsCollection;
                            if (_tmpAttachment1 != null) {
                                _tmpAttachmentsCollection = _tmpAttachment1;
                            } else {
                                _tmpAttachmentsCollection = new ArrayList<>();
                            }
                            final ArrayList _tmpRecordings1;
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_3 = __cursor.getLong(_cursorIndexOfId);
                                _tmpRecordings1 = (ArrayList) _collectionAudioClip.get(_tmpKey_3, null);
                            } else {
                                _tmpRecordings1 = null;
                            }
                            ArrayList _tmpAudioClipsCollection;
                            if (_tmpRecordings1 != null) {
                                _tmpAudioClipsCollection = _tmpRecordings1;
                            } else {
                                _tmpAudioClipsCollection = new ArrayList<>();
                            }
                            // A bundle is added for every row, including rows whose note is null.
                            final NoteBundle _item = new NoteBundle();
                            _item.setNote(_tmpNote2);
                            _item.setAttachments(_tmpAttachmentsCollection);
                            _item.setRecordings(_tmpAudioClipsCollection);
                            _result.add(_item);
                        }
                        // db.setTransactionSuccessful() is reached only after every row has been
                        // mapped without throwing. If an exception occurs it is skipped, while both
                        // finally blocks still run.
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __cursor.close();
                        query.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
            // Same SQL, bindings, cursor indices and mapping as case 0. Only the two loader calls
            // after the rewind differ.
            default: {
                String __sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp > 0 AND reminder_timestamp <= ? AND archived = 0 AND ((reminder_repeat = 1 AND reminder_timestamp >= ?) OR (reminder_repeat > 1 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)))";
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(__sql, 3);
                query.bindLong(1, endMs);
                query.bindLong(2, startMs);
                query.bindLong(3, startMs);
                RoomDatabase db = this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    Cursor __cursor = DBUtil.query(db, query, true, null);
                    try {
                        int _cursorIndexOfId = 0;
                        int _cursorIndexOfLabel = 1;
                        int _cursorIndexOfTitle = 2;
                        int _cursorIndexOfLiteBody = 3;
                        int _cursorIndexOfBody = 4;
                        int _cursorIndexOfBodyLength = 5;
                        int _cursorIndexOfType = 6;
                        int _cursorIndexOfColorIndex = 7;
                        int _cursorIndexOfCustomColor = 8;
                        int _cursorIndexOfLocked = 9;
                        int _cursorIndexOfPinned = 10;
                        int _cursorIndexOfChecked = 11;
                        int _cursorIndexOfArchived = 12;
                        int _cursorIndexOfTrashed = 13;
                        int _cursorIndexOfSticky = 14;
                        int _cursorIndexOfStickyIcon = 15;
                        int _cursorIndexOfOrder = 16;
                        int _cursorIndexOfSearchedString = 17;
                        int _cursorIndexOfReminderType = 18;
                        int _cursorIndexOfReminderTimestamp = 19;
                        int _cursorIndexOfReminderRepeat = 20;
                        int _cursorIndexOfReminderEndTimestamp = 21;
                        int _cursorIndexOfReminderActiveTimestamp = 22;
                        int _cursorIndexOfReminderLastTimestamp = 23;
                        int _cursorIndexOfReminderRepeatFrequency = 24;
                        int _cursorIndexOfReminderDayOfWeekBitwise = 25;
                        int _cursorIndexOfCreatedTimestamp = 26;
                        int _cursorIndexOfModifiedTimestamp = 27;
                        int _cursorIndexOfTrashedTimestamp = 28;
                        int _cursorIndexOfSyncedTimestamp = 29;
                        int _cursorIndexOfUuid = 30;
                        // First pass: collect the note ids so the related lists can be loaded in
                        // bulk.
                        LongSparseArray _collectionAttachment = new LongSparseArray();
                        LongSparseArray _collectionAudioClip = new LongSparseArray();
                        // Same id pass as in case 0: NULL ids are skipped, and each distinct id
                        // gets one list in each collection.
                        while (__cursor.moveToNext()) {
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAttCollection = (ArrayList) _collectionAttachment.get(_tmpKey, null);
                                if (_tmpAttCollection == null) {
                                    _tmpAttCollection = new ArrayList<>();
                                    _collectionAttachment.put(_tmpKey, _tmpAttCollection);
                                }
                            }
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_1 = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAudioCollection = (ArrayList) _collectionAudioClip.get(_tmpKey_1, null);
                                if (_tmpAudioCollection == null) {
                                    _tmpAudioCollection = new ArrayList<>();
                                    _collectionAudioClip.put(_tmpKey_1, _tmpAudioCollection);
                                }
                            }
                        }
                        // Rewinds so the mapping loop starts again at the first row.
                        __cursor.moveToPosition(-1);
                        // In this branch, loadAttachmentsCompat and fetchRecordingsSecondary
                        // receive the collections that loadAttachments and fetchRecordingsPrimary
                        // receive in case 0. Both collections are built the same way in each
                        // branch.
                        loadAttachmentsCompat(_collectionAttachment);
                        fetchRecordingsSecondary(_collectionAudioClip);
                        final ArrayList<NoteBundle> _result = new ArrayList<NoteBundle>(__cursor.getCount());
                        while (__cursor.moveToNext()) {
                            final Note2 _tmpNote2;
                            // As in case 0, the note is null only when all 31 columns are NULL,
                            // and the bundle is still added.
                            if (!(__cursor.isNull(_cursorIndexOfId) && __cursor.isNull(_cursorIndexOfLabel) && __cursor.isNull(_cursorIndexOfTitle) && __cursor.isNull(_cursorIndexOfLiteBody) && __cursor.isNull(_cursorIndexOfBody) && __cursor.isNull(_cursorIndexOfBodyLength) && __cursor.isNull(_cursorIndexOfType) && __cursor.isNull(_cursorIndexOfColorIndex) && __cursor.isNull(_cursorIndexOfCustomColor) && __cursor.isNull(_cursorIndexOfLocked) && __cursor.isNull(_cursorIndexOfPinned) && __cursor.isNull(_cursorIndexOfChecked) && __cursor.isNull(_cursorIndexOfArchived) && __cursor.isNull(_cursorIndexOfTrashed) && __cursor.isNull(_cursorIndexOfSticky) && __cursor.isNull(_cursorIndexOfStickyIcon) && __cursor.isNull(_cursorIndexOfOrder) && __cursor.isNull(_cursorIndexOfSearchedString) && __cursor.isNull(_cursorIndexOfReminderType) && __cursor.isNull(_cursorIndexOfReminderTimestamp) && __cursor.isNull(_cursorIndexOfReminderRepeat) && __cursor.isNull(_cursorIndexOfReminderEndTimestamp) && __cursor.isNull(_cursorIndexOfReminderActiveTimestamp) && __cursor.isNull(_cursorIndexOfReminderLastTimestamp) && __cursor.isNull(_cursorIndexOfReminderRepeatFrequency) && __cursor.isNull(_cursorIndexOfReminderDayOfWeekBitwise) && __cursor.isNull(_cursorIndexOfCreatedTimestamp) && __cursor.isNull(_cursorIndexOfModifiedTimestamp) && __cursor.isNull(_cursorIndexOfTrashedTimestamp) && __cursor.isNull(_cursorIndexOfSyncedTimestamp) && __cursor.isNull(_cursorIndexOfUuid))) {
                                final String _tmpUuid;
                                if (__cursor.isNull(_cursorIndexOfUuid)) {
                                    _tmpUuid = null;
                                } else {
                                    _tmpUuid = __cursor.getString(_cursorIndexOfUuid);
                                }
                                _tmpNote2 = new Note2(_tmpUuid);
                                _tmpNote2.setId(__cursor.getLong(_cursorIndexOfId));
                                _tmpNote2.setLabel(__cursor.isNull(_cursorIndexOfLabel) ? null : __cursor.getString(_cursorIndexOfLabel));
                                _tmpNote2.setTitle(__cursor.isNull(_cursorIndexOfTitle) ? null : __cursor.getString(_cursorIndexOfTitle));
                                _tmpNote2.setLiteBody(__cursor.isNull(_cursorIndexOfLiteBody) ? null : __cursor.getString(_cursorIndexOfLiteBody));
                                _tmpNote2.setBody(__cursor.isNull(_cursorIndexOfBody) ? null : __cursor.getString(_cursorIndexOfBody));
                                _tmpNote2.setBodyLength(__cursor.getInt(_cursorIndexOfBodyLength));
                                {
                                    final int _tmp = __cursor.getInt(_cursorIndexOfType);
                                    _tmpNote2.setType(NoteType2.fromCode(_tmp));
                                }
                                _tmpNote2.setColorIndex(__cursor.getInt(_cursorIndexOfColorIndex));
                                _tmpNote2.setCustomColor(__cursor.getInt(_cursorIndexOfCustomColor));
                                final boolean _tmpLocked;
                                _tmpLocked = __cursor.getInt(_cursorIndexOfLocked) != 0;
                                _tmpNote2.setLocked(_tmpLocked);
                                final boolean _tmpPinned;
                                _tmpPinned = __cursor.getInt(_cursorIndexOfPinned) != 0;
                                _tmpNote2.setPinned(_tmpPinned);
                                final boolean _tmpChecked;
                                _tmpChecked = __cursor.getInt(_cursorIndexOfChecked) != 0;
                                _tmpNote2.setChecked(_tmpChecked);
                                final boolean _tmpArchived;
                                _tmpArchived = __cursor.getInt(_cursorIndexOfArchived) != 0;
                                _tmpNote2.setArchived(_tmpArchived);
                                final boolean _tmpTrashed;
                                _tmpTrashed = __cursor.getInt(_cursorIndexOfTrashed) != 0;
                                _tmpNote2.setTrashed(_tmpTrashed);
                                final boolean _tmpSticky;
                                _tmpSticky = __cursor.getInt(_cursorIndexOfSticky) != 0;
                                _tmpNote2.setSticky(_tmpSticky);
                                {
                                    final int _tmp_1 = __cursor.getInt(_cursorIndexOfStickyIcon);
                                    _tmpNote2.setStickyIcon(ExternalEnumLookup.fromCode(_tmp_1));
                                }
                                _tmpNote2.setOrder(__cursor.getInt(_cursorIndexOfOrder));
                                _tmpNote2.setSearchedString(__cursor.isNull(_cursorIndexOfSearchedString) ? null : __cursor.getString(_cursorIndexOfSearchedString));
                                {
                                    final int _tmp_2 = __cursor.getInt(_cursorIndexOfReminderType);
                                    _tmpNote2.setReminderType(ReminderType.fromCode(_tmp_2));
                                }
                                _tmpNote2.setReminderTimestamp(__cursor.getLong(_cursorIndexOfReminderTimestamp));
                                {
                                    final int _tmp_3 = __cursor.getInt(_cursorIndexOfReminderRepeat);
                                    _tmpNote2.setReminderRepeat(ReminderRepeat.fromCode(_tmp_3));
                                }
                                _tmpNote2.setReminderEndTimestamp(__cursor.getLong(_cursorIndexOfReminderEndTimestamp));
                                _tmpNote2.setReminderActiveTimestamp(__cursor.getLong(_cursorIndexOfReminderActiveTimestamp));
                                _tmpNote2.setReminderLastTimestamp(__cursor.getLong(_cursorIndexOfReminderLastTimestamp));
                                _tmpNote2.setReminderRepeatFrequency(__cursor.getInt(_cursorIndexOfReminderRepeatFrequency));
                                final int _tmp_4;
                                _tmp_4 = __cursor.getInt(_cursorIndexOfReminderDayOfWeekBitwise);
                                final WeekdayMask _tmpReminderDayOfWeekBitwise;
                                _tmpReminderDayOfWeekBitwise = new WeekdayMask(_tmp_4);
                                _tmpNote2.setReminderDayOfWeek(_tmpReminderDayOfWeekBitwise);
                                _tmpNote2.setCreatedTimestamp(__cursor.getLong(_cursorIndexOfCreatedTimestamp));
                                _tmpNote2.setModifiedTimestamp(__cursor.getLong(_cursorIndexOfModifiedTimestamp));
                                _tmpNote2.setTrashedTimestamp(__cursor.getLong(_cursorIndexOfTrashedTimestamp));
                                _tmpNote2.setSyncedTimestamp(__cursor.getLong(_cursorIndexOfSyncedTimestamp));
                            } else {
                                _tmpNote2 = null;
                            }
                            final ArrayList _tmpAttachment1;
                            // Missing or NULL ids fall back to empty lists here as well.
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_2 = __cursor.getLong(_cursorIndexOfId);
                                _tmpAttachment1 = (ArrayList) _collectionAttachment.get(_tmpKey_2, null);
                            } else {
                                _tmpAttachment1 = null;
                            }
                            ArrayList _tmpAttachmentsCollection;
                            if (_tmpAttachment1 != null) {
                                _tmpAttachmentsCollection = _tmpAttachment1;
                            } else {
                                _tmpAttachmentsCollection = new ArrayList<>();
                            }
                            final ArrayList _tmpRecordings1;
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_3 = __cursor.getLong(_cursorIndexOfId);
                                _tmpRecordings1 = (ArrayList) _collectionAudioClip.get(_tmpKey_3, null);
                            } else {
                                _tmpRecordings1 = null;
                            }
                            ArrayList _tmpAudioClipsCollection;
                            if (_tmpRecordings1 != null) {
                                _tmpAudioClipsCollection = _tmpRecordings1;
                            } else {
                                _tmpAudioClipsCollection = new ArrayList<>();
                            }
                            final NoteBundle _item = new NoteBundle();
                            _item.setNote(_tmpNote2);
                            _item.setAttachments(_tmpAttachmentsCollection);
                            _item.setRecordings(_tmpAudioClipsCollection);
                            _result.add(_item);
                        }
                        // Reached only when every row mapped; db.endTransaction() runs on every
                        // path.
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __cursor.close();
                        query.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Returns full bundles, not bare ids, for rows whose reminder_repeat is neither 0 nor 1 and
     * whose reminder_type is 1. Unlike getReminderNotes, this query has no archived filter and no
     * timestamp bound, so archived rows and rows with reminder_timestamp 0 are included.
     */
    @Override
    public final ArrayList<NoteBundle> getAllReminderNotes() {
        // variant picks the loaders exactly as in getReminderNotes.
        switch (variant) {
            case 0: {
                // The SQL has no placeholders and nothing is bound below. A NULL reminder_repeat
                // or reminder_type fails these comparisons in SQL, so such rows are left out. "!=
                // 0 AND != 1" matches the "> 1" used in getReminderNotes only for non-negative
                // codes. For example, reminder_repeat -1 is returned here but can never match the
                // range query.
                String __sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_repeat != 0 AND reminder_repeat != 1 AND reminder_type = 1";
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(__sql, 0);
                RoomDatabase db = this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    Cursor __cursor = DBUtil.query(db, query, true, null);
                    try {
                        // Same positional indices as in getReminderNotes, since the SELECT list is
                        // identical. Both queries must keep the same column order for this mapping
                        // to stay correct.
                        int _cursorIndexOfId = 0;
                        int _cursorIndexOfLabel = 1;
                        int _cursorIndexOfTitle = 2;
                        int _cursorIndexOfLiteBody = 3;
                        int _cursorIndexOfBody = 4;
                        int _cursorIndexOfBodyLength = 5;
                        int _cursorIndexOfType = 6;
                        int _cursorIndexOfColorIndex = 7;
                        int _cursorIndexOfCustomColor = 8;
                        int _cursorIndexOfLocked = 9;
                        int _cursorIndexOfPinned = 10;
                        int _cursorIndexOfChecked = 11;
                        int _cursorIndexOfArchived = 12;
                        int _cursorIndexOfTrashed = 13;
                        int _cursorIndexOfSticky = 14;
                        int _cursorIndexOfStickyIcon = 15;
                        int _cursorIndexOfOrder = 16;
                        int _cursorIndexOfSearchedString = 17;
                        int _cursorIndexOfReminderType = 18;
                        int _cursorIndexOfReminderTimestamp = 19;
                        int _cursorIndexOfReminderRepeat = 20;
                        int _cursorIndexOfReminderEndTimestamp = 21;
                        int _cursorIndexOfReminderActiveTimestamp = 22;
                        int _cursorIndexOfReminderLastTimestamp = 23;
                        int _cursorIndexOfReminderRepeatFrequency = 24;
                        int _cursorIndexOfReminderDayOfWeekBitwise = 25;
                        int _cursorIndexOfCreatedTimestamp = 26;
                        int _cursorIndexOfModifiedTimestamp = 27;
                        int _cursorIndexOfTrashedTimestamp = 28;
                        int _cursorIndexOfSyncedTimestamp = 29;
                        int _cursorIndexOfUuid = 30;
                        // First pass: collect the note ids so the related lists can be loaded in
                        // bulk.
                        LongSparseArray _collectionAttachment = new LongSparseArray();
                        LongSparseArray _collectionAudioClip = new LongSparseArray();
                        // Same id pass: NULL ids are skipped, and a new list is made only when e
                        // returns null for the id.
                        while (__cursor.moveToNext()) {
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAttCollection = (ArrayList) _collectionAttachment.get(_tmpKey, null);
                                if (_tmpAttCollection == null) {
                                    _tmpAttCollection = new ArrayList<>();
                                    _collectionAttachment.put(_tmpKey, _tmpAttCollection);
                                }
                            }
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_1 = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAudioCollection = (ArrayList) _collectionAudioClip.get(_tmpKey_1, null);
                                if (_tmpAudioCollection == null) {
                                    _tmpAudioCollection = new ArrayList<>();
                                    _collectionAudioClip.put(_tmpKey_1, _tmpAudioCollection);
                                }
                            }
                        }
                        // Rewinds to before the first row so the mapping loop sees every row
                        // again.
                        __cursor.moveToPosition(-1);
                        loadAttachments(_collectionAttachment);
                        fetchRecordingsPrimary(_collectionAudioClip);
                        // One bundle per row; an empty cursor gives an empty list.
                        final ArrayList<NoteBundle> _result = new ArrayList<NoteBundle>(__cursor.getCount());
                        while (__cursor.moveToNext()) {
                            final Note2 _tmpNote2;
                            // A null note results only when all 31 columns are NULL; body and
                            // searched_string are always NULL in this query.
                            if (!(__cursor.isNull(_cursorIndexOfId) && __cursor.isNull(_cursorIndexOfLabel) && __cursor.isNull(_cursorIndexOfTitle) && __cursor.isNull(_cursorIndexOfLiteBody) && __cursor.isNull(_cursorIndexOfBody) && __cursor.isNull(_cursorIndexOfBodyLength) && __cursor.isNull(_cursorIndexOfType) && __cursor.isNull(_cursorIndexOfColorIndex) && __cursor.isNull(_cursorIndexOfCustomColor) && __cursor.isNull(_cursorIndexOfLocked) && __cursor.isNull(_cursorIndexOfPinned) && __cursor.isNull(_cursorIndexOfChecked) && __cursor.isNull(_cursorIndexOfArchived) && __cursor.isNull(_cursorIndexOfTrashed) && __cursor.isNull(_cursorIndexOfSticky) && __cursor.isNull(_cursorIndexOfStickyIcon) && __cursor.isNull(_cursorIndexOfOrder) && __cursor.isNull(_cursorIndexOfSearchedString) && __cursor.isNull(_cursorIndexOfReminderType) && __cursor.isNull(_cursorIndexOfReminderTimestamp) && __cursor.isNull(_cursorIndexOfReminderRepeat) && __cursor.isNull(_cursorIndexOfReminderEndTimestamp) && __cursor.isNull(_cursorIndexOfReminderActiveTimestamp) && __cursor.isNull(_cursorIndexOfReminderLastTimestamp) && __cursor.isNull(_cursorIndexOfReminderRepeatFrequency) && __cursor.isNull(_cursorIndexOfReminderDayOfWeekBitwise) && __cursor.isNull(_cursorIndexOfCreatedTimestamp) && __cursor.isNull(_cursorIndexOfModifiedTimestamp) && __cursor.isNull(_cursorIndexOfTrashedTimestamp) && __cursor.isNull(_cursorIndexOfSyncedTimestamp) && __cursor.isNull(_cursorIndexOfUuid))) {
                                final String _tmpUuid;
                                if (__cursor.isNull(_cursorIndexOfUuid)) {
                                    _tmpUuid = null;
                                } else {
                                    _tmpUuid = __cursor.getString(_cursorIndexOfUuid);
                                }
                                _tmpNote2 = new Note2(_tmpUuid);
                                _tmpNote2.setId(__cursor.getLong(_cursorIndexOfId));
                                _tmpNote2.setLabel(__cursor.isNull(_cursorIndexOfLabel) ? null : __cursor.getString(_cursorIndexOfLabel));
                                _tmpNote2.setTitle(__cursor.isNull(_cursorIndexOfTitle) ? null : __cursor.getString(_cursorIndexOfTitle));
                                _tmpNote2.setLiteBody(__cursor.isNull(_cursorIndexOfLiteBody) ? null : __cursor.getString(_cursorIndexOfLiteBody));
                                _tmpNote2.setBody(__cursor.isNull(_cursorIndexOfBody) ? null : __cursor.getString(_cursorIndexOfBody));
                                _tmpNote2.setBodyLength(__cursor.getInt(_cursorIndexOfBodyLength));
                                {
                                    final int _tmp = __cursor.getInt(_cursorIndexOfType);
                                    _tmpNote2.setType(NoteType2.fromCode(_tmp));
                                }
                                _tmpNote2.setColorIndex(__cursor.getInt(_cursorIndexOfColorIndex));
                                _tmpNote2.setCustomColor(__cursor.getInt(_cursorIndexOfCustomColor));
                                final boolean _tmpLocked;
                                _tmpLocked = __cursor.getInt(_cursorIndexOfLocked) != 0;
                                _tmpNote2.setLocked(_tmpLocked);
                                final boolean _tmpPinned;
                                _tmpPinned = __cursor.getInt(_cursorIndexOfPinned) != 0;
                                _tmpNote2.setPinned(_tmpPinned);
                                final boolean _tmpChecked;
                                _tmpChecked = __cursor.getInt(_cursorIndexOfChecked) != 0;
                                _tmpNote2.setChecked(_tmpChecked);
                                final boolean _tmpArchived;
                                _tmpArchived = __cursor.getInt(_cursorIndexOfArchived) != 0;
                                _tmpNote2.setArchived(_tmpArchived);
                                final boolean _tmpTrashed;
                                _tmpTrashed = __cursor.getInt(_cursorIndexOfTrashed) != 0;
                                _tmpNote2.setTrashed(_tmpTrashed);
                                final boolean _tmpSticky;
                                _tmpSticky = __cursor.getInt(_cursorIndexOfSticky) != 0;
                                _tmpNote2.setSticky(_tmpSticky);
                                {
                                    final int _tmp_1 = __cursor.getInt(_cursorIndexOfStickyIcon);
                                    _tmpNote2.setStickyIcon(ExternalEnumLookup.fromCode(_tmp_1));
                                }
                                _tmpNote2.setOrder(__cursor.getInt(_cursorIndexOfOrder));
                                _tmpNote2.setSearchedString(__cursor.isNull(_cursorIndexOfSearchedString) ? null : __cursor.getString(_cursorIndexOfSearchedString));
                                {
                                    final int _tmp_2 = __cursor.getInt(_cursorIndexOfReminderType);
                                    _tmpNote2.setReminderType(ReminderType.fromCode(_tmp_2));
                                }
                                _tmpNote2.setReminderTimestamp(__cursor.getLong(_cursorIndexOfReminderTimestamp));
                                {
                                    final int _tmp_3 = __cursor.getInt(_cursorIndexOfReminderRepeat);
                                    _tmpNote2.setReminderRepeat(ReminderRepeat.fromCode(_tmp_3));
                                }
                                _tmpNote2.setReminderEndTimestamp(__cursor.getLong(_cursorIndexOfReminderEndTimestamp));
                                _tmpNote2.setReminderActiveTimestamp(__cursor.getLong(_cursorIndexOfReminderActiveTimestamp));
                                _tmpNote2.setReminderLastTimestamp(__cursor.getLong(_cursorIndexOfReminderLastTimestamp));
                                _tmpNote2.setReminderRepeatFrequency(__cursor.getInt(_cursorIndexOfReminderRepeatFrequency));
                                final int _tmp_4;
                                _tmp_4 = __cursor.getInt(_cursorIndexOfReminderDayOfWeekBitwise);
                                final WeekdayMask _tmpReminderDayOfWeekBitwise;
                                _tmpReminderDayOfWeekBitwise = new WeekdayMask(_tmp_4);
                                _tmpNote2.setReminderDayOfWeek(_tmpReminderDayOfWeekBitwise);
                                _tmpNote2.setCreatedTimestamp(__cursor.getLong(_cursorIndexOfCreatedTimestamp));
                                _tmpNote2.setModifiedTimestamp(__cursor.getLong(_cursorIndexOfModifiedTimestamp));
                                _tmpNote2.setTrashedTimestamp(__cursor.getLong(_cursorIndexOfTrashedTimestamp));
                                _tmpNote2.setSyncedTimestamp(__cursor.getLong(_cursorIndexOfSyncedTimestamp));
                            } else {
                                _tmpNote2 = null;
                            }
                            final ArrayList _tmpAttachment1;
                            // A NULL or unmatched id gets a new empty list instead of null.
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_2 = __cursor.getLong(_cursorIndexOfId);
                                _tmpAttachment1 = (ArrayList) _collectionAttachment.get(_tmpKey_2, null);
                            } else {
                                _tmpAttachment1 = null;
                            }
                            ArrayList _tmpAttachmentsCollection;
                            if (_tmpAttachment1 != null) {
                                _tmpAttachmentsCollection = _tmpAttachment1;
                            } else {
                                _tmpAttachmentsCollection = new ArrayList<>();
                            }
                            final ArrayList _tmpRecordings1;
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_3 = __cursor.getLong(_cursorIndexOfId);
                                _tmpRecordings1 = (ArrayList) _collectionAudioClip.get(_tmpKey_3, null);
                            } else {
                                _tmpRecordings1 = null;
                            }
                            ArrayList _tmpAudioClipsCollection;
                            if (_tmpRecordings1 != null) {
                                _tmpAudioClipsCollection = _tmpRecordings1;
                            } else {
                                _tmpAudioClipsCollection = new ArrayList<>();
                            }
                            final NoteBundle _item = new NoteBundle();
                            _item.setNote(_tmpNote2);
                            _item.setAttachments(_tmpAttachmentsCollection);
                            _item.setRecordings(_tmpAudioClipsCollection);
                            _result.add(_item);
                        }
                        // Skipped if mapping throws; cleanup in the finally blocks runs either
                        // way.
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __cursor.close();
                        query.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
            // Same SQL and mapping as case 0 above; only the loaders differ.
            default: {
                String __sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_repeat != 0 AND reminder_repeat != 1 AND reminder_type = 1";
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(__sql, 0);
                RoomDatabase db = this.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    Cursor __cursor = DBUtil.query(db, query, true, null);
                    try {
                        int _cursorIndexOfId = 0;
                        int _cursorIndexOfLabel = 1;
                        int _cursorIndexOfTitle = 2;
                        int _cursorIndexOfLiteBody = 3;
                        int _cursorIndexOfBody = 4;
                        int _cursorIndexOfBodyLength = 5;
                        int _cursorIndexOfType = 6;
                        int _cursorIndexOfColorIndex = 7;
                        int _cursorIndexOfCustomColor = 8;
                        int _cursorIndexOfLocked = 9;
                        int _cursorIndexOfPinned = 10;
                        int _cursorIndexOfChecked = 11;
                        int _cursorIndexOfArchived = 12;
                        int _cursorIndexOfTrashed = 13;
                        int _cursorIndexOfSticky = 14;
                        int _cursorIndexOfStickyIcon = 15;
                        int _cursorIndexOfOrder = 16;
                        int _cursorIndexOfSearchedString = 17;
                        int _cursorIndexOfReminderType = 18;
                        int _cursorIndexOfReminderTimestamp = 19;
                        int _cursorIndexOfReminderRepeat = 20;
                        int _cursorIndexOfReminderEndTimestamp = 21;
                        int _cursorIndexOfReminderActiveTimestamp = 22;
                        int _cursorIndexOfReminderLastTimestamp = 23;
                        int _cursorIndexOfReminderRepeatFrequency = 24;
                        int _cursorIndexOfReminderDayOfWeekBitwise = 25;
                        int _cursorIndexOfCreatedTimestamp = 26;
                        int _cursorIndexOfModifiedTimestamp = 27;
                        int _cursorIndexOfTrashedTimestamp = 28;
                        int _cursorIndexOfSyncedTimestamp = 29;
                        int _cursorIndexOfUuid = 30;
                        // First pass: collect the note ids so the related lists can be loaded in
                        // bulk.
                        LongSparseArray _collectionAttachment = new LongSparseArray();
                        LongSparseArray _collectionAudioClip = new LongSparseArray();
                        while (__cursor.moveToNext()) {
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAttCollection = (ArrayList) _collectionAttachment.get(_tmpKey, null);
                                if (_tmpAttCollection == null) {
                                    _tmpAttCollection = new ArrayList<>();
                                    _collectionAttachment.put(_tmpKey, _tmpAttCollection);
                                }
                            }
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_1 = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAudioCollection = (ArrayList) _collectionAudioClip.get(_tmpKey_1, null);
                                if (_tmpAudioCollection == null) {
                                    _tmpAudioCollection = new ArrayList<>();
                                    _collectionAudioClip.put(_tmpKey_1, _tmpAudioCollection);
                                }
                            }
                        }
                        __cursor.moveToPosition(-1);
                        // In this branch, loadAttachmentsCompat and fetchRecordingsSecondary take
                        // the place of loadAttachments and fetchRecordingsPrimary.
                        loadAttachmentsCompat(_collectionAttachment);
                        fetchRecordingsSecondary(_collectionAudioClip);
                        final ArrayList<NoteBundle> _result = new ArrayList<NoteBundle>(__cursor.getCount());
                        while (__cursor.moveToNext()) {
                            final Note2 _tmpNote2;
                            // As in case 0, the note is null only when all 31 columns are NULL.
                            if (!(__cursor.isNull(_cursorIndexOfId) && __cursor.isNull(_cursorIndexOfLabel) && __cursor.isNull(_cursorIndexOfTitle) && __cursor.isNull(_cursorIndexOfLiteBody) && __cursor.isNull(_cursorIndexOfBody) && __cursor.isNull(_cursorIndexOfBodyLength) && __cursor.isNull(_cursorIndexOfType) && __cursor.isNull(_cursorIndexOfColorIndex) && __cursor.isNull(_cursorIndexOfCustomColor) && __cursor.isNull(_cursorIndexOfLocked) && __cursor.isNull(_cursorIndexOfPinned) && __cursor.isNull(_cursorIndexOfChecked) && __cursor.isNull(_cursorIndexOfArchived) && __cursor.isNull(_cursorIndexOfTrashed) && __cursor.isNull(_cursorIndexOfSticky) && __cursor.isNull(_cursorIndexOfStickyIcon) && __cursor.isNull(_cursorIndexOfOrder) && __cursor.isNull(_cursorIndexOfSearchedString) && __cursor.isNull(_cursorIndexOfReminderType) && __cursor.isNull(_cursorIndexOfReminderTimestamp) && __cursor.isNull(_cursorIndexOfReminderRepeat) && __cursor.isNull(_cursorIndexOfReminderEndTimestamp) && __cursor.isNull(_cursorIndexOfReminderActiveTimestamp) && __cursor.isNull(_cursorIndexOfReminderLastTimestamp) && __cursor.isNull(_cursorIndexOfReminderRepeatFrequency) && __cursor.isNull(_cursorIndexOfReminderDayOfWeekBitwise) && __cursor.isNull(_cursorIndexOfCreatedTimestamp) && __cursor.isNull(_cursorIndexOfModifiedTimestamp) && __cursor.isNull(_cursorIndexOfTrashedTimestamp) && __cursor.isNull(_cursorIndexOfSyncedTimestamp) && __cursor.isNull(_cursorIndexOfUuid))) {
                                final String _tmpUuid;
                                if (__cursor.isNull(_cursorIndexOfUuid)) {
                                    _tmpUuid = null;
                                } else {
                                    _tmpUuid = __cursor.getString(_cursorIndexOfUuid);
                                }
                                _tmpNote2 = new Note2(_tmpUuid);
                                _tmpNote2.setId(__cursor.getLong(_cursorIndexOfId));
                                _tmpNote2.setLabel(__cursor.isNull(_cursorIndexOfLabel) ? null : __cursor.getString(_cursorIndexOfLabel));
                                _tmpNote2.setTitle(__cursor.isNull(_cursorIndexOfTitle) ? null : __cursor.getString(_cursorIndexOfTitle));
                                _tmpNote2.setLiteBody(__cursor.isNull(_cursorIndexOfLiteBody) ? null : __cursor.getString(_cursorIndexOfLiteBody));
                                _tmpNote2.setBody(__cursor.isNull(_cursorIndexOfBody) ? null : __cursor.getString(_cursorIndexOfBody));
                                _tmpNote2.setBodyLength(__cursor.getInt(_cursorIndexOfBodyLength));
                                {
                                    final int _tmp = __cursor.getInt(_cursorIndexOfType);
                                    _tmpNote2.setType(NoteType2.fromCode(_tmp));
                                }
                                _tmpNote2.setColorIndex(__cursor.getInt(_cursorIndexOfColorIndex));
                                _tmpNote2.setCustomColor(__cursor.getInt(_cursorIndexOfCustomColor));
                                final boolean _tmpLocked;
                                _tmpLocked = __cursor.getInt(_cursorIndexOfLocked) != 0;
                                _tmpNote2.setLocked(_tmpLocked);
                                final boolean _tmpPinned;
                                _tmpPinned = __cursor.getInt(_cursorIndexOfPinned) != 0;
                                _tmpNote2.setPinned(_tmpPinned);
                                final boolean _tmpChecked;
                                _tmpChecked = __cursor.getInt(_cursorIndexOfChecked) != 0;
                                _tmpNote2.setChecked(_tmpChecked);
                                final boolean _tmpArchived;
                                _tmpArchived = __cursor.getInt(_cursorIndexOfArchived) != 0;
                                _tmpNote2.setArchived(_tmpArchived);
                                final boolean _tmpTrashed;
                                _tmpTrashed = __cursor.getInt(_cursorIndexOfTrashed) != 0;
                                _tmpNote2.setTrashed(_tmpTrashed);
                                final boolean _tmpSticky;
                                _tmpSticky = __cursor.getInt(_cursorIndexOfSticky) != 0;
                                _tmpNote2.setSticky(_tmpSticky);
                                {
                                    final int _tmp_1 = __cursor.getInt(_cursorIndexOfStickyIcon);
                                    _tmpNote2.setStickyIcon(ExternalEnumLookup.fromCode(_tmp_1));
                                }
                                _tmpNote2.setOrder(__cursor.getInt(_cursorIndexOfOrder));
                                _tmpNote2.setSearchedString(__cursor.isNull(_cursorIndexOfSearchedString) ? null : __cursor.getString(_cursorIndexOfSearchedString));
                                {
                                    final int _tmp_2 = __cursor.getInt(_cursorIndexOfReminderType);
                                    _tmpNote2.setReminderType(ReminderType.fromCode(_tmp_2));
                                }
                                _tmpNote2.setReminderTimestamp(__cursor.getLong(_cursorIndexOfReminderTimestamp));
                                {
                                    final int _tmp_3 = __cursor.getInt(_cursorIndexOfReminderRepeat);
                                    _tmpNote2.setReminderRepeat(ReminderRepeat.fromCode(_tmp_3));
                                }
                                _tmpNote2.setReminderEndTimestamp(__cursor.getLong(_cursorIndexOfReminderEndTimestamp));
                                _tmpNote2.setReminderActiveTimestamp(__cursor.getLong(_cursorIndexOfReminderActiveTimestamp));
                                _tmpNote2.setReminderLastTimestamp(__cursor.getLong(_cursorIndexOfReminderLastTimestamp));
                                _tmpNote2.setReminderRepeatFrequency(__cursor.getInt(_cursorIndexOfReminderRepeatFrequency));
                                final int _tmp_4;
                                _tmp_4 = __cursor.getInt(_cursorIndexOfReminderDayOfWeekBitwise);
                                final WeekdayMask _tmpReminderDayOfWeekBitwise;
                                _tmpReminderDayOfWeekBitwise = new WeekdayMask(_tmp_4);
                                _tmpNote2.setReminderDayOfWeek(_tmpReminderDayOfWeekBitwise);
                                _tmpNote2.setCreatedTimestamp(__cursor.getLong(_cursorIndexOfCreatedTimestamp));
                                _tmpNote2.setModifiedTimestamp(__cursor.getLong(_cursorIndexOfModifiedTimestamp));
                                _tmpNote2.setTrashedTimestamp(__cursor.getLong(_cursorIndexOfTrashedTimestamp));
                                _tmpNote2.setSyncedTimestamp(__cursor.getLong(_cursorIndexOfSyncedTimestamp));
                            } else {
                                _tmpNote2 = null;
                            }
                            final ArrayList _tmpAttachment1;
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_2 = __cursor.getLong(_cursorIndexOfId);
                                _tmpAttachment1 = (ArrayList) _collectionAttachment.get(_tmpKey_2, null);
                            } else {
                                _tmpAttachment1 = null;
                            }
                            ArrayList _tmpAttachmentsCollection;
                            if (_tmpAttachment1 != null) {
                                _tmpAttachmentsCollection = _tmpAttachment1;
                            } else {
                                _tmpAttachmentsCollection = new ArrayList<>();
                            }
                            final ArrayList _tmpRecordings1;
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_3 = __cursor.getLong(_cursorIndexOfId);
                                _tmpRecordings1 = (ArrayList) _collectionAudioClip.get(_tmpKey_3, null);
                            } else {
                                _tmpRecordings1 = null;
                            }
                            ArrayList _tmpAudioClipsCollection;
                            if (_tmpRecordings1 != null) {
                                _tmpAudioClipsCollection = _tmpRecordings1;
                            } else {
                                _tmpAudioClipsCollection = new ArrayList<>();
                            }
                            final NoteBundle _item = new NoteBundle();
                            _item.setNote(_tmpNote2);
                            _item.setAttachments(_tmpAttachmentsCollection);
                            _item.setRecordings(_tmpAudioClipsCollection);
                            _result.add(_item);
                        }
                        // Reached only when every row mapped; db.endTransaction() runs on every
                        // path.
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __cursor.close();
                        query.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

	@Override
	public final LiveData getStickyNotesLiveData() {
		// Both branches run the same SQL. The only difference is whether RelationLoader (variant
		// 0) or EntryLoader (any other value) wraps it. The query returns the sticky notes
		// themselves, not a count.
		switch (this.variant) {
			case 0: {
				RoomSQLiteQuery _statement =
					RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE sticky = 1", 0) ;
				// The table list names both relation tables as well as plain_note, which matches
				// the attachment and recording lists attached to each row.
				return
					database.getInvalidationTracker().createLiveData(
						(String[])new String[] { "sorted_attachment", "sorted_recording", "plain_note" }, true, new RelationLoader(
							this, _statement, 10));
			}
			default: {
				RoomSQLiteQuery _statement =
					RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE sticky = 1", 0) ;
				return
					database.getInvalidationTracker().createLiveData(
						(String[])new String[] { "sorted_attachment", "sorted_recording", "plain_note" }, true, new EntryLoader(
							this, _statement, 10));
			}
		}
	}
	@Override
	public final ArrayList getAllStickyNotes() {
		switch (this.variant) {
			case 0: {
				RoomSQLiteQuery _statement =
					RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE sticky = 1", 0) ;
				database.assertNotSuspendingTransaction() ;
				database.beginTransaction() ;
				try {
					Cursor _cursor10 = DBUtil.query(database, _statement, true, null) ;
					try {
						// relation lists keyed by note id, filled before the rows are built
						LongSparseArray attachments = new LongSparseArray( ) ;
						LongSparseArray recordings = new LongSparseArray( ) ;
						// The first pass registers one empty list per distinct non-null id. A
						// repeated id finds the list already present and keeps it, so duplicate
						// rows share a single list. Rows with a null id get no entry.
						while( _cursor10.moveToNext( ) ) {
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								final Object _tmp_2 ;
								long _tmpKey8 = _cursor10.getLong( 0 ) ;
								_tmp_2 = ((ArrayList)attachments.get( _tmpKey8, null ) ) ;
								if( _tmp_2 == null ) {
									ArrayList _tmpRelation6 = new ArrayList( ) ;
									attachments.put( _tmpKey8, _tmpRelation6 ) ;
								}
							}
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								final Object _tmp_4 ;
								long _tmpKey10 = _cursor10.getLong( 0 ) ;
								_tmp_4 = ((ArrayList)recordings.get( _tmpKey10, null ) ) ;
								if( _tmp_4 == null ) {
									ArrayList _tmpRelation8 = new ArrayList( ) ;
									recordings.put( _tmpKey10, _tmpRelation8 ) ;
								}
							}
						}
						// Rewinds to before the first row so the second loop walks every row
						// again. Without it the cursor is already past the end after the first
						// pass, and the result would be empty.
						_cursor10.moveToPosition( -1 ) ;
						// The loaders run after every id is registered and before any row is
						// built. That way each bundle picks up a list that is already filled.
						// Moving them below the second loop would hand out empty lists.
						loadAttachments( attachments ) ;
						fetchRecordingsPrimary( recordings ) ;
						// Capacity comes from the cursor row count. Exactly one bundle is added
						// per row, including rows whose note is null.
						ArrayList _result = new ArrayList( _cursor10.getCount( ) ) ;
						while( _cursor10.moveToNext( ) ) {
							NoteBundle _item;
							Note2 _tmpNote;
							// The note is null only when all 31 columns are null. Any single
							// non-null column, the id included, builds a Note2. The bundle is
							// still added to the result either way, so callers can get bundles
							// whose note is null.
							if( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( _cursor10.isNull( 0 ) && _cursor10.isNull( 1 ) ) && _cursor10.isNull( 2 ) ) && _cursor10.isNull( 3 ) ) && _cursor10.isNull( 4 ) ) && _cursor10.isNull( 5 ) ) && _cursor10.isNull( 6 ) ) && _cursor10.isNull( 7 ) ) && _cursor10.isNull( 8 ) ) && _cursor10.isNull( 9 ) ) && _cursor10.isNull( 10 ) ) && _cursor10.isNull( 11 ) ) && _cursor10.isNull( 12 ) ) && _cursor10.isNull( 13 ) ) && _cursor10.isNull( 14 ) ) && _cursor10.isNull( 15 ) ) && _cursor10.isNull( 16 ) ) && _cursor10.isNull( 17 ) ) && _cursor10.isNull( 18 ) ) && _cursor10.isNull( 19 ) ) && _cursor10.isNull( 20 ) ) && _cursor10.isNull( 21 ) ) && _cursor10.isNull( 22 ) ) && _cursor10.isNull( 23 ) ) && _cursor10.isNull( 24 ) ) && _cursor10.isNull( 25 ) ) && _cursor10.isNull( 26 ) ) && _cursor10.isNull( 27 ) ) && _cursor10.isNull( 28 ) ) && _cursor10.isNull( 29 ) ) && _cursor10.isNull( 30 ) ) ) {
								_tmpNote = null;
							} else {
								final String _tmpSearchedString4 ;
								// Column 30 is uuid, the last selected column. It goes into the
								// Note2 constructor, not a setter, so it is set before any other
								// field.
								if( _cursor10.isNull( 30 ) ) {
									_tmpSearchedString4 = null;
								} else {
									_tmpSearchedString4 = _cursor10.getString( 30 ) ;
								}
								_tmpNote = new Note2( _tmpSearchedString4 ) ;
								final long _tmpId5 ;
								_tmpId5 = _cursor10.getLong( 0 ) ;
								_tmpNote.setId( _tmpId5 ) ;
								final String _tmpLabel6 ;
								if( _cursor10.isNull( 1 ) ) {
									_tmpLabel6 = null;
								} else {
									_tmpLabel6 = _cursor10.getString( 1 ) ;
								}
								_tmpNote.setLabel( _tmpLabel6 ) ;
								final String _tmpTitle5 ;
								if( _cursor10.isNull( 2 ) ) {
									_tmpTitle5 = null;
								} else {
									_tmpTitle5 = _cursor10.getString( 2 ) ;
								}
								_tmpNote.setTitle( _tmpTitle5 ) ;
								final String _tmpLiteBody4 ;
								if( _cursor10.isNull( 3 ) ) {
									_tmpLiteBody4 = null;
								} else {
									_tmpLiteBody4 = _cursor10.getString( 3 ) ;
								}
								_tmpNote.setLiteBody( _tmpLiteBody4 ) ;
								final String _tmpBody5 ;
								// The query selects NULL AS body, so this branch always stores
								// null. The full body is never read by this method.
								if( _cursor10.isNull( 4 ) ) {
									_tmpBody5 = null;
								} else {
									_tmpBody5 = _cursor10.getString( 4 ) ;
								}
								_tmpNote.setBody( _tmpBody5 ) ;
								final int _tmpBodyLength2 ;
								_tmpBodyLength2 = _cursor10.getInt( 5 ) ;
								_tmpNote.setBodyLength( _tmpBodyLength2 ) ;
								final NoteType _tmpType4 ;
								int _tmpType6 = _cursor10.getInt( 6 ) ;
								// Only the integer code is stored in the row, so the fromCode
								// lookups here must accept every code that syncNote and
								// updateNote write. That means type.code, repeat.code and
								// stickyIcon.code. Changing a code breaks rows already on disk.
								_tmpType4 = NoteType2.fromCode( _tmpType6 ) ;
								_tmpNote.setType( _tmpType4 ) ;
								final int _tmpColorIndex4 ;
								_tmpColorIndex4 = _cursor10.getInt( 7 ) ;
								_tmpNote.setColorIndex( _tmpColorIndex4 ) ;
								final int _tmpCustomColor4 ;
								_tmpCustomColor4 = _cursor10.getInt( 8 ) ;
								_tmpNote.setCustomColor( _tmpCustomColor4 ) ;
								final boolean _tmpLocked5 ;
								int _tmp467 ;
								_tmp467 = _cursor10.getInt( 9 ) ;
								// Booleans are stored as integers and read back as non-zero means
								// true. This matches the 1 and 0 that syncNote and updateNote
								// bind.
								_tmpLocked5 = ( _tmp467 != 0 ) ;
								_tmpNote.setLocked( _tmpLocked5 ) ;
								final boolean _tmpPinned5 ;
								int _tmp468 ;
								_tmp468 = _cursor10.getInt( 10 ) ;
								_tmpPinned5 = ( _tmp468 != 0 ) ;
								_tmpNote.setPinned( _tmpPinned5 ) ;
								final boolean _tmpChecked4 ;
								int _tmp469 ;
								_tmp469 = _cursor10.getInt( 11 ) ;
								_tmpChecked4 = ( _tmp469 != 0 ) ;
								_tmpNote.setChecked( _tmpChecked4 ) ;
								final boolean _tmpArchived5 ;
								int _tmp470 ;
								_tmp470 = _cursor10.getInt( 12 ) ;
								_tmpArchived5 = ( _tmp470 != 0 ) ;
								_tmpNote.setArchived( _tmpArchived5 ) ;
								final boolean _tmpTrashed5 ;
								int _tmp471 ;
								_tmp471 = _cursor10.getInt( 13 ) ;
								_tmpTrashed5 = ( _tmp471 != 0 ) ;
								_tmpNote.setTrashed( _tmpTrashed5 ) ;
								final boolean _tmpSticky4 ;
								int _tmp472 ;
								_tmp472 = _cursor10.getInt( 14 ) ;
								_tmpSticky4 = ( _tmp472 != 0 ) ;
								_tmpNote.setSticky( _tmpSticky4 ) ;
								final StickyIcon _tmpStickyIcon4 ;
								int _tmp473 ;
								_tmp473 = _cursor10.getInt( 15 ) ;
								_tmpStickyIcon4 = ExternalEnumLookup.fromCode( _tmp473 ) ;
								_tmpNote.setStickyIcon( _tmpStickyIcon4 ) ;
								final int _tmpOrder4 ;
								_tmpOrder4 = _cursor10.getInt( 16 ) ;
								_tmpNote.setOrder( _tmpOrder4 ) ;
								final String _tmpSearchedString5 ;
								// Column 17 is NULL AS searched_string in the query, so this
								// always sets null, whatever the uuid passed to the constructor
								// was.
								if( _cursor10.isNull( 17 ) ) {
									_tmpSearchedString5 = null;
								} else {
									_tmpSearchedString5 = _cursor10.getString( 17 ) ;
								}
								_tmpNote.setSearchedString( _tmpSearchedString5 ) ;
								final CalendarEventType _tmpReminderType5 ;
								int _tmp474 ;
								_tmp474 = _cursor10.getInt( 18 ) ;
								_tmpReminderType5 = ReminderType.fromCode( _tmp474 ) ;
								_tmpNote.setReminderType( _tmpReminderType5 ) ;
								final long _tmpReminderTimestamp4 ;
								_tmpReminderTimestamp4 = _cursor10.getLong( 19 ) ;
								_tmpNote.setReminderTimestamp( _tmpReminderTimestamp4 ) ;
								final NoteSort _tmpReminderRepeat4 ;
								int _tmp475 ;
								_tmp475 = _cursor10.getInt( 20 ) ;
								_tmpReminderRepeat4 = ReminderRepeat.fromCode( _tmp475 ) ;
								_tmpNote.setReminderRepeat( _tmpReminderRepeat4 ) ;
								final long _tmpReminderEndTimestamp4 ;
								_tmpReminderEndTimestamp4 = _cursor10.getLong( 21 ) ;
								_tmpNote.setReminderEndTimestamp( _tmpReminderEndTimestamp4 ) ;
								final long _tmpReminderActiveTimestamp4 ;
								_tmpReminderActiveTimestamp4 = _cursor10.getLong( 22 ) ;
								_tmpNote.setReminderActiveTimestamp( _tmpReminderActiveTimestamp4 ) ;
								final long _tmpReminderLastTimestamp4 ;
								_tmpReminderLastTimestamp4 = _cursor10.getLong( 23 ) ;
								_tmpNote.setReminderLastTimestamp( _tmpReminderLastTimestamp4 ) ;
								final int _tmpReminderRepeatFrequency4 ;
								_tmpReminderRepeatFrequency4 = _cursor10.getInt( 24 ) ;
								_tmpNote.setReminderRepeatFrequency( _tmpReminderRepeatFrequency4 ) ;
								final WeekdayMask _tmpReminderDayOfWeek4 ;
								int _tmp476 ;
								_tmp476 = _cursor10.getInt( 25 ) ;
								// reminder_day_of_week_bitwise is read as a raw int and wrapped
								// again. It round-trips with dayOfWeek.bitwise bound at index 9 on
								// write.
								_tmpReminderDayOfWeek4 = new WeekdayMask( _tmp476 ) ;
								_tmpNote.setReminderDayOfWeek( _tmpReminderDayOfWeek4 ) ;
								final long _tmpCreatedTimestamp4 ;
								_tmpCreatedTimestamp4 = _cursor10.getLong( 26 ) ;
								_tmpNote.setCreatedTimestamp( _tmpCreatedTimestamp4 ) ;
								final long _tmpModifiedTimestamp4 ;
								_tmpModifiedTimestamp4 = _cursor10.getLong( 27 ) ;
								_tmpNote.setModifiedTimestamp( _tmpModifiedTimestamp4 ) ;
								final long _tmpTrashedTimestamp4 ;
								_tmpTrashedTimestamp4 = _cursor10.getLong( 28 ) ;
								_tmpNote.setTrashedTimestamp( _tmpTrashedTimestamp4 ) ;
								final long _tmpSyncedTimestamp4 ;
								_tmpSyncedTimestamp4 = _cursor10.getLong( 29 ) ;
								_tmpNote.setSyncedTimestamp( _tmpSyncedTimestamp4 ) ;
							}
							ArrayList _tmpAttachments9 = null ;
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								ArrayList _tmpRelation9 ;
								long _tmpKey12 = _cursor10.getLong( 0 ) ;
								_tmpRelation9 = (( ArrayList )attachments.get( _tmpKey12, null ) ) ;
								_tmpAttachments9 = _tmpRelation9;
							}
							// A null id, or an id with no entry in the map, gives a fresh empty
							// list. Bundles therefore never carry null attachments.
							if( _tmpAttachments9 == null ) {
								_tmpAttachments9 = new ArrayList( ) ;
							}
							ArrayList _tmpRecordings3 = null ;
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								ArrayList _tmpRelation10 ;
								long _tmpKey14 = _cursor10.getLong( 0 ) ;
								_tmpRelation10 = (( ArrayList )recordings.get( _tmpKey14, null ) ) ;
								_tmpRecordings3 = _tmpRelation10;
							}
							// Same fallback for recordings: the list is never null, only possibly
							// empty.
							if( _tmpRecordings3 == null ) {
								_tmpRecordings3 = new ArrayList( ) ;
							}
							_item = new NoteBundle( ) ;
							_item.setNote( _tmpNote ) ;
							_item.setAttachments( _tmpAttachments9 ) ;
							_item.setRecordings( _tmpRecordings3 ) ;
							_result.add( _item ) ;
						}
						// setTransactionSuccessful() is reached only after every row has been
						// built. An exception while building skips it, while endTransaction() in
						// the outer finally still runs.
						database.setTransactionSuccessful() ;
						return _result;
					} finally {
						// Closing the cursor and calling release() on the statement share this
						// finally. Both happen on return and on exception, and both come before
						// endTransaction() in the outer finally.
						_cursor10.close( ) ;
						_statement.release() ;
					}
				} finally {
				database.endTransaction() ;
					}
			}
			default: {
				RoomSQLiteQuery _statement =
					RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE sticky = 1", 0) ;
				database.assertNotSuspendingTransaction() ;
				database.beginTransaction() ;
				try {
					Cursor _cursor10 = DBUtil.query(database, _statement, true, null) ;
					try {
						// relation lists keyed by note id, filled before the rows are built
						LongSparseArray attachments = new LongSparseArray( ) ;
						LongSparseArray recordings = new LongSparseArray( ) ;
						// Same registration pass as the other branch: one list per distinct
						// non-null id, nothing for null ids.
						while( _cursor10.moveToNext( ) ) {
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								final Object _tmp_2 ;
								long _tmpKey8 = _cursor10.getLong( 0 ) ;
								_tmp_2 = ((ArrayList)attachments.get( _tmpKey8, null ) ) ;
								if( _tmp_2 == null ) {
									ArrayList _tmpRelation6 = new ArrayList( ) ;
									attachments.put( _tmpKey8, _tmpRelation6 ) ;
								}
							}
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								final Object _tmp_4 ;
								long _tmpKey10 = _cursor10.getLong( 0 ) ;
								_tmp_4 = ((ArrayList)recordings.get( _tmpKey10, null ) ) ;
								if( _tmp_4 == null ) {
									ArrayList _tmpRelation8 = new ArrayList( ) ;
									recordings.put( _tmpKey10, _tmpRelation8 ) ;
								}
							}
						}
						// Same rewind as in the other branch. The second loop depends on it to see
						// any rows at all.
						_cursor10.moveToPosition( -1 ) ;
						// This branch fills the same maps through the Compat and Alt loaders
						// instead of loadAttachments and fetchRecordingsPrimary. Everything else
						// about the read matches the other branch.
						loadAttachmentsCompat( attachments ) ;
						fetchRecordingsSecondary( recordings ) ;
						ArrayList _result = new ArrayList( _cursor10.getCount( ) ) ;
						while( _cursor10.moveToNext( ) ) {
							NoteBundle _item;
							Note2 _tmpNote;
							// Same all-columns-null rule as the other branch. A null note still
							// produces a bundle with empty relation lists.
							if( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( ( _cursor10.isNull( 0 ) && _cursor10.isNull( 1 ) ) && _cursor10.isNull( 2 ) ) && _cursor10.isNull( 3 ) ) && _cursor10.isNull( 4 ) ) && _cursor10.isNull( 5 ) ) && _cursor10.isNull( 6 ) ) && _cursor10.isNull( 7 ) ) && _cursor10.isNull( 8 ) ) && _cursor10.isNull( 9 ) ) && _cursor10.isNull( 10 ) ) && _cursor10.isNull( 11 ) ) && _cursor10.isNull( 12 ) ) && _cursor10.isNull( 13 ) ) && _cursor10.isNull( 14 ) ) && _cursor10.isNull( 15 ) ) && _cursor10.isNull( 16 ) ) && _cursor10.isNull( 17 ) ) && _cursor10.isNull( 18 ) ) && _cursor10.isNull( 19 ) ) && _cursor10.isNull( 20 ) ) && _cursor10.isNull( 21 ) ) && _cursor10.isNull( 22 ) ) && _cursor10.isNull( 23 ) ) && _cursor10.isNull( 24 ) ) && _cursor10.isNull( 25 ) ) && _cursor10.isNull( 26 ) ) && _cursor10.isNull( 27 ) ) && _cursor10.isNull( 28 ) ) && _cursor10.isNull( 29 ) ) && _cursor10.isNull( 30 ) ) ) {
								_tmpNote = null;
							} else {
								final String _tmpSearchedString4 ;
								if( _cursor10.isNull( 30 ) ) {
									_tmpSearchedString4 = null;
								} else {
									_tmpSearchedString4 = _cursor10.getString( 30 ) ;
								}
								_tmpNote = new Note2( _tmpSearchedString4 ) ;
								final long _tmpId5 ;
								_tmpId5 = _cursor10.getLong( 0 ) ;
								_tmpNote.setId( _tmpId5 ) ;
								final String _tmpLabel6 ;
								if( _cursor10.isNull( 1 ) ) {
									_tmpLabel6 = null;
								} else {
									_tmpLabel6 = _cursor10.getString( 1 ) ;
								}
								_tmpNote.setLabel( _tmpLabel6 ) ;
								final String _tmpTitle5 ;
								if( _cursor10.isNull( 2 ) ) {
									_tmpTitle5 = null;
								} else {
									_tmpTitle5 = _cursor10.getString( 2 ) ;
								}
								_tmpNote.setTitle( _tmpTitle5 ) ;
								final String _tmpLiteBody4 ;
								if( _cursor10.isNull( 3 ) ) {
									_tmpLiteBody4 = null;
								} else {
									_tmpLiteBody4 = _cursor10.getString( 3 ) ;
								}
								_tmpNote.setLiteBody( _tmpLiteBody4 ) ;
								final String _tmpBody5 ;
								// As in the other branch, body is selected as NULL, so this always
								// stores null.
								if( _cursor10.isNull( 4 ) ) {
									_tmpBody5 = null;
								} else {
									_tmpBody5 = _cursor10.getString( 4 ) ;
								}
								_tmpNote.setBody( _tmpBody5 ) ;
								final int _tmpBodyLength2 ;
								_tmpBodyLength2 = _cursor10.getInt( 5 ) ;
								_tmpNote.setBodyLength( _tmpBodyLength2 ) ;
								final NoteType _tmpType4 ;
								int _tmpType6 = _cursor10.getInt( 6 ) ;
								_tmpType4 = NoteType2.fromCode( _tmpType6 ) ;
								_tmpNote.setType( _tmpType4 ) ;
								final int _tmpColorIndex4 ;
								_tmpColorIndex4 = _cursor10.getInt( 7 ) ;
								_tmpNote.setColorIndex( _tmpColorIndex4 ) ;
								final int _tmpCustomColor4 ;
								_tmpCustomColor4 = _cursor10.getInt( 8 ) ;
								_tmpNote.setCustomColor( _tmpCustomColor4 ) ;
								final boolean _tmpLocked5 ;
								int _tmp467 ;
								_tmp467 = _cursor10.getInt( 9 ) ;
								_tmpLocked5 = ( _tmp467 != 0 ) ;
								_tmpNote.setLocked( _tmpLocked5 ) ;
								final boolean _tmpPinned5 ;
								int _tmp468 ;
								_tmp468 = _cursor10.getInt( 10 ) ;
								_tmpPinned5 = ( _tmp468 != 0 ) ;
								_tmpNote.setPinned( _tmpPinned5 ) ;
								final boolean _tmpChecked4 ;
								int _tmp469 ;
								_tmp469 = _cursor10.getInt( 11 ) ;
								_tmpChecked4 = ( _tmp469 != 0 ) ;
								_tmpNote.setChecked( _tmpChecked4 ) ;
								final boolean _tmpArchived5 ;
								int _tmp470 ;
								_tmp470 = _cursor10.getInt( 12 ) ;
								_tmpArchived5 = ( _tmp470 != 0 ) ;
								_tmpNote.setArchived( _tmpArchived5 ) ;
								final boolean _tmpTrashed5 ;
								int _tmp471 ;
								_tmp471 = _cursor10.getInt( 13 ) ;
								_tmpTrashed5 = ( _tmp471 != 0 ) ;
								_tmpNote.setTrashed( _tmpTrashed5 ) ;
								final boolean _tmpSticky4 ;
								int _tmp472 ;
								_tmp472 = _cursor10.getInt( 14 ) ;
								_tmpSticky4 = ( _tmp472 != 0 ) ;
								_tmpNote.setSticky( _tmpSticky4 ) ;
								final StickyIcon _tmpStickyIcon4 ;
								int _tmp473 ;
								_tmp473 = _cursor10.getInt( 15 ) ;
								_tmpStickyIcon4 = ExternalEnumLookup.fromCode( _tmp473 ) ;
								_tmpNote.setStickyIcon( _tmpStickyIcon4 ) ;
								final int _tmpOrder4 ;
								_tmpOrder4 = _cursor10.getInt( 16 ) ;
								_tmpNote.setOrder( _tmpOrder4 ) ;
								final String _tmpSearchedString5 ;
								if( _cursor10.isNull( 17 ) ) {
									_tmpSearchedString5 = null;
								} else {
									_tmpSearchedString5 = _cursor10.getString( 17 ) ;
								}
								_tmpNote.setSearchedString( _tmpSearchedString5 ) ;
								final CalendarEventType _tmpReminderType5 ;
								int _tmp474 ;
								_tmp474 = _cursor10.getInt( 18 ) ;
								_tmpReminderType5 = ReminderType.fromCode( _tmp474 ) ;
								_tmpNote.setReminderType( _tmpReminderType5 ) ;
								final long _tmpReminderTimestamp4 ;
								_tmpReminderTimestamp4 = _cursor10.getLong( 19 ) ;
								_tmpNote.setReminderTimestamp( _tmpReminderTimestamp4 ) ;
								final NoteSort _tmpReminderRepeat4 ;
								int _tmp475 ;
								_tmp475 = _cursor10.getInt( 20 ) ;
								_tmpReminderRepeat4 = ReminderRepeat.fromCode( _tmp475 ) ;
								_tmpNote.setReminderRepeat( _tmpReminderRepeat4 ) ;
								final long _tmpReminderEndTimestamp4 ;
								_tmpReminderEndTimestamp4 = _cursor10.getLong( 21 ) ;
								_tmpNote.setReminderEndTimestamp( _tmpReminderEndTimestamp4 ) ;
								final long _tmpReminderActiveTimestamp4 ;
								_tmpReminderActiveTimestamp4 = _cursor10.getLong( 22 ) ;
								_tmpNote.setReminderActiveTimestamp( _tmpReminderActiveTimestamp4 ) ;
								final long _tmpReminderLastTimestamp4 ;
								_tmpReminderLastTimestamp4 = _cursor10.getLong( 23 ) ;
								_tmpNote.setReminderLastTimestamp( _tmpReminderLastTimestamp4 ) ;
								final int _tmpReminderRepeatFrequency4 ;
								_tmpReminderRepeatFrequency4 = _cursor10.getInt( 24 ) ;
								_tmpNote.setReminderRepeatFrequency( _tmpReminderRepeatFrequency4 ) ;
								final WeekdayMask _tmpReminderDayOfWeek4 ;
								int _tmp476 ;
								_tmp476 = _cursor10.getInt( 25 ) ;
								_tmpReminderDayOfWeek4 = new WeekdayMask( _tmp476 ) ;
								_tmpNote.setReminderDayOfWeek( _tmpReminderDayOfWeek4 ) ;
								final long _tmpCreatedTimestamp4 ;
								_tmpCreatedTimestamp4 = _cursor10.getLong( 26 ) ;
								_tmpNote.setCreatedTimestamp( _tmpCreatedTimestamp4 ) ;
								final long _tmpModifiedTimestamp4 ;
								_tmpModifiedTimestamp4 = _cursor10.getLong( 27 ) ;
								_tmpNote.setModifiedTimestamp( _tmpModifiedTimestamp4 ) ;
								final long _tmpTrashedTimestamp4 ;
								_tmpTrashedTimestamp4 = _cursor10.getLong( 28 ) ;
								_tmpNote.setTrashedTimestamp( _tmpTrashedTimestamp4 ) ;
								final long _tmpSyncedTimestamp4 ;
								_tmpSyncedTimestamp4 = _cursor10.getLong( 29 ) ;
								_tmpNote.setSyncedTimestamp( _tmpSyncedTimestamp4 ) ;
							}
							ArrayList _tmpAttachments9 = null ;
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								ArrayList _tmpRelation9 ;
								long _tmpKey12 = _cursor10.getLong( 0 ) ;
								_tmpRelation9 = (( ArrayList )attachments.get( _tmpKey12, null ) ) ;
								_tmpAttachments9 = _tmpRelation9;
							}
							if( _tmpAttachments9 == null ) {
								_tmpAttachments9 = new ArrayList( ) ;
							}
							ArrayList _tmpRecordings3 = null ;
							if( _cursor10.isNull( 0 ) ) {
							}
							else {
								ArrayList _tmpRelation10 ;
								long _tmpKey14 = _cursor10.getLong( 0 ) ;
								_tmpRelation10 = (( ArrayList )recordings.get( _tmpKey14, null ) ) ;
								_tmpRecordings3 = _tmpRelation10;
							}
							if( _tmpRecordings3 == null ) {
								_tmpRecordings3 = new ArrayList( ) ;
							}
							_item = new NoteBundle( ) ;
							_item.setNote( _tmpNote ) ;
							_item.setAttachments( _tmpAttachments9 ) ;
							_item.setRecordings( _tmpRecordings3 ) ;
							_result.add( _item ) ;
						}
						database.setTransactionSuccessful() ;
						return _result;
					} finally {
						// Same ordering as the other branch: cursor close and statement release()
						// first, then endTransaction() in the outer finally.
						_cursor10.close( ) ;
						_statement.release() ;
					}
				} finally {
				database.endTransaction() ;
					}
			}
		}
	}
	@Override
	public final LiveData getNotesByIconLiveData(int type) {
		// Both branches share the SQL and table list. Only the listener class differs by variant.
		switch (this.variant) {
			case 0: {
				final RoomSQLiteQuery _statement =
					RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 1 ORDER BY \"order\" ASC LIMIT ?", 1) ;
				int _argIndex12 = 1;
				// The parameter named type is bound to the LIMIT placeholder, not to a type
				// column. It only caps how many trashed notes come back, lowest "order" first. For
				// example, 5 gives at most five rows. In SQLite a negative LIMIT means no cap.
				_statement.bindLong( _argIndex12, type ) ;
				return
					database.getInvalidationTracker().createLiveData(
						(String[])new String[] { "sorted_attachment", "sorted_recording", "plain_note" }, true, new RelationLoader(
							this, _statement, 8));
			}
			default: {
				final RoomSQLiteQuery _statement =
					RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 1 ORDER BY \"order\" ASC LIMIT ?", 1) ;
				int _argIndex12 = 1;
				// As in the other branch, type is the LIMIT value. The rows are trashed notes
				// sorted by "order" ascending, so 3 returns the first three.
				_statement.bindLong( _argIndex12, type ) ;
				return
					database.getInvalidationTracker().createLiveData(
						(String[])new String[] { "sorted_attachment", "sorted_recording", "plain_note" }, true, new EntryLoader(
							this, _statement, 8));
			}
		}
	}
	/**
	 * Fourteen positional arguments are bound, with id last at index 14. The indexes must line up
	 * with the placeholders of the statement that insertStatement yields. type, repeat, dayOfWeek
	 * and stickyIcon are dereferenced and must not be null.
	 */
	@Override
	public final void syncNote(long id, boolean locked, CalendarEventType type, NoteSort repeat, long reminderTimestamp, long endTimestamp, long activeTimestamp, long lastTimestamp, int repeatFrequency, WeekdayMask dayOfWeek, boolean pinned, StickyIcon stickyIcon, int order, long modifiedTimestamp) {
		switch (this.variant) {
			case 0: {
				database.assertNotSuspendingTransaction() ;
				final SupportSQLiteStatement _stmt ;
				_stmt = insertStatement.acquire() ;
				int _argIndex6 = 1;
				final int _tmp477 ;
				// Booleans are written as 1 or 0. getAllStickyNotes reads them back with a non-zero
				// check.
				_tmp477 = locked?1 : 0 ;
				_stmt.bindLong( _argIndex6, _tmp477 ) ;
				int _argIndex7 = 2;
				// the lookup tables are read only for their class-initialisation side effect
				SparseArray _reminderTypes = ReminderType.valuesByCode ;
				int _tmp478 ;
				_tmp478 = type.code;
				_stmt.bindLong( _argIndex7, _tmp478 ) ;
				int _argIndex8 = 3;
				SparseArray _reminderRepeats = ReminderRepeat.valuesByCode ;
				int _tmp479 ;
				_tmp479 = repeat.code ;
				_stmt.bindLong( _argIndex8, _tmp479 ) ;
				int _argIndex9 = 4;
				_stmt.bindLong( _argIndex9, reminderTimestamp ) ;
				int _argIndex10 = 5;
				_stmt.bindLong( _argIndex10, endTimestamp ) ;
				int _argIndex11 = 6;
				_stmt.bindLong( _argIndex11, activeTimestamp ) ;
				int _argIndex12 = 7;
				_stmt.bindLong( _argIndex12, lastTimestamp ) ;
				int _argIndex13 = 8;
				_stmt.bindLong( _argIndex13, repeatFrequency ) ;
				final int _tmp480 ;
				// The mask is stored as its raw int bits. getAllStickyNotes rebuilds it with new
				// WeekdayMask(int).
				_tmp480 = dayOfWeek.bitwise ;
				int _argIndex14 = 9;
				_stmt.bindLong( _argIndex14, _tmp480 ) ;
				int _argIndex15 = 10;
				final long _tmp481 ;
				_tmp481 = pinned?1:0;
				_stmt.bindLong( _argIndex15, _tmp481 ) ;
				int _argIndex16 = 11;
				SparseArray _stickyIcons = ExternalEnumLookup.enumsByCode ;
				int _tmp482 ;
				_tmp482 = stickyIcon.code;
				_stmt.bindLong( _argIndex16, _tmp482 ) ;
				int _argIndex17 = 12;
				_stmt.bindLong( _argIndex17, order ) ;
				int _argIndex18 = 13;
				_stmt.bindLong( _argIndex18, modifiedTimestamp ) ;
				int _argIndex19 = 14;
				_stmt.bindLong( _argIndex19, id ) ;
				// All binding happens before beginTransaction(). Only the execution through
				// executeUpdateDelete() and the call to setTransactionSuccessful() sit inside the
				// try. endTransaction() and release(_stmt) in the finally follow the execution even
				// when executeUpdateDelete() throws.
				database.beginTransaction() ;
				try {
					_stmt.executeUpdateDelete() ;
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
					insertStatement.release( _stmt ) ;
				}
				return;
			}
			default: {
				database.assertNotSuspendingTransaction() ;
				final SupportSQLiteStatement _stmt ;
				_stmt = insertStatement.acquire() ;
				int _argIndex6 = 1;
				final int _tmp477 ;
				_tmp477 = locked?1 : 0 ;
				_stmt.bindLong( _argIndex6, _tmp477 ) ;
				int _argIndex7 = 2;
				// the lookup tables are read only for their class-initialisation side effect
				SparseArray _reminderTypes = ReminderType.valuesByCode ;
				int _tmp478 ;
				_tmp478 = type.code;
				_stmt.bindLong( _argIndex7, _tmp478 ) ;
				int _argIndex8 = 3;
				SparseArray _reminderRepeats = ReminderRepeat.valuesByCode ;
				int _tmp479 ;
				_tmp479 = repeat.code ;
				_stmt.bindLong( _argIndex8, _tmp479 ) ;
				int _argIndex9 = 4;
				_stmt.bindLong( _argIndex9, reminderTimestamp ) ;
				int _argIndex10 = 5;
				_stmt.bindLong( _argIndex10, endTimestamp ) ;
				int _argIndex11 = 6;
				_stmt.bindLong( _argIndex11, activeTimestamp ) ;
				int _argIndex12 = 7;
				_stmt.bindLong( _argIndex12, lastTimestamp ) ;
				int _argIndex13 = 8;
				_stmt.bindLong( _argIndex13, repeatFrequency ) ;
				final int _tmp480 ;
				_tmp480 = dayOfWeek.bitwise ;
				int _argIndex14 = 9;
				_stmt.bindLong( _argIndex14, _tmp480 ) ;
				int _argIndex15 = 10;
				final long _tmp481 ;
				_tmp481 = pinned?1:0;
				_stmt.bindLong( _argIndex15, _tmp481 ) ;
				int _argIndex16 = 11;
				SparseArray _stickyIcons = ExternalEnumLookup.enumsByCode ;
				int _tmp482 ;
				_tmp482 = stickyIcon.code;
				_stmt.bindLong( _argIndex16, _tmp482 ) ;
				int _argIndex17 = 12;
				_stmt.bindLong( _argIndex17, order ) ;
				int _argIndex18 = 13;
				_stmt.bindLong( _argIndex18, modifiedTimestamp ) ;
				int _argIndex19 = 14;
				_stmt.bindLong( _argIndex19, id ) ;
				// Same ordering as the other branch: bind first, then beginTransaction(), then
				// execute inside the try.
				database.beginTransaction() ;
				try {
					_stmt.executeUpdateDelete() ;
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
					insertStatement.release( _stmt ) ;
				}
				return;
			}
		}
	}
	@Override
	public final void syncFolders(ArrayList notes, long folderId) {
		switch (this.variant) {
			case 0: {
				database.beginTransaction() ;
				try {
					// Every entry is written inside one
					// beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. If
					// any entry fails, setTransactionSuccessful() is skipped for the whole batch.
					// That covers a ClassCastException from a non-ItemHolder element and any throw
					// from syncNoteBundle. An empty list still runs the bracket with no writes.
					for(Object _itm : (ArrayList) notes)
					{
						ItemHolder _tmp = ( ItemHolder ) _itm ;
						syncNoteBundle ( _tmp.entry, folderId);
					}
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
				}
				break;
			}
			default: {
				database.beginTransaction() ;
				try {
					// Same single bracket as the other branch. One failing element skips
					// setTransactionSuccessful() for all of them.
					for(Object _itm : (ArrayList) notes)
					{
						ItemHolder _tmp = ( ItemHolder ) _itm ;
						syncNoteBundle ( _tmp.entry, folderId);
					}
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
				}
				break;
			}
		}
	}
	@Override
	public final void applySnapshot(FullSnapshot note, long folderId) {
		switch (this.variant) {
			case 0: {
				database.beginTransaction() ;
				try {
					// The lookup key is note.modifiedTime. When nothing is found, nothing is
					// written, but setTransactionSuccessful() is still called, so the bracket
					// closes the same way as a write. applyTo changes the fetched bundle before it
					// is passed on.
					NoteBundle _tmp = getNoteBundle ( note.modifiedTime ) ;
					if ( _tmp != null) 	{
							note.applyTo( _tmp);
							syncNoteBundle ( _tmp , folderId);
						}
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
				}
				break;
			}
			default: {
				database.beginTransaction() ;
				try {
					// Same rule as the other branch: no match means no write, but
					// setTransactionSuccessful() still runs.
					NoteBundle _tmp = getNoteBundle ( note.modifiedTime ) ;
					if ( _tmp != null) 	{
							note.applyTo( _tmp);
							syncNoteBundle ( _tmp , folderId);
						}
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
				}
				break;
			}
		}
	}
	/**
	 * Same binding layout as syncNote, indexes 1 to 14 with id last, but it works on
	 * updateStatement. The same non-null rule applies to type, repeat, dayOfWeek and stickyIcon.
	 */
	@Override
	public final void updateNote(long id, boolean locked, CalendarEventType type, NoteSort repeat, long reminderTimestamp, long endTimestamp, long activeTimestamp, long lastTimestamp, int repeatFrequency, WeekdayMask dayOfWeek, boolean pinned, StickyIcon stickyIcon, int order, long modifiedTimestamp) {
		switch (this.variant) {
			case 0: {
				database.assertNotSuspendingTransaction() ;
				final SupportSQLiteStatement _stmt ;
				_stmt = updateStatement.acquire() ;
				int _argIndex6 = 1;
				final int _tmp477 ;
				_tmp477 = locked?1 : 0 ;
				_stmt.bindLong( _argIndex6, _tmp477 ) ;
				int _argIndex7 = 2;
				// the lookup tables are read only for their class-initialisation side effect
				SparseArray _reminderTypes = ReminderType.valuesByCode ;
				int _tmp478 ;
				_tmp478 = type.code;
				_stmt.bindLong( _argIndex7, _tmp478 ) ;
				int _argIndex8 = 3;
				SparseArray _reminderRepeats = ReminderRepeat.valuesByCode ;
				int _tmp479 ;
				_tmp479 = repeat.code ;
				_stmt.bindLong( _argIndex8, _tmp479 ) ;
				int _argIndex9 = 4;
				_stmt.bindLong( _argIndex9, reminderTimestamp ) ;
				int _argIndex10 = 5;
				_stmt.bindLong( _argIndex10, endTimestamp ) ;
				int _argIndex11 = 6;
				_stmt.bindLong( _argIndex11, activeTimestamp ) ;
				int _argIndex12 = 7;
				_stmt.bindLong( _argIndex12, lastTimestamp ) ;
				int _argIndex13 = 8;
				_stmt.bindLong( _argIndex13, repeatFrequency ) ;
				final int _tmp480 ;
				_tmp480 = dayOfWeek.bitwise ;
				int _argIndex14 = 9;
				_stmt.bindLong( _argIndex14, _tmp480 ) ;
				int _argIndex15 = 10;
				final long _tmp481 ;
				_tmp481 = pinned?1:0;
				_stmt.bindLong( _argIndex15, _tmp481 ) ;
				int _argIndex16 = 11;
				SparseArray _stickyIcons = ExternalEnumLookup.enumsByCode ;
				int _tmp482 ;
				_tmp482 = stickyIcon.code;
				_stmt.bindLong( _argIndex16, _tmp482 ) ;
				int _argIndex17 = 12;
				_stmt.bindLong( _argIndex17, order ) ;
				int _argIndex18 = 13;
				_stmt.bindLong( _argIndex18, modifiedTimestamp ) ;
				int _argIndex19 = 14;
				_stmt.bindLong( _argIndex19, id ) ;
				// Only executeUpdateDelete() and setTransactionSuccessful() are inside the try.
				// endTransaction() and release(_stmt) run in the finally whether or not execution
				// succeeds.
				database.beginTransaction() ;
				try {
					_stmt.executeUpdateDelete() ;
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
					updateStatement.release( _stmt ) ;
				}
				return;
			}
			default: {
				database.assertNotSuspendingTransaction() ;
				final SupportSQLiteStatement _stmt ;
				_stmt = updateStatement.acquire() ;
				int _argIndex6 = 1;
				final int _tmp477 ;
				_tmp477 = locked?1 : 0 ;
				_stmt.bindLong( _argIndex6, _tmp477 ) ;
				int _argIndex7 = 2;
				// the lookup tables are read only for their class-initialisation side effect
				SparseArray _reminderTypes = ReminderType.valuesByCode ;
				int _tmp478 ;
				_tmp478 = type.code;
				_stmt.bindLong( _argIndex7, _tmp478 ) ;
				int _argIndex8 = 3;
				SparseArray _reminderRepeats = ReminderRepeat.valuesByCode ;
				int _tmp479 ;
				_tmp479 = repeat.code ;
				_stmt.bindLong( _argIndex8, _tmp479 ) ;
				int _argIndex9 = 4;
				_stmt.bindLong( _argIndex9, reminderTimestamp ) ;
				int _argIndex10 = 5;
				_stmt.bindLong( _argIndex10, endTimestamp ) ;
				int _argIndex11 = 6;
				_stmt.bindLong( _argIndex11, activeTimestamp ) ;
				int _argIndex12 = 7;
				_stmt.bindLong( _argIndex12, lastTimestamp ) ;
				int _argIndex13 = 8;
				_stmt.bindLong( _argIndex13, repeatFrequency ) ;
				final int _tmp480 ;
				_tmp480 = dayOfWeek.bitwise ;
				int _argIndex14 = 9;
				_stmt.bindLong( _argIndex14, _tmp480 ) ;
				int _argIndex15 = 10;
				final long _tmp481 ;
				_tmp481 = pinned?1:0;
				_stmt.bindLong( _argIndex15, _tmp481 ) ;
				int _argIndex16 = 11;
				SparseArray _stickyIcons = ExternalEnumLookup.enumsByCode ;
				int _tmp482 ;
				_tmp482 = stickyIcon.code;
				_stmt.bindLong( _argIndex16, _tmp482 ) ;
				int _argIndex17 = 12;
				_stmt.bindLong( _argIndex17, order ) ;
				int _argIndex18 = 13;
				_stmt.bindLong( _argIndex18, modifiedTimestamp ) ;
				int _argIndex19 = 14;
				_stmt.bindLong( _argIndex19, id ) ;
				// Same ordering as the other branch: bind first, then beginTransaction(), then
				// execute inside the try.
				database.beginTransaction() ;
				try {
					_stmt.executeUpdateDelete() ;
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
					updateStatement.release( _stmt ) ;
				}
				return;
			}
		}
	}
	@Override
	public final void updateNoteImages(ArrayList notes, long folderId) {
		switch (this.variant) {
			case 0: {
				database.beginTransaction() ;
				try {
					// Every entry is updated inside one bracket. A failing element, including a
					// ClassCastException from a non-ItemHolder, skips setTransactionSuccessful()
					// for the whole batch. An empty list writes nothing.
					for(Object _itm : (ArrayList) notes)
					{
						ItemHolder _tmp = ( ItemHolder ) _itm ;
						updateNoteBundle ( _tmp.entry, folderId);
					}
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
				}
				break;
			}
			default: {
				database.beginTransaction() ;
				try {
					// Same single bracket as the other branch.
					for(Object _itm : (ArrayList) notes)
					{
						ItemHolder _tmp = ( ItemHolder ) _itm ;
						updateNoteBundle ( _tmp.entry, folderId);
					}
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
				}
				break;
			}
		}
	}
	@Override
	public final void applySyncedSnapshot(FullSnapshot note, long folderId) {
		switch (this.variant) {
			case 0: {
				database.beginTransaction() ;
				try {
					// The entry is fetched by note.modifiedTime and changed in place by applyTo
					// before the update. A missing entry skips the write but not
					// setTransactionSuccessful().
					NoteBundle entry = getNoteBundle ( note.modifiedTime ) ;
					if ( entry != null) 	{
							note.applyTo(entry);
							updateNoteBundle ( entry , folderId);
						}
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
				}
				break;
			}
			default: {
				database.beginTransaction() ;
				try {
					// Same rule as the other branch: no match means no write, but
					// setTransactionSuccessful() still runs.
					NoteBundle entry = getNoteBundle ( note.modifiedTime ) ;
					if ( entry != null) 	{
							note.applyTo(entry);
							updateNoteBundle ( entry , folderId);
						}
					database.setTransactionSuccessful() ;
				} finally {
					database.endTransaction() ;
				}
				break;
			}
		}
	}

  /**
   * Binds the nine field values to positions 1 through 9 in parameter order and noteId last at
   * position 10. Reordering the parameters or the bind calls changes which column receives which
   * value.
   */
  @Override
  public void updateReminder(final long noteId, final int type, final int colorIndex,
      final long reminderScheduledTimestamp, final long reminderActiveTimestamp,
      final long reminderLastTriggeredTimestamp, final long reminderEndTimestamp,
      final int reminderTypeInInt, final int reminderRepeatInInt, final long syncedTimestamp) {
    switch (variant) {
      case 0: {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, colorIndex);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, reminderScheduledTimestamp);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, reminderActiveTimestamp);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, reminderLastTriggeredTimestamp);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, reminderEndTimestamp);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, reminderTypeInInt);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, reminderRepeatInInt);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, syncedTimestamp);
        _argIndex = 10;
        _stmt.bindLong(_argIndex, noteId);
        database.beginTransaction();
        // The finally block always runs endTransaction() and hands the statement back through
        // release(), even when executeUpdateDelete() throws. setTransactionSuccessful() runs only
        // if executeUpdateDelete() returned normally.
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
        return;
      }
      // Same steps as case 0, with the same bind order.
      default: {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, colorIndex);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, reminderScheduledTimestamp);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, reminderActiveTimestamp);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, reminderLastTriggeredTimestamp);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, reminderEndTimestamp);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, reminderTypeInInt);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, reminderRepeatInInt);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, syncedTimestamp);
        _argIndex = 10;
        _stmt.bindLong(_argIndex, noteId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
        return;
      }
    }
  }

  /**
   * Runs the inherited update between beginTransaction() and endTransaction(). setTransactionSuccessful() runs only if the inherited call returns
   * without throwing.
   */
  @Override
  public void updateReminders(final ArrayList noteIds) {
    switch (variant) {
      case 0: {
        database.beginTransaction();
        try {
          super.updateReminders(noteIds);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return;
      }
      default: {
        database.beginTransaction();
        try {
          super.updateReminders(noteIds);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return;
      }
    }
  }

  /**
   * Returns one bundle per matching row. A note with reminder_type 1 matches when
   * reminder_active_timestamp >= activeFromAbsolute. A note with type 2 matches when it is >=
   * activeFromType2. Other reminder types never match. For example, with 1000 and 500, a type 2
   * note active at 700 is returned and a type 1 note at 700 is not. Body and searched string are
   * always null in the result.
   */
  @Override
  public ArrayList<NoteBundle> getDueReminderNotes(final long activeFromAbsolute,
      final long activeFromType2) {
    switch (variant) {
      case 0: {
        // "order" is quoted because ORDER is an SQL keyword. The mapping below reads columns by
        // position 0 through 30, so adding or moving a column here shifts every later index.
        final String _sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE (reminder_active_timestamp >= ? AND reminder_type = 1) OR (reminder_active_timestamp >= ? AND reminder_type = 2)";
        // 2 is the number of ? placeholders in the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, activeFromAbsolute);
        _argIndex = 2;
        _statement.bindLong(_argIndex, activeFromType2);
        database.assertNotSuspendingTransaction();
        final ArrayList<NoteBundle> _result;
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final LongSparseArray _collectionAttachments = new LongSparseArray();
            final LongSparseArray _collectionRecordings = new LongSparseArray();
            // The first pass registers every non-null id with an empty list, so each loader can
            // fill all keys in one call. A repeated id reuses the same list.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(0)) {
                final long _tmpKey = _cursor.getLong(0);
                ArrayList _tmpRelation = (ArrayList) _collectionAttachments.get(_tmpKey, null);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList();
                  _collectionAttachments.put(_tmpKey, _tmpRelation);
                }
              }
              if (!_cursor.isNull(0)) {
                final long _tmpKey_1 = _cursor.getLong(0);
                ArrayList _tmpRelation_1 = (ArrayList) _collectionRecordings.get(_tmpKey_1, null);
                if (_tmpRelation_1 == null) {
                  _tmpRelation_1 = new ArrayList();
                  _collectionRecordings.put(_tmpKey_1, _tmpRelation_1);
                }
              }
            }
            // Rewinds to before the first row so the mapping loop below starts from row 0 again.
            _cursor.moveToPosition(-1);
            // Both relation maps are filled before any row is mapped, so each bundle picks up
            // complete lists.
            loadAttachments(_collectionAttachments);
            fetchRecordingsPrimary(_collectionRecordings);
            final int _cursorLimit = _cursor.getCount();
            // Sized to the row count because exactly one bundle is added per row.
            _result = new ArrayList<NoteBundle>(_cursorLimit);
            while (_cursor.moveToNext()) {
              final Note2 _item;
              // The Note is left null only when all 31 columns are null. Columns 4 and 17 are
              // always NULL, so in practice this depends on the other 29.
              final boolean _tmpIsNull = _cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30);
              if (_tmpIsNull) {
                _item = null;
              } else {
                final String _tmpUuid;
                if (_cursor.isNull(30)) {
                  _tmpUuid = null;
                } else {
                  _tmpUuid = _cursor.getString(30);
                }
                // The uuid goes to the constructor and may be null.
                _item = new Note2(_tmpUuid);
                _item.setId(_cursor.getLong(0));
                _item.setLabel(_cursor.isNull(1) ? null : _cursor.getString(1));
                _item.setTitle(_cursor.isNull(2) ? null : _cursor.getString(2));
                _item.setLiteBody(_cursor.isNull(3) ? null : _cursor.getString(3));
                _item.setBody(_cursor.isNull(4) ? null : _cursor.getString(4));
                _item.setBodyLength(_cursor.getInt(5));
                _item.setType(NoteType2.fromCode(_cursor.getInt(6)));
                _item.setColorIndex(_cursor.getInt(7));
                _item.setCustomColor(_cursor.getInt(8));
                // Flags are stored as integers, and any non-zero value reads as true.
                _item.setLocked(_cursor.getInt(9) != 0);
                _item.setPinned(_cursor.getInt(10) != 0);
                _item.setChecked(_cursor.getInt(11) != 0);
                _item.setArchived(_cursor.getInt(12) != 0);
                _item.setTrashed(_cursor.getInt(13) != 0);
                _item.setSticky(_cursor.getInt(14) != 0);
                _item.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                _item.setOrder(_cursor.getInt(16));
                _item.setSearchedString(_cursor.isNull(17) ? null : _cursor.getString(17));
                _item.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                _item.setReminderTimestamp(_cursor.getLong(19));
                _item.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                _item.setReminderEndTimestamp(_cursor.getLong(21));
                _item.setReminderActiveTimestamp(_cursor.getLong(22));
                _item.setReminderLastTimestamp(_cursor.getLong(23));
                _item.setReminderRepeatFrequency(_cursor.getInt(24));
                // Column 25 holds the weekday bits, which are wrapped as a WeekdayMask.
                final int _tmp_6 = _cursor.getInt(25);
                _item.setReminderDayOfWeek(new WeekdayMask(_tmp_6));
                _item.setCreatedTimestamp(_cursor.getLong(26));
                _item.setModifiedTimestamp(_cursor.getLong(27));
                _item.setTrashedTimestamp(_cursor.getLong(28));
                _item.setSyncedTimestamp(_cursor.getLong(29));
              }
              // A row with a null id, or an id without an entry, falls back to a fresh empty list.
              // The bundle therefore never holds null attachments.
              ArrayList _tmpAttachmentsCollection = null;
              if (!_cursor.isNull(0)) {
                final long _tmpKey_2 = _cursor.getLong(0);
                _tmpAttachmentsCollection = (ArrayList) _collectionAttachments.get(_tmpKey_2, null);
              }
              ArrayList _tmpAttachments = _tmpAttachmentsCollection;
              if (_tmpAttachments == null) {
                _tmpAttachments = new ArrayList();
              }
              ArrayList _tmpRecordingsCollection = null;
              if (!_cursor.isNull(0)) {
                final long _tmpKey_3 = _cursor.getLong(0);
                _tmpRecordingsCollection = (ArrayList) _collectionRecordings.get(_tmpKey_3, null);
              }
              // Recordings follow the same rule, so they are never null either.
              if (_tmpRecordingsCollection == null) {
                _tmpRecordingsCollection = new ArrayList();
              }
              final NoteBundle _item_1;
              _item_1 = new NoteBundle();
              // The note may be null when every column was null, while the lists are still set.
              _item_1.setNote(_item);
              _item_1.setAttachments(_tmpAttachments);
              _item_1.setRecordings(_tmpRecordingsCollection);
              _result.add(_item_1);
            }
            // setTransactionSuccessful() is reached only after every row has been mapped. The inner
            // finally closes the cursor and calls release() on the statement before the outer
            // finally runs endTransaction().
            database.setTransactionSuccessful();
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
        return _result;
      }
      // Same query, binding and mapping as case 0.
      default: {
        final String _sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE (reminder_active_timestamp >= ? AND reminder_type = 1) OR (reminder_active_timestamp >= ? AND reminder_type = 2)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, activeFromAbsolute);
        _argIndex = 2;
        _statement.bindLong(_argIndex, activeFromType2);
        database.assertNotSuspendingTransaction();
        final ArrayList<NoteBundle> _result;
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final LongSparseArray _collectionAttachments = new LongSparseArray();
            final LongSparseArray _collectionRecordings = new LongSparseArray();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(0)) {
                final long _tmpKey = _cursor.getLong(0);
                ArrayList _tmpRelation = (ArrayList) _collectionAttachments.get(_tmpKey, null);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList();
                  _collectionAttachments.put(_tmpKey, _tmpRelation);
                }
              }
              if (!_cursor.isNull(0)) {
                final long _tmpKey_1 = _cursor.getLong(0);
                ArrayList _tmpRelation_1 = (ArrayList) _collectionRecordings.get(_tmpKey_1, null);
                if (_tmpRelation_1 == null) {
                  _tmpRelation_1 = new ArrayList();
                  _collectionRecordings.put(_tmpKey_1, _tmpRelation_1);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // This pair of loaders is the only difference from case 0.
            loadAttachmentsCompat(_collectionAttachments);
            fetchRecordingsSecondary(_collectionRecordings);
            final int _cursorLimit = _cursor.getCount();
            _result = new ArrayList<NoteBundle>(_cursorLimit);
            while (_cursor.moveToNext()) {
              final Note2 _item;
              final boolean _tmpIsNull = _cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30);
              if (_tmpIsNull) {
                _item = null;
              } else {
                final String _tmpUuid;
                if (_cursor.isNull(30)) {
                  _tmpUuid = null;
                } else {
                  _tmpUuid = _cursor.getString(30);
                }
                _item = new Note2(_tmpUuid);
                _item.setId(_cursor.getLong(0));
                _item.setLabel(_cursor.isNull(1) ? null : _cursor.getString(1));
                _item.setTitle(_cursor.isNull(2) ? null : _cursor.getString(2));
                _item.setLiteBody(_cursor.isNull(3) ? null : _cursor.getString(3));
                _item.setBody(_cursor.isNull(4) ? null : _cursor.getString(4));
                _item.setBodyLength(_cursor.getInt(5));
                _item.setType(NoteType2.fromCode(_cursor.getInt(6)));
                _item.setColorIndex(_cursor.getInt(7));
                _item.setCustomColor(_cursor.getInt(8));
                _item.setLocked(_cursor.getInt(9) != 0);
                _item.setPinned(_cursor.getInt(10) != 0);
                _item.setChecked(_cursor.getInt(11) != 0);
                _item.setArchived(_cursor.getInt(12) != 0);
                _item.setTrashed(_cursor.getInt(13) != 0);
                _item.setSticky(_cursor.getInt(14) != 0);
                _item.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                _item.setOrder(_cursor.getInt(16));
                _item.setSearchedString(_cursor.isNull(17) ? null : _cursor.getString(17));
                _item.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                _item.setReminderTimestamp(_cursor.getLong(19));
                _item.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                _item.setReminderEndTimestamp(_cursor.getLong(21));
                _item.setReminderActiveTimestamp(_cursor.getLong(22));
                _item.setReminderLastTimestamp(_cursor.getLong(23));
                _item.setReminderRepeatFrequency(_cursor.getInt(24));
                final int _tmp_6 = _cursor.getInt(25);
                _item.setReminderDayOfWeek(new WeekdayMask(_tmp_6));
                _item.setCreatedTimestamp(_cursor.getLong(26));
                _item.setModifiedTimestamp(_cursor.getLong(27));
                _item.setTrashedTimestamp(_cursor.getLong(28));
                _item.setSyncedTimestamp(_cursor.getLong(29));
              }
              ArrayList _tmpAttachmentsCollection = null;
              if (!_cursor.isNull(0)) {
                final long _tmpKey_2 = _cursor.getLong(0);
                _tmpAttachmentsCollection = (ArrayList) _collectionAttachments.get(_tmpKey_2, null);
              }
              ArrayList _tmpAttachments = _tmpAttachmentsCollection;
              if (_tmpAttachments == null) {
                _tmpAttachments = new ArrayList();
              }
              ArrayList _tmpRecordingsCollection = null;
              if (!_cursor.isNull(0)) {
                final long _tmpKey_3 = _cursor.getLong(0);
                _tmpRecordingsCollection = (ArrayList) _collectionRecordings.get(_tmpKey_3, null);
              }
              if (_tmpRecordingsCollection == null) {
                _tmpRecordingsCollection = new ArrayList();
              }
              final NoteBundle _item_1;
              _item_1 = new NoteBundle();
              _item_1.setNote(_item);
              _item_1.setAttachments(_tmpAttachments);
              _item_1.setRecordings(_tmpRecordingsCollection);
              _result.add(_item_1);
            }
            database.setTransactionSuccessful();
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
        return _result;
      }
    }
  }

    /**
     * Returns one bundle for each plain_note row whose reminder_type is 2, with attachments and
     * recordings loaded in bulk. The cursor is walked twice: once to collect ids and once to build
     * bundles. An empty result gives an empty list, not null.
     */
    @Override
    public final ArrayList getAllCalendarNotes() {
        switch (variant) {
            case 0: {
                // body and searched_string are selected as NULL, so every note built here has a
                // null body and searchedString, and only lite_body carries text. The column order
                // fixes the indexes read below: id is 0 and uuid is 30.
                String sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_type = 2";
                RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(sql, 0);
                RoomDatabase db = this.database;
                db.assertNotSuspendingTransaction();
                ArrayList entries = null;
                db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(db, sqlQuery, true, null);
                    try {
                        LongSparseArray attachmentsMap = new LongSparseArray();
                        LongSparseArray recordingsMap = new LongSparseArray();

                        // First pass: register every note id so the related rows can be loaded in
                        // bulk.
                        while (cursor.moveToNext()) {
                            // A null id is skipped. A repeated id finds its list already present,
                            // so each id gets exactly one empty list in each map.
                            if (!cursor.isNull(0)) {
                                long key = cursor.getLong(0);
                                ArrayList list = (ArrayList) attachmentsMap.get(key, null);
                                if (list == null) {
                                    attachmentsMap.put(key, new ArrayList());
                                }
                            }
                            // Recordings use the same registration, so both maps end up with the
                            // same key set.
                            if (!cursor.isNull(0)) {
                                long key = cursor.getLong(0);
                                ArrayList list = (ArrayList) recordingsMap.get(key, null);
                                if (list == null) {
                                    recordingsMap.put(key, new ArrayList());
                                }
                            }
                        }

                        // Rewind to before the first row. Without it the second loop would start
                        // past the last row and return an empty list.
                        cursor.moveToPosition(-1);
                        // Both loaders must run after every id is registered and before the second
                        // pass, so that the bundles pick up the filled lists.
                        this.loadAttachmentsCompat(attachmentsMap);
                        this.fetchRecordingsSecondary(recordingsMap);

                        // Second pass: build one bundle per row.
                        entries = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Note2 note;
                            // A note is left null only when all 31 columns are null. A row with
                            // any value, even with a null id, still gets a Note2.
                            if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28) && cursor.isNull(29) && cursor.isNull(30)) {
                                note = null;
                            } else {
                                // uuid is read first because Note2 takes it in its constructor. It
                                // stays null when column 30 is null.
                                String uuid = null;
                                if (!cursor.isNull(30)) {
                                    uuid = cursor.getString(30);
                                }
                                note = new Note2(uuid);
                                note.setId(cursor.getLong(0));
                                note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                note.setBodyLength(cursor.getInt(5));
                                note.setType(NoteType2.fromCode(cursor.getInt(6)));
                                note.setColorIndex(cursor.getInt(7));
                                note.setCustomColor(cursor.getInt(8));
                                // These flags count any nonzero value as true, so 2 reads the same
                                // as 1.
                                note.setLocked(cursor.getInt(9) != 0);
                                note.setPinned(cursor.getInt(10) != 0);
                                note.setChecked(cursor.getInt(11) != 0);
                                note.setArchived(cursor.getInt(12) != 0);
                                note.setTrashed(cursor.getInt(13) != 0);
                                note.setSticky(cursor.getInt(14) != 0);
                                note.setStickyIcon(ExternalEnumLookup.fromCode(cursor.getInt(15)));
                                note.setOrder(cursor.getInt(16));
                                note.setSearchedString(cursor.isNull(17) ? null : cursor.getString(17));
                                note.setReminderType(ReminderType.fromCode(cursor.getInt(18)));
                                note.setReminderTimestamp(cursor.getLong(19));
                                note.setReminderRepeat(ReminderRepeat.fromCode(cursor.getInt(20)));
                                note.setReminderEndTimestamp(cursor.getLong(21));
                                note.setReminderActiveTimestamp(cursor.getLong(22));
                                note.setReminderLastTimestamp(cursor.getLong(23));
                                note.setReminderRepeatFrequency(cursor.getInt(24));
                                // The raw reminder_day_of_week_bitwise integer is wrapped whole in
                                // WeekdayMask.
                                note.setReminderDayOfWeek(new WeekdayMask(cursor.getInt(25)));
                                note.setCreatedTimestamp(cursor.getLong(26));
                                note.setModifiedTimestamp(cursor.getLong(27));
                                note.setTrashedTimestamp(cursor.getLong(28));
                                note.setSyncedTimestamp(cursor.getLong(29));
                            }

                            // A null id, or an id the map lacks, falls back to a new empty list,
                            // so a bundle never holds a null attachments or recordings list.
                            ArrayList attachments;
                            if (!cursor.isNull(0)) {
                                attachments = (ArrayList) attachmentsMap.get(cursor.getLong(0), null);
                            } else {
                                attachments = null;
                            }
                            if (attachments == null) {
                                attachments = new ArrayList();
                            }

                            ArrayList recordings;
                            if (!cursor.isNull(0)) {
                                recordings = (ArrayList) recordingsMap.get(cursor.getLong(0), null);
                            } else {
                                recordings = null;
                            }
                            if (recordings == null) {
                                recordings = new ArrayList();
                            }

                            // The bundle is added to the result even when note is null.
                            NoteBundle bundle = new NoteBundle();
                            bundle.setNote(note);
                            bundle.setAttachments(attachments);
                            bundle.setRecordings(recordings);
                            entries.add(bundle);
                        }

                        // This is reached only when both passes finish without an exception. On a
                        // throw, control goes straight to the finally blocks and this call is not
                        // made.
                        db.setTransactionSuccessful();
                        return entries;
                    } finally {
                        // The cursor is closed and then sqlQuery is released, both before the
                        // outer finally runs. Both happen on return and on exception.
                        cursor.close();
                        sqlQuery.release();
                    }
                } finally {
                    // Runs on every path, after the cursor has been closed.
                    db.endTransaction();
                }
            }

            default: {
                // This is the same query and two-pass build as case 0; only the two loader methods
                // differ.
                String sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_type = 2";
                RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(sql, 0);
                RoomDatabase db = this.database;
                db.assertNotSuspendingTransaction();
                ArrayList entries = null;
                db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(db, sqlQuery, true, null);
                    try {
                        LongSparseArray attachmentsMap = new LongSparseArray();
                        LongSparseArray recordingsMap = new LongSparseArray();

                        // First pass: register every note id so the related rows can be loaded in
                        // bulk.
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(0)) {
                                long key = cursor.getLong(0);
                                ArrayList list = (ArrayList) attachmentsMap.get(key, null);
                                if (list == null) {
                                    attachmentsMap.put(key, new ArrayList());
                                }
                            }
                            if (!cursor.isNull(0)) {
                                long key = cursor.getLong(0);
                                ArrayList list = (ArrayList) recordingsMap.get(key, null);
                                if (list == null) {
                                    recordingsMap.put(key, new ArrayList());
                                }
                            }
                        }

                        cursor.moveToPosition(-1);
                        // These loaders replace the Compat and Alt pair used in case 0, and they
                        // must still run between the two passes.
                        this.loadAttachments(attachmentsMap);
                        this.fetchRecordingsPrimary(recordingsMap);

                        // Second pass: build one bundle per row.
                        entries = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Note2 note;
                            if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3) && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28) && cursor.isNull(29) && cursor.isNull(30)) {
                                note = null;
                            } else {
                                String uuid = null;
                                if (!cursor.isNull(30)) {
                                    uuid = cursor.getString(30);
                                }
                                note = new Note2(uuid);

                                note.setId(cursor.getLong(0));
                                note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                note.setBodyLength(cursor.getInt(5));
                                note.setType(NoteType2.fromCode(cursor.getInt(6)));
                                note.setColorIndex(cursor.getInt(7));
                                note.setCustomColor(cursor.getInt(8));
                                note.setLocked(cursor.getInt(9) != 0);
                                note.setPinned(cursor.getInt(10) != 0);
                                note.setChecked(cursor.getInt(11) != 0);
                                note.setArchived(cursor.getInt(12) != 0);
                                note.setTrashed(cursor.getInt(13) != 0);
                                note.setSticky(cursor.getInt(14) != 0);
                                note.setStickyIcon(ExternalEnumLookup.fromCode(cursor.getInt(15)));
                                note.setOrder(cursor.getInt(16));
                                note.setSearchedString(cursor.isNull(17) ? null : cursor.getString(17));
                                note.setReminderType(ReminderType.fromCode(cursor.getInt(18)));
                                note.setReminderTimestamp(cursor.getLong(19));
                                note.setReminderRepeat(ReminderRepeat.fromCode(cursor.getInt(20)));
                                note.setReminderEndTimestamp(cursor.getLong(21));
                                note.setReminderActiveTimestamp(cursor.getLong(22));
                                note.setReminderLastTimestamp(cursor.getLong(23));
                                note.setReminderRepeatFrequency(cursor.getInt(24));
                                note.setReminderDayOfWeek(new WeekdayMask(cursor.getInt(25)));
                                note.setCreatedTimestamp(cursor.getLong(26));
                                note.setModifiedTimestamp(cursor.getLong(27));
                                note.setTrashedTimestamp(cursor.getLong(28));
                                note.setSyncedTimestamp(cursor.getLong(29));
                            }

                            ArrayList attachments;
                            if (!cursor.isNull(0)) {
                                attachments = (ArrayList) attachmentsMap.get(cursor.getLong(0), null);
                            } else {
                                attachments = null;
                            }
                            if (attachments == null) {
                                attachments = new ArrayList();
                            }

                            ArrayList recordings;
                            if (!cursor.isNull(0)) {
                                recordings = (ArrayList) recordingsMap.get(cursor.getLong(0), null);
                            } else {
                                recordings = null;
                            }
                            if (recordings == null) {
                                recordings = new ArrayList();
                            }

                            NoteBundle bundle = new NoteBundle();
                            bundle.setNote(note);
                            bundle.setAttachments(attachments);
                            bundle.setRecordings(recordings);
                            entries.add(bundle);
                        }

                        db.setTransactionSuccessful();
                        return entries;
                    } finally {
                        cursor.close();
                        sqlQuery.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Lists all notes: non-trashed before trashed, then non-archived before archived, then by
     * "order" ascending. With flags stored as 0 or 1, rows (trashed 0, archived 1, order 5), (0,
     * 0, 9) and (1, 0, 1) come back as (0, 0, 9), (0, 1, 5), (1, 0, 1).
     */
    @Override
    public final LiveData getNotesByTitleLiveData(int limit) {
        switch (variant) {
            case 0:
                // The first argument, 1, equals the number of ? placeholders in the SQL. In SQLite
                // a negative LIMIT returns every row and 0 returns none.
                RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note ORDER BY trashed, archived, \"order\" ASC LIMIT ?", 1);
                sqlQuery.bindLong(1, limit);
                return database.getInvalidationTracker().createLiveData(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new RelationLoader(this, sqlQuery, 11));

            default:
                sqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note ORDER BY trashed, archived, \"order\" ASC LIMIT ?", 1);
                sqlQuery.bindLong(1, limit);
                return database.getInvalidationTracker().createLiveData(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new EntryLoader(this, sqlQuery, 11));
        }
    }

    /**
     * Searches all notes, trashed ones included. A note matches by title, by searched_string when
     * it is an unlocked type 1 note, or by body when it is an unlocked type 0 note. Locked notes
     * can match on title only.
     */
    @Override
    public final LiveData searchNotesByTitleLiveData(int limit, String text) {
        switch (variant) {
            case 0:
                // text goes into LIKE unchanged, so the caller supplies the wildcards and escapes
                // with a backslash. For example, "%50\%%" matches any title containing "50%",
                // while "50%" matches only titles starting with "50". The 4 equals the placeholder
                // count: three patterns and the limit.
                RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE ((title LIKE ? ESCAPE '\\') OR (type = 1 AND locked = 0 AND searched_string LIKE ? ESCAPE '\\') OR (type = 0 AND locked = 0 AND body LIKE ? ESCAPE '\\')) ORDER BY trashed, archived, \"order\" ASC LIMIT ?", 4);
                // The same text fills placeholders 1 to 3, one for each searched column.
                if (text == null) sqlQuery.bindNull(1); else sqlQuery.bindString(1, text);
                if (text == null) sqlQuery.bindNull(2); else sqlQuery.bindString(2, text);
                if (text == null) sqlQuery.bindNull(3); else sqlQuery.bindString(3, text);
                sqlQuery.bindLong(4, limit);
                return database.getInvalidationTracker().createLiveData(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new RelationLoader(this, sqlQuery, 12));

            default:
                sqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE ((title LIKE ? ESCAPE '\\') OR (type = 1 AND locked = 0 AND searched_string LIKE ? ESCAPE '\\') OR (type = 0 AND locked = 0 AND body LIKE ? ESCAPE '\\')) ORDER BY trashed, archived, \"order\" ASC LIMIT ?", 4);
                if (text == null) sqlQuery.bindNull(1); else sqlQuery.bindString(1, text);
                if (text == null) sqlQuery.bindNull(2); else sqlQuery.bindString(2, text);
                if (text == null) sqlQuery.bindNull(3); else sqlQuery.bindString(3, text);
                sqlQuery.bindLong(4, limit);
                return database.getInvalidationTracker().createLiveData(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new EntryLoader(this, sqlQuery, 12));
        }
    }

    /**
     * Only rows with trashed = 0 are returned, so the leading trashed sort key is constant here
     * and rows are ordered by archived, then "order".
     */
    @Override
    public final LiveData getNotesByDateLiveData(int limit) {
        switch (variant) {
            case 0:
                RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 0 ORDER BY trashed, archived, \"order\" ASC LIMIT ?", 1);
                sqlQuery.bindLong(1, limit);
                return database.getInvalidationTracker().createLiveData(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new RelationLoader(this, sqlQuery, 13));

            default:
                sqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 0 ORDER BY trashed, archived, \"order\" ASC LIMIT ?", 1);
                sqlQuery.bindLong(1, limit);
                return database.getInvalidationTracker().createLiveData(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new EntryLoader(this, sqlQuery, 13));
        }
    }

    /**
     * Combines the trashed = 0 filter with the same three-way text match as
     * searchNotesByTitleLiveData, so locked notes again match on title only.
     */
    @Override
    public final LiveData searchNotesByDateLiveData(int limit, String text) {
        switch (variant) {
            case 0:
                // The 4 again covers the three patterns plus the limit. Trashed rows are excluded
                // before any pattern is tested.
                RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 0 AND ((title LIKE ? ESCAPE '\\') OR (type = 1 AND locked = 0 AND searched_string LIKE ? ESCAPE '\\') OR (type = 0 AND locked = 0 AND body LIKE ? ESCAPE '\\')) ORDER BY trashed, archived, \"order\" ASC LIMIT ?", 4);
                if (text == null) sqlQuery.bindNull(1); else sqlQuery.bindString(1, text);
                if (text == null) sqlQuery.bindNull(2); else sqlQuery.bindString(2, text);
                if (text == null) sqlQuery.bindNull(3); else sqlQuery.bindString(3, text);
                sqlQuery.bindLong(4, limit);
                return database.getInvalidationTracker().createLiveData(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new RelationLoader(this, sqlQuery, 14));

            default:
                sqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE trashed = 0 AND ((title LIKE ? ESCAPE '\\') OR (type = 1 AND locked = 0 AND searched_string LIKE ? ESCAPE '\\') OR (type = 0 AND locked = 0 AND body LIKE ? ESCAPE '\\')) ORDER BY trashed, archived, \"order\" ASC LIMIT ?", 4);
                if (text == null) sqlQuery.bindNull(1); else sqlQuery.bindString(1, text);
                if (text == null) sqlQuery.bindNull(2); else sqlQuery.bindString(2, text);
                if (text == null) sqlQuery.bindNull(3); else sqlQuery.bindString(3, text);
                sqlQuery.bindLong(4, limit);
                return database.getInvalidationTracker().createLiveData(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new EntryLoader(this, sqlQuery, 14));
        }
    }

    /**
     * Whether any note is in the lists (neither archived nor trashed), following every change.
     */
    public final LiveData hasNotesLiveData() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE archived = 0 AND trashed = 0", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.database.Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    return cursor.moveToFirst() && cursor.getInt(0) > 0;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * The colour slot, custom colour and number of the notes in the lists (neither archived nor
     * trashed) for each colour they use, as int[] {color_index, custom_color, count}, following
     * every change.
     */
    public final LiveData getAllColorCounts() {
        return colorCountsLiveData(RoomSQLiteQuery.acquire("SELECT color_index, custom_color, COUNT(*) FROM plain_note WHERE archived = 0 AND trashed = 0 GROUP BY color_index, custom_color", 0));
    }

    /**
     * As getAllColorCounts, for the notes under one label only.
     */
    public final LiveData getColorCounts(String label) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT color_index, custom_color, COUNT(*) FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 GROUP BY color_index, custom_color", 1);
        query.bindString(1, label);
        return colorCountsLiveData(query);
    }

    private LiveData colorCountsLiveData(final RoomSQLiteQuery query) {
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new java.util.concurrent.Callable<java.util.ArrayList<int[]>>() {
            @Override
            public java.util.ArrayList<int[]> call() {
                android.database.Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    java.util.ArrayList<int[]> rows = new java.util.ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        rows.add(new int[]{cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)});
                    }
                    return rows;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * How many notes are locked, following every change.
     */
    public final LiveData getLiveData() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM plain_note WHERE locked = 1", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"plain_note"}, false, new java.util.concurrent.Callable<Integer>() {
            @Override
            public Integer call() {
                android.database.Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
                try {
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Returns only archived rows, trashed ones included, ordered by "order" alone, so trashed and
     * untrashed archived notes interleave.
     */
    @Override
    public final LiveData getNotesByColorLiveData(int limit) {
        switch (variant) {
            case 0:
                // Unlike the other lists, there is no trashed or archived sort key here. Two rows
                // with equal "order" values come back in no fixed order.
                RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 1 ORDER BY \"order\" ASC LIMIT ?", 1);
                sqlQuery.bindLong(1, limit);
                return database.getInvalidationTracker().createLiveData(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new RelationLoader(this, sqlQuery, 7));

            default:
                sqlQuery = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 1 ORDER BY \"order\" ASC LIMIT ?", 1);
                sqlQuery.bindLong(1, limit);
                return database.getInvalidationTracker().createLiveData(
                        new String[]{"sorted_attachment", "sorted_recording", "plain_note"},
                        true,
                        new EntryLoader(this, sqlQuery, 7));
        }
    }

    /**
     * Appends Attachment rows to the lists the caller already keyed by note id. It never adds
     * keys. A row whose plain_note_id has no list in map is dropped.
     */
    public void loadAttachments(LongSparseArray map) {
        ArrayList<Attachment> orDefault;
        // An empty map returns before any SQL is built, so no statement with an empty IN list is
        // ever run.
        if (map.isEmpty()) {
            return;
        }
        // One bound parameter per key: split large key sets into batches of 999.
        if (map.size() > 999) {
            LongSparseArray map2 = new LongSparseArray(999);
            int size = map.size();
            int i = 0;
            int i2 = 0;
            // Each batch is passed back into this method. Because it holds at most 999 keys, it
            // takes the query path below. Example: 2500 keys give calls of 999, 999 and 502.
            while (i < size) {
                map2.put(map.keyAt(i), map.valueAt(i));
                i2++;
                if (i2 == 999) {
                    loadAttachments(map2);
                    map2 = new LongSparseArray(999);
                    i2 = 0;
                }
                i++;
            }
            // A partial batch is left only when the size is not a multiple of 999. With 1998 keys,
            // i2 is 0 here and there is no third call.
            if (i2 > 0) {
                loadAttachments(map2);
                return;
            }
            return;
        }
        // The reads below use fixed indices in this column order: 0 id, 1 directory, 2 name, 3
        // width, 4 height, 5 size, 6 type, 7 mime_type, 8 checksum, 9 plain_note_id. Reordering
        // the list means changing every getX index.
        StringBuilder newBuilder = new StringBuilder("SELECT `id`,`directory`,`name`,`width`,`height`,`size`,`type`,`mime_type`,`checksum`,`plain_note_id` FROM `sorted_attachment` WHERE `plain_note_id` IN (");
        int size2 = map.size();
        StringUtil.appendPlaceholders(newBuilder, size2);
        newBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.toString(), size2);
        // Bind positions start at 1 while i4 starts at 0. With three keys, the values go to
        // positions 1, 2 and 3, matching the size2 passed above.
        int i3 = 1;
        for (int i4 = 0; i4 < map.size(); i4++) {
            acquire.bindLong(i3, map.keyAt(i4));
            i3++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "plain_note_id");
            // If the column cannot be found, nothing is appended. The cursor is still closed by
            // the finally.
            if (columnIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                // Rows with a null note id, or one that map.e gives no list for, are skipped.
                if (!query.isNull(columnIndex) && (orDefault = (ArrayList) map.get(query.getLong(columnIndex), null)) != null) {
                    Attachments folder = AttachmentsLookup.fromCode(query.getInt(1));
                    String string = query.isNull(2) ? null : query.getString(2);
                    AttachmentKind modelEnum = AttachmentTypeLookup.fromCode(query.getInt(6));
                    Attachment attachment = new Attachment(
                            folder,
                            string,
                            modelEnum
                    );
                    attachment.setId(query.getLong(0));
                    attachment.setWidth(query.getInt(3));
                    attachment.setHeight(query.getInt(4));
                    attachment.setSize(query.getLong(5));
                    attachment.setMimeType(query.isNull(7) ? null : query.getString(7));
                    attachment.setChecksum(query.isNull(8) ? null : query.getString(8));
                    // This reads column 9 by its fixed index, not through columnIndex.
                    attachment.setPlainNoteId(query.getLong(9));
                    orDefault.add(attachment);
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Same query and row mapping as loadAttachments, used by the non-zero variant of getNoteBundle.
     * It recurses into itself, so its batches stay on this path.
     */
    public void loadAttachmentsCompat(LongSparseArray map) {
        ArrayList<Attachment> orDefault;
        if (map.isEmpty()) {
            // Empty input returns before a query is built.
            return;
        }
        // One bound parameter per key: split large key sets into batches of 999.
        if (map.size() > 999) {
            LongSparseArray map2 = new LongSparseArray(999);
            int size = map.size();
            int i = 0;
            int i2 = 0;
            // Same 999-key batching as loadAttachments. Example: 1000 keys give calls of 999 and
            // 1.
            while (i < size) {
                map2.put(map.keyAt(i), map.valueAt(i));
                i2++;
                if (i2 == 999) {
                    loadAttachmentsCompat(map2);
                    map2 = new LongSparseArray(999);
                    i2 = 0;
                }
                i++;
            }
            if (i2 > 0) {
                loadAttachmentsCompat(map2);
                return;
            }
            return;
        }
        StringBuilder newBuilder = new StringBuilder("SELECT `id`,`directory`,`name`,`width`,`height`,`size`,`type`,`mime_type`,`checksum`,`plain_note_id` FROM `sorted_attachment` WHERE `plain_note_id` IN (");
        int size2 = map.size();
        StringUtil.appendPlaceholders(newBuilder, size2);
        newBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newBuilder.toString(), size2);
        // Bind positions are 1-based, one per key.
        int i3 = 1;
        for (int i4 = 0; i4 < map.size(); i4++) {
            acquire.bindLong(i3, map.keyAt(i4));
            i3++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(query, "plain_note_id");
            if (columnIndex == -1) {
                return;
            }
            // Rows with a null or unknown plain_note_id are skipped, as in loadAttachments.
            while (query.moveToNext()) {
                if (!query.isNull(columnIndex) && (orDefault = (ArrayList) map.get(query.getLong(columnIndex), null)) != null) {
                    Attachments folder = AttachmentsLookup.fromCode(query.getInt(1));
                    String string = query.isNull(2) ? null : query.getString(2);
                    AttachmentKind modelEnum = AttachmentTypeLookup.fromCode(query.getInt(6));
                    Attachment attachment = new Attachment(
                            folder,
                            string,
                            modelEnum
                    );
                    attachment.setId(query.getLong(0));
                    attachment.setWidth(query.getInt(3));
                    attachment.setHeight(query.getInt(4));
                    attachment.setSize(query.getLong(5));
                    attachment.setMimeType(query.isNull(7) ? null : query.getString(7));
                    attachment.setChecksum(query.isNull(8) ? null : query.getString(8));
                    attachment.setPlainNoteId(query.getLong(9));
                    orDefault.add(attachment);
                }
            }
        } finally {
            query.close();
        }
    }

    @Override
    public final LiveData getNotesLiveData(int i) {
        switch (this.variant) {
            case 0:
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 1);
                acquire.bindLong(1, i);
                // The table list and the trailing 0 are the same in both branches. Keep them
                // matched when one side changes.
                return this.database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new RelationLoader(this, acquire, 0));
            default:
                RoomSQLiteQuery acquire2 = RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 1);
                acquire2.bindLong(1, i);
                return this.database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new EntryLoader(this, acquire2, 0));
        }
    }

    @Override
    public final LiveData searchNotesLiveData(int i, String str) {
        switch (this.variant) {
            case 0:
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 2);
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                acquire.bindLong(2, i);
                return this.database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new RelationLoader(this, acquire, 1));
            default:
                RoomSQLiteQuery acquire2 = RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 2);
                if (str == null) {
                    acquire2.bindNull(1);
                } else {
                    acquire2.bindString(1, str);
                }
                acquire2.bindLong(2, i);
                return this.database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new EntryLoader(this, acquire2, 1));
        }
    }

    @Override
    public final LiveData getReminderNotesLiveData(int i, int i2, int i3) {
        switch (this.variant) {
            case 0:
                RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 AND (color_index = ? OR custom_color = ?) ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 3);
                acquire.bindLong(1, i);
                acquire.bindLong(2, i2);
                acquire.bindLong(3, i3);
                return this.database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new RelationLoader(this, acquire, 4));
            default:
                RoomSQLiteQuery acquire2 = RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 AND (color_index = ? OR custom_color = ?) ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 3);
                acquire2.bindLong(1, i);
                acquire2.bindLong(2, i2);
                acquire2.bindLong(3, i3);
                return this.database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new EntryLoader(this, acquire2, 4));
        }
    }

    @Override
    public final NoteBundle getNoteBundle(long j) {
        switch (this.variant) {
            case 0:
                RoomSQLiteQuery sqlQueryAcquire = RoomSQLiteQuery.acquire(
                    "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE id = ?", 1);
                sqlQueryAcquire.bindLong(1, j);
                RoomDatabase roomDatabase = this.database;
                // Everything from here to setTransactionSuccessful() sits inside the outer try.
                // endTransaction() runs in its finally on every exit, including a throw, so keep
                // these calls and that finally together.
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                try {
                    Cursor query = DBUtil.query(roomDatabase, sqlQueryAcquire, true, null);
                    try {
                        LongSparseArray map = new LongSparseArray();
                        LongSparseArray map2 = new LongSparseArray();
                        while (query.moveToNext()) {
                            // Each distinct non-null id gets a fresh list in both maps before the
                            // loaders run. loadAttachments only appends to a list it gets back
                            // from map.e, so an id given no list here has its attachments dropped.
                            if (!query.isNull(0) && map.get(query.getLong(0), null) == null) {
                                map.put(query.getLong(0), new ArrayList<>());
                            }
                            if (!query.isNull(0) && map2.get(query.getLong(0), null) == null) {
                                map2.put(query.getLong(0), new ArrayList<>());
                            }
                        }
                        // The key-collecting loop leaves the cursor past the last row. This puts
                        // it back before the first row so the read below starts from a known
                        // position.
                        query.moveToPosition(-1);
                        // Both loaders must run before the bundle is built, because the lists
                        // pulled from map and map2 below are the ones they fill.
                        loadAttachments(map);
                        fetchRecordingsPrimary(map2);
                        NoteBundle noteEntry = null;
                        if (query.moveToFirst()) {
                            // A row with every column null yields no note.
                            Note2 note2 = (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7) && query.isNull(8) && query.isNull(9) && query.isNull(10) && query.isNull(11) && query.isNull(12) && query.isNull(13) && query.isNull(14) && query.isNull(15) && query.isNull(16) && query.isNull(17) && query.isNull(18) && query.isNull(19) && query.isNull(20) && query.isNull(21) && query.isNull(22) && query.isNull(23) && query.isNull(24) && query.isNull(25) && query.isNull(26) && query.isNull(27) && query.isNull(28) && query.isNull(29) && query.isNull(30)) ? null : new Note2(query.isNull(30) ? null : query.getString(30));
                            if (note2 != null) {
                                // uuid (column 30) goes through the constructor. Columns 0 to 29
                                // are set here in SELECT order.
                                note2.setId(query.getLong(0));
                                note2.setLabel(query.isNull(1) ? null : query.getString(1));
                                note2.setTitle(query.isNull(2) ? null : query.getString(2));
                                note2.setLiteBody(query.isNull(3) ? null : query.getString(3));
                                // The SELECT yields NULL AS body, so this always sets null. Column
                                // 17, searched_string, is the same.
                                note2.setBody(query.isNull(4) ? null : query.getString(4));
                                note2.setBodyLength(query.getInt(5));
                                note2.setType(NoteType2.fromCode(query.getInt(6)));
                                note2.setColorIndex(query.getInt(7));
                                note2.setCustomColor(query.getInt(8));
                                // Integer flags become true for any non-zero value, e.g. 2 gives
                                // true.
                                note2.setLocked(query.getInt(9) != 0);
                                note2.setPinned(query.getInt(10) != 0);
                                note2.setChecked(query.getInt(11) != 0);
                                note2.setArchived(query.getInt(12) != 0);
                                note2.setTrashed(query.getInt(13) != 0);
                                note2.setSticky(query.getInt(14) != 0);
                                note2.setStickyIcon(ExternalEnumLookup.fromCode(query.getInt(15)));
                                note2.setOrder(query.getInt(16));
                                note2.setSearchedString(query.isNull(17) ? null : query.getString(17));
                                note2.setReminderType(ReminderType.fromCode(query.getInt(18)));
                                note2.setReminderTimestamp(query.getLong(19));
                                note2.setReminderRepeat(ReminderRepeat.fromCode(query.getInt(20)));
                                note2.setReminderEndTimestamp(query.getLong(21));
                                note2.setReminderActiveTimestamp(query.getLong(22));
                                note2.setReminderLastTimestamp(query.getLong(23));
                                note2.setReminderRepeatFrequency(query.getInt(24));
                                // Column 25 is kept as the raw bitwise int inside a WeekdayMask.
                                note2.setReminderDayOfWeek(new WeekdayMask(query.getInt(25)));
                                note2.setCreatedTimestamp(query.getLong(26));
                                note2.setModifiedTimestamp(query.getLong(27));
                                note2.setTrashedTimestamp(query.getLong(28));
                                note2.setSyncedTimestamp(query.getLong(29));
                            }
                            // A missing id or missing list falls back to an empty list, so
                            // setAttachments and setRecordings never get null.
                            ArrayList<Attachment> orDefault = !query.isNull(0) ? (ArrayList) map.get(query.getLong(0), null) : null;
                            if (orDefault == null) {
                                orDefault = new ArrayList<>();
                            }
                            ArrayList orDefault2 = !query.isNull(0) ? (ArrayList) map2.get(query.getLong(0), null) : null;
                            if (orDefault2 == null) {
                                orDefault2 = new ArrayList<>();
                            }
                            NoteBundle noteBundle = new NoteBundle();
                            noteBundle.setNote(note2);
                            noteBundle.setAttachments(orDefault);
                            noteBundle.setRecordings(orDefault2);
                            noteEntry = noteBundle;
                        }
                        // setTransactionSuccessful() is reached only when the row was read without
                        // throwing. It runs before the inner finally closes the cursor.
                        roomDatabase.setTransactionSuccessful();
                        return noteEntry;
                    } finally {
                        query.close();
                        // release() follows close in the same finally, so it runs on both normal
                        // and exceptional exit.
                        sqlQueryAcquire.release();
                    }
                } finally {
                    roomDatabase.endTransaction();
                }
            // Same steps as case 0, but calling loadAttachmentsCompat and
            // fetchRecordingsSecondary.
            default:
                RoomSQLiteQuery sqlQueryAcquire2 = RoomSQLiteQuery.acquire(
                    "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE id = ?", 1);
                sqlQueryAcquire2.bindLong(1, j);
                RoomDatabase roomDatabase2 = this.database;
                // As in case 0, endTransaction() in the outer finally pairs with these calls on
                // every exit.
                roomDatabase2.assertNotSuspendingTransaction();
                roomDatabase2.beginTransaction();
                try {
                    Cursor query2 = DBUtil.query(roomDatabase2, sqlQueryAcquire2, true, null);
                    try {
                        LongSparseArray map3 = new LongSparseArray();
                        LongSparseArray map4 = new LongSparseArray();
                        while (query2.moveToNext()) {
                            // Seed a list per non-null id so the loaders have somewhere to append.
                            if (!query2.isNull(0) && map3.get(query2.getLong(0), null) == null) {
                                map3.put(query2.getLong(0), new ArrayList<>());
                            }
                            if (!query2.isNull(0) && map4.get(query2.getLong(0), null) == null) {
                                map4.put(query2.getLong(0), new ArrayList<>());
                            }
                        }
                        // Rewind after the key pass so moveToFirst reads from a known position.
                        query2.moveToPosition(-1);
                        loadAttachmentsCompat(map3);
                        fetchRecordingsSecondary(map4);
                        NoteBundle noteEntry2 = null;
                        if (query2.moveToFirst()) {
                            // A row with every column null yields no note.
                            Note2 note2 = (query2.isNull(0) && query2.isNull(1) && query2.isNull(2) && query2.isNull(3) && query2.isNull(4) && query2.isNull(5) && query2.isNull(6) && query2.isNull(7) && query2.isNull(8) && query2.isNull(9) && query2.isNull(10) && query2.isNull(11) && query2.isNull(12) && query2.isNull(13) && query2.isNull(14) && query2.isNull(15) && query2.isNull(16) && query2.isNull(17) && query2.isNull(18) && query2.isNull(19) && query2.isNull(20) && query2.isNull(21) && query2.isNull(22) && query2.isNull(23) && query2.isNull(24) && query2.isNull(25) && query2.isNull(26) && query2.isNull(27) && query2.isNull(28) && query2.isNull(29) && query2.isNull(30)) ? null : new Note2(query2.isNull(30) ? null : query2.getString(30));
                            if (note2 != null) {
                                // uuid came in through the constructor. Columns 0 to 29 follow
                                // here in SELECT order.
                                note2.setId(query2.getLong(0));
                                note2.setLabel(query2.isNull(1) ? null : query2.getString(1));
                                note2.setTitle(query2.isNull(2) ? null : query2.getString(2));
                                note2.setLiteBody(query2.isNull(3) ? null : query2.getString(3));
                                // Always null here, because the SELECT yields NULL AS body.
                                note2.setBody(query2.isNull(4) ? null : query2.getString(4));
                                note2.setBodyLength(query2.getInt(5));
                                note2.setType(NoteType2.fromCode(query2.getInt(6)));
                                note2.setColorIndex(query2.getInt(7));
                                note2.setCustomColor(query2.getInt(8));
                                note2.setLocked(query2.getInt(9) != 0);
                                note2.setPinned(query2.getInt(10) != 0);
                                note2.setChecked(query2.getInt(11) != 0);
                                note2.setArchived(query2.getInt(12) != 0);
                                note2.setTrashed(query2.getInt(13) != 0);
                                note2.setSticky(query2.getInt(14) != 0);
                                note2.setStickyIcon(ExternalEnumLookup.fromCode(query2.getInt(15)));
                                note2.setOrder(query2.getInt(16));
                                note2.setSearchedString(query2.isNull(17) ? null : query2.getString(17));
                                note2.setReminderType(ReminderType.fromCode(query2.getInt(18)));
                                note2.setReminderTimestamp(query2.getLong(19));
                                note2.setReminderRepeat(ReminderRepeat.fromCode(query2.getInt(20)));
                                note2.setReminderEndTimestamp(query2.getLong(21));
                                note2.setReminderActiveTimestamp(query2.getLong(22));
                                note2.setReminderLastTimestamp(query2.getLong(23));
                                note2.setReminderRepeatFrequency(query2.getInt(24));
                                note2.setReminderDayOfWeek(new WeekdayMask(query2.getInt(25)));
                                note2.setCreatedTimestamp(query2.getLong(26));
                                note2.setModifiedTimestamp(query2.getLong(27));
                                note2.setTrashedTimestamp(query2.getLong(28));
                                note2.setSyncedTimestamp(query2.getLong(29));
                            }
                            // Empty lists stand in for missing ones, so the bundle's lists are
                            // never null.
                            ArrayList<Attachment> orDefault3 = !query2.isNull(0) ? (ArrayList) map3.get(query2.getLong(0), null) : null;
                            if (orDefault3 == null) {
                                orDefault3 = new ArrayList<>();
                            }
                            ArrayList orDefault4 = !query2.isNull(0) ? (ArrayList) map4.get(query2.getLong(0), null) : null;
                            if (orDefault4 == null) {
                                orDefault4 = new ArrayList<>();
                            }
                            NoteBundle noteBundle2 = new NoteBundle();
                            noteBundle2.setNote(note2);
                            noteBundle2.setAttachments(orDefault3);
                            noteBundle2.setRecordings(orDefault4);
                            noteEntry2 = noteBundle2;
                        }
                        // Reached only after the bundle is built. An exception skips it and goes
                        // straight to the finally blocks.
                        roomDatabase2.setTransactionSuccessful();
                        return noteEntry2;
                    } finally {
                        query2.close();
                        sqlQueryAcquire2.release();
                    }
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }

    // Key sets larger than 999 are split into chunks to stay within SQLite's bind limit.
    public void fetchRecordingsPrimary(LongSparseArray recordingsByNoteId) {
        // Appends to each list in the map the recordings whose plain_note_id equals that list's
        // key. Lists are only added to, never cleared, so calling this twice on the same map
        // duplicates entries.
        if (recordingsByNoteId.isEmpty()) {
            return;
        }
        // Worked example: with 2,500 entries the recursive calls receive 999, 999 and 502 entries.
        // Each chunk holds at most 999, so a recursive call never comes back into this branch.
        if (recordingsByNoteId.size() > 999) {
            LongSparseArray chunk = new LongSparseArray(999);
            int size = recordingsByNoteId.size();
            int index = 0;
            // continue chunks resets chunkSize to 0 while index keeps its place. A new chunk
            // object is made after each flush, so a map already passed down is never filled again.
            chunks: while (true) {
                int chunkSize = 0;
                while (index < size) {
                    chunk.put(recordingsByNoteId.keyAt(index), (ArrayList) recordingsByNoteId.valueAt(index));
                    index++;
                    if (++chunkSize == 999) {
                        fetchRecordingsPrimary(chunk);
                        chunk = new LongSparseArray(999);
                        continue chunks;
                    }
                }
                // When the count is an exact multiple of 999 (for example 1,998), the last pass
                // adds nothing. This check keeps an empty chunk from being queried.
                if (chunkSize > 0) {
                    fetchRecordingsPrimary(chunk);
                }
                return;
            }
        }
        // The result columns are read by position 0 to 6 below. Only plain_note_id is looked up by
        // name, so reordering this SELECT list breaks the reads that follow.
        StringBuilder builder = new StringBuilder("SELECT `id`,`directory`,`name`,`length`,`size`,`checksum`,`plain_note_id` FROM `sorted_recording` WHERE `plain_note_id` IN (");
        int count = recordingsByNoteId.size();
        StringUtil.appendPlaceholders(builder, count);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), count);
        // Placeholders are numbered from 1, one per key, in the map's index order. The count given
        // to d is the same number of keys.
        int argIndex = 1;
        for (int i = 0; i < recordingsByNoteId.size(); i++) {
            query.bindLong(argIndex, recordingsByNoteId.keyAt(i));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int noteIdColumn = CursorUtil.getColumnIndex(cursor, "plain_note_id");
            // If the plain_note_id column is missing, the method returns with every list
            // unchanged; the finally block still closes the cursor.
            if (noteIdColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows with a null plain_note_id cannot be matched to a key, so they are skipped.
                if (!cursor.isNull(noteIdColumn)) {
                    long noteId = cursor.getLong(noteIdColumn);
                    String checksum = null;
                    // A row whose note id has no list in the map is dropped. Several rows for one
                    // id are appended in cursor order.
                    ArrayList list = (ArrayList) recordingsByNoteId.get(noteId, null);
                    if (list != null) {
                        Attachments directory = AttachmentsLookup.fromCode(cursor.getInt(1));
                        String name = cursor.isNull(2) ? null : cursor.getString(2);
                        Recording recording = new Recording(directory, name);
                        recording.setId(cursor.getLong(0));
                        recording.setLength(cursor.getLong(3));
                        recording.setSize(cursor.getLong(4));
                        // A null checksum column leaves the checksum null rather than turning it
                        // into a string; name is handled the same way above.
                        if (!cursor.isNull(5)) {
                            checksum = cursor.getString(5);
                        }
                        recording.setChecksum(checksum);
                        recording.setPlainNoteId(cursor.getLong(6));
                        list.add(recording);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Notes with the given label that are neither archived nor trashed and match either colorIndex
     * or customColor. Pinned notes come first, then ascending "order", capped at limit rows.
     */
    @Override
    public final LiveData searchReminderNotesLiveData(int colorIndex, int customColor, int limit, String label) {
        switch (variant) {
            case 0:
                {
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 AND (color_index = ? OR custom_color = ?) ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 4);
                    // Placeholder order is label, colorIndex, customColor, limit. The first
                    // argument to d (4) equals that placeholder count, as it does in every d call
                    // in this class.
                    if (label == null) {
                        query.bindNull(1);
                    } else {
                        query.bindString(1, label);
                    }
                    query.bindLong(2, colorIndex);
                    query.bindLong(3, customColor);
                    query.bindLong(4, limit);
                    // The table list names plain_note and sorted_recording, which this query and
                    // the recording fetch read, along with sorted_attachment.
                    return database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new RelationLoader(this, query, 5));
                }
            default:
                {
                    // Same query and bindings as case 0; only the callable class differs.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 AND (color_index = ? OR custom_color = ?) ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 4);
                    if (label == null) {
                        query.bindNull(1);
                    } else {
                        query.bindString(1, label);
                    }
                    query.bindLong(2, colorIndex);
                    query.bindLong(3, customColor);
                    query.bindLong(4, limit);
                    return database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new EntryLoader(this, query, 5));
                }
        }
    }

    // Key sets larger than 999 are split into chunks to stay within SQLite's bind limit.
    public void fetchRecordingsSecondary(LongSparseArray recordingsByNoteId) {
        // Same contract and chunking as fetchRecordingsPrimary. The recursion stays inside this
        // Secondary method, so a chunk never switches variant partway through.
        if (recordingsByNoteId.isEmpty()) {
            return;
        }
        if (recordingsByNoteId.size() > 999) {
            LongSparseArray chunk = new LongSparseArray(999);
            int size = recordingsByNoteId.size();
            int index = 0;
            chunks: while (true) {
                int chunkSize = 0;
                while (index < size) {
                    chunk.put(recordingsByNoteId.keyAt(index), (ArrayList) recordingsByNoteId.valueAt(index));
                    index++;
                    if (++chunkSize == 999) {
                        fetchRecordingsSecondary(chunk);
                        chunk = new LongSparseArray(999);
                        continue chunks;
                    }
                }
                if (chunkSize > 0) {
                    fetchRecordingsSecondary(chunk);
                }
                return;
            }
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`directory`,`name`,`length`,`size`,`checksum`,`plain_note_id` FROM `sorted_recording` WHERE `plain_note_id` IN (");
        int count = recordingsByNoteId.size();
        StringUtil.appendPlaceholders(builder, count);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), count);
        int argIndex = 1;
        for (int i = 0; i < recordingsByNoteId.size(); i++) {
            query.bindLong(argIndex, recordingsByNoteId.keyAt(i));
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int noteIdColumn = CursorUtil.getColumnIndex(cursor, "plain_note_id");
            if (noteIdColumn == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                if (!cursor.isNull(noteIdColumn)) {
                    long noteId = cursor.getLong(noteIdColumn);
                    String checksum = null;
                    ArrayList list = (ArrayList) recordingsByNoteId.get(noteId, null);
                    if (list != null) {
                        Attachments directory = AttachmentsLookup.fromCode(cursor.getInt(1));
                        String name = cursor.isNull(2) ? null : cursor.getString(2);
                        Recording recording = new Recording(directory, name);
                        recording.setId(cursor.getLong(0));
                        recording.setLength(cursor.getLong(3));
                        recording.setSize(cursor.getLong(4));
                        if (!cursor.isNull(5)) {
                            checksum = cursor.getString(5);
                        }
                        recording.setChecksum(checksum);
                        recording.setPlainNoteId(cursor.getLong(6));
                        list.add(recording);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Non-archived, non-trashed notes whose custom_color equals customColor, with no label filter.
     * Pinned first, then ascending "order", capped at limit. The placeholders are customColor then
     * limit, two in all.
     */
    @Override
    public final LiveData getNotesFromDayLiveData(int customColor, int limit) {
        switch (variant) {
            case 0:
                {
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 AND custom_color = ? ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 2);
                    query.bindLong(1, customColor);
                    query.bindLong(2, limit);
                    return database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new RelationLoader(this, query, 2));
                }
            default:
                {
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 AND custom_color = ? ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 2);
                    query.bindLong(1, customColor);
                    query.bindLong(2, limit);
                    return database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new EntryLoader(this, query, 2));
                }
        }
    }

    /**
     * Like getNotesFromDayLiveData but also filtered on label. The placeholders are label,
     * customColor, limit, three in all.
     */
    @Override
    public final LiveData searchNotesUntilDayLiveData(int customColor, int limit, String label) {
        switch (variant) {
            case 0:
                {
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 AND custom_color = ? ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 3);
                    if (label == null) {
                        query.bindNull(1);
                    } else {
                        query.bindString(1, label);
                    }
                    query.bindLong(2, customColor);
                    query.bindLong(3, limit);
                    return database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new RelationLoader(this, query, 3));
                }
            default:
                {
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE label = ? AND archived = 0 AND trashed = 0 AND custom_color = ? ORDER BY pinned DESC, \"order\" ASC LIMIT ?", 3);
                    if (label == null) {
                        query.bindNull(1);
                    } else {
                        query.bindString(1, label);
                    }
                    query.bindLong(2, customColor);
                    query.bindLong(3, limit);
                    return database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true,
                            new EntryLoader(this, query, 3));
                }
        }
    }

    /**
     * Every note that is neither archived nor trashed, ordered only by ascending "order", with no
     * pinned-first sort and no limit. The body and searched_string columns are selected as NULL,
     * so every note built here has both unset. One bundle is produced per cursor row.
     */
    @Override
    public final ArrayList getAllNotes() {
        switch (variant) {
            case 0:
                {
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 ORDER BY \"order\" ASC", 0);
                    RoomDatabase db = this.database;
                    // Order matters here. h and i run before the cursor opens. y is reached only
                    // after every row has been turned into a bundle. s runs in the outer finally
                    // whatever happens, after the inner finally has closed the cursor and called
                    // query.release().
                    db.assertNotSuspendingTransaction();
                    db.beginTransaction();
                    ArrayList result;
                    try {
                        Cursor cursor = DBUtil.query(db, query, true, null);
                        try {
                            LongSparseArray attachmentsByNoteId = new LongSparseArray();
                            LongSparseArray recordingsByNoteId = new LongSparseArray();
                            // First pass: collect every distinct non-null id as a key with an
                            // empty list, in both maps, so the fetch methods can fill them in
                            // bulk.
                            while (cursor.moveToNext()) {
                                if (!cursor.isNull(0)) {
                                    long noteId = cursor.getLong(0);
                                    // A repeated id finds its list already present and keeps it;
                                    // each id gets exactly one list.
                                    if ((ArrayList) attachmentsByNoteId.get(noteId, null) == null) {
                                        attachmentsByNoteId.put(noteId, new ArrayList<>());
                                    }
                                }
                                if (!cursor.isNull(0)) {
                                    long noteId = cursor.getLong(0);
                                    if ((ArrayList) recordingsByNoteId.get(noteId, null) == null) {
                                        recordingsByNoteId.put(noteId, new ArrayList<>());
                                    }
                                }
                            }
                            // Rewinds to before the first row so the second pass starts from row
                            // 0. Without it the loop below would see no rows.
                            cursor.moveToPosition(-1);
                            // The fetches must finish before the second pass, because each bundle
                            // takes its list straight from the maps.
                            loadAttachments(attachmentsByNoteId);
                            fetchRecordingsPrimary(recordingsByNoteId);
                            // Presized to the row count, since every row adds exactly one bundle,
                            // including rows that yield no note.
                            result = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                Note2 note;
                                // A row whose columns are all null yields no note.
                                if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3)
                                        && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)
                                        && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10)
                                        && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                                        && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16)
                                        && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19)
                                        && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22)
                                        && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25)
                                        && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28)
                                        && cursor.isNull(29) && cursor.isNull(30)) {
                                    // The bundle is still added with a null note, so callers must
                                    // handle a bundle whose note is null.
                                    note = null;
                                } else {
                                    String uuid = cursor.isNull(30) ? null : cursor.getString(30);
                                    note = new Note2(uuid);
                                    note.setId(cursor.getLong(0));
                                    note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                    note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                    note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                    // Columns 4 and 17 are NULL in every row of this query, so
                                    // body and searched string are always set to null here.
                                    note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                    note.setBodyLength(cursor.getInt(5));
                                    note.setType(NoteType2.fromCode(cursor.getInt(6)));
                                    note.setColorIndex(cursor.getInt(7));
                                    note.setCustomColor(cursor.getInt(8));
                                    // Integer flags become true for any non-zero value, not only
                                    // for 1.
                                    note.setLocked(cursor.getInt(9) != 0);
                                    note.setPinned(cursor.getInt(10) != 0);
                                    note.setChecked(cursor.getInt(11) != 0);
                                    note.setArchived(cursor.getInt(12) != 0);
                                    note.setTrashed(cursor.getInt(13) != 0);
                                    note.setSticky(cursor.getInt(14) != 0);
                                    note.setStickyIcon(ExternalEnumLookup.fromCode(cursor.getInt(15)));
                                    note.setOrder(cursor.getInt(16));
                                    note.setSearchedString(cursor.isNull(17) ? null : cursor.getString(17));
                                    note.setReminderType(ReminderType.fromCode(cursor.getInt(18)));
                                    note.setReminderTimestamp(cursor.getLong(19));
                                    note.setReminderRepeat(ReminderRepeat.fromCode(cursor.getInt(20)));
                                    note.setReminderEndTimestamp(cursor.getLong(21));
                                    note.setReminderActiveTimestamp(cursor.getLong(22));
                                    note.setReminderLastTimestamp(cursor.getLong(23));
                                    note.setReminderRepeatFrequency(cursor.getInt(24));
                                    // The stored int is passed whole to WeekdayMask with no range
                                    // check.
                                    int dayOfWeekBitwise = cursor.getInt(25);
                                    note.setReminderDayOfWeek(new WeekdayMask(dayOfWeekBitwise));
                                    note.setCreatedTimestamp(cursor.getLong(26));
                                    note.setModifiedTimestamp(cursor.getLong(27));
                                    note.setTrashedTimestamp(cursor.getLong(28));
                                    note.setSyncedTimestamp(cursor.getLong(29));
                                }
                                ArrayList attachments;
                                if (!cursor.isNull(0)) {
                                    attachments = (ArrayList) attachmentsByNoteId.get(cursor.getLong(0), null);
                                } else {
                                    attachments = null;
                                }
                                // A row with a null id, or an id missing from the map, gets its
                                // own new empty list. The attachment and recording lists in a
                                // bundle are therefore never null.
                                if (attachments == null) {
                                    attachments = new ArrayList<>();
                                }
                                ArrayList recordings;
                                if (!cursor.isNull(0)) {
                                    recordings = (ArrayList) recordingsByNoteId.get(cursor.getLong(0), null);
                                } else {
                                    recordings = null;
                                }
                                if (recordings == null) {
                                    recordings = new ArrayList<>();
                                }
                                NoteBundle bundle = new NoteBundle();
                                bundle.setNote(note);
                                bundle.setAttachments(attachments);
                                bundle.setRecordings(recordings);
                                result.add(bundle);
                            }
                            // Reached only when the loop finishes without throwing; an exception
                            // skips y and goes straight to the finally blocks.
                            db.setTransactionSuccessful();
                        } finally {
                            cursor.close();
                            query.release();
                        }
                    } finally {
                        // Runs even if the query or a fetch throws, and after the cursor is
                        // already closed.
                        db.endTransaction();
                    }
                    return result;
                }
            default:
                {
                    // Same query and two-pass assembly as case 0, using the Secondary fetch
                    // methods.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE archived = 0 AND trashed = 0 ORDER BY \"order\" ASC", 0);
                    RoomDatabase db = this.database;
                    db.assertNotSuspendingTransaction();
                    db.beginTransaction();
                    ArrayList result;
                    try {
                        Cursor cursor = DBUtil.query(db, query, true, null);
                        try {
                            LongSparseArray attachmentsByNoteId = new LongSparseArray();
                            LongSparseArray recordingsByNoteId = new LongSparseArray();
                            while (cursor.moveToNext()) {
                                if (!cursor.isNull(0)) {
                                    long noteId = cursor.getLong(0);
                                    if ((ArrayList) attachmentsByNoteId.get(noteId, null) == null) {
                                        attachmentsByNoteId.put(noteId, new ArrayList<>());
                                    }
                                }
                                if (!cursor.isNull(0)) {
                                    long noteId = cursor.getLong(0);
                                    if ((ArrayList) recordingsByNoteId.get(noteId, null) == null) {
                                        recordingsByNoteId.put(noteId, new ArrayList<>());
                                    }
                                }
                            }
                            cursor.moveToPosition(-1);
                            // These fill the same maps the second pass reads from, so they must
                            // run before the rows are turned into bundles.
                            loadAttachmentsCompat(attachmentsByNoteId);
                            fetchRecordingsSecondary(recordingsByNoteId);
                            result = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                Note2 note;
                                // A row whose columns are all null yields no note.
                                if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3)
                                        && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)
                                        && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10)
                                        && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                                        && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16)
                                        && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19)
                                        && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22)
                                        && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25)
                                        && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28)
                                        && cursor.isNull(29) && cursor.isNull(30)) {
                                    note = null;
                                } else {
                                    String uuid = cursor.isNull(30) ? null : cursor.getString(30);
                                    note = new Note2(uuid);
                                    note.setId(cursor.getLong(0));
                                    note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                    note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                    note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                    note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                    note.setBodyLength(cursor.getInt(5));
                                    note.setType(NoteType2.fromCode(cursor.getInt(6)));
                                    note.setColorIndex(cursor.getInt(7));
                                    note.setCustomColor(cursor.getInt(8));
                                    note.setLocked(cursor.getInt(9) != 0);
                                    note.setPinned(cursor.getInt(10) != 0);
                                    note.setChecked(cursor.getInt(11) != 0);
                                    note.setArchived(cursor.getInt(12) != 0);
                                    note.setTrashed(cursor.getInt(13) != 0);
                                    note.setSticky(cursor.getInt(14) != 0);
                                    note.setStickyIcon(ExternalEnumLookup.fromCode(cursor.getInt(15)));
                                    note.setOrder(cursor.getInt(16));
                                    note.setSearchedString(cursor.isNull(17) ? null : cursor.getString(17));
                                    note.setReminderType(ReminderType.fromCode(cursor.getInt(18)));
                                    note.setReminderTimestamp(cursor.getLong(19));
                                    note.setReminderRepeat(ReminderRepeat.fromCode(cursor.getInt(20)));
                                    note.setReminderEndTimestamp(cursor.getLong(21));
                                    note.setReminderActiveTimestamp(cursor.getLong(22));
                                    note.setReminderLastTimestamp(cursor.getLong(23));
                                    note.setReminderRepeatFrequency(cursor.getInt(24));
                                    int dayOfWeekBitwise = cursor.getInt(25);
                                    note.setReminderDayOfWeek(new WeekdayMask(dayOfWeekBitwise));
                                    note.setCreatedTimestamp(cursor.getLong(26));
                                    note.setModifiedTimestamp(cursor.getLong(27));
                                    note.setTrashedTimestamp(cursor.getLong(28));
                                    note.setSyncedTimestamp(cursor.getLong(29));
                                }
                                ArrayList attachments;
                                if (!cursor.isNull(0)) {
                                    attachments = (ArrayList) attachmentsByNoteId.get(cursor.getLong(0), null);
                                } else {
                                    attachments = null;
                                }
                                if (attachments == null) {
                                    attachments = new ArrayList<>();
                                }
                                ArrayList recordings;
                                if (!cursor.isNull(0)) {
                                    recordings = (ArrayList) recordingsByNoteId.get(cursor.getLong(0), null);
                                } else {
                                    recordings = null;
                                }
                                if (recordings == null) {
                                    recordings = new ArrayList<>();
                                }
                                NoteBundle bundle = new NoteBundle();
                                bundle.setNote(note);
                                bundle.setAttachments(attachments);
                                bundle.setRecordings(recordings);
                                result.add(bundle);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            cursor.close();
                            query.release();
                        }
                    } finally {
                        db.endTransaction();
                    }
                    return result;
                }
        }
    }

	/**
	 * Loads every locked note as a NoteBundle with its attachment and recording lists. The result
	 * is empty when no row matches, and never contains null; only a bundle's note can be null.
	 */
	@Override
	public final ArrayList getAllPinnedNotes()
	{
		// Only rows with locked = 1 are returned. There is no ORDER BY, so row order is whatever
		// SQLite yields and callers must not rely on it.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
				"SELECT id,label,title,lite_body,NULL AS body,"
						+ "body_length,type,color_index,custom_color,locked,"
						+ "pinned,checked,archived,trashed,sticky,"
						+ "sticky_icon,\"order\",NULL AS searched_string,"
						+ "reminder_type,reminder_timestamp,reminder_repeat,"
						+ "reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,"
						+ "reminder_repeat_frequency,reminder_day_of_week_bitwise,"
						+ "created_timestamp,modified_timestamp,trashed_timestamp,"
						+ "synced_timestamp,uuid "
						+ "FROM plain_note "
						+ "WHERE locked = 1", 0);
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			Cursor _cursor = DBUtil.query(database, query, true, null);
			try
			{
				// These fixed positions must match the SELECT column order exactly: id is column 0
				// and uuid is column 30. Adding, removing or reordering a selected column shifts
				// every later index.
				int _cursorIndexOfId = 0;
				int _cursorIndexOfLabel = 1;
				int _cursorIndexOfTitle = 2;
				int _cursorIndexOfLiteBody = 3;
				int _cursorIndexOfBody = 4;
				int _cursorIndexOfBodyLength = 5;
				int _cursorIndexOfType = 6;
				int _cursorIndexOfColorIndex = 7;
				int _cursorIndexOfCustomColor = 8;
				int _cursorIndexOfLocked = 9;
				int _cursorIndexOfPinned = 10;
				int _cursorIndexOfChecked = 11;
				int _cursorIndexOfArchived = 12;
				int _cursorIndexOfTrashed = 13;
				int _cursorIndexOfSticky = 14;
				int _cursorIndexOfStickyIcon = 15;
				int _cursorIndexOfOrder = 16;
				int _cursorIndexOfSearchedString = 17;
				int _cursorIndexOfReminderType = 18;
				int _cursorIndexOfReminderTimestamp = 19;
				int _cursorIndexOfReminderRepeat = 20;
				int _cursorIndexOfReminderEndTimestamp = 21;
				int _cursorIndexOfReminderActiveTimestamp = 22;
				int _cursorIndexOfReminderLastTimestamp = 23;
				int _cursorIndexOfReminderRepeatFrequency = 24;
				int _cursorIndexOfReminderDayOfWeekBitwise = 25;
				int _cursorIndexOfCreatedTimestamp = 26;
				int _cursorIndexOfModifiedTimestamp = 27;
				int _cursorIndexOfTrashedTimestamp = 28;
				int _cursorIndexOfSyncedTimestamp = 29;
				int _cursorIndexOfUuid = 30;
					final LongSparseArray _collectionAttachments = new LongSparseArray();
					final LongSparseArray _collectionRecordings = new LongSparseArray();
					long _tmpKey;
					ArrayList _tmpNoteId;
					ArrayList _tmpNoteId_1;
					// First pass: register each distinct non-null id in both maps with an empty
					// list, so the loaders below have keys to fill. A repeated id reuses the list
					// already stored, so two rows with id 7 share one list. Rows with a null id
					// get no entry.
					while (_cursor.moveToNext()) {
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							_tmpKey = _cursor.getLong(_cursorIndexOfId);
							_tmpNoteId = (ArrayList) _collectionAttachments.get(_tmpKey, null);
							if (_tmpNoteId == null) {
								_tmpNoteId = new ArrayList();
								_collectionAttachments.put(_tmpKey, _tmpNoteId);
							}
						}
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							_tmpKey = _cursor.getLong(_cursorIndexOfId);
							_tmpNoteId_1 = (ArrayList) _collectionRecordings.get(_tmpKey, null);
							if (_tmpNoteId_1 == null) {
								_tmpNoteId_1 = new ArrayList();
								_collectionRecordings.put(_tmpKey, _tmpNoteId_1);
							}
						}
					}
					// Rewind to before the first row. Without this, the mapping loop below would
					// find the cursor past the end and return an empty list.
					_cursor.moveToPosition(-1);
					// Any variant other than 0 uses the secondary loaders. Both maps must be
					// filled here, before the second pass reads them.
					switch (variant) {
						case 0:
							loadAttachments(_collectionAttachments);
							fetchRecordingsPrimary(_collectionRecordings);
							break;
						default:
							loadAttachmentsCompat(_collectionAttachments);
							fetchRecordingsSecondary(_collectionRecordings);
							break;
					}
				
				// Capacity is the row count, because exactly one bundle is added per row,
				// including rows whose note is null.
				final ArrayList<NoteBundle> _result = new ArrayList<NoteBundle>(_cursor.getCount());
				while(_cursor.moveToNext()) {
					final NoteBundle _item;
						final Note2 _tmpNote;
						// Note2 stays null only when all 31 columns are null. body and
						// searched_string are selected as literal NULL, so in practice this rests
						// on the other 29 columns. Any non-null column produces a Note2.
						if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLiteBody) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfBodyLength) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfColorIndex) && _cursor.isNull(_cursorIndexOfCustomColor) && _cursor.isNull(_cursorIndexOfLocked) && _cursor.isNull(_cursorIndexOfPinned) && _cursor.isNull(_cursorIndexOfChecked) && _cursor.isNull(_cursorIndexOfArchived) && _cursor.isNull(_cursorIndexOfTrashed) && _cursor.isNull(_cursorIndexOfSticky) && _cursor.isNull(_cursorIndexOfStickyIcon) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfSearchedString) && _cursor.isNull(_cursorIndexOfReminderType) && _cursor.isNull(_cursorIndexOfReminderTimestamp) && _cursor.isNull(_cursorIndexOfReminderRepeat) && _cursor.isNull(_cursorIndexOfReminderEndTimestamp) && _cursor.isNull(_cursorIndexOfReminderActiveTimestamp) && _cursor.isNull(_cursorIndexOfReminderLastTimestamp) && _cursor.isNull(_cursorIndexOfReminderRepeatFrequency) && _cursor.isNull(_cursorIndexOfReminderDayOfWeekBitwise) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfModifiedTimestamp) && _cursor.isNull(_cursorIndexOfTrashedTimestamp) && _cursor.isNull(_cursorIndexOfSyncedTimestamp) && _cursor.isNull(_cursorIndexOfUuid)) {
							_tmpNote = null;
						} else {
							final String _tmpUuid;
							if (_cursor.isNull(_cursorIndexOfUuid)) {
								_tmpUuid = null;
							} else {
								_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
							}
							// uuid is read first because it is the constructor argument; every
							// other field is set through a setter afterwards.
							_tmpNote = new Note2(_tmpUuid);
							final long _tmpId;
							_tmpId = _cursor.getLong(_cursorIndexOfId);
							_tmpNote.setId(_tmpId);
							final String _tmpLabel;
							if (_cursor.isNull(_cursorIndexOfLabel)) {
								_tmpLabel = null;
							} else {
								_tmpLabel = _cursor.getString(_cursorIndexOfLabel);
							}
							_tmpNote.setLabel(_tmpLabel);
							final String _tmpTitle;
							if (_cursor.isNull(_cursorIndexOfTitle)) {
								_tmpTitle = null;
							} else {
								_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
							}
							_tmpNote.setTitle(_tmpTitle);
							final String _tmpLiteBody;
							if (_cursor.isNull(_cursorIndexOfLiteBody)) {
								_tmpLiteBody = null;
							} else {
								_tmpLiteBody = _cursor.getString(_cursorIndexOfLiteBody);
							}
							_tmpNote.setLiteBody(_tmpLiteBody);
							final String _tmpBody;
							// body is selected as NULL AS body, so this always takes the null
							// branch and the note's body is always null from this query.
							if (_cursor.isNull(_cursorIndexOfBody)) {
								_tmpBody = null;
							} else {
								_tmpBody = _cursor.getString(_cursorIndexOfBody);
							}
							_tmpNote.setBody(_tmpBody);
							final int _tmpBodyLength;
							_tmpBodyLength = _cursor.getInt(_cursorIndexOfBodyLength);
							_tmpNote.setBodyLength(_tmpBodyLength);
							final NoteType _tmpType;
							final int _tmp;
							_tmp = _cursor.getInt(_cursorIndexOfType);
							_tmpType = NoteType2.fromCode(_tmp);
							_tmpNote.setType(_tmpType);
							final int _tmpColorIndex;
							_tmpColorIndex = _cursor.getInt(_cursorIndexOfColorIndex);
							_tmpNote.setColorIndex(_tmpColorIndex);
							final int _tmpCustomColor;
							_tmpCustomColor = _cursor.getInt(_cursorIndexOfCustomColor);
							_tmpNote.setCustomColor(_tmpCustomColor);
							final boolean _tmpLocked;
							final int _tmp_1;
							_tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
							// Any nonzero stored value reads as true, for example 2 or -1, not
							// only 1. The same holds for the other flag columns below.
							_tmpLocked = _tmp_1 != 0;
							_tmpNote.setLocked(_tmpLocked);
							final boolean _tmpPinned;
							final int _tmp_2;
							_tmp_2 = _cursor.getInt(_cursorIndexOfPinned);
							_tmpPinned = _tmp_2 != 0;
							_tmpNote.setPinned(_tmpPinned);
							final boolean _tmpChecked;
							final int _tmp_3;
							_tmp_3 = _cursor.getInt(_cursorIndexOfChecked);
							_tmpChecked = _tmp_3 != 0;
							_tmpNote.setChecked(_tmpChecked);
							final boolean _tmpArchived;
							final int _tmp_4;
							_tmp_4 = _cursor.getInt(_cursorIndexOfArchived);
							_tmpArchived = _tmp_4 != 0;
							_tmpNote.setArchived(_tmpArchived);
							final boolean _tmpTrashed;
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfTrashed);
							_tmpTrashed = _tmp_5 != 0;
							_tmpNote.setTrashed(_tmpTrashed);
							final boolean _tmpSticky;
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfSticky);
							_tmpSticky = _tmp_6 != 0;
							_tmpNote.setSticky(_tmpSticky);
							final int _tmp_7;
							_tmp_7 = _cursor.getInt(_cursorIndexOfStickyIcon);
							_tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_tmp_7));
							final int _tmpOrder;
							_tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
							_tmpNote.setOrder(_tmpOrder);
							final String _tmpSearchedString;
							// searched_string is selected as NULL, so this is always null here.
							if (_cursor.isNull(_cursorIndexOfSearchedString)) {
								_tmpSearchedString = null;
							} else {
								_tmpSearchedString = _cursor.getString(_cursorIndexOfSearchedString);
							}
							_tmpNote.setSearchedString(_tmpSearchedString);
							final CalendarEventType _tmpReminderType;
							final int _tmp_8;
							_tmp_8 = _cursor.getInt(_cursorIndexOfReminderType);
							_tmpReminderType = ReminderType.fromCode(_tmp_8);
							_tmpNote.setReminderType(_tmpReminderType);
							final long _tmpReminderTimestamp;
							_tmpReminderTimestamp = _cursor.getLong(_cursorIndexOfReminderTimestamp);
							_tmpNote.setReminderTimestamp(_tmpReminderTimestamp);
							final NoteSort _tmpReminderRepeat;
							final int _tmp_9;
							_tmp_9 = _cursor.getInt(_cursorIndexOfReminderRepeat);
							_tmpReminderRepeat = ReminderRepeat.fromCode(_tmp_9);
							_tmpNote.setReminderRepeat(_tmpReminderRepeat);
							final long _tmpReminderEndTimestamp;
							_tmpReminderEndTimestamp = _cursor.getLong(_cursorIndexOfReminderEndTimestamp);
							_tmpNote.setReminderEndTimestamp(_tmpReminderEndTimestamp);
							final long _tmpReminderActiveTimestamp;
							_tmpReminderActiveTimestamp = _cursor.getLong(_cursorIndexOfReminderActiveTimestamp);
							_tmpNote.setReminderActiveTimestamp(_tmpReminderActiveTimestamp);
							final long _tmpReminderLastTimestamp;
							_tmpReminderLastTimestamp = _cursor.getLong(_cursorIndexOfReminderLastTimestamp);
							_tmpNote.setReminderLastTimestamp(_tmpReminderLastTimestamp);
							final int _tmpReminderRepeatFrequency;
							_tmpReminderRepeatFrequency = _cursor.getInt(_cursorIndexOfReminderRepeatFrequency);
							_tmpNote.setReminderRepeatFrequency(_tmpReminderRepeatFrequency);
							final WeekdayMask _tmpReminderDayOfWeek;
							final int _tmp_10;
							_tmp_10 = _cursor.getInt(_cursorIndexOfReminderDayOfWeekBitwise);
							// The stored int is passed unchanged into WeekdayMask.
							_tmpReminderDayOfWeek = new WeekdayMask(_tmp_10);
							_tmpNote.setReminderDayOfWeek(_tmpReminderDayOfWeek);
							final long _tmpCreatedTimestamp;
							_tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
							_tmpNote.setCreatedTimestamp(_tmpCreatedTimestamp);
							final long _tmpModifiedTimestamp;
							_tmpModifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
							_tmpNote.setModifiedTimestamp(_tmpModifiedTimestamp);
							final long _tmpTrashedTimestamp;
							_tmpTrashedTimestamp = _cursor.getLong(_cursorIndexOfTrashedTimestamp);
							_tmpNote.setTrashedTimestamp(_tmpTrashedTimestamp);
							final long _tmpSyncedTimestamp;
							_tmpSyncedTimestamp = _cursor.getLong(_cursorIndexOfSyncedTimestamp);
							_tmpNote.setSyncedTimestamp(_tmpSyncedTimestamp);
						}
						ArrayList _tmpAttachmentsCollection = null;
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							final long _tmpKey_1;
							_tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
							_tmpAttachmentsCollection = (ArrayList) _collectionAttachments.get(_tmpKey_1, null);
						}
						// A null id, or an id the loaders left without a list, still gets an empty
						// list. Attachments and recordings on a bundle are therefore never null.
						if (_tmpAttachmentsCollection == null) {
							_tmpAttachmentsCollection = new ArrayList();
						}
						ArrayList _tmpRecordingsCollection = null;
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							final long _tmpKey_2;
							_tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
							_tmpRecordingsCollection = (ArrayList) _collectionRecordings.get(_tmpKey_2, null);
						}
						if (_tmpRecordingsCollection == null) {
							_tmpRecordingsCollection = new ArrayList();
						}
						_item = new NoteBundle();
							_item.setNote(_tmpNote);
						_item.setAttachments(_tmpAttachmentsCollection);
						_item.setRecordings(_tmpRecordingsCollection);
					_result.add(_item);
				}
				// This is reached only after every row has been mapped. An exception from any row
				// skips this call, while the finally blocks still run.
				database.setTransactionSuccessful();
				return _result;
			} finally {
				// The cursor is closed before query.release(), and both happen before
				// database.endTransaction() in the outer finally, whether the method returns or
				// throws.
				_cursor.close();
				query.release();
			}
		} finally {
			database.endTransaction();
		}
	}
	
	/**
	 * Loads the active notes for one label, in the same shape as getAllPinnedNotes.
	 */
	@Override
	public final ArrayList searchNotes(String label)
	{
		// Only non-archived, non-trashed notes with the given label are returned, sorted by
		// "order" ascending. order is quoted because ORDER is an SQL keyword, and the statement
		// would not parse with it unquoted.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
				"SELECT id,label,title,lite_body,NULL AS body,"
						+ "body_length,type,color_index,custom_color,locked,"
						+ "pinned,checked,archived,trashed,sticky,"
						+ "sticky_icon,\"order\",NULL AS searched_string,"
						+ "reminder_type,reminder_timestamp,reminder_repeat,"
						+ "reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,"
						+ "reminder_repeat_frequency,reminder_day_of_week_bitwise,"
						+ "created_timestamp,modified_timestamp,trashed_timestamp,"
						+ "synced_timestamp,uuid "
						+ "FROM plain_note "
						+ "WHERE label = ? AND archived = 0 AND trashed = 0 "
						+ "ORDER BY \"order\" ASC", 1);
		// This is the only ? placeholder in the statement, and bind positions start at 1.
		int _argIndex = 1;
		// A null label binds SQL NULL, and label = NULL is never true in SQL. A null label
		// therefore always yields an empty list, not the notes that have no label.
		if (label == null) {
			query.bindNull(_argIndex);
		} else {
			query.bindString(_argIndex, label);
		}
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			Cursor _cursor = DBUtil.query(database, query, true, null);
			try
			{
				// Positions must match the SELECT column order, as in getAllPinnedNotes.
				int _cursorIndexOfId = 0;
				int _cursorIndexOfLabel = 1;
				int _cursorIndexOfTitle = 2;
				int _cursorIndexOfLiteBody = 3;
				int _cursorIndexOfBody = 4;
				int _cursorIndexOfBodyLength = 5;
				int _cursorIndexOfType = 6;
				int _cursorIndexOfColorIndex = 7;
				int _cursorIndexOfCustomColor = 8;
				int _cursorIndexOfLocked = 9;
				int _cursorIndexOfPinned = 10;
				int _cursorIndexOfChecked = 11;
				int _cursorIndexOfArchived = 12;
				int _cursorIndexOfTrashed = 13;
				int _cursorIndexOfSticky = 14;
				int _cursorIndexOfStickyIcon = 15;
				int _cursorIndexOfOrder = 16;
				int _cursorIndexOfSearchedString = 17;
				int _cursorIndexOfReminderType = 18;
				int _cursorIndexOfReminderTimestamp = 19;
				int _cursorIndexOfReminderRepeat = 20;
				int _cursorIndexOfReminderEndTimestamp = 21;
				int _cursorIndexOfReminderActiveTimestamp = 22;
				int _cursorIndexOfReminderLastTimestamp = 23;
				int _cursorIndexOfReminderRepeatFrequency = 24;
				int _cursorIndexOfReminderDayOfWeekBitwise = 25;
				int _cursorIndexOfCreatedTimestamp = 26;
				int _cursorIndexOfModifiedTimestamp = 27;
				int _cursorIndexOfTrashedTimestamp = 28;
				int _cursorIndexOfSyncedTimestamp = 29;
				int _cursorIndexOfUuid = 30;
					final LongSparseArray _collectionAttachments = new LongSparseArray();
					final LongSparseArray _collectionRecordings = new LongSparseArray();
					long _tmpKey;
					ArrayList _tmpNoteId;
					ArrayList _tmpNoteId_1;
					// This first pass only creates one empty list per distinct non-null id;
					// duplicate ids share a list.
					while (_cursor.moveToNext()) {
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							_tmpKey = _cursor.getLong(_cursorIndexOfId);
							_tmpNoteId = (ArrayList) _collectionAttachments.get(_tmpKey, null);
							if (_tmpNoteId == null) {
								_tmpNoteId = new ArrayList();
								_collectionAttachments.put(_tmpKey, _tmpNoteId);
							}
						}
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							_tmpKey = _cursor.getLong(_cursorIndexOfId);
							_tmpNoteId_1 = (ArrayList) _collectionRecordings.get(_tmpKey, null);
							if (_tmpNoteId_1 == null) {
								_tmpNoteId_1 = new ArrayList();
								_collectionRecordings.put(_tmpKey, _tmpNoteId_1);
							}
						}
					}
					// Rewind is required, or the mapping loop sees no rows.
					_cursor.moveToPosition(-1);
					switch (variant) {
						case 0:
							loadAttachments(_collectionAttachments);
							fetchRecordingsPrimary(_collectionRecordings);
							break;
						default:
							loadAttachmentsCompat(_collectionAttachments);
							fetchRecordingsSecondary(_collectionRecordings);
							break;
					}
				
				final ArrayList<NoteBundle> _result = new ArrayList<NoteBundle>(_cursor.getCount());
				while(_cursor.moveToNext()) {
					final NoteBundle _item;
						final Note2 _tmpNote;
						// Note2 is null only if every column is null; body and searched_string are
						// always NULL here.
						if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLiteBody) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfBodyLength) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfColorIndex) && _cursor.isNull(_cursorIndexOfCustomColor) && _cursor.isNull(_cursorIndexOfLocked) && _cursor.isNull(_cursorIndexOfPinned) && _cursor.isNull(_cursorIndexOfChecked) && _cursor.isNull(_cursorIndexOfArchived) && _cursor.isNull(_cursorIndexOfTrashed) && _cursor.isNull(_cursorIndexOfSticky) && _cursor.isNull(_cursorIndexOfStickyIcon) && _cursor.isNull(_cursorIndexOfOrder) && _cursor.isNull(_cursorIndexOfSearchedString) && _cursor.isNull(_cursorIndexOfReminderType) && _cursor.isNull(_cursorIndexOfReminderTimestamp) && _cursor.isNull(_cursorIndexOfReminderRepeat) && _cursor.isNull(_cursorIndexOfReminderEndTimestamp) && _cursor.isNull(_cursorIndexOfReminderActiveTimestamp) && _cursor.isNull(_cursorIndexOfReminderLastTimestamp) && _cursor.isNull(_cursorIndexOfReminderRepeatFrequency) && _cursor.isNull(_cursorIndexOfReminderDayOfWeekBitwise) && _cursor.isNull(_cursorIndexOfCreatedTimestamp) && _cursor.isNull(_cursorIndexOfModifiedTimestamp) && _cursor.isNull(_cursorIndexOfTrashedTimestamp) && _cursor.isNull(_cursorIndexOfSyncedTimestamp) && _cursor.isNull(_cursorIndexOfUuid)) {
							_tmpNote = null;
						} else {
							final String _tmpUuid;
							if (_cursor.isNull(_cursorIndexOfUuid)) {
								_tmpUuid = null;
							} else {
								_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
							}
							_tmpNote = new Note2(_tmpUuid);
							final long _tmpId;
							_tmpId = _cursor.getLong(_cursorIndexOfId);
							_tmpNote.setId(_tmpId);
							final String _tmpLabel;
							if (_cursor.isNull(_cursorIndexOfLabel)) {
								_tmpLabel = null;
							} else {
								_tmpLabel = _cursor.getString(_cursorIndexOfLabel);
							}
							_tmpNote.setLabel(_tmpLabel);
							final String _tmpTitle;
							if (_cursor.isNull(_cursorIndexOfTitle)) {
								_tmpTitle = null;
							} else {
								_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
							}
							_tmpNote.setTitle(_tmpTitle);
							final String _tmpLiteBody;
							if (_cursor.isNull(_cursorIndexOfLiteBody)) {
								_tmpLiteBody = null;
							} else {
								_tmpLiteBody = _cursor.getString(_cursorIndexOfLiteBody);
							}
							_tmpNote.setLiteBody(_tmpLiteBody);
							final String _tmpBody;
							// Always null: body is selected as NULL.
							if (_cursor.isNull(_cursorIndexOfBody)) {
								_tmpBody = null;
							} else {
								_tmpBody = _cursor.getString(_cursorIndexOfBody);
							}
							_tmpNote.setBody(_tmpBody);
							final int _tmpBodyLength;
							_tmpBodyLength = _cursor.getInt(_cursorIndexOfBodyLength);
							_tmpNote.setBodyLength(_tmpBodyLength);
							final NoteType _tmpType;
							final int _tmp;
							_tmp = _cursor.getInt(_cursorIndexOfType);
							_tmpType = NoteType2.fromCode(_tmp);
							_tmpNote.setType(_tmpType);
							final int _tmpColorIndex;
							_tmpColorIndex = _cursor.getInt(_cursorIndexOfColorIndex);
							_tmpNote.setColorIndex(_tmpColorIndex);
							final int _tmpCustomColor;
							_tmpCustomColor = _cursor.getInt(_cursorIndexOfCustomColor);
							_tmpNote.setCustomColor(_tmpCustomColor);
							final boolean _tmpLocked;
							final int _tmp_1;
							_tmp_1 = _cursor.getInt(_cursorIndexOfLocked);
							_tmpLocked = _tmp_1 != 0;
							_tmpNote.setLocked(_tmpLocked);
							final boolean _tmpPinned;
							final int _tmp_2;
							_tmp_2 = _cursor.getInt(_cursorIndexOfPinned);
							_tmpPinned = _tmp_2 != 0;
							_tmpNote.setPinned(_tmpPinned);
							final boolean _tmpChecked;
							final int _tmp_3;
							_tmp_3 = _cursor.getInt(_cursorIndexOfChecked);
							_tmpChecked = _tmp_3 != 0;
							_tmpNote.setChecked(_tmpChecked);
							final boolean _tmpArchived;
							final int _tmp_4;
							_tmp_4 = _cursor.getInt(_cursorIndexOfArchived);
							_tmpArchived = _tmp_4 != 0;
							_tmpNote.setArchived(_tmpArchived);
							final boolean _tmpTrashed;
							final int _tmp_5;
							_tmp_5 = _cursor.getInt(_cursorIndexOfTrashed);
							_tmpTrashed = _tmp_5 != 0;
							_tmpNote.setTrashed(_tmpTrashed);
							final boolean _tmpSticky;
							final int _tmp_6;
							_tmp_6 = _cursor.getInt(_cursorIndexOfSticky);
							_tmpSticky = _tmp_6 != 0;
							_tmpNote.setSticky(_tmpSticky);
							final int _tmp_7;
							_tmp_7 = _cursor.getInt(_cursorIndexOfStickyIcon);
							_tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_tmp_7));
							final int _tmpOrder;
							_tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
							_tmpNote.setOrder(_tmpOrder);
							final String _tmpSearchedString;
							if (_cursor.isNull(_cursorIndexOfSearchedString)) {
								_tmpSearchedString = null;
							} else {
								_tmpSearchedString = _cursor.getString(_cursorIndexOfSearchedString);
							}
							_tmpNote.setSearchedString(_tmpSearchedString);
							final CalendarEventType _tmpReminderType;
							final int _tmp_8;
							_tmp_8 = _cursor.getInt(_cursorIndexOfReminderType);
							_tmpReminderType = ReminderType.fromCode(_tmp_8);
							_tmpNote.setReminderType(_tmpReminderType);
							final long _tmpReminderTimestamp;
							_tmpReminderTimestamp = _cursor.getLong(_cursorIndexOfReminderTimestamp);
							_tmpNote.setReminderTimestamp(_tmpReminderTimestamp);
							final NoteSort _tmpReminderRepeat;
							final int _tmp_9;
							_tmp_9 = _cursor.getInt(_cursorIndexOfReminderRepeat);
							_tmpReminderRepeat = ReminderRepeat.fromCode(_tmp_9);
							_tmpNote.setReminderRepeat(_tmpReminderRepeat);
							final long _tmpReminderEndTimestamp;
							_tmpReminderEndTimestamp = _cursor.getLong(_cursorIndexOfReminderEndTimestamp);
							_tmpNote.setReminderEndTimestamp(_tmpReminderEndTimestamp);
							final long _tmpReminderActiveTimestamp;
							_tmpReminderActiveTimestamp = _cursor.getLong(_cursorIndexOfReminderActiveTimestamp);
							_tmpNote.setReminderActiveTimestamp(_tmpReminderActiveTimestamp);
							final long _tmpReminderLastTimestamp;
							_tmpReminderLastTimestamp = _cursor.getLong(_cursorIndexOfReminderLastTimestamp);
							_tmpNote.setReminderLastTimestamp(_tmpReminderLastTimestamp);
							final int _tmpReminderRepeatFrequency;
							_tmpReminderRepeatFrequency = _cursor.getInt(_cursorIndexOfReminderRepeatFrequency);
							_tmpNote.setReminderRepeatFrequency(_tmpReminderRepeatFrequency);
							final WeekdayMask _tmpReminderDayOfWeek;
							final int _tmp_10;
							_tmp_10 = _cursor.getInt(_cursorIndexOfReminderDayOfWeekBitwise);
							_tmpReminderDayOfWeek = new WeekdayMask(_tmp_10);
							_tmpNote.setReminderDayOfWeek(_tmpReminderDayOfWeek);
							final long _tmpCreatedTimestamp;
							_tmpCreatedTimestamp = _cursor.getLong(_cursorIndexOfCreatedTimestamp);
							_tmpNote.setCreatedTimestamp(_tmpCreatedTimestamp);
							final long _tmpModifiedTimestamp;
							_tmpModifiedTimestamp = _cursor.getLong(_cursorIndexOfModifiedTimestamp);
							_tmpNote.setModifiedTimestamp(_tmpModifiedTimestamp);
							final long _tmpTrashedTimestamp;
							_tmpTrashedTimestamp = _cursor.getLong(_cursorIndexOfTrashedTimestamp);
							_tmpNote.setTrashedTimestamp(_tmpTrashedTimestamp);
							final long _tmpSyncedTimestamp;
							_tmpSyncedTimestamp = _cursor.getLong(_cursorIndexOfSyncedTimestamp);
							_tmpNote.setSyncedTimestamp(_tmpSyncedTimestamp);
						}
						ArrayList _tmpAttachmentsCollection = null;
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							final long _tmpKey_1;
							_tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
							_tmpAttachmentsCollection = (ArrayList) _collectionAttachments.get(_tmpKey_1, null);
						}
						// The empty-list fallback keeps attachments and recordings non-null, even
						// for a null id.
						if (_tmpAttachmentsCollection == null) {
							_tmpAttachmentsCollection = new ArrayList();
						}
						ArrayList _tmpRecordingsCollection = null;
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							final long _tmpKey_2;
							_tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
							_tmpRecordingsCollection = (ArrayList) _collectionRecordings.get(_tmpKey_2, null);
						}
						if (_tmpRecordingsCollection == null) {
							_tmpRecordingsCollection = new ArrayList();
						}
						_item = new NoteBundle();
							_item.setNote(_tmpNote);
						_item.setAttachments(_tmpAttachmentsCollection);
						_item.setRecordings(_tmpRecordingsCollection);
					_result.add(_item);
				}
				// This is skipped if any row throws during mapping; the finally blocks below still
				// run.
				database.setTransactionSuccessful();
				return _result;
			} finally {
				_cursor.close();
				query.release();
			}
		} finally {
			database.endTransaction();
		}
	}
	

    /**
     * Both range ends are inclusive. Returns one bundle per matched row in cursor order, or an
     * empty list when nothing matches.
     */
    @Override
    public final ArrayList<NoteBundle> getCalendarNotes(long fromAlarmTimestamp, long toAlarmTimestamp) {
        // Both variants run the same query; they differ only in how the related rows are loaded.
        switch (this.variant) {
            // Variant 0 passes the keyed lists to loadAttachments and fetchRecordingsPrimary.
            case 0: {
                // The filter keeps only rows with a reminder_timestamp above zero that is no later
                // than the range end. Rows with reminder_repeat 1 must also start at or after the
                // range start. Rows with reminder_repeat above 1 may start before the range, as
                // long as reminder_end_timestamp is 0 or not earlier than the range start. Rows
                // with reminder_repeat 0 or below never match. For a range of 1000 to 2000: repeat
                // 1 at 1500 matches, and repeat 1 at 900 does not. Repeat 2 at 900 matches with
                // end 0 or end 1200, but not with end 950.
                final String _sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp > 0 AND reminder_timestamp <= ? AND ((reminder_repeat = 1 AND reminder_timestamp >= ?) OR (reminder_repeat > 1 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)))";
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
                // Placeholders bind in the order they appear in the SQL: the first is the range
                // end, and the second and third are both the range start. Reordering the WHERE
                // clause means reordering these binds.
                _statement.bindLong(1, toAlarmTimestamp);
                _statement.bindLong(2, fromAlarmTimestamp);
                _statement.bindLong(3, fromAlarmTimestamp);
                this.database.assertNotSuspendingTransaction();
                // The note query and the attachment and recording loads run inside one
                // transaction, so all three see the same database state. Changing this risks
                // pairing notes with related rows from a different moment.
                this.database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
                    try {
                        // All indices below are fixed positions in the SELECT list, from id at 0
                        // to uuid at 30. Adding, removing or reordering a column in the SQL shifts
                        // every later read.
                        final int _cursorIndexOfId = 0;
                        // Each distinct non-null id gets one empty list here before any related
                        // rows are loaded. The loaders below receive these keyed lists, so every
                        // note id is present as a key even when it has no related rows. Rows with
                        // a null id get no entry.
                        final LongSparseArray _collectionAttachments = new LongSparseArray();
                        final LongSparseArray _collectionRecordings = new LongSparseArray();
                        while (_cursor.moveToNext()) {
                            long _tmpKey;
                            if (!(_cursor.isNull(_cursorIndexOfId))) {
                                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                                ArrayList _rAttachments = (ArrayList) _collectionAttachments.get(_tmpKey, null);
                                if (_rAttachments == null) {
                                    _rAttachments = new ArrayList();
                                    _collectionAttachments.put(_tmpKey, _rAttachments);
                                }
                            }
                            if (!(_cursor.isNull(_cursorIndexOfId))) {
                                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                                ArrayList _rRecordings = (ArrayList) _collectionRecordings.get(_tmpKey, null);
                                if (_rRecordings == null) {
                                    _rRecordings = new ArrayList();
                                    _collectionRecordings.put(_tmpKey, _rRecordings);
                                }
                            }
                        }
                        // The first pass leaves the cursor after the last row. Rewinding to -1
                        // lets the next moveToNext land on the first row again; without it the
                        // second loop would build nothing.
                        _cursor.moveToPosition(-1);
                        this.loadAttachments(_collectionAttachments);
                        this.fetchRecordingsPrimary(_collectionRecordings);
                        // The row count is known after the first pass, so the result list is sized
                        // once.
                        final ArrayList<NoteBundle> _result = new ArrayList<NoteBundle>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final Note2 _item_1;
                            // A note object is only skipped when all 31 columns are null. Any
                            // non-null column produces a Note2. That bundle still gets a null note
                            // but non-null empty lists.
                            final boolean _cursorIndexOfId_1 = (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30));
                            if (_cursorIndexOfId_1) {
                                _item_1 = null;
                            } else {
                                // uuid is the last column, index 30. It is passed to the
                                // constructor, while every other field is set afterwards.
                                final String _tmpUuid = _cursor.isNull(30) ? null : _cursor.getString(30);
                                _item_1 = new Note2(_tmpUuid);
                                _item_1.setId(_cursor.getLong(_cursorIndexOfId));
                                final String _tmpLabel;
                                if (_cursor.isNull(1)) {
                                    _tmpLabel = null;
                                } else {
                                    _tmpLabel = _cursor.getString(1);
                                }
                                _item_1.setLabel(_tmpLabel);
                                final String _tmpTitle;
                                if (_cursor.isNull(2)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(2);
                                }
                                _item_1.setTitle(_tmpTitle);
                                final String _tmpLiteBody;
                                if (_cursor.isNull(3)) {
                                    _tmpLiteBody = null;
                                } else {
                                    _tmpLiteBody = _cursor.getString(3);
                                }
                                _item_1.setLiteBody(_tmpLiteBody);
                                final String _tmpBody;
                                if (_cursor.isNull(4)) {
                                    _tmpBody = null;
                                } else {
                                    _tmpBody = _cursor.getString(4);
                                }
                                // Column 4 is selected as NULL AS body, so body is always null on
                                // these results.
                                _item_1.setBody(_tmpBody);
                                final int _tmpBodyLength;
                                // Numeric columns are read without a null check; with the
                                // platform's SQLite cursor a NULL reads as 0.
                                _tmpBodyLength = _cursor.getInt(5);
                                _item_1.setBodyLength(_tmpBodyLength);
                                final NoteType _tmpType;
                                _tmpType = NoteType2.fromCode(_cursor.getInt(6));
                                _item_1.setType(_tmpType);
                                final int _tmpColorIndex;
                                _tmpColorIndex = _cursor.getInt(7);
                                _item_1.setColorIndex(_tmpColorIndex);
                                final int _tmpCustomColor;
                                _tmpCustomColor = _cursor.getInt(8);
                                _item_1.setCustomColor(_tmpCustomColor);
                                final boolean _tmpLocked;
                                final int _tmp;
                                // Any non-zero stored value maps to true, not just 1.
                                _tmp = _cursor.getInt(9);
                                _tmpLocked = _tmp != 0;
                                _item_1.setLocked(_tmpLocked);
                                final boolean _tmpPinned;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(10);
                                _tmpPinned = _tmp_1 != 0;
                                _item_1.setPinned(_tmpPinned);
                                final boolean _tmpChecked;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(11);
                                _tmpChecked = _tmp_2 != 0;
                                _item_1.setChecked(_tmpChecked);
                                final boolean _tmpArchived;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(12);
                                _tmpArchived = _tmp_3 != 0;
                                _item_1.setArchived(_tmpArchived);
                                final boolean _tmpTrashed;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(13);
                                _tmpTrashed = _tmp_4 != 0;
                                _item_1.setTrashed(_tmpTrashed);
                                final boolean _tmpSticky;
                                final int _tmp_5;
                                _tmp_5 = _cursor.getInt(14);
                                _tmpSticky = _tmp_5 != 0;
                                _item_1.setSticky(_tmpSticky);
                                final StickyIcon _tmpStickyIcon;
                                _tmpStickyIcon = ExternalEnumLookup.fromCode(_cursor.getInt(15));
                                _item_1.setStickyIcon(_tmpStickyIcon);
                                final int _tmpOrder;
                                _tmpOrder = _cursor.getInt(16);
                                _item_1.setOrder(_tmpOrder);
                                final String _tmpSearchedString;
                                if (_cursor.isNull(17)) {
                                    _tmpSearchedString = null;
                                } else {
                                    _tmpSearchedString = _cursor.getString(17);
                                }
                                // Column 17 is selected as NULL AS searched_string, so this is
                                // always null here as well.
                                _item_1.setSearchedString(_tmpSearchedString);
                                final CalendarEventType _tmpReminderType;
                                _tmpReminderType = ReminderType.fromCode(_cursor.getInt(18));
                                _item_1.setReminderType(_tmpReminderType);
                                final long _tmpReminderTimestamp;
                                _tmpReminderTimestamp = _cursor.getLong(19);
                                _item_1.setReminderTimestamp(_tmpReminderTimestamp);
                                final NoteSort _tmpReminderRepeat;
                                _tmpReminderRepeat = ReminderRepeat.fromCode(_cursor.getInt(20));
                                _item_1.setReminderRepeat(_tmpReminderRepeat);
                                final long _tmpReminderEndTimestamp;
                                _tmpReminderEndTimestamp = _cursor.getLong(21);
                                _item_1.setReminderEndTimestamp(_tmpReminderEndTimestamp);
                                final long _tmpReminderActiveTimestamp;
                                _tmpReminderActiveTimestamp = _cursor.getLong(22);
                                _item_1.setReminderActiveTimestamp(_tmpReminderActiveTimestamp);
                                final long _tmpReminderLastTimestamp;
                                _tmpReminderLastTimestamp = _cursor.getLong(23);
                                _item_1.setReminderLastTimestamp(_tmpReminderLastTimestamp);
                                final int _tmpReminderRepeatFrequency;
                                _tmpReminderRepeatFrequency = _cursor.getInt(24);
                                _item_1.setReminderRepeatFrequency(_tmpReminderRepeatFrequency);
                                final int _tmpReminderDayOfWeek;
                                _tmpReminderDayOfWeek = _cursor.getInt(25);
                                // The stored integer is wrapped unchanged in a WeekdayMask.
                                _item_1.setReminderDayOfWeek(new WeekdayMask(_tmpReminderDayOfWeek));
                                final long _tmpCreatedTimestamp;
                                _tmpCreatedTimestamp = _cursor.getLong(26);
                                _item_1.setCreatedTimestamp(_tmpCreatedTimestamp);
                                final long _tmpModifiedTimestamp;
                                _tmpModifiedTimestamp = _cursor.getLong(27);
                                _item_1.setModifiedTimestamp(_tmpModifiedTimestamp);
                                final long _tmpTrashedTimestamp;
                                _tmpTrashedTimestamp = _cursor.getLong(28);
                                _item_1.setTrashedTimestamp(_tmpTrashedTimestamp);
                                final long _tmpSyncedTimestamp;
                                _tmpSyncedTimestamp = _cursor.getLong(29);
                                _item_1.setSyncedTimestamp(_tmpSyncedTimestamp);
                            }
                            final ArrayList _tmpAttachmentsCollection;
                            if (!(_cursor.isNull(_cursorIndexOfId))) {
                                // If the cursor returns the same id twice, both bundles receive
                                // the same list instance from the map, so a change through one
                                // bundle is seen by the other.
                                _tmpAttachmentsCollection = (ArrayList) _collectionAttachments.get(_cursor.getLong(_cursorIndexOfId), null);
                            } else {
                                _tmpAttachmentsCollection = null;
                            }
                            // A bundle never holds a null list: a null id or an id missing from
                            // the map falls back to a fresh empty list.
                            final ArrayList _tmpAttachments = _tmpAttachmentsCollection != null ? _tmpAttachmentsCollection : new ArrayList();
                            final ArrayList _tmpRecordingsCollection;
                            if (!(_cursor.isNull(_cursorIndexOfId))) {
                                _tmpRecordingsCollection = (ArrayList) _collectionRecordings.get(_cursor.getLong(_cursorIndexOfId), null);
                            } else {
                                _tmpRecordingsCollection = null;
                            }
                            final ArrayList _tmpRecordings = _tmpRecordingsCollection != null ? _tmpRecordingsCollection : new ArrayList();
                            final NoteBundle _item = new NoteBundle();
                            _item.setNote(_item_1);
                            _item.setAttachments(_tmpAttachments);
                            _item.setRecordings(_tmpRecordings);
                            _result.add(_item);
                        }
                        // This is reached only when every row was mapped without an exception.
                        // Otherwise the outer finally ends the transaction without marking it
                        // successful.
                        this.database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // This inner finally runs before the outer one, so the cursor is closed
                        // and the statement released before the transaction ends.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    this.database.endTransaction();
                }
            }
            // Any variant other than 0, including negative values, takes this branch.
            default: {
                final String _sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp > 0 AND reminder_timestamp <= ? AND ((reminder_repeat = 1 AND reminder_timestamp >= ?) OR (reminder_repeat > 1 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)))";
                final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
                _statement.bindLong(1, toAlarmTimestamp);
                _statement.bindLong(2, fromAlarmTimestamp);
                _statement.bindLong(3, fromAlarmTimestamp);
                this.database.assertNotSuspendingTransaction();
                this.database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(this.database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = 0;
                        final LongSparseArray _collectionAttachments = new LongSparseArray();
                        final LongSparseArray _collectionRecordings = new LongSparseArray();
                        while (_cursor.moveToNext()) {
                            long _tmpKey;
                            if (!(_cursor.isNull(_cursorIndexOfId))) {
                                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                                ArrayList _rAttachments = (ArrayList) _collectionAttachments.get(_tmpKey, null);
                                if (_rAttachments == null) {
                                    _rAttachments = new ArrayList();
                                    _collectionAttachments.put(_tmpKey, _rAttachments);
                                }
                            }
                            if (!(_cursor.isNull(_cursorIndexOfId))) {
                                _tmpKey = _cursor.getLong(_cursorIndexOfId);
                                ArrayList _rRecordings = (ArrayList) _collectionRecordings.get(_tmpKey, null);
                                if (_rRecordings == null) {
                                    _rRecordings = new ArrayList();
                                    _collectionRecordings.put(_tmpKey, _rRecordings);
                                }
                            }
                        }
                        // The rewind is required here for the same reason as in the first branch.
                        _cursor.moveToPosition(-1);
                        // The only difference from the first branch is that these two loaders fill
                        // the keyed lists in place of loadAttachments and fetchRecordingsPrimary.
                        this.loadAttachmentsCompat(_collectionAttachments);
                        this.fetchRecordingsSecondary(_collectionRecordings);
                        final ArrayList<NoteBundle> _result = new ArrayList<NoteBundle>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final Note2 _item_1;
                            // The same all-null rule applies as in the first branch.
                            final boolean _cursorIndexOfId_1 = (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30));
                            if (_cursorIndexOfId_1) {
                                _item_1 = null;
                            } else {
                                final String _tmpUuid = _cursor.isNull(30) ? null : _cursor.getString(30);
                                _item_1 = new Note2(_tmpUuid);
                                _item_1.setId(_cursor.getLong(_cursorIndexOfId));
                                final String _tmpLabel;
                                if (_cursor.isNull(1)) {
                                    _tmpLabel = null;
                                } else {
                                    _tmpLabel = _cursor.getString(1);
                                }
                                _item_1.setLabel(_tmpLabel);
                                final String _tmpTitle;
                                if (_cursor.isNull(2)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(2);
                                }
                                _item_1.setTitle(_tmpTitle);
                                final String _tmpLiteBody;
                                if (_cursor.isNull(3)) {
                                    _tmpLiteBody = null;
                                } else {
                                    _tmpLiteBody = _cursor.getString(3);
                                }
                                _item_1.setLiteBody(_tmpLiteBody);
                                final String _tmpBody;
                                if (_cursor.isNull(4)) {
                                    _tmpBody = null;
                                } else {
                                    _tmpBody = _cursor.getString(4);
                                }
                                _item_1.setBody(_tmpBody);
                                final int _tmpBodyLength;
                                _tmpBodyLength = _cursor.getInt(5);
                                _item_1.setBodyLength(_tmpBodyLength);
                                final NoteType _tmpType;
                                _tmpType = NoteType2.fromCode(_cursor.getInt(6));
                                _item_1.setType(_tmpType);
                                final int _tmpColorIndex;
                                _tmpColorIndex = _cursor.getInt(7);
                                _item_1.setColorIndex(_tmpColorIndex);
                                final int _tmpCustomColor;
                                _tmpCustomColor = _cursor.getInt(8);
                                _item_1.setCustomColor(_tmpCustomColor);
                                final boolean _tmpLocked;
                                final int _tmp;
                                _tmp = _cursor.getInt(9);
                                _tmpLocked = _tmp != 0;
                                _item_1.setLocked(_tmpLocked);
                                final boolean _tmpPinned;
                                final int _tmp_1;
                                _tmp_1 = _cursor.getInt(10);
                                _tmpPinned = _tmp_1 != 0;
                                _item_1.setPinned(_tmpPinned);
                                final boolean _tmpChecked;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(11);
                                _tmpChecked = _tmp_2 != 0;
                                _item_1.setChecked(_tmpChecked);
                                final boolean _tmpArchived;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(12);
                                _tmpArchived = _tmp_3 != 0;
                                _item_1.setArchived(_tmpArchived);
                                final boolean _tmpTrashed;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(13);
                                _tmpTrashed = _tmp_4 != 0;
                                _item_1.setTrashed(_tmpTrashed);
                                final boolean _tmpSticky;
                                final int _tmp_5;
                                _tmp_5 = _cursor.getInt(14);
                                _tmpSticky = _tmp_5 != 0;
                                _item_1.setSticky(_tmpSticky);
                                final StickyIcon _tmpStickyIcon;
                                _tmpStickyIcon = ExternalEnumLookup.fromCode(_cursor.getInt(15));
                                _item_1.setStickyIcon(_tmpStickyIcon);
                                final int _tmpOrder;
                                _tmpOrder = _cursor.getInt(16);
                                _item_1.setOrder(_tmpOrder);
                                final String _tmpSearchedString;
                                if (_cursor.isNull(17)) {
                                    _tmpSearchedString = null;
                                } else {
                                    _tmpSearchedString = _cursor.getString(17);
                                }
                                _item_1.setSearchedString(_tmpSearchedString);
                                final CalendarEventType _tmpReminderType;
                                _tmpReminderType = ReminderType.fromCode(_cursor.getInt(18));
                                _item_1.setReminderType(_tmpReminderType);
                                final long _tmpReminderTimestamp;
                                _tmpReminderTimestamp = _cursor.getLong(19);
                                _item_1.setReminderTimestamp(_tmpReminderTimestamp);
                                final NoteSort _tmpReminderRepeat;
                                _tmpReminderRepeat = ReminderRepeat.fromCode(_cursor.getInt(20));
                                _item_1.setReminderRepeat(_tmpReminderRepeat);
                                final long _tmpReminderEndTimestamp;
                                _tmpReminderEndTimestamp = _cursor.getLong(21);
                                _item_1.setReminderEndTimestamp(_tmpReminderEndTimestamp);
                                final long _tmpReminderActiveTimestamp;
                                _tmpReminderActiveTimestamp = _cursor.getLong(22);
                                _item_1.setReminderActiveTimestamp(_tmpReminderActiveTimestamp);
                                final long _tmpReminderLastTimestamp;
                                _tmpReminderLastTimestamp = _cursor.getLong(23);
                                _item_1.setReminderLastTimestamp(_tmpReminderLastTimestamp);
                                final int _tmpReminderRepeatFrequency;
                                _tmpReminderRepeatFrequency = _cursor.getInt(24);
                                _item_1.setReminderRepeatFrequency(_tmpReminderRepeatFrequency);
                                final int _tmpReminderDayOfWeek;
                                _tmpReminderDayOfWeek = _cursor.getInt(25);
                                _item_1.setReminderDayOfWeek(new WeekdayMask(_tmpReminderDayOfWeek));
                                final long _tmpCreatedTimestamp;
                                _tmpCreatedTimestamp = _cursor.getLong(26);
                                _item_1.setCreatedTimestamp(_tmpCreatedTimestamp);
                                final long _tmpModifiedTimestamp;
                                _tmpModifiedTimestamp = _cursor.getLong(27);
                                _item_1.setModifiedTimestamp(_tmpModifiedTimestamp);
                                final long _tmpTrashedTimestamp;
                                _tmpTrashedTimestamp = _cursor.getLong(28);
                                _item_1.setTrashedTimestamp(_tmpTrashedTimestamp);
                                final long _tmpSyncedTimestamp;
                                _tmpSyncedTimestamp = _cursor.getLong(29);
                                _item_1.setSyncedTimestamp(_tmpSyncedTimestamp);
                            }
                            final ArrayList _tmpAttachmentsCollection;
                            if (!(_cursor.isNull(_cursorIndexOfId))) {
                                _tmpAttachmentsCollection = (ArrayList) _collectionAttachments.get(_cursor.getLong(_cursorIndexOfId), null);
                            } else {
                                _tmpAttachmentsCollection = null;
                            }
                            final ArrayList _tmpAttachments = _tmpAttachmentsCollection != null ? _tmpAttachmentsCollection : new ArrayList();
                            final ArrayList _tmpRecordingsCollection;
                            if (!(_cursor.isNull(_cursorIndexOfId))) {
                                _tmpRecordingsCollection = (ArrayList) _collectionRecordings.get(_cursor.getLong(_cursorIndexOfId), null);
                            } else {
                                _tmpRecordingsCollection = null;
                            }
                            final ArrayList _tmpRecordings = _tmpRecordingsCollection != null ? _tmpRecordingsCollection : new ArrayList();
                            final NoteBundle _item = new NoteBundle();
                            _item.setNote(_item_1);
                            _item.setAttachments(_tmpAttachments);
                            _item.setRecordings(_tmpRecordings);
                            _result.add(_item);
                        }
                        this.database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    this.database.endTransaction();
                }
            }
        }
    }

    /**
     * The note with the given id as a single NoteBundle, or null while no row has that id.
     */
    @Override
    public final LiveData getNoteLiveData(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE id = ?", 1);
        _statement.bindLong(1, id);
        switch (variant) {
            case 0:
                return database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new RelationLoader(this, _statement, 9));
            default:
                return database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new EntryLoader(this, _statement, 9));
        }
    }

    /**
     * The note with the given uuid and synced timestamp as a single NoteBundle, or null while no
     * row has both.
     */
    @Override
    public final LiveData getLiveNoteByUuid(String uuid, long syncedTimestamp) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE uuid = ? AND synced_timestamp = ?", 2);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        _statement.bindLong(2, syncedTimestamp);
        switch (variant) {
            case 0:
                return database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new RelationLoader(this, _statement, 9));
            default:
                return database.getInvalidationTracker().createLiveData(new String[]{"sorted_attachment", "sorted_recording", "plain_note"}, true, new EntryLoader(this, _statement, 9));
        }
    }
}
