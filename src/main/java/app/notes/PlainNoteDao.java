package app.notes;

import android.database.Cursor;

import E0.A_2;
import E0.r_2;
import E0.u_2;
import E0.x_2;
import app.model.ExternalEnumLookup;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.ArrayList;

import u.e_2;
import x4.b_2;

/**
 * Reads from the plain_note table. Each constructor fixes variant to 0 or 1 and builds three
 * ReminderStatementPool instances on the same database with its own codes. Every query switches on
 * variant to pick the matching loader and relation helpers.
 */
public final class PlainNoteDao extends NoteIntents {

    // 0 or 1, chosen by the constructor; picks the loader and relation helpers each query uses
    public final int variant;
    /**
     * Shared by every query and by the three statement pools built in the constructor.
     */
    public final r_2 database;
    public final A_2 insertStatement;
    public final A_2 updateStatement;
    public final A_2 deleteStatement;

    public PlainNoteDao(r_2 database) {
        super();
        this.variant = 0;
        this.database = database;
        // Variant 0 passes codes 10, 11 and 12; the other constructor passes 13, 14 and 15, so
        // each variant gets its own set of three.
        this.insertStatement = new ReminderStatementPool(database, 10);
        this.updateStatement = new ReminderStatementPool(database, 11);
        this.deleteStatement = new ReminderStatementPool(database, 12);
    }

    public PlainNoteDao(RenvoVoRoomDatabase database) {
        super();
        this.variant = 1;
        this.database = database;
        this.insertStatement = new ReminderStatementPool(database, 13);
        this.updateStatement = new ReminderStatementPool(database, 14);
        this.deleteStatement = new ReminderStatementPool(database, 15);
    }

