package app.notes;

import android.database.Cursor;

import E0.r_2;
import E0.u_2;
import app.model.ExternalEnumLookup;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import u.e_2;
import x4.b_2;

import java.util.ArrayList;

/**
 * Reads plain_note rows into NoteBundle objects. Each bundle carries one Note2 plus its attachment
 * and recording lists. Every query method has two branches that share the same SQL, bindings and
 * row mapping and differ only in the loaders that receive the related collections. A change to the
 * query or the mapping must be made in both branches of both methods.
 */
public final class PlainNoteDao extends NoteIntents {
    /**
     * 0 selects loadAttachments and fillRecordingsByNoteId. Every other value, negative ones
     * included, falls to the default branch, which uses loadAttachmentsCompat and
     * fillRecordingsByNoteIdAlt.
     */
    public final int variant;
    public final r_2 database;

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
    public final ArrayList<NoteBundle> getNotesByRange(long startMs, long endMs) {
        switch (variant) {
            case 0: {
                // body and searched_string are selected as literal NULL, so every Note2 built here
                // gets a null body and a null searched string; lite_body is the only text body
                // read. "order" is quoted because ORDER is an SQL keyword. An end timestamp of 0
                // passes the end check for any startMs, so it acts as "no end". The position of
                // each column in this list fixes the cursor indices below.
                String __sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp > 0 AND reminder_timestamp <= ? AND archived = 0 AND ((reminder_repeat = 1 AND reminder_timestamp >= ?) OR (reminder_repeat > 1 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)))";
                u_2 query = u_2.d(3, __sql);
                // Placeholder 1 takes endMs as the upper bound on reminder_timestamp. Placeholders
                // 2 and 3 both take startMs: one for the one-shot check and one for the
                // end-timestamp check. Renumbering the placeholders in the SQL means changing
                // these three calls together.
                query.n(1, endMs);
                query.n(2, startMs);
                query.n(3, startMs);
                // db.h() and db.i() run before the try, so db.s() in the outer finally covers only
                // what happens after them.
                r_2 db = this.database;
                db.h();
                db.i();
                try {
                    // The nested finally blocks fix the cleanup order on both return and
                    // exception: the cursor closes first, then query.e() runs, then db.s().
                    Cursor __cursor = b_2.q(db, query, true);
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
                        // First pass: collect the note ids so the related lists can be loaded in bulk.
                        e_2 _collectionAttachment = new e_2();
                        e_2 _collectionAudioClip = new e_2();
                        // Rows with a NULL id are skipped. A new list is made only when e returns
                        // null for the id, so a repeated id does not get a second list from this
                        // loop.
                        while (__cursor.moveToNext()) {
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAttCollection = (ArrayList) _collectionAttachment.e(_tmpKey, null);
                                if (_tmpAttCollection == null) {
                                    _tmpAttCollection = new ArrayList<>();
                                    _collectionAttachment.h(_tmpKey, _tmpAttCollection);
                                }
                            }
                            // This repeats the check above for the recordings collection, so both
                            // collections end up keyed by the same ids.
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_1 = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAudioCollection = (ArrayList) _collectionAudioClip.e(_tmpKey_1, null);
                                if (_tmpAudioCollection == null) {
                                    _tmpAudioCollection = new ArrayList<>();
                                    _collectionAudioClip.h(_tmpKey_1, _tmpAudioCollection);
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
                        fillRecordingsByNoteId(_collectionAudioClip);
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
                                _tmpNote2.setReminderDayOfWeekBitwise(_tmpReminderDayOfWeekBitwise);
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
                                _tmpAttachment1 = (ArrayList) _collectionAttachment.e(_tmpKey_2, null);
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
                                _tmpRecordings1 = (ArrayList) _collectionAudioClip.e(_tmpKey_3, null);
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
                        // db.y() is reached only after every row has been mapped without throwing.
                        // If an exception occurs it is skipped, while both finally blocks still
                        // run.
                        db.y();
                        return _result;
                    } finally {
                        __cursor.close();
                        query.e();
                    }
                } finally {
                    db.s();
                }
            }
            // Same SQL, bindings, cursor indices and mapping as case 0. Only the two loader calls
            // after the rewind differ.
            default: {
                String __sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp > 0 AND reminder_timestamp <= ? AND archived = 0 AND ((reminder_repeat = 1 AND reminder_timestamp >= ?) OR (reminder_repeat > 1 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)))";
                u_2 query = u_2.d(3, __sql);
                query.n(1, endMs);
                query.n(2, startMs);
                query.n(3, startMs);
                r_2 db = this.database;
                db.h();
                db.i();
                try {
                    Cursor __cursor = b_2.q(db, query, true);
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
                        // First pass: collect the note ids so the related lists can be loaded in bulk.
                        e_2 _collectionAttachment = new e_2();
                        e_2 _collectionAudioClip = new e_2();
                        // Same id pass as in case 0: NULL ids are skipped, and each distinct id
                        // gets one list in each collection.
                        while (__cursor.moveToNext()) {
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAttCollection = (ArrayList) _collectionAttachment.e(_tmpKey, null);
                                if (_tmpAttCollection == null) {
                                    _tmpAttCollection = new ArrayList<>();
                                    _collectionAttachment.h(_tmpKey, _tmpAttCollection);
                                }
                            }
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_1 = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAudioCollection = (ArrayList) _collectionAudioClip.e(_tmpKey_1, null);
                                if (_tmpAudioCollection == null) {
                                    _tmpAudioCollection = new ArrayList<>();
                                    _collectionAudioClip.h(_tmpKey_1, _tmpAudioCollection);
                                }
                            }
                        }
                        // Rewinds so the mapping loop starts again at the first row.
                        __cursor.moveToPosition(-1);
                        // In this branch, loadAttachmentsCompat and fillRecordingsByNoteIdAlt
                        // receive the collections that loadAttachments and fillRecordingsByNoteId
                        // receive in case 0. Both collections are built the same way in each
                        // branch.
                        loadAttachmentsCompat(_collectionAttachment);
                        fillRecordingsByNoteIdAlt(_collectionAudioClip);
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
                                _tmpNote2.setReminderDayOfWeekBitwise(_tmpReminderDayOfWeekBitwise);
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
                                _tmpAttachment1 = (ArrayList) _collectionAttachment.e(_tmpKey_2, null);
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
                                _tmpRecordings1 = (ArrayList) _collectionAudioClip.e(_tmpKey_3, null);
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
                        // Reached only when every row mapped; db.s() runs on every path.
                        db.y();
                        return _result;
                    } finally {
                        __cursor.close();
                        query.e();
                    }
                } finally {
                    db.s();
                }
            }
        }
    }

    /**
     * Returns full bundles, not bare ids, for rows whose reminder_repeat is neither 0 nor 1 and
     * whose reminder_type is 1. Unlike getNotesByRange, this query has no archived filter and no
     * timestamp bound, so archived rows and rows with reminder_timestamp 0 are included.
     */
    @Override
    public final ArrayList<NoteBundle> getAllNoteIds() {
        // variant picks the loaders exactly as in getNotesByRange.
        switch (variant) {
            case 0: {
                // The SQL has no placeholders and nothing is bound below. A NULL reminder_repeat
                // or reminder_type fails these comparisons in SQL, so such rows are left out. "!=
                // 0 AND != 1" matches the "> 1" used in getNotesByRange only for non-negative
                // codes. For example, reminder_repeat -1 is returned here but can never match the
                // range query.
                String __sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_repeat != 0 AND reminder_repeat != 1 AND reminder_type = 1";
                u_2 query = u_2.d(0, __sql);
                r_2 db = this.database;
                db.h();
                db.i();
                try {
                    Cursor __cursor = b_2.q(db, query, true);
                    try {
                        // Same positional indices as in getNotesByRange, since the SELECT list is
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
                        // First pass: collect the note ids so the related lists can be loaded in bulk.
                        e_2 _collectionAttachment = new e_2();
                        e_2 _collectionAudioClip = new e_2();
                        // Same id pass: NULL ids are skipped, and a new list is made only when e
                        // returns null for the id.
                        while (__cursor.moveToNext()) {
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAttCollection = (ArrayList) _collectionAttachment.e(_tmpKey, null);
                                if (_tmpAttCollection == null) {
                                    _tmpAttCollection = new ArrayList<>();
                                    _collectionAttachment.h(_tmpKey, _tmpAttCollection);
                                }
                            }
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_1 = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAudioCollection = (ArrayList) _collectionAudioClip.e(_tmpKey_1, null);
                                if (_tmpAudioCollection == null) {
                                    _tmpAudioCollection = new ArrayList<>();
                                    _collectionAudioClip.h(_tmpKey_1, _tmpAudioCollection);
                                }
                            }
                        }
                        // Rewinds to before the first row so the mapping loop sees every row
                        // again.
                        __cursor.moveToPosition(-1);
                        loadAttachments(_collectionAttachment);
                        fillRecordingsByNoteId(_collectionAudioClip);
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
                                _tmpNote2.setReminderDayOfWeekBitwise(_tmpReminderDayOfWeekBitwise);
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
                                _tmpAttachment1 = (ArrayList) _collectionAttachment.e(_tmpKey_2, null);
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
                                _tmpRecordings1 = (ArrayList) _collectionAudioClip.e(_tmpKey_3, null);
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
                        db.y();
                        return _result;
                    } finally {
                        __cursor.close();
                        query.e();
                    }
                } finally {
                    db.s();
                }
            }
            // Same SQL and mapping as case 0 above; only the loaders differ.
            default: {
                String __sql = "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_repeat != 0 AND reminder_repeat != 1 AND reminder_type = 1";
                u_2 query = u_2.d(0, __sql);
                r_2 db = this.database;
                db.h();
                db.i();
                try {
                    Cursor __cursor = b_2.q(db, query, true);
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
                        // First pass: collect the note ids so the related lists can be loaded in bulk.
                        e_2 _collectionAttachment = new e_2();
                        e_2 _collectionAudioClip = new e_2();
                        while (__cursor.moveToNext()) {
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAttCollection = (ArrayList) _collectionAttachment.e(_tmpKey, null);
                                if (_tmpAttCollection == null) {
                                    _tmpAttCollection = new ArrayList<>();
                                    _collectionAttachment.h(_tmpKey, _tmpAttCollection);
                                }
                            }
                            if (!(__cursor.isNull(_cursorIndexOfId))) {
                                final long _tmpKey_1 = __cursor.getLong(_cursorIndexOfId);
                                ArrayList _tmpAudioCollection = (ArrayList) _collectionAudioClip.e(_tmpKey_1, null);
                                if (_tmpAudioCollection == null) {
                                    _tmpAudioCollection = new ArrayList<>();
                                    _collectionAudioClip.h(_tmpKey_1, _tmpAudioCollection);
                                }
                            }
                        }
                        __cursor.moveToPosition(-1);
                        // In this branch, loadAttachmentsCompat and fillRecordingsByNoteIdAlt take
                        // the place of loadAttachments and fillRecordingsByNoteId.
                        loadAttachmentsCompat(_collectionAttachment);
                        fillRecordingsByNoteIdAlt(_collectionAudioClip);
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
                                _tmpNote2.setReminderDayOfWeekBitwise(_tmpReminderDayOfWeekBitwise);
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
                                _tmpAttachment1 = (ArrayList) _collectionAttachment.e(_tmpKey_2, null);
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
                                _tmpRecordings1 = (ArrayList) _collectionAudioClip.e(_tmpKey_3, null);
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
                        // Reached only when every row mapped; db.s() runs on every path.
                        db.y();
                        return _result;
                    } finally {
                        __cursor.close();
                        query.e();
                    }
                } finally {
                    db.s();
                }
            }
        }
    }
}
