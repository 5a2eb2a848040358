package notes;

import android.database.Cursor;

import collection.LongSparseArray2;
import app.model.ExternalEnumLookup;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import storage.SqlDatabase;
import app.background.SqlQuery;
import util.DbUtil;

import java.util.ArrayList;

/*
 * Loads the notes whose reminders fall within a time range, together with their attachments and recordings.
 */
public final class RelationRepository extends NoteIntents {
    public final SqlDatabase database;
    public final int variant;

    /**
     * Both range ends are inclusive. Returns one bundle per matched row in cursor order, or an
     * empty list when nothing matches.
     */
    @Override
    public final ArrayList<NoteBundle> getNotesInRange(long fromAlarmTimestamp, long toAlarmTimestamp) {
        // Both variants run the same query; they differ only in how the related rows are loaded.
        switch (this.variant) {
            // Variant 0 passes the keyed lists to loadAttachments and fillRecordingsByNoteId.
            case 0: {
                // The filter keeps only rows with a reminder_timestamp above zero that is no later
                // than the range end. Rows with reminder_repeat 1 must also start at or after the
                // range start. Rows with reminder_repeat above 1 may start before the range, as
                // long as reminder_end_timestamp is 0 or not earlier than the range start. Rows
                // with reminder_repeat 0 or below never match. For a range of 1000 to 2000: repeat
                // 1 at 1500 matches, and repeat 1 at 900 does not. Repeat 2 at 900 matches with
                // end 0 or end 1200, but not with end 950.
                final String _sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp > 0 AND reminder_timestamp <= ? AND ((reminder_repeat = 1 AND reminder_timestamp >= ?) OR (reminder_repeat > 1 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)))";
                final SqlQuery _statement = SqlQuery.obtain(3, _sql);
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
                    final Cursor _cursor = DbUtil.query(this.database, _statement, true);
                    try {
                        // All indices below are fixed positions in the SELECT list, from id at 0
                        // to uuid at 30. Adding, removing or reordering a column in the SQL shifts
                        // every later read.
                        final int _cursorIndexOfId = 0;
                        // Each distinct non-null id gets one empty list here before any related
                        // rows are loaded. The loaders below receive these keyed lists, so every
                        // note id is present as a key even when it has no related rows. Rows with
                        // a null id get no entry.
                        final LongSparseArray2 _collectionAttachments = new LongSparseArray2();
                        final LongSparseArray2 _collectionRecordings = new LongSparseArray2();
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
                        this.fillRecordingsByNoteId(_collectionRecordings);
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
                                final NoteType2 _tmpType;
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
                                final ExternalEnumLookup _tmpStickyIcon;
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
                                final ReminderType _tmpReminderType;
                                _tmpReminderType = ReminderType.fromCode(_cursor.getInt(18));
                                _item_1.setReminderType(_tmpReminderType);
                                final long _tmpReminderTimestamp;
                                _tmpReminderTimestamp = _cursor.getLong(19);
                                _item_1.setReminderTimestamp(_tmpReminderTimestamp);
                                final ReminderRepeat _tmpReminderRepeat;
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
                final SqlQuery _statement = SqlQuery.obtain(3, _sql);
                _statement.bindLong(1, toAlarmTimestamp);
                _statement.bindLong(2, fromAlarmTimestamp);
                _statement.bindLong(3, fromAlarmTimestamp);
                this.database.assertNotSuspendingTransaction();
                this.database.beginTransaction();
                try {
                    final Cursor _cursor = DbUtil.query(this.database, _statement, true);
                    try {
                        final int _cursorIndexOfId = 0;
                        final LongSparseArray2 _collectionAttachments = new LongSparseArray2();
                        final LongSparseArray2 _collectionRecordings = new LongSparseArray2();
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
                        // the keyed lists in place of loadAttachments and fillRecordingsByNoteId.
                        this.loadAttachmentsCompat(_collectionAttachments);
                        this.fillRecordingsByNoteIdAlt(_collectionRecordings);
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
                                final NoteType2 _tmpType;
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
                                final ExternalEnumLookup _tmpStickyIcon;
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
                                final ReminderType _tmpReminderType;
                                _tmpReminderType = ReminderType.fromCode(_cursor.getInt(18));
                                _item_1.setReminderType(_tmpReminderType);
                                final long _tmpReminderTimestamp;
                                _tmpReminderTimestamp = _cursor.getLong(19);
                                _item_1.setReminderTimestamp(_tmpReminderTimestamp);
                                final ReminderRepeat _tmpReminderRepeat;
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
}
