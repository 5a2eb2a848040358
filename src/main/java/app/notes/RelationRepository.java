package app.notes;

import android.database.Cursor;

import E0.r_2;
import E0.u_2;
import app.model.ExternalEnumLookup;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import u.e_2;
import x4.b_2;

import java.util.ArrayList;

/**
 * Queries that load plain notes together with their attachment and recording lists.
 */
public final class RelationRepository extends NoteIntents
{
	// Selects which pair of relation loaders fills the attachment and recording maps.
	public final int variant;
	public final r_2 __db;

	/**
	 * Loads every locked note as a NoteBundle with its attachment and recording lists. The result
	 * is empty when no row matches, and never contains null; only a bundle's note can be null.
	 */
	@Override
	public final ArrayList getNoteLists()
	{
		// Only rows with locked = 1 are returned. There is no ORDER BY, so row order is whatever
		// SQLite yields and callers must not rely on it.
		u_2 query = u_2.d(
				0,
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
						+ "WHERE locked = 1");
		__db.h();
		__db.i();
		try {
			Cursor _cursor = b_2.q(__db, query, true);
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
					final e_2 _collectionAttachments = new e_2();
					final e_2 _collectionRecordings = new e_2();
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
							_tmpNoteId = (ArrayList) _collectionAttachments.e(_tmpKey, null);
							if (_tmpNoteId == null) {
								_tmpNoteId = new ArrayList();
								_collectionAttachments.h(_tmpKey, _tmpNoteId);
							}
						}
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							_tmpKey = _cursor.getLong(_cursorIndexOfId);
							_tmpNoteId_1 = (ArrayList) _collectionRecordings.e(_tmpKey, null);
							if (_tmpNoteId_1 == null) {
								_tmpNoteId_1 = new ArrayList();
								_collectionRecordings.h(_tmpKey, _tmpNoteId_1);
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
							fillRecordingsByNoteId(_collectionRecordings);
							break;
						default:
							loadSecondaryAttachments(_collectionAttachments);
							fillSecondaryRecordingsByNoteId(_collectionRecordings);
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
							final NoteType2 _tmpType;
							final int _tmp;
							_tmp = _cursor.getInt(_cursorIndexOfType);
							_tmpType = NoteType2.fromValue(_tmp);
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
							_tmpNote.setStickyIcon(ExternalEnumLookup.fromValue(_tmp_7));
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
							final ReminderType _tmpReminderType;
							final int _tmp_8;
							_tmp_8 = _cursor.getInt(_cursorIndexOfReminderType);
							_tmpReminderType = ReminderType.fromValue(_tmp_8);
							_tmpNote.setReminderType(_tmpReminderType);
							final long _tmpReminderTimestamp;
							_tmpReminderTimestamp = _cursor.getLong(_cursorIndexOfReminderTimestamp);
							_tmpNote.setReminderTimestamp(_tmpReminderTimestamp);
							final ReminderRepeat _tmpReminderRepeat;
							final int _tmp_9;
							_tmp_9 = _cursor.getInt(_cursorIndexOfReminderRepeat);
							_tmpReminderRepeat = ReminderRepeat.fromValue(_tmp_9);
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
							_tmpAttachmentsCollection = (ArrayList) _collectionAttachments.e(_tmpKey_1, null);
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
							_tmpRecordingsCollection = (ArrayList) _collectionRecordings.e(_tmpKey_2, null);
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
				__db.y();
				return _result;
			} finally {
				// The cursor is closed before query.e(), and both happen before __db.s() in the
				// outer finally, whether the method returns or throws.
				_cursor.close();
				query.e();
			}
		} finally {
			__db.s();
		}
	}
	
	/**
	 * Loads the active notes for one label, in the same shape as getNoteLists.
	 */
	@Override
	public final ArrayList getNotesByName(String label)
	{
		// Only non-archived, non-trashed notes with the given label are returned, sorted by
		// "order" ascending. order is quoted because ORDER is an SQL keyword, and the statement
		// would not parse with it unquoted.
		u_2 query = u_2.d(
				1,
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
						+ "ORDER BY \"order\" ASC");
		// This is the only ? placeholder in the statement, and bind positions start at 1.
		int _argIndex = 1;
		// A null label binds SQL NULL, and label = NULL is never true in SQL. A null label
		// therefore always yields an empty list, not the notes that have no label.
		if (label == null) {
			query.i(_argIndex);
		} else {
			query.f(_argIndex, label);
		}
		__db.h();
		__db.i();
		try {
			Cursor _cursor = b_2.q(__db, query, true);
			try
			{
				// Positions must match the SELECT column order, as in getNoteLists.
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
					final e_2 _collectionAttachments = new e_2();
					final e_2 _collectionRecordings = new e_2();
					long _tmpKey;
					ArrayList _tmpNoteId;
					ArrayList _tmpNoteId_1;
					// This first pass only creates one empty list per distinct non-null id;
					// duplicate ids share a list.
					while (_cursor.moveToNext()) {
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							_tmpKey = _cursor.getLong(_cursorIndexOfId);
							_tmpNoteId = (ArrayList) _collectionAttachments.e(_tmpKey, null);
							if (_tmpNoteId == null) {
								_tmpNoteId = new ArrayList();
								_collectionAttachments.h(_tmpKey, _tmpNoteId);
							}
						}
						if (!(_cursor.isNull(_cursorIndexOfId))) {
							_tmpKey = _cursor.getLong(_cursorIndexOfId);
							_tmpNoteId_1 = (ArrayList) _collectionRecordings.e(_tmpKey, null);
							if (_tmpNoteId_1 == null) {
								_tmpNoteId_1 = new ArrayList();
								_collectionRecordings.h(_tmpKey, _tmpNoteId_1);
							}
						}
					}
					// Rewind is required, or the mapping loop sees no rows.
					_cursor.moveToPosition(-1);
					switch (variant) {
						case 0:
							loadAttachments(_collectionAttachments);
							fillRecordingsByNoteId(_collectionRecordings);
							break;
						default:
							loadSecondaryAttachments(_collectionAttachments);
							fillSecondaryRecordingsByNoteId(_collectionRecordings);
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
							final NoteType2 _tmpType;
							final int _tmp;
							_tmp = _cursor.getInt(_cursorIndexOfType);
							_tmpType = NoteType2.fromValue(_tmp);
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
							_tmpNote.setStickyIcon(ExternalEnumLookup.fromValue(_tmp_7));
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
							final ReminderType _tmpReminderType;
							final int _tmp_8;
							_tmp_8 = _cursor.getInt(_cursorIndexOfReminderType);
							_tmpReminderType = ReminderType.fromValue(_tmp_8);
							_tmpNote.setReminderType(_tmpReminderType);
							final long _tmpReminderTimestamp;
							_tmpReminderTimestamp = _cursor.getLong(_cursorIndexOfReminderTimestamp);
							_tmpNote.setReminderTimestamp(_tmpReminderTimestamp);
							final ReminderRepeat _tmpReminderRepeat;
							final int _tmp_9;
							_tmp_9 = _cursor.getInt(_cursorIndexOfReminderRepeat);
							_tmpReminderRepeat = ReminderRepeat.fromValue(_tmp_9);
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
							_tmpAttachmentsCollection = (ArrayList) _collectionAttachments.e(_tmpKey_1, null);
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
							_tmpRecordingsCollection = (ArrayList) _collectionRecordings.e(_tmpKey_2, null);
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
				__db.y();
				return _result;
			} finally {
				_cursor.close();
				query.e();
			}
		} finally {
			__db.s();
		}
	}
	
}
