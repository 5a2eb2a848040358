package app.notes;

import android.database.Cursor;

import java.util.ArrayList;

import app.model.ExternalEnumLookup;
import app.model.Note;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;

/**
 * Holds two implementations that share this class and pick one by variant. Every branch below is
 * otherwise identical; only getNoteIdsInRange differs, in which relation loaders it calls.
 */
public final class PlainNoteDao extends NoteIntents {

  // Picks one of two implementations sharing this class; they differ only in the relation loaders used.
  public final int variant;
  public final E0.r_2 __db;
  public final E0.A_2 __preparedStmtOfUpdateNoteFields;

  /**
   * Binds the nine field values to positions 1 through 9 in parameter order and noteId last at
   * position 10. Reordering the parameters or the bind calls changes which column receives which
   * value.
   */
  @Override
  public void updateNoteFields(final long noteId, final int type, final int colorIndex,
      final long reminderScheduledTimestamp, final long reminderActiveTimestamp,
      final long reminderLastTriggeredTimestamp, final long reminderEndTimestamp,
      final int reminderTypeInInt, final int reminderRepeatInInt, final long syncedTimestamp) {
    switch (variant) {
      case 0: {
        __db.h();
        final J0.k_2 _stmt = __preparedStmtOfUpdateNoteFields.a();
        int _argIndex = 1;
        _stmt.n(_argIndex, type);
        _argIndex = 2;
        _stmt.n(_argIndex, colorIndex);
        _argIndex = 3;
        _stmt.n(_argIndex, reminderScheduledTimestamp);
        _argIndex = 4;
        _stmt.n(_argIndex, reminderActiveTimestamp);
        _argIndex = 5;
        _stmt.n(_argIndex, reminderLastTriggeredTimestamp);
        _argIndex = 6;
        _stmt.n(_argIndex, reminderEndTimestamp);
        _argIndex = 7;
        _stmt.n(_argIndex, reminderTypeInInt);
        _argIndex = 8;
        _stmt.n(_argIndex, reminderRepeatInInt);
        _argIndex = 9;
        _stmt.n(_argIndex, syncedTimestamp);
        _argIndex = 10;
        _stmt.n(_argIndex, noteId);
        __db.i();
        // The finally block always runs s() and hands the statement back through m(), even when
        // b() throws. y() runs only if b() returned normally.
        try {
          _stmt.b();
          __db.y();
        } finally {
          __db.s();
          __preparedStmtOfUpdateNoteFields.m(_stmt);
        }
        return;
      }
      // Same steps as case 0, with the same bind order.
      default: {
        __db.h();
        final J0.k_2 _stmt = __preparedStmtOfUpdateNoteFields.a();
        int _argIndex = 1;
        _stmt.n(_argIndex, type);
        _argIndex = 2;
        _stmt.n(_argIndex, colorIndex);
        _argIndex = 3;
        _stmt.n(_argIndex, reminderScheduledTimestamp);
        _argIndex = 4;
        _stmt.n(_argIndex, reminderActiveTimestamp);
        _argIndex = 5;
        _stmt.n(_argIndex, reminderLastTriggeredTimestamp);
        _argIndex = 6;
        _stmt.n(_argIndex, reminderEndTimestamp);
        _argIndex = 7;
        _stmt.n(_argIndex, reminderTypeInInt);
        _argIndex = 8;
        _stmt.n(_argIndex, reminderRepeatInInt);
        _argIndex = 9;
        _stmt.n(_argIndex, syncedTimestamp);
        _argIndex = 10;
        _stmt.n(_argIndex, noteId);
        __db.i();
        try {
          _stmt.b();
          __db.y();
        } finally {
          __db.s();
          __preparedStmtOfUpdateNoteFields.m(_stmt);
        }
        return;
      }
    }
  }

