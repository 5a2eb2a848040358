/*
 * Runs one prepared Room query and turns its rows into note objects, each paired with two related
 * lists, or into a single id value. The constructor fixes the owning DAO, the bound query and an
 * int kind, and call() switches on kind to one of fifteen readers. Fourteen readers share one
 * pattern inside a database transaction: a first pass over the cursor collects distinct ids from
 * column 0 into two id-to-list maps, the owner's two loaders receive those maps, and after a
 * rewind a second pass builds a Note2 from 31 columns and wraps it with the lists for its id in a
 * NoteBundle. One of those fourteen keeps only the first row. The fifteenth skips the transaction
 * and returns column 0 of the first row as a Long. finalize() releases the query.
 */
package app.notes;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.model.ExternalEnumLookup;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The three final fields are set once in the constructor and only read afterwards, so one instance
 * can run its query through call() any number of times until it is finalized. The Object return
 * type of call() lets one class hand back three shapes depending on kind: an ArrayList of
 * NoteBundle, a single NoteBundle or null, or a Long or null.
 */
public final class RelationLoader implements Callable<Object> {
    /**
     * Selects the reader in call() and is switched on again in finalize(). Values 0 to 13 each
     * have their own case, and every other value, for example 14 or -1, falls to the default
     * reader loadEntriesByNoteExtra, so no value is rejected.
     */
    public final int kind;
    /**
     * Supplies the RoomDatabase that every reader queries and, in all but the scalar reader, the
     * transaction; it also supplies the two relation loaders that receive the id-keyed maps. Each
     * reader dereferences it first, so it must not be null when call() runs.
     */
    public final PlainNoteDao owner;
    /**
     * The bound statement every reader executes. The row readers expect the id in column 0 and 31
     * columns in all, numbered 0 through 30, with the type string last; loadEntriesById reads
     * column 0 only.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores its arguments, assigning kind first and then owner and query; nothing is checked
     * and no query runs until call().
     */
    public RelationLoader(PlainNoteDao owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    /**
     * Runs synchronously on whichever thread invokes it and returns what the chosen reader builds.
     * None of the readers catch exceptions; they only close the cursor and end the transaction in
     * finally blocks, so database errors reach the caller of call() unchanged.
     */
    @Override
    public final Object call() {
        // Dispatch depends only on kind. Cases 0 to 5, 7, 8, 10 to 13 and the default each return
        // an ArrayList with one NoteBundle per cursor row; case 9 returns one NoteBundle or null;
        // case 6 returns a Long or null. A caller has to know which kind it constructed to cast
        // the result correctly.
        switch (kind) {
            case 0: return loadEntries();
            case 1: return loadEntriesByKey();
            case 2: return loadEntriesByGroup();
            case 3: return loadEntriesByTag();
            case 4: return loadEntriesByDate();
            case 5: return loadEntriesByNote();
            // The only case that reads a single scalar; with kind 6 the query needs nothing beyond
            // column 0, and the relation loaders are never called.
            case 6: return loadEntriesById();
            case 7: return loadEntriesByAttachment();
            case 8: return loadEntriesByReminder();
            // Yields the bundle for the first row alone, or null when the query returns no rows at
            // all.
            case 9: return loadEntriesByTime();
            case 10: return loadEntryList();
            case 11: return queryEntries();
            case 12: return fetchEntries();
            case 13: return readEntries();
            // Catches 14 and every value not listed above, negative ones included, so the switch
            // itself never throws for an unexpected kind.
            default: return loadEntriesByNoteExtra();
        }
    }

    /**
     * Reads every row into a list of NoteBundle using two passes over one cursor, all inside one
     * database transaction. Pass one gathers ids, the owner's two loaders then receive the
     * id-to-list maps, and pass two builds each note and attaches the lists stored under its id.
     * Row order and row count are kept exactly: an all-null row still produces a bundle, holding a
     * null note and two empty lists.
     */
    private final Object loadEntries() {
        RoomDatabase _db = this.owner.database;
        // Begun before the cursor is opened and ended in the outermost finally, so the main query
        // and both relation loads all run inside this one transaction, and the transaction is
        // ended even when the query itself throws.
        _db.beginTransaction();
        try {
            // Opened inside the outer try so endTransaction still runs if the query fails, and
            // before the inner try so the inner finally only ever closes a cursor that was
            // actually obtained.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                // Keyed the same way as the attachments map above it; the two maps are kept
                // separate because each is handed to a different owner loader, and each row later
                // takes one list from each.
                LongSparseArray _collectionRec = new LongSparseArray();
                // First pass: only column 0 is read, so this loop stays cheap even though the
                // second pass reads 31 columns. For rows whose ids are 5, 5, 9 and null, the loop
                // leaves each map with exactly the keys 5 and 9.
                while (_cursor.moveToNext()) {
                    // A row with a null id adds no key, so nothing can be attached to it; it later
                    // receives fresh empty lists instead.
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        // get with a null default tests for presence, so the put runs only the
                        // first time an id appears; a repeated id keeps the list already stored
                        // rather than having it replaced.
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    // Tests the same column 0 as the block above, so both maps always end up with
                    // the same key set.
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Rewinds to before the first row. The first pass left the cursor past the last
                // row, so without this the second moveToNext loop would build nothing and the
                // result would be empty.
                _cursor.moveToPosition(-1);
                // Must run after the key pass, because it receives the finished map of ids, and
                // before the build pass, because the bundles take their lists out of this same
                // map.
                this.owner.loadAttachments(_collectionAtt);
                // Called with the recordings map while both the transaction and the cursor are
                // still open; its keys match the attachments map exactly.
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Sized to the full row count, which includes all-null rows and rows with null
                // ids, so it matches the number of bundles the loop below adds and never has to
                // grow.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // Second pass: exactly one bundle per row, added in cursor order.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Column 30 is read first because its value, possibly null, is the only
                        // constructor argument Note2 takes; every other column goes through
                        // setters afterwards.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        _tmpNote = new Note2(_tmpType);
                        // Column 0 is the same value the first pass used as a map key, so a note's
                        // id and the key of its attached lists agree.
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        // Text columns 1 to 4 and 17 are each checked with isNull before
                        // getString, so a SQL NULL becomes a null field rather than a string; the
                        // numeric columns further down are read without that check.
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        // Column 5 is copied as a plain int; nothing here measures the body text
                        // read from column 4.
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        // The int code in column 6 is turned into a NoteType2 by its fromCode;
                        // which value an unknown code gives is decided there, not here.
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        // Columns 9 to 14 are integer flags where any nonzero value counts as
                        // true, so 1 and 2 both give true and only 0 gives false. In order they
                        // feed setLocked, setPinned, setChecked, setArchived, setTrashed and
                        // setSticky; the setter called decides which field each column fills.
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        // The int in column 15 goes through ExternalEnumLookup.fromCode and the
                        // decoded value is stored with setStickyIcon.
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        // Column 18 holds a reminder type code and column 20 a repeat code; each
                        // is decoded by its own fromCode before being set.
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        // Columns 19, 21, 22 and 23 are longs copied unchanged into the reminder,
                        // end, active and last timestamps, in that order.
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        // Column 24 becomes the repeat frequency as a plain int with no range
                        // check.
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        // The raw int in column 25 is wrapped unchanged in a new WeekdayMask for
                        // each note, so no two notes share one mask object.
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        // Columns 26 to 29 fill the created, modified, trashed and synced
                        // timestamps, in that order.
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // Reached only when all 31 columns are null. The bundle is still built and
                        // added below, so callers see a null note in place rather than a shorter
                        // list.
                        _tmpNote = null;
                    }
                    // The id is read again from column 0 rather than taken from the note, because
                    // on the all-null branch there is no note to ask.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    // Gives a row with a null id a fresh empty list, so a bundle's attachments are
                    // never null.
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    // Rows sharing an id receive the very same list object from the map; two
                    // bundles for id 5 hold one shared recordings list, and a change made through
                    // one shows in the other.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Reached only if every row was read without an exception. It marks the
                // transaction for commit when endTransaction runs; an exception anywhere above
                // skips this line, and endTransaction then rolls back instead.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // Closed before the transaction ends, since this finally is nested inside the one
                // that ends it.
                _cursor.close();
            }
        } finally {
            // Runs on both return and throw, so the transaction begun at the top is never left
            // open.
            _db.endTransaction();
        }
    }