    @Override
    public final x_2 getNotesQuery() {
        // Both branches run the same SQL and only swap the loader class. Any change to the query
        // or its table list must be made in both branches.
        switch (variant) {
            case 0: {
                final u_2 _statement = u_2.d(0, "SELECT id FROM plain_note limit 1");
                // The table array must list every table the SQL reads: here only plain_note,
                // matching the FROM clause. LIMIT 1 means at most one id comes back, however large
                // the table is.
                final x_2 _result = database.e.b(new String[]{"plain_note"}, false, new CallableLoader(this, _statement, 6));
                return _result;
            }
            default: {
                final u_2 _statement = u_2.d(0, "SELECT id FROM plain_note limit 1");
                final x_2 _result = database.e.b(new String[]{"plain_note"}, false, new AltCallableLoader(this, _statement, 6));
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
    public final ArrayList getNotesByFolder(long timestamp) {
        switch (variant) {
            case 0: {
                // Columns are read by position, so this SELECT list fixes indices 0 to 30.
                // Inserting, removing or reordering a column shifts every index read below. body
                // and searched_string are selected as NULL, so columns 4 and 17 are always null
                // here and setBody and setSearchedString always receive null. "order" is quoted
                // because ORDER is an SQL keyword.
                final u_2 _statement = u_2.d(1, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp != 0 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)");
                int _argIndex = 1;
                // Index 1 binds timestamp to the single ? placeholder in the WHERE clause.
                _statement.n(_argIndex, timestamp);
                final r_2 _database = database;
                _database.h();
                _database.i();
                try {
                    // The cursor is opened after _database.h() and _database.i() and closed before
                    // _database.s(), so every read of this query falls between those calls.
                    final Cursor _cursor = b_2.q(_database, _statement, true);
                    try {
                        final e_2 _collectionAttachment = new e_2();
                        final e_2 _collectionRecordingEntity = new e_2();
                        // The first pass only registers keys. Every non-null id gets an empty list
                        // in both maps, and the null check stops a repeated id from replacing the
                        // list already stored. The relation helpers run only after this pass, once
                        // every id in the result is known.
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey = _cursor.getLong(0);
                                final ArrayList _item = (ArrayList) _collectionAttachment.e(_tmpKey, null);
                                if (_item == null) {
                                    _collectionAttachment.h(_tmpKey, new ArrayList());
                                }
                            }
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey_1 = _cursor.getLong(0);
                                final ArrayList _item_1 = (ArrayList) _collectionRecordingEntity.e(_tmpKey_1, null);
                                if (_item_1 == null) {
                                    _collectionRecordingEntity.h(_tmpKey_1, new ArrayList());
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
                        fillRecordingsByNoteId(_collectionRecordingEntity);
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
                                final NoteType2 _tmpType;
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
                                final ExternalEnumLookup _tmpStickyIcon;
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
                                final ReminderType _tmpReminderType;
                                _tmpReminderType = ReminderType.fromCode(_cursor.getInt(18));
                                _entity.setReminderType(_tmpReminderType);
                                final long _tmpTimestamp;
                                _tmpTimestamp = _cursor.getLong(19);
                                _entity.setReminderTimestamp(_tmpTimestamp);
                                final ReminderRepeat _tmpReminderRepeat;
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
                                _collectionAttachment_1 = (ArrayList) _collectionAttachment.e(_tmpKey_2, null);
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
                                _collectionRecordingEntity_1 = (ArrayList) _collectionRecordingEntity.e(_tmpKey_3, null);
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
                        // _database.y() is reached only after every row has been built. An
                        // exception skips it but still closes the cursor, calls _statement.e() and
                        // then _database.s(), in that order.
                        _database.y();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.e();
                    }
                } finally {
                    _database.s();
                }
            }
            // Handles variant 1 and any other value. It is identical to case 0 except for
            // loadAttachmentsCompat and fillRecordingsByNoteIdAlt, so the SQL, bind index and
            // column indices must stay in step with case 0.
            default: {
                final u_2 _statement = u_2.d(1, "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp != 0 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)");
                int _argIndex = 1;
                _statement.n(_argIndex, timestamp);
                final r_2 _database = database;
                _database.h();
                _database.i();
                try {
                    final Cursor _cursor = b_2.q(_database, _statement, true);
                    try {
                        final e_2 _collectionAttachment = new e_2();
                        final e_2 _collectionRecordingEntity = new e_2();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey = _cursor.getLong(0);
                                final ArrayList _item = (ArrayList) _collectionAttachment.e(_tmpKey, null);
                                if (_item == null) {
                                    _collectionAttachment.h(_tmpKey, new ArrayList());
                                }
                            }
                            if (!_cursor.isNull(0)) {
                                final long _tmpKey_1 = _cursor.getLong(0);
                                final ArrayList _item_1 = (ArrayList) _collectionRecordingEntity.e(_tmpKey_1, null);
                                if (_item_1 == null) {
                                    _collectionRecordingEntity.h(_tmpKey_1, new ArrayList());
                                }
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadAttachmentsCompat(_collectionAttachment);
                        fillRecordingsByNoteIdAlt(_collectionRecordingEntity);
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
                                final NoteType2 _tmpType;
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
                                final ExternalEnumLookup _tmpStickyIcon;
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
                                final ReminderType _tmpReminderType;
                                _tmpReminderType = ReminderType.fromCode(_cursor.getInt(18));
                                _entity.setReminderType(_tmpReminderType);
                                final long _tmpTimestamp;
                                _tmpTimestamp = _cursor.getLong(19);
                                _entity.setReminderTimestamp(_tmpTimestamp);
                                final ReminderRepeat _tmpReminderRepeat;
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
                                _collectionAttachment_1 = (ArrayList) _collectionAttachment.e(_tmpKey_2, null);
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
                                _collectionRecordingEntity_1 = (ArrayList) _collectionRecordingEntity.e(_tmpKey_3, null);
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
                        _database.y();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.e();
                    }
                } finally {
                    _database.s();
                }
            }
        }
    }
}