  /**
   * Runs the inherited update between i() and s(). y() runs only if the inherited call returns
   * without throwing.
   */
  @Override
  public void updateNoteEntries(final ArrayList noteIds) {
    switch (variant) {
      case 0: {
        __db.i();
        try {
          super.updateNoteEntries(noteIds);
          __db.y();
        } finally {
          __db.s();
        }
        return;
      }
      default: {
        __db.i();
        try {
          super.updateNoteEntries(noteIds);
          __db.y();
        } finally {
          __db.s();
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
  public ArrayList<NoteBundle> getNoteIdsInRange(final long activeFromAbsolute,
      final long activeFromType2) {
    switch (variant) {
      case 0: {
        // "order" is quoted because ORDER is an SQL keyword. The mapping below reads columns by
        // position 0 through 30, so adding or moving a column here shifts every later index.
        final String _sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE (reminder_active_timestamp >= ? AND reminder_type = 1) OR (reminder_active_timestamp >= ? AND reminder_type = 2)";
        // 2 is the number of ? placeholders in the query.
        final E0.u_2 _statement = E0.u_2.d(2, _sql);
        int _argIndex = 1;
        _statement.n(_argIndex, activeFromAbsolute);
        _argIndex = 2;
        _statement.n(_argIndex, activeFromType2);
        __db.h();
        final ArrayList<NoteBundle> _result;
        __db.i();
        try {
          final Cursor _cursor = x4.b_2.q(__db, _statement, true);
          try {
            final u.e_2 _collectionAttachments = new u.e_2();
            final u.e_2 _collectionRecordings = new u.e_2();
            // The first pass registers every non-null id with an empty list, so each loader can
            // fill all keys in one call. A repeated id reuses the same list.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(0)) {
                final long _tmpKey = _cursor.getLong(0);
                ArrayList _tmpRelation = (ArrayList) _collectionAttachments.e(_tmpKey, null);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList();
                  _collectionAttachments.h(_tmpKey, _tmpRelation);
                }
              }
              if (!_cursor.isNull(0)) {
                final long _tmpKey_1 = _cursor.getLong(0);
                ArrayList _tmpRelation_1 = (ArrayList) _collectionRecordings.e(_tmpKey_1, null);
                if (_tmpRelation_1 == null) {
                  _tmpRelation_1 = new ArrayList();
                  _collectionRecordings.h(_tmpKey_1, _tmpRelation_1);
                }
              }
            }
            // Rewinds to before the first row so the mapping loop below starts from row 0 again.
            _cursor.moveToPosition(-1);
            // Both relation maps are filled before any row is mapped, so each bundle picks up
            // complete lists.
            loadAttachments(_collectionAttachments);
            fillRecordingsByNoteId(_collectionRecordings);
            final int _cursorLimit = _cursor.getCount();
            // Sized to the row count because exactly one bundle is added per row.
            _result = new ArrayList<NoteBundle>(_cursorLimit);
            while (_cursor.moveToNext()) {
              final Note _item;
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
                _item = new Note(_tmpUuid);
                _item.setId(_cursor.getLong(0));
                _item.setLabel(_cursor.isNull(1) ? null : _cursor.getString(1));
                _item.setTitle(_cursor.isNull(2) ? null : _cursor.getString(2));
                _item.setLiteBody(_cursor.isNull(3) ? null : _cursor.getString(3));
                _item.setBody(_cursor.isNull(4) ? null : _cursor.getString(4));
                _item.setBodyLength(_cursor.getInt(5));
                _item.setType(NoteType.fromInt(_cursor.getInt(6)));
                _item.setColorIndex(_cursor.getInt(7));
                _item.setCustomColor(_cursor.getInt(8));
                // Flags are stored as integers, and any non-zero value reads as true.
                _item.setLocked(_cursor.getInt(9) != 0);
                _item.setPinned(_cursor.getInt(10) != 0);
                _item.setChecked(_cursor.getInt(11) != 0);
                _item.setArchived(_cursor.getInt(12) != 0);
                _item.setTrashed(_cursor.getInt(13) != 0);
                _item.setSticky(_cursor.getInt(14) != 0);
                _item.setStickyIcon(ExternalEnumLookup.fromInt(_cursor.getInt(15)));
                _item.setOrder(_cursor.getInt(16));
                _item.setSearchedString(_cursor.isNull(17) ? null : _cursor.getString(17));
                _item.setReminderType(ReminderType.fromInt(_cursor.getInt(18)));
                _item.setReminderScheduledTimestamp(_cursor.getLong(19));
                _item.setReminderRepeat(ReminderRepeat.fromInt(_cursor.getInt(20)));
                _item.setReminderEndTimestamp(_cursor.getLong(21));
                _item.setReminderActiveTimestamp(_cursor.getLong(22));
                _item.setReminderLastTriggeredTimestamp(_cursor.getLong(23));
                _item.setReminderRepeatFrequency(_cursor.getInt(24));
                // Column 25 holds the weekday bits, which are wrapped as a WeekdayMask.
                final int _tmp_6 = _cursor.getInt(25);
                _item.setReminderTriggerWeekdays(new WeekdayMask(_tmp_6));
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
                _tmpAttachmentsCollection = (ArrayList) _collectionAttachments.e(_tmpKey_2, null);
              }
              ArrayList _tmpAttachments = _tmpAttachmentsCollection;
              if (_tmpAttachments == null) {
                _tmpAttachments = new ArrayList();
              }
              ArrayList _tmpRecordingsCollection = null;
              if (!_cursor.isNull(0)) {
                final long _tmpKey_3 = _cursor.getLong(0);
                _tmpRecordingsCollection = (ArrayList) _collectionRecordings.e(_tmpKey_3, null);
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
            // y() is reached only after every row has been mapped. The inner finally closes the
            // cursor and calls e() on the statement before the outer finally runs s().
            __db.y();
          } finally {
            _cursor.close();
            _statement.e();
          }
        } finally {
          __db.s();
        }
        return _result;
      }
      // Same query, binding and mapping as case 0.
      default: {
        final String _sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE (reminder_active_timestamp >= ? AND reminder_type = 1) OR (reminder_active_timestamp >= ? AND reminder_type = 2)";
        final E0.u_2 _statement = E0.u_2.d(2, _sql);
        int _argIndex = 1;
        _statement.n(_argIndex, activeFromAbsolute);
        _argIndex = 2;
        _statement.n(_argIndex, activeFromType2);
        __db.h();
        final ArrayList<NoteBundle> _result;
        __db.i();
        try {
          final Cursor _cursor = x4.b_2.q(__db, _statement, true);
          try {
            final u.e_2 _collectionAttachments = new u.e_2();
            final u.e_2 _collectionRecordings = new u.e_2();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(0)) {
                final long _tmpKey = _cursor.getLong(0);
                ArrayList _tmpRelation = (ArrayList) _collectionAttachments.e(_tmpKey, null);
                if (_tmpRelation == null) {
                  _tmpRelation = new ArrayList();
                  _collectionAttachments.h(_tmpKey, _tmpRelation);
                }
              }
              if (!_cursor.isNull(0)) {
                final long _tmpKey_1 = _cursor.getLong(0);
                ArrayList _tmpRelation_1 = (ArrayList) _collectionRecordings.e(_tmpKey_1, null);
                if (_tmpRelation_1 == null) {
                  _tmpRelation_1 = new ArrayList();
                  _collectionRecordings.h(_tmpKey_1, _tmpRelation_1);
                }
              }
            }
            _cursor.moveToPosition(-1);
            // This pair of loaders is the only difference from case 0.
            loadAttachmentsSecondary(_collectionAttachments);
            fillRecordingsByNoteIdSecondary(_collectionRecordings);
            final int _cursorLimit = _cursor.getCount();
            _result = new ArrayList<NoteBundle>(_cursorLimit);
            while (_cursor.moveToNext()) {
              final Note _item;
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
                _item = new Note(_tmpUuid);
                _item.setId(_cursor.getLong(0));
                _item.setLabel(_cursor.isNull(1) ? null : _cursor.getString(1));
                _item.setTitle(_cursor.isNull(2) ? null : _cursor.getString(2));
                _item.setLiteBody(_cursor.isNull(3) ? null : _cursor.getString(3));
                _item.setBody(_cursor.isNull(4) ? null : _cursor.getString(4));
                _item.setBodyLength(_cursor.getInt(5));
                _item.setType(NoteType.fromInt(_cursor.getInt(6)));
                _item.setColorIndex(_cursor.getInt(7));
                _item.setCustomColor(_cursor.getInt(8));
                _item.setLocked(_cursor.getInt(9) != 0);
                _item.setPinned(_cursor.getInt(10) != 0);
                _item.setChecked(_cursor.getInt(11) != 0);
                _item.setArchived(_cursor.getInt(12) != 0);
                _item.setTrashed(_cursor.getInt(13) != 0);
                _item.setSticky(_cursor.getInt(14) != 0);
                _item.setStickyIcon(ExternalEnumLookup.fromInt(_cursor.getInt(15)));
                _item.setOrder(_cursor.getInt(16));
                _item.setSearchedString(_cursor.isNull(17) ? null : _cursor.getString(17));
                _item.setReminderType(ReminderType.fromInt(_cursor.getInt(18)));
                _item.setReminderScheduledTimestamp(_cursor.getLong(19));
                _item.setReminderRepeat(ReminderRepeat.fromInt(_cursor.getInt(20)));
                _item.setReminderEndTimestamp(_cursor.getLong(21));
                _item.setReminderActiveTimestamp(_cursor.getLong(22));
                _item.setReminderLastTriggeredTimestamp(_cursor.getLong(23));
                _item.setReminderRepeatFrequency(_cursor.getInt(24));
                final int _tmp_6 = _cursor.getInt(25);
                _item.setReminderTriggerWeekdays(new WeekdayMask(_tmp_6));
                _item.setCreatedTimestamp(_cursor.getLong(26));
                _item.setModifiedTimestamp(_cursor.getLong(27));
                _item.setTrashedTimestamp(_cursor.getLong(28));
                _item.setSyncedTimestamp(_cursor.getLong(29));
              }
              ArrayList _tmpAttachmentsCollection = null;
              if (!_cursor.isNull(0)) {
                final long _tmpKey_2 = _cursor.getLong(0);
                _tmpAttachmentsCollection = (ArrayList) _collectionAttachments.e(_tmpKey_2, null);
              }
              ArrayList _tmpAttachments = _tmpAttachmentsCollection;
              if (_tmpAttachments == null) {
                _tmpAttachments = new ArrayList();
              }
              ArrayList _tmpRecordingsCollection = null;
              if (!_cursor.isNull(0)) {
                final long _tmpKey_3 = _cursor.getLong(0);
                _tmpRecordingsCollection = (ArrayList) _collectionRecordings.e(_tmpKey_3, null);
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
            __db.y();
          } finally {
            _cursor.close();
            _statement.e();
          }
        } finally {
          __db.s();
        }
        return _result;
      }
    }
  }
}