    /**
     * Reached through kind 1. Reads with the same transaction, the same two passes and the same
     * 31-column mapping as loadEntries and returns an ArrayList of NoteBundle, so the query passed
     * in alone decides which rows come back.
     */
    private final Object loadEntriesByKey() {
        RoomDatabase _db = this.owner.database;
        // Opened on the owner's database before any read; endTransaction in the outermost finally
        // pairs with it on every path.
        _db.beginTransaction();
        try {
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Worked trace: rows with ids 3, 3 and 8 leave keys 3 and 8 in both maps, each
                // holding one empty list. The second pass then builds three bundles taking list 3,
                // list 3 and list 8, so the first two bundles share their lists.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        // The null default makes a missing key read as null; a key already present
                        // keeps its first list, so later rows with the same id add no new list.
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    // Checks column 0 a second time for the recordings map; both checks see the
                    // same value, so the two maps can never differ in keys.
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Without this rewind the second pass would start after the last row and return an
                // empty list even though rows exist.
                _cursor.moveToPosition(-1);
                // With an empty cursor both maps are empty when they reach the loaders, and the
                // method goes on to return an empty list.
                this.owner.loadAttachments(_collectionAtt);
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Capacity equals the row count, so for 3 rows the list is created with room for 3
                // and ends with exactly 3 bundles.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Any single non-null column is enough to pass the all-null test; a row
                        // with only column 30 set still gets a Note2, whose text fields from
                        // columns 1 to 4 and 17 are null.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // The type value from column 30, null or not, is passed straight to the
                        // constructor.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        // The body length comes from stored column 5 and is not checked against
                        // the body string from column 4.
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        // A stored 0 gives false; any other integer, including negative ones such
                        // as -1, gives true.
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        // The mask bits go into WeekdayMask as read; this reader does no check on
                        // which bits are set.
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // The note stays null only when every column was null, yet the row still
                        // counts toward the returned list.
                        _tmpNote = null;
                    }
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        // The cast is unchecked; it relies on every value stored in the map under
                        // this id being an ArrayList, which is all this method ever puts there.
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    // Also covers an id whose key is absent from the map at this point, so the
                    // bundle always carries a non-null list.
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // A fresh bundle for every row, even when ids repeat, so two identical rows
                    // still appear as two entries.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Marks the work for commit; the returned list is built fully before this line, so
                // a commit never happens with a half-built result.
                _db.setTransactionSuccessful();
                // Returned as Object; a caller that built kind 1 has to cast it back to a list of
                // NoteBundle.
                return _result;
            } finally {
                // Frees the cursor whether the build loop finished or threw.
                _cursor.close();
            }
        } finally {
            // Commits if the success mark was set above, otherwise rolls back.
            _db.endTransaction();
        }
    }

    /**
     * Kind 2 reader. It follows loadEntries step for step, so its result is an ArrayList of
     * NoteBundle with one entry per row of whatever the query selects.
     */
    private final Object loadEntriesByGroup() {
        RoomDatabase _db = this.owner.database;
        // Everything from here to the final endTransaction, the two relation loads included, runs
        // inside this single transaction.
        _db.beginTransaction();
        try {
            // If this query throws, the inner try is never entered and only the outer finally
            // runs, ending the transaction without a success mark.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Each row costs two map lookups in this pass, one per map, although the maps end
                // up with identical keys.
                while (_cursor.moveToNext()) {
                    // A null id is skipped here, so such a row never causes a key in either map
                    // and later gets new empty lists.
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Moves back to position -1 so the moveToNext below lands on row 0; skipping it
                // would leave the result empty.
                _cursor.moveToPosition(-1);
                // Receives the attachments map only after every id has a key, which is why the key
                // pass must finish first.
                this.owner.loadAttachments(_collectionAtt);
                // Runs second, after the attachments map has been handed over; both calls complete
                // before any bundle is built.
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // For a cursor of 4 rows the list starts with room for 4 and ends with exactly 4
                // bundles, whatever the nulls.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Starts as null so that a SQL NULL in column 30 reaches the Note2
                        // constructor as null.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // The note exists before any setter runs; all the fields below are filled
                        // on this one instance.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        // A stored 0 in column 9 yields false for setLocked, while a stored 5
                        // yields true, since the test only compares against 0.
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        // Column 18 is decoded before any of the reminder timestamps are set; the
                        // order of these setters is the order of the columns.
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // With a null note the bundle below still gets lists: both lookups then
                        // fall through to empty ArrayLists, since column 0 is null too.
                        _tmpNote = null;
                    }
                    // Lookups start from null so that the null-id case and an absent key both end
                    // in the same fallback below.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // One new bundle per row; nothing merges rows that share an id.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Only reached after every row has been added; an exception on any row skips it
                // and the whole transaction is rolled back.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // Inner finally: runs before the outer one, so the cursor is closed while the
                // transaction is still open.
                _cursor.close();
            }
        } finally {
            // Ends the transaction begun at the top of this method on every path.
            _db.endTransaction();
        }
    }

    /**
     * Kind 3 reader, identical in steps to loadEntries: one transaction, a key pass over column 0,
     * the two owner loaders, a rewind and a build pass producing an ArrayList of NoteBundle.
     */
    private final Object loadEntriesByTag() {
        RoomDatabase _db = this.owner.database;
        // Any failure after this point, in the query, in either loader or in the build loop, ends
        // with a rollback, since the success mark is set only at the very end.
        _db.beginTransaction();
        try {
            // The cursor comes from the owner's database and the stored query; nothing is bound
            // here, so the query must already carry its arguments.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Walks the whole cursor once; for 0 rows it does nothing and both maps stay
                // empty.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        // Adds a key only on first sight; if ids 4, 4, 4 arrive, the map gets one
                        // entry for 4 with a single empty list.
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    // Repeats the column 0 check for the second map, keeping the two key sets
                    // equal.
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Resets the cursor so the build pass re-reads every row from the first.
                _cursor.moveToPosition(-1);
                // If this throws, the inner finally closes the cursor and the outer finally ends
                // the transaction without the success mark, so the reads roll back.
                this.owner.loadAttachments(_collectionAtt);
                // Called only after the attachments loader has returned, on the same map keys.
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Capacity is the row count, not the number of distinct ids; for ids 4, 4 and 7 it
                // is 3.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // Builds exactly one bundle per row, so for ids 4, 4 and 7 three bundles come out,
                // the first two sharing their lists.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // The type string is the only value the note is constructed with; all
                        // other columns are applied afterwards.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // Created only on the branch where at least one column is non-null.
                        _tmpNote = new Note2(_tmpType);
                        // Column 0 is read with getLong here without its own isNull check, unlike
                        // the map lookups further down.
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        // Columns 9 to 14 are each turned into a boolean by comparing the stored
                        // int with 0.
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // Worked case: a row with all 31 columns null yields a bundle whose note
                        // is null and whose two lists are new and empty.
                        _tmpNote = null;
                    }
                    // Uses the row's own column 0, not the note, because the note may be null
                    // here.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    // The fallback list is new for each row, so rows with a null id never share a
                    // list with each other.
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    // Same lookup as above, against the recordings map.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    // Guarantees a non-null recordings list for every bundle.
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // Each bundle receives its note and both lists through setters, in that order.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Commit mark, reached only after the full list is built.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // Closes the cursor before the transaction is ended below.
                _cursor.close();
            }
        } finally {
            // Always runs, committing if marked and rolling back otherwise.
            _db.endTransaction();
        }
    }

    /**
     * Kind 4 reader with the loadEntries steps and column layout; returns an ArrayList of
     * NoteBundle in cursor order.
     */
    private final Object loadEntriesByDate() {
        RoomDatabase _db = this.owner.database;
        // Opens the transaction that holds the query and both relation loads together.
        _db.beginTransaction();
        try {
            // Opened inside the outer try so a query failure still ends the transaction.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                // Second id-to-list map; it receives the same keys as the attachments map and goes
                // to the recordings loader.
                LongSparseArray _collectionRec = new LongSparseArray();
                // Key pass: for ids 2, null and 6 it adds keys 2 and 6 to both maps and ignores
                // the null row.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Needed because the key pass left the cursor after the last row.
                _cursor.moveToPosition(-1);
                // Hands over the attachments map, whose values are the same list objects the
                // bundles will take.
                this.owner.loadAttachments(_collectionAtt);
                // The recordings map goes to its loader after the attachments one; both finish
                // before any bundle is built.
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Capacity equals the number of rows, including rows with null ids.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // Build pass over every row, in the same order as the key pass.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Null unless column 30 holds a value.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // The constructor receives only the type string.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        // Column 19 goes to setReminderTimestamp as a raw long with no conversion.
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        // Column 21 goes to setReminderEndTimestamp unchanged.
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        // Column 22 goes to setReminderActiveTimestamp unchanged.
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        // Column 23 goes to setReminderLastTimestamp unchanged.
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        // Column 26 is the created timestamp; columns 27, 28 and 29 follow as
                        // modified, trashed and synced.
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        // Column 27 goes to setModifiedTimestamp.
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        // Column 28 goes to setTrashedTimestamp.
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        // Column 29 goes to setSyncedTimestamp, the last numeric column before the
                        // type string in column 30.
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // An all-null row still produces a bundle below.
                        _tmpNote = null;
                    }
                    // The attachments list for this row comes from the map filled in the key pass,
                    // looked up by column 0.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    // A null id leads here, giving the bundle an empty list rather than null.
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // The bundle collects the note, possibly null, and both non-null lists.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Commit mark after the last row is added.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on success and on failure.
                _cursor.close();
            }
        } finally {
            // Commits or rolls back depending on whether the mark above was reached.
            _db.endTransaction();
        }
    }

    /**
     * Kind 5 reader following the loadEntries steps; returns an ArrayList of NoteBundle, one per
     * row.
     */
    private final Object loadEntriesByNote() {
        RoomDatabase _db = this.owner.database;
        // Groups the main read and both relation loads in one transaction.
        _db.beginTransaction();
        try {
            // A failure here skips the inner try entirely; only endTransaction runs.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // One walk over column 0 builds both maps with the same keys.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Rewinds; without it the build loop would find no rows.
                _cursor.moveToPosition(-1);
                // Runs between the two passes, the only point where the maps are complete and no
                // bundle exists yet.
                this.owner.loadAttachments(_collectionAtt);
                // The recordings loader gets the same id set as the attachments loader.
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Presized to the row count; the final size always equals that count.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // One bundle per row, in order.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Column 30 is read with its own null check, unlike the numeric columns.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // The note is built from the type string alone before the setters run.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        // Worked case: a NULL in column 1 sets the label to null, while a stored
                        // empty string would be set as an empty string; the isNull test is what
                        // tells them apart.
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        // The label comes from column 1 and the title from column 2.
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        // Column 4 goes to setBody, after column 3 has gone to setLiteBody.
                        _tmpNote.setBody(_tmpSyncId);
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        // Column 17 uses the same null-to-null rule as columns 1 to 4 before
                        // reaching setSearchedString.
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        // Stores column 17, possibly null, as the searched string.
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // Only here is the note left null; every other path builds one.
                        _tmpNote = null;
                    }
                    // Starts null so that a null id falls through to the fallback below.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    // Empty list for a null id, so the bundle never holds a null attachments list.
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    // Same pattern for recordings, against the second map.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // A new bundle for every row, even for repeated ids.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Marks the transaction for commit after the list is complete.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed whether or not an exception occurred.
                _cursor.close();
            }
        } finally {
            // Ends the transaction; without the success mark it rolls back.
            _db.endTransaction();
        }
    }

    /**
     * Default reader, used for kind 14 and every kind with no case of its own. It follows the
     * loadEntries steps and returns an ArrayList of NoteBundle.
     */
    private final Object loadEntriesByNoteExtra() {
        RoomDatabase _db = this.owner.database;
        // The transaction covers the query and both relation loads.
        _db.beginTransaction();
        try {
            // Opened before the inner try so the cursor close only runs on a real cursor.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Key pass: reads column 0 only and fills both maps with one empty list per
                // distinct id.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Rewinds the cursor so the build pass starts at row 0.
                _cursor.moveToPosition(-1);
                // Receives the attachments map after the key pass has finished.
                this.owner.loadAttachments(_collectionAtt);
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Sized to the row count, which equals the final number of bundles.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // Build pass, one bundle per row.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Column 30 may be null; the value goes to the constructor either way.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // Note constructed before any field is set.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        // Column 5 is taken as an int and stored as the body length.
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        // NoteType2.fromCode decides the type from the int in column 6.
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        // Column 15 is decoded through ExternalEnumLookup before being stored.
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        // ReminderType.fromCode decodes column 18.
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        // ReminderRepeat.fromCode decodes column 20; the repeat frequency from
                        // column 24 is stored separately below.
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        // Column 25 is read as a plain int before being wrapped.
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        // A new WeekdayMask around the raw int, one per note.
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // An all-null row keeps a null note but still gets a bundle.
                        _tmpNote = null;
                    }
                    // Lookup by the row's column 0 in the attachments map.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    // Lookup by the row's column 0 in the recordings map.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // Bundle assembled from the note and the two lists.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Commit mark after the last row.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // Closes the cursor before the transaction ends.
                _cursor.close();
            }
        } finally {
            // Ends the transaction on every path.
            _db.endTransaction();
        }
    }

    /**
     * Kind 7 reader with the same two passes, transaction and column mapping as loadEntries;
     * returns an ArrayList of NoteBundle.
     */
    private final Object loadEntriesByAttachment() {
        RoomDatabase _db = this.owner.database;
        // Begins the transaction that spans both passes and both relation loads.
        _db.beginTransaction();
        try {
            // The query runs inside the transaction begun just above.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Walks every row once, reading only column 0.
                while (_cursor.moveToNext()) {
                    // Null ids add no key to either map.
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        // A repeated id keeps its existing list, so each key maps to a single
                        // list.
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    // Same check on column 0, so the recordings map gets the same keys.
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Without this rewind the build loop would see no rows.
                _cursor.moveToPosition(-1);
                // Receives the attachments map with every key already in place.
                this.owner.loadAttachments(_collectionAtt);
                // Receives the recordings map after the attachments loader returns.
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Capacity is the number of rows.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // One bundle per row, in cursor order.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Starts null; only a non-null column 30 replaces it.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // Note constructed from the type string.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        // Column 9 becomes a boolean by comparing with 0 and is passed to
                        // setLocked.
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        // Column 16 is the order value, stored as an int.
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // Note stays null only when all 31 columns were null.
                        _tmpNote = null;
                    }
                    // Starts null so an absent key or a null id both reach the fallback.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    // A fresh empty list for rows without a stored list.
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    // Same lookup against the recordings map.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // New bundle per row, never reused across rows.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Commit mark after the whole list is built.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // Closes the cursor on every path.
                _cursor.close();
            }
        } finally {
            // Commits if marked, otherwise rolls back.
            _db.endTransaction();
        }
    }

    /**
     * Kind 8 reader. Same steps and column layout as loadEntries, returning an ArrayList of
     * NoteBundle with one entry per row.
     */
    private final Object loadEntriesByReminder() {
        RoomDatabase _db = this.owner.database;
        // Holds the query and both relation loads in one transaction.
        _db.beginTransaction();
        try {
            // A failure here skips the success mark, so the transaction rolls back.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Key pass over column 0 only.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Rewinds before the build pass.
                _cursor.moveToPosition(-1);
                // Receives the completed attachments map between the passes.
                this.owner.loadAttachments(_collectionAtt);
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Sized to the number of rows, which is also the final size.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // Builds one bundle per row.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Null unless column 30 is set.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // The constructor takes only the type.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        // ReminderType.fromCode decodes the stored int in column 18.
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        // Column 19 is read as a raw long.
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        // ReminderRepeat.fromCode decodes the stored int in column 20.
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        // Column 21 is read as a raw long for the end timestamp.
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        // Column 24 is copied as an int for the repeat frequency.
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        // Column 25 is copied as an int for the weekday mask.
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // A null note here still yields a bundle below.
                        _tmpNote = null;
                    }
                    // Looks up the attachments list by column 0.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    // Looks up the recordings list by column 0.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // Bundle built from the note and both lists.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Commit mark after all rows are added.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // Closes the cursor before the transaction ends.
                _cursor.close();
            }
        } finally {
            // Ends the transaction on every path.
            _db.endTransaction();
        }
    }

    /**
     * Kind 9 reader: the same transaction, key pass and relation loads as loadEntries, but it
     * builds at most one bundle, from the first row, and returns that bundle or null.
     */
    private final Object loadEntriesByTime() {
        RoomDatabase _db = this.owner.database;
        // The transaction covers the query and both relation loads, as in the list readers.
        _db.beginTransaction();
        try {
            // Opened inside the transaction begun above.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Still walks every row, so the maps receive the ids of all rows even though only
                // the first row becomes a bundle.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Rewinds like the list readers; moveToFirst below would reach row 0 on its own.
                _cursor.moveToPosition(-1);
                // Receives keys for every row's id, not only the first row's.
                this.owner.loadAttachments(_collectionAtt);
                // Receives the same keys as the attachments map.
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Only the first row is turned into a result.
                NoteBundle _result = null;
                // False for an empty cursor, in which case the result stays null and null is
                // returned after the commit mark.
                if (_cursor.moveToFirst()) {
                    // Built only for row 0; any further rows are left unread in this pass.
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Column 30 feeds the constructor as in the list readers.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // Note built from the type string.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // If row 0 is all null, the method returns a bundle whose note is null
                        // rather than returning null.
                        _tmpNote = null;
                    }
                    // Lookup uses row 0's id.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    // An empty list when row 0 has a null id.
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    // Same lookup against the recordings map.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    // An empty recordings list when row 0 has a null id.
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // The single result bundle is built here; null stays the return value only
                    // when the cursor has no rows.
                    _result = new NoteBundle();
                    _result.setNote(_tmpNote);
                    _result.setAttachments(_tmpAttachmentsCollection);
                    _result.setRecordings(_tmpRecordingsCollection);
                }
                // Marked for commit whether or not a bundle was built.
                _db.setTransactionSuccessful();
                // Returns the bundle, or null for an empty cursor; a caller of kind 9 must handle
                // null.
                return _result;
            } finally {
                // Closes the cursor on every path.
                _cursor.close();
            }
        } finally {
            // Ends the transaction, committing if marked.
            _db.endTransaction();
        }
    }

    /**
     * Kind 10 reader with the loadEntries steps and columns; returns an ArrayList of NoteBundle.
     */
    private final Object loadEntryList() {
        RoomDatabase _db = this.owner.database;
        // One transaction for the query and both relation loads.
        _db.beginTransaction();
        try {
            // Opened inside the transaction.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Reads column 0 of each row to build the two maps.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Rewinds before the build pass.
                _cursor.moveToPosition(-1);
                // Receives the attachments map after the key pass.
                this.owner.loadAttachments(_collectionAtt);
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Capacity equals the row count.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // One bundle per row.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Starts null for a NULL column 30.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // Constructed from the type string.
                        _tmpNote = new Note2(_tmpType);
                        // The id from column 0 matches the map key used for this row's lists.
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        // Column 5 is stored as the body length without reference to the body
                        // text.
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // Only all-null rows reach this branch.
                        _tmpNote = null;
                    }
                    // Attachments list looked up by column 0.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    // Recordings list looked up by column 0.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // One new bundle per row.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Commit mark after the list is complete.
                _db.setTransactionSuccessful();
                // Returned as Object; kind 10 callers cast it to a list.
                return _result;
            } finally {
                // Closes the cursor.
                _cursor.close();
            }
        } finally {
            // Ends the transaction.
            _db.endTransaction();
        }
    }

    /**
     * Kind 11 reader, the same as loadEntries in steps and column layout; returns an ArrayList of
     * NoteBundle.
     */
    private final Object queryEntries() {
        RoomDatabase _db = this.owner.database;
        // The transaction groups the query with both relation loads.
        _db.beginTransaction();
        try {
            // Opened inside the transaction.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Key pass: with ids 1, 2, 1 both maps get keys 1 and 2.
                while (_cursor.moveToNext()) {
                    // Null ids are skipped.
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        // Only the first row with a given id creates its list.
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Rewinds so the build loop sees every row.
                _cursor.moveToPosition(-1);
                // Attachments loader runs before the recordings loader.
                this.owner.loadAttachments(_collectionAtt);
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Presized to the row count.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // With ids 1, 2, 1 this loop builds three bundles, the first and third sharing
                // their lists.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Column 30 may be null.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // Note built from the type.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        // Column 9 becomes true for any nonzero value.
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // Null note only for an all-null row.
                        _tmpNote = null;
                    }
                    // Attachments lookup by column 0.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    // Fallback list for a null id.
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // New bundle per row.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Commit mark after all rows.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // Cursor closed on every path.
                _cursor.close();
            }
        } finally {
            // Transaction ended on every path.
            _db.endTransaction();
        }
    }

    /**
     * Kind 12 reader, following loadEntries exactly; returns an ArrayList of NoteBundle.
     */
    private final Object fetchEntries() {
        RoomDatabase _db = this.owner.database;
        // Transaction around the query and both relation loads.
        _db.beginTransaction();
        try {
            // Opened inside the transaction.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Key pass over column 0.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Rewinds the cursor.
                _cursor.moveToPosition(-1);
                // Attachments loader receives the full key set.
                this.owner.loadAttachments(_collectionAtt);
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Capacity is the row count.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // One bundle per row.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Null unless column 30 holds a value.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // Note built from the type string.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        // Body length taken from column 5.
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        // Column 17 is null-checked like the other text columns.
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // Null note only when every column was null.
                        _tmpNote = null;
                    }
                    // Attachments lookup.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    // Recordings lookup.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // New bundle per row.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Commit mark.
                _db.setTransactionSuccessful();
                return _result;
            } finally {
                // Closes the cursor.
                _cursor.close();
            }
        } finally {
            // Ends the transaction.
            _db.endTransaction();
        }
    }

    /**
     * Kind 13 reader with the loadEntries steps; returns an ArrayList of NoteBundle, one per row.
     */
    private final Object readEntries() {
        RoomDatabase _db = this.owner.database;
        // Transaction covering the query and both relation loads.
        _db.beginTransaction();
        try {
            // Opened inside the transaction.
            Cursor _cursor = DBUtil.query(_db, this.query, true);
            try {
                // Collect the note ids first so both relations can be loaded in bulk.
                LongSparseArray _collectionAtt = new LongSparseArray();
                LongSparseArray _collectionRec = new LongSparseArray();
                // Key pass over column 0.
                while (_cursor.moveToNext()) {
                    if (!_cursor.isNull(0)) {
                        long _tmpKey = _cursor.getLong(0);
                        if (_collectionAtt.get(_tmpKey, null) == null) {
                            _collectionAtt.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    if (!_cursor.isNull(0)) {
                        long _tmpKey2 = _cursor.getLong(0);
                        if (_collectionRec.get(_tmpKey2, null) == null) {
                            _collectionRec.put(_tmpKey2, new ArrayList<>());
                        }
                    }
                }
                // Rewinds before the build pass.
                _cursor.moveToPosition(-1);
                // Attachments loader receives the complete map.
                this.owner.loadAttachments(_collectionAtt);
                this.owner.fetchRecordingsPrimary(_collectionRec);
                // Presized to the row count.
                ArrayList<NoteBundle> _result = new ArrayList<>(_cursor.getCount());
                // Builds one bundle per row.
                while (_cursor.moveToNext()) {
                    Note2 _tmpNote;
                    // A row whose columns are all null carries no note.
                    if (!(_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26) && _cursor.isNull(27) && _cursor.isNull(28) && _cursor.isNull(29) && _cursor.isNull(30))) {
                        // Column 30 read with a null check.
                        String _tmpType = null;
                        if (!_cursor.isNull(30)) {
                            _tmpType = _cursor.getString(30);
                        }
                        // Note built from the type.
                        _tmpNote = new Note2(_tmpType);
                        long _tmpId = _cursor.getLong(0);
                        _tmpNote.setId(_tmpId);
                        String _tmpReminderUrisJson;
                        if (_cursor.isNull(1)) {
                            _tmpReminderUrisJson = null;
                        } else {
                            _tmpReminderUrisJson = _cursor.getString(1);
                        }
                        _tmpNote.setLabel(_tmpReminderUrisJson);
                        String _tmpReminderUuid;
                        if (_cursor.isNull(2)) {
                            _tmpReminderUuid = null;
                        } else {
                            _tmpReminderUuid = _cursor.getString(2);
                        }
                        _tmpNote.setTitle(_tmpReminderUuid);
                        String _tmpReminderWorkName;
                        if (_cursor.isNull(3)) {
                            _tmpReminderWorkName = null;
                        } else {
                            _tmpReminderWorkName = _cursor.getString(3);
                        }
                        _tmpNote.setLiteBody(_tmpReminderWorkName);
                        String _tmpSyncId;
                        if (_cursor.isNull(4)) {
                            _tmpSyncId = null;
                        } else {
                            _tmpSyncId = _cursor.getString(4);
                        }
                        _tmpNote.setBody(_tmpSyncId);
                        // Column 5 goes to setBodyLength as an int.
                        _tmpNote.setBodyLength(_cursor.getInt(5));
                        _tmpNote.setType(NoteType2.fromCode(_cursor.getInt(6)));
                        int _tmpPriority = _cursor.getInt(7);
                        _tmpNote.setColorIndex(_tmpPriority);
                        int _tmpStatus = _cursor.getInt(8);
                        _tmpNote.setCustomColor(_tmpStatus);
                        boolean _tmpPinned = _cursor.getInt(9) != 0;
                        _tmpNote.setLocked(_tmpPinned);
                        boolean _tmpArchived = _cursor.getInt(10) != 0;
                        _tmpNote.setPinned(_tmpArchived);
                        boolean _tmpLocked = _cursor.getInt(11) != 0;
                        _tmpNote.setChecked(_tmpLocked);
                        boolean _tmpChecklistEnabled = _cursor.getInt(12) != 0;
                        _tmpNote.setArchived(_tmpChecklistEnabled);
                        boolean _tmpOffline = _cursor.getInt(13) != 0;
                        _tmpNote.setTrashed(_tmpOffline);
                        boolean _tmpExternal = _cursor.getInt(14) != 0;
                        _tmpNote.setSticky(_tmpExternal);
                        _tmpNote.setStickyIcon(ExternalEnumLookup.fromCode(_cursor.getInt(15)));
                        int _tmpRevision = _cursor.getInt(16);
                        _tmpNote.setOrder(_tmpRevision);
                        String _tmpExternalMessageId = null;
                        if (!_cursor.isNull(17)) {
                            _tmpExternalMessageId = _cursor.getString(17);
                        }
                        _tmpNote.setSearchedString(_tmpExternalMessageId);
                        _tmpNote.setReminderType(ReminderType.fromCode(_cursor.getInt(18)));
                        long _tmpNextTriggerAt = _cursor.getLong(19);
                        _tmpNote.setReminderTimestamp(_tmpNextTriggerAt);
                        _tmpNote.setReminderRepeat(ReminderRepeat.fromCode(_cursor.getInt(20)));
                        long _tmpSnoozeUntil = _cursor.getLong(21);
                        _tmpNote.setReminderEndTimestamp(_tmpSnoozeUntil);
                        long _tmpStartsAt = _cursor.getLong(22);
                        _tmpNote.setReminderActiveTimestamp(_tmpStartsAt);
                        long _tmpPausedAt = _cursor.getLong(23);
                        _tmpNote.setReminderLastTimestamp(_tmpPausedAt);
                        int _tmpIntervalMinutes = _cursor.getInt(24);
                        _tmpNote.setReminderRepeatFrequency(_tmpIntervalMinutes);
                        // Column 25 holds the raw weekday bits.
                        int _tmpDaysOfWeekMask = _cursor.getInt(25);
                        _tmpNote.setReminderDayOfWeek(new WeekdayMask(_tmpDaysOfWeekMask));
                        long _tmpDeletedAt = _cursor.getLong(26);
                        _tmpNote.setCreatedTimestamp(_tmpDeletedAt);
                        long _tmpBirthday = _cursor.getLong(27);
                        _tmpNote.setModifiedTimestamp(_tmpBirthday);
                        long _tmpLastModified = _cursor.getLong(28);
                        _tmpNote.setTrashedTimestamp(_tmpLastModified);
                        long _tmpAutoDeletedAt = _cursor.getLong(29);
                        _tmpNote.setSyncedTimestamp(_tmpAutoDeletedAt);
                    } else {
                        // Null note for an all-null row; the bundle is still added.
                        _tmpNote = null;
                    }
                    // Attachments lookup by column 0.
                    ArrayList _tmpAttachmentsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpAttachmentsCollection = (ArrayList) _collectionAtt.get(_cursor.getLong(0), null);
                    }
                    if (_tmpAttachmentsCollection == null) {
                        _tmpAttachmentsCollection = new ArrayList<>();
                    }
                    // Recordings lookup by column 0.
                    ArrayList _tmpRecordingsCollection = null;
                    if (!_cursor.isNull(0)) {
                        _tmpRecordingsCollection = (ArrayList) _collectionRec.get(_cursor.getLong(0), null);
                    }
                    if (_tmpRecordingsCollection == null) {
                        _tmpRecordingsCollection = new ArrayList<>();
                    }
                    // New bundle per row.
                    NoteBundle _item = new NoteBundle();
                    _item.setNote(_tmpNote);
                    _item.setAttachments(_tmpAttachmentsCollection);
                    _item.setRecordings(_tmpRecordingsCollection);
                    _result.add(_item);
                }
                // Commit mark after the list is built.
                _db.setTransactionSuccessful();
                // Returned as Object for kind 13 callers to cast.
                return _result;
            } finally {
                // Closes the cursor.
                _cursor.close();
            }
        } finally {
            // Ends the transaction.
            _db.endTransaction();
        }
    }

    /**
     * Kind 6 reader: returns column 0 of the first row as a Long, or null. No transaction is
     * opened, because only one statement runs here and there are no relation loads to keep with
     * it.
     */
    private final Object loadEntriesById() {
        // Unlike the other readers this passes false as the last argument and opens no transaction
        // first.
        Cursor _cursor = DBUtil.query(this.owner.database, this.query, false);
        try {
            // Boxed Long so that "no value" can be returned as null.
            Long _result;
            // Worked cases: a first row holding 42 gives 42; no rows, or a NULL in column 0, give
            // null. Rows after the first are never read.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                // Column 0 is read as a long and boxed.
                _result = Long.valueOf(_cursor.getLong(0));
            } else {
                // Covers both the empty cursor and a NULL in column 0.
                _result = null;
            }
            // The finally below closes the cursor after the value has been taken out.
            return _result;
        } finally {
           // Closes the cursor on both return and throw.
           _cursor.close();
        }
    }

    // Releases the query once this loader is collected.
    @Override
    public final void finalize() {
        // Every branch, including the default, makes the same release call, so the query is
        // released whatever kind was set. call() never releases it itself, which is why repeated
        // calls can reuse the same query up to this point.
        switch (kind) {
            // RoomSQLiteQuery.release hands the query object back to Room's shared pool, so it
            // must not be executed again after this.
            case 0: this.query.release(); break;
            case 1: this.query.release(); break;
            case 2: this.query.release(); break;
            case 3: this.query.release(); break;
            case 4: this.query.release(); break;
            case 5: this.query.release(); break;
            case 6: this.query.release(); break;
            case 7: this.query.release(); break;
            case 8: this.query.release(); break;
            case 9: this.query.release(); break;
            case 10: this.query.release(); break;
            case 11: this.query.release(); break;
            case 12: this.query.release(); break;
            case 13: this.query.release(); break;
            // Covers kind 14 and every other value, matching the default in call().
            default: this.query.release(); break;
        }
    }
}
