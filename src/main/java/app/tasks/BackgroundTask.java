/*
 * Runs one of several Room read queries as a Callable and maps the resulting cursor rows into
 * model objects, with the integer kind choosing both the query handling and the result type. For
 * each kind, p2 supplies the object whose database is queried and p1 supplies the RoomSQLiteQuery.
 * Kinds 7, 12 and 13 return a list of every row, kinds 8 through 11 return the first row or null,
 * and kind 14 reads the first row inside a transaction and attaches per-id lists. Every cursor is
 * closed in a finally block, but the query is released only in finalize(), never in call().
 */
package app.tasks;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melsavo.renvovo.on_pause.TaskAffinity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import app.notes.PasswordDao;
import app.notes.RecoveryEmailDao;
import Z6.ItemConfig;
import app.model.Backup;
import app.model.BackupType;
import app.model.ChangeKindLookup;
import app.model.Holiday;
import app.model.NoteType;
import app.model.NoteType2;
import app.model.Alarm;
import app.model.PasswordType;
import app.model.PasswordTypeLookup;
import app.model.ExternalEnumLookup;
import app.model.WeekdayMask;
import onpause.OnPauseWithItems;
import onpause.TaskAffinityMapper;
import onpause.OnPausePlainNote;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import com.melsavo.renvovo.sticky.StickyIcon;
import app.model.ChangeRecord;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;

/**
 * Implements the raw Callable, so call() returns Object and callers must cast by kind:
 * List<Holiday> for 7, Alarm or null for 8 and 9, Backup or null for 10 and 11, List<ChangeRecord>
 * for 12 and 13, OnPauseWithItems or null for 14, and null for any other kind.
 */
public final class BackgroundTask implements Callable {

    /**
     * For kinds 7 through 14, p1 holds the RoomSQLiteQuery that call() ran, and it is released
     * when this task is finalized. In those kinds super.finalize() is not called. Every other kind
     * falls back to super.finalize().
     */
    @SuppressWarnings("deprecation")
    @Override
    public void finalize() throws Throwable {
        // For kinds 7 through 14, p1 must hold a RoomSQLiteQuery, or the cast throws
        // ClassCastException during finalization. The garbage collector invokes finalize(), so the
        // release happens at collection time, not when call() returns.
        switch (kind) {
            case 7 -> ((RoomSQLiteQuery) p1).release();
            case 8 -> ((RoomSQLiteQuery) p1).release();
            case 9 -> ((RoomSQLiteQuery) p1).release();
            case 10 -> ((RoomSQLiteQuery) p1).release();
            case 11 -> ((RoomSQLiteQuery) p1).release();
            case 12 -> ((RoomSQLiteQuery) p1).release();
            case 13 -> ((RoomSQLiteQuery) p1).release();
            case 14 -> ((RoomSQLiteQuery) p1).release();
            default -> super.finalize();
        }
    }

    // Selects which task call() runs.
    public final int kind;
    /**
     * The object whose database field each kind queries: HolidayEventDao for 7, PasswordDao for 8
     * and 9, RecoveryEmailDao for 10 and 11, dao.BackupDao_Impl for 12 and 13, and ItemConfig for
     * 14. It is final, so it cannot be swapped after construction.
     */
    public final Object p2;
    /**
     * Holds the RoomSQLiteQuery for kinds 7 through 14. It is the only field that is not final, so
     * it can be reassigned after construction. Whatever it holds when finalize() runs is the
     * object that gets released.
     */
    public Object p1;

    // The flag only distinguishes this constructor's signature.
    public BackgroundTask(int kind, Object p2, Object p1, boolean ignored) {
        this.kind = kind;
        this.p2 = p2;
        this.p1 = p1;
    }

    /**
     * Takes the same three values as the other constructor but in the order p1, kind, p2. Both
     * constructors leave the object in the same state.
     */
    public BackgroundTask(Object p1, int kind, Object p2) {
        this.kind = kind;
        this.p1 = p1;
        this.p2 = p2;
    }

    /**
     * Dispatches on kind. Each case casts p2 to the object that owns the database and p1 to the
     * query, runs the query, maps the rows and returns. Every case ends in a return, so control
     * never falls from one case into the next.
     */
    @Override
    public Object call() throws InterruptedException, ExecutionException, TimeoutException {
        switch (kind) {
            case 7 -> {
                // This is the only case that casts the dao's database field to RoomDatabase before
                // passing it. The false argument tells DBUtil.query not to copy the cursor into
                // memory.
                Cursor cursor = DBUtil.query((RoomDatabase) ((app.notes.HolidayEventDao) p2).database, (RoomSQLiteQuery) p1, false);
                final List<Holiday> _result;
                try {
                    // Every column index is looked up before any row is read. If a column is
                    // missing, getColumnIndexOrThrow throws IllegalArgumentException, no list is
                    // built, and the finally block still closes the cursor.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int _cursorIndexOfObservedDate = CursorUtil.getColumnIndexOrThrow(cursor, "observed_date");
                    int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
                    int _cursorIndexOfSubdivisionCode = CursorUtil.getColumnIndexOrThrow(cursor, "subdivision_code");
                    int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(cursor, "language_code");
                    int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "_public");
                    // The row count only sizes the list up front. For example, 3 rows give
                    // capacity 3, and 0 rows skip the loop and return an empty list, not null.
                    final int _tmpCursorSize = cursor.getCount();
                    _result = new ArrayList<Holiday>(_tmpCursorSize);
                    // moveToNext starts from before the first row, so the first call lands on row
                    // 0 and the loop visits each row exactly once.
                    while (cursor.moveToNext()) {
                        // Each text column is checked with isNull first, so a NULL becomes a null
                        // String field instead of a value read from a NULL.
                        final String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
                        final String _tmpDate = cursor.isNull(_cursorIndexOfDate) ? null : cursor.getString(_cursorIndexOfDate);
                        final String _tmpObservedDate = cursor.isNull(_cursorIndexOfObservedDate) ? null : cursor.getString(_cursorIndexOfObservedDate);
                        // year is read with getInt and has no null check, unlike the text columns
                        // around it.
                        final int _tmpYear = cursor.getInt(_cursorIndexOfYear);
                        final String _tmpCountryCode = cursor.isNull(_cursorIndexOfCountryCode) ? null : cursor.getString(_cursorIndexOfCountryCode);
                        final String _tmpSubdivisionCode = cursor.isNull(_cursorIndexOfSubdivisionCode) ? null : cursor.getString(_cursorIndexOfSubdivisionCode);
                        final String _tmpLanguageCode = cursor.isNull(_cursorIndexOfLanguageCode) ? null : cursor.getString(_cursorIndexOfLanguageCode);
                        // The flag is stored as an integer and any non-zero value counts as true.
                        // For example, 1 and 2 both give true, and only 0 gives false.
                        final boolean _tmpIsPublic = cursor.getInt(_cursorIndexOfIsPublic) != 0;
                        final Holiday _item = new Holiday(_tmpName, _tmpDate, _tmpObservedDate, _tmpYear, _tmpCountryCode, _tmpSubdivisionCode, _tmpLanguageCode, _tmpIsPublic);
                        // The id is not a constructor argument, so it is set on the built Holiday
                        // afterwards from the id column.
                        _item.setId(cursor.getLong(_cursorIndexOfId));
                        _result.add(_item);
                    }
                } finally {
                    // Closing here runs on both a normal return and a thrown exception, so the
                    // cursor never outlives this case. The query in p1 stays unreleased.
                    cursor.close();
                }
                return _result;
            }
            case 8 -> {
                // Kinds 8 and 9 take the database from a PasswordDao and pass it to DBUtil.query
                // without a cast.
                Cursor cursor = DBUtil.query(((PasswordDao) p2).database, (RoomSQLiteQuery) p1, false);
                // Starts as null, so a query that matches no rows makes call() return null.
                Object _result = null;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                    // moveToFirst reads only the first row. Any further rows in the result are
                    // ignored.
                    if (cursor.moveToFirst()) {
                        final long _tmpId = cursor.getLong(_cursorIndexOfId);
                        String _tmpValue = null;
                        // value may be NULL in the table. In that case it stays null and is passed
                        // through to the Alarm.
                        if (!cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = cursor.getString(_cursorIndexOfValue);
                        }
                        final int _tmpTypeCode = cursor.getInt(_cursorIndexOfType);
                        // The stored type code is mapped through PasswordTypeLookup.valuesByCode,
                        // and the looked-up value is cast to PasswordType.
                        final PasswordType _tmpType = (PasswordType) PasswordTypeLookup.valuesByCode.get(_tmpTypeCode);
                        final long _tmpSyncedTimestamp = cursor.getLong(_cursorIndexOfSyncedTimestamp);
                        // The constructor takes type before value, which is the reverse of the
                        // order the columns were looked up in. Keep this order if either side
                        // changes.
                        _result = new Alarm(_tmpId, _tmpType, _tmpValue, _tmpSyncedTimestamp);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            // Reads the same four columns and builds the same Alarm as kind 8, line for line.
            // Anything that makes the two kinds differ has to come from the query passed as p1 or
            // the dao passed as p2.
            case 9 -> {
                Cursor cursor = DBUtil.query(((PasswordDao) p2).database, (RoomSQLiteQuery) p1, false);
                Object _result = null;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                    if (cursor.moveToFirst()) {
                        final long _tmpId = cursor.getLong(_cursorIndexOfId);
                        String _tmpValue = null;
                        if (!cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = cursor.getString(_cursorIndexOfValue);
                        }
                        final int _tmpTypeCode = cursor.getInt(_cursorIndexOfType);
                        final PasswordType _tmpType = (PasswordType) PasswordTypeLookup.valuesByCode.get(_tmpTypeCode);
                        final long _tmpSyncedTimestamp = cursor.getLong(_cursorIndexOfSyncedTimestamp);
                        _result = new Alarm(_tmpId, _tmpType, _tmpValue, _tmpSyncedTimestamp);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            case 10 -> {
                // Kinds 10 and 11 read only three columns, with no type column, from the database
                // of a RecoveryEmailDao.
                Cursor cursor = DBUtil.query(((RecoveryEmailDao) p2).database, (RoomSQLiteQuery) p1, false);
                Object _result = null;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                    // As in kinds 8 and 9, only the first row is used, and an empty result leaves
                    // _result as null.
                    if (cursor.moveToFirst()) {
                        final long _tmpId = cursor.getLong(_cursorIndexOfId);
                        String _tmpValue = null;
                        if (!cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = cursor.getString(_cursorIndexOfValue);
                        }
                        final long _tmpSyncedTimestamp = cursor.getLong(_cursorIndexOfSyncedTimestamp);
                        // The Backup is built from id, value and synced timestamp in that order.
                        // Its value may be null.
                        _result = new Backup(_tmpId, _tmpValue, _tmpSyncedTimestamp);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            // Mapping is identical to kind 10. The result depends only on the query in p1 and the
            // dao in p2.
            case 11 -> {
                Cursor cursor = DBUtil.query(((RecoveryEmailDao) p2).database, (RoomSQLiteQuery) p1, false);
                Object _result = null;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                    if (cursor.moveToFirst()) {
                        final long _tmpId = cursor.getLong(_cursorIndexOfId);
                        String _tmpValue = null;
                        if (!cursor.isNull(_cursorIndexOfValue)) {
                            _tmpValue = cursor.getString(_cursorIndexOfValue);
                        }
                        final long _tmpSyncedTimestamp = cursor.getLong(_cursorIndexOfSyncedTimestamp);
                        _result = new Backup(_tmpId, _tmpValue, _tmpSyncedTimestamp);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            case 12 -> {
                // Kinds 12 and 13 take their database from p2 cast to dao.BackupDao_Impl and
                // return every row as a ChangeRecord.
                Cursor cursor = DBUtil.query(((dao.BackupDao_Impl) p2).database, (RoomSQLiteQuery) p1, false);
                final List<ChangeRecord> _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    // The list is sized from the row count, so an empty result returns an empty
                    // list rather than null.
                    final int _tmpCursorSize = cursor.getCount();
                    _result = new ArrayList<ChangeRecord>(_tmpCursorSize);
                    while (cursor.moveToNext()) {
                        final int _tmpTypeCode = cursor.getInt(_cursorIndexOfType);
                        // The integer type code is mapped through ChangeKindLookup.kindsByCode,
                        // and the looked-up value is cast to BackupType.
                        final BackupType _tmpType = (BackupType) ChangeKindLookup.kindsByCode.get(_tmpTypeCode);
                        final int _tmpCount = cursor.getInt(_cursorIndexOfCount);
                        final long _tmpSize = cursor.getLong(_cursorIndexOfSize);
                        final long _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
                        // uuid is the only column here with a null check. count, size and
                        // timestamp are read directly as numbers.
                        final String _tmpUuid = cursor.isNull(_cursorIndexOfUuid) ? null : cursor.getString(_cursorIndexOfUuid);
                        final ChangeRecord _item = new ChangeRecord(_tmpType, _tmpCount, _tmpSize, _tmpTimestamp, _tmpUuid);
                        // The id is assigned directly to the record's field after construction,
                        // not passed to the constructor.
                        _item.id = cursor.getLong(_cursorIndexOfId);
                        _result.add(_item);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            // Maps rows exactly as kind 12 does. The two kinds differ only in what the caller
            // places in p1 and p2.
            case 13 -> {
                Cursor cursor = DBUtil.query(((dao.BackupDao_Impl) p2).database, (RoomSQLiteQuery) p1, false);
                final List<ChangeRecord> _result;
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    final int _tmpCursorSize = cursor.getCount();
                    _result = new ArrayList<ChangeRecord>(_tmpCursorSize);
                    while (cursor.moveToNext()) {
                        final int _tmpTypeCode = cursor.getInt(_cursorIndexOfType);
                        final BackupType _tmpType = (BackupType) ChangeKindLookup.kindsByCode.get(_tmpTypeCode);
                        final int _tmpCount = cursor.getInt(_cursorIndexOfCount);
                        final long _tmpSize = cursor.getLong(_cursorIndexOfSize);
                        final long _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpUuid = cursor.isNull(_cursorIndexOfUuid) ? null : cursor.getString(_cursorIndexOfUuid);
                        final ChangeRecord _item = new ChangeRecord(_tmpType, _tmpCount, _tmpSize, _tmpTimestamp, _tmpUuid);
                        _item.id = cursor.getLong(_cursorIndexOfId);
                        _result.add(_item);
                    }
                } finally {
                    cursor.close();
                }
                return _result;
            }
            case 14 -> {
                // Kind 14 delegates to loadNoteWithItems(). finalize() still releases p1 for this
                // kind, just as for 7 through 13.
                return loadNoteWithItems();
            }
        }
        // Reached only for kinds outside 7 through 14. The switch has no default, and every listed
        // case returns before this line.
        return null;
    }

    /**
     * Builds at most one OnPauseWithItems from p1's result. The first row supplies an entry built
     * from 35 columns, and the item and affinity lists are keyed by that row's on_pause_id. It
     * makes two passes over the cursor: the first collects the ids, the second reads row 0.
     */
    private Object loadNoteWithItems() {
        // p2 must be an ItemConfig here. Its database field is cast to RoomDatabase and used both
        // for the transaction and for the query.
        ItemConfig itemConfig = (ItemConfig) p2;
        RoomDatabase database = (RoomDatabase) itemConfig.database;
        // beginTransaction() runs before the query, setTransactionSuccessful() only after the result is fully built, and
        // endTransaction() runs in the outer finally even when reading throws. Keep it after all cursor work
        // so a failure never reaches it.
        database.beginTransaction();
        try {
            // Passing true lets DBUtil.query copy the cursor when Room decides it should. Every
            // other kind passes false.
            Cursor cursor = DBUtil.query(database, (RoomSQLiteQuery) p1, true);
            try {
                // All 35 column indexes are resolved up front. If any is missing, the method
                // throws before either map is built, and the finally blocks close the cursor and
                // end the transaction without marking it successful.
                int _cursorIndexOfOnPauseId = CursorUtil.getColumnIndexOrThrow(cursor, "on_pause_id");
                int _cursorIndexOfOnPauseUuid = CursorUtil.getColumnIndexOrThrow(cursor, "on_pause_uuid");
                int _cursorIndexOfTaskAffinity = CursorUtil.getColumnIndexOrThrow(cursor, "task_affinity");
                int _cursorIndexOfOnPauseCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "on_pause_created_timestamp");
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int _cursorIndexOfLiteBody = CursorUtil.getColumnIndexOrThrow(cursor, "lite_body");
                int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(cursor, "body");
                int _cursorIndexOfBodyLength = CursorUtil.getColumnIndexOrThrow(cursor, "body_length");
                int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_index");
                int _cursorIndexOfCustomColor = CursorUtil.getColumnIndexOrThrow(cursor, "custom_color");
                int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(cursor, "locked");
                int _cursorIndexOfPinned = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
                int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(cursor, "checked");
                int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(cursor, "archived");
                int _cursorIndexOfTrashed = CursorUtil.getColumnIndexOrThrow(cursor, "trashed");
                int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(cursor, "sticky");
                int _cursorIndexOfStickyIcon = CursorUtil.getColumnIndexOrThrow(cursor, "sticky_icon");
                int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                int _cursorIndexOfSearchedString = CursorUtil.getColumnIndexOrThrow(cursor, "searched_string");
                int _cursorIndexOfReminderType = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_type");
                int _cursorIndexOfReminderTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_timestamp");
                int _cursorIndexOfReminderRepeat = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_repeat");
                int _cursorIndexOfReminderEndTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_end_timestamp");
                int _cursorIndexOfReminderActiveTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_active_timestamp");
                int _cursorIndexOfReminderLastTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_last_timestamp");
                int _cursorIndexOfReminderRepeatFrequency = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_repeat_frequency");
                int _cursorIndexOfReminderDayOfWeekBitwise = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_day_of_week_bitwise");
                int _cursorIndexOfCreatedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "created_timestamp");
                int _cursorIndexOfModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "modified_timestamp");
                int _cursorIndexOfTrashedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "trashed_timestamp");
                int _cursorIndexOfSyncedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "synced_timestamp");
                int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                // Both maps are keyed by on_pause_id and map each distinct id to its own empty
                // ArrayList. For example, rows with ids 5, 5 and 9 give keys 5 and 9, each with
                // one list. Rows whose on_pause_id is NULL add no key.
                LongSparseArray itemsMap = new LongSparseArray();
                LongSparseArray affinitiesMap = new LongSparseArray();
                while (cursor.moveToNext()) {
                    if (!cursor.isNull(_cursorIndexOfOnPauseId)) {
                        final long _tmpKey = cursor.getLong(_cursorIndexOfOnPauseId);
                        // get with a null default returns null only for a missing key, so a
                        // repeated id keeps its first list instead of replacing it.
                        if ((ArrayList) itemsMap.get(_tmpKey, null) == null) {
                            itemsMap.put(_tmpKey, new ArrayList<>());
                        }
                    }
                    // The affinities map is filled in the same pass with the same keys. It gets
                    // separate list instances, so the two maps never share a list.
                    if (!cursor.isNull(_cursorIndexOfOnPauseId)) {
                        final long _tmpKey = cursor.getLong(_cursorIndexOfOnPauseId);
                        if ((ArrayList) affinitiesMap.get(_tmpKey, null) == null) {
                            affinitiesMap.put(_tmpKey, new ArrayList<>());
                        }
                    }
                }

                // Returns the cursor to before the first row after the full pass, leaving it where
                // the second pass expects to start.
                cursor.moveToPosition(-1);

                // Both maps go to itemConfig before the result exists. The lists later attached to
                // the result are the same instances stored in these maps.
                itemConfig.setItems(itemsMap);
                itemConfig.setAffinities(affinitiesMap);

                final OnPauseWithItems _result;
                // Only row 0 becomes the result, even when the cursor holds many rows. An empty
                // cursor leads to a null result.
                if (cursor.moveToFirst()) {
                    final OnPausePlainNote _tmpRenvoVoOnPauseEntry;
                    // The entry is null only when all 35 columns of row 0 are NULL. If even one
                    // column has a value, an entry is built, and the other numeric columns are
                    // then read without null checks.
                    final boolean _tmpIsNull = cursor.isNull(_cursorIndexOfOnPauseId)
                            && cursor.isNull(_cursorIndexOfOnPauseUuid)
                            && cursor.isNull(_cursorIndexOfTaskAffinity)
                            && cursor.isNull(_cursorIndexOfOnPauseCreatedTimestamp)
                            && cursor.isNull(_cursorIndexOfId)
                            && cursor.isNull(_cursorIndexOfLabel)
                            && cursor.isNull(_cursorIndexOfTitle)
                            && cursor.isNull(_cursorIndexOfLiteBody)
                            && cursor.isNull(_cursorIndexOfBody)
                            && cursor.isNull(_cursorIndexOfBodyLength)
                            && cursor.isNull(_cursorIndexOfType)
                            && cursor.isNull(_cursorIndexOfColorIndex)
                            && cursor.isNull(_cursorIndexOfCustomColor)
                            && cursor.isNull(_cursorIndexOfLocked)
                            && cursor.isNull(_cursorIndexOfPinned)
                            && cursor.isNull(_cursorIndexOfChecked)
                            && cursor.isNull(_cursorIndexOfArchived)
                            && cursor.isNull(_cursorIndexOfTrashed)
                            && cursor.isNull(_cursorIndexOfSticky)
                            && cursor.isNull(_cursorIndexOfStickyIcon)
                            && cursor.isNull(_cursorIndexOfOrder)
                            && cursor.isNull(_cursorIndexOfSearchedString)
                            && cursor.isNull(_cursorIndexOfReminderType)
                            && cursor.isNull(_cursorIndexOfReminderTimestamp)
                            && cursor.isNull(_cursorIndexOfReminderRepeat)
                            && cursor.isNull(_cursorIndexOfReminderEndTimestamp)
                            && cursor.isNull(_cursorIndexOfReminderActiveTimestamp)
                            && cursor.isNull(_cursorIndexOfReminderLastTimestamp)
                            && cursor.isNull(_cursorIndexOfReminderRepeatFrequency)
                            && cursor.isNull(_cursorIndexOfReminderDayOfWeekBitwise)
                            && cursor.isNull(_cursorIndexOfCreatedTimestamp)
                            && cursor.isNull(_cursorIndexOfModifiedTimestamp)
                            && cursor.isNull(_cursorIndexOfTrashedTimestamp)
                            && cursor.isNull(_cursorIndexOfSyncedTimestamp)
                            && cursor.isNull(_cursorIndexOfUuid);
                    if (_tmpIsNull) {
                        _tmpRenvoVoOnPauseEntry = null;
                    } else {
                        final long _tmpOnPauseId;
                        // Read with getLong and no null check, because this branch runs whenever
                        // at least one column is non-null, not only when on_pause_id is.
                        _tmpOnPauseId = cursor.getLong(_cursorIndexOfOnPauseId);
                        final String _tmpOnPauseUuid;
                        if (cursor.isNull(_cursorIndexOfOnPauseUuid)) {
                            _tmpOnPauseUuid = null;
                        } else {
                            _tmpOnPauseUuid = cursor.getString(_cursorIndexOfOnPauseUuid);
                        }
                        final int _tmpTaskAffinityCode;
                        _tmpTaskAffinityCode = cursor.getInt(_cursorIndexOfTaskAffinity);
                        final TaskAffinity _tmpTaskAffinity;
                        // The stored integer is turned into a TaskAffinity through
                        // TaskAffinityMapper.byCode and cast.
                        _tmpTaskAffinity = (TaskAffinity) TaskAffinityMapper.byCode.get(_tmpTaskAffinityCode);
                        final long _tmpOnPauseCreatedTimestamp;
                        _tmpOnPauseCreatedTimestamp = cursor.getLong(_cursorIndexOfOnPauseCreatedTimestamp);
                        final long _tmpId;
                        _tmpId = cursor.getLong(_cursorIndexOfId);
                        final String _tmpLabel;
                        if (cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = cursor.getString(_cursorIndexOfLabel);
                        }
                        final String _tmpTitle;
                        if (cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpLiteBody;
                        if (cursor.isNull(_cursorIndexOfLiteBody)) {
                            _tmpLiteBody = null;
                        } else {
                            _tmpLiteBody = cursor.getString(_cursorIndexOfLiteBody);
                        }
                        final String _tmpBody;
                        if (cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = null;
                        } else {
                            _tmpBody = cursor.getString(_cursorIndexOfBody);
                        }
                        final int _tmpBodyLength;
                        _tmpBodyLength = cursor.getInt(_cursorIndexOfBodyLength);
                        final NoteType _tmpType;
                        // The note type code becomes a NoteType through NoteType2.fromCode. The
                        // sticky icon, reminder type and reminder repeat columns below are
                        // converted through their own fromCode helpers in the same way.
                        _tmpType = NoteType2.fromCode(cursor.getInt(_cursorIndexOfType));
                        final int _tmpColorIndex;
                        _tmpColorIndex = cursor.getInt(_cursorIndexOfColorIndex);
                        final int _tmpCustomColor;
                        _tmpCustomColor = cursor.getInt(_cursorIndexOfCustomColor);
                        final boolean _tmpLocked;
                        final int _tmp;
                        // locked, pinned, checked, archived, trashed and sticky are each stored as
                        // integers and become true for any non-zero value. For example, 0 gives
                        // false and 1 gives true.
                        _tmp = cursor.getInt(_cursorIndexOfLocked);
                        _tmpLocked = _tmp != 0;
                        final boolean _tmpPinned;
                        final int _tmp_1;
                        _tmp_1 = cursor.getInt(_cursorIndexOfPinned);
                        _tmpPinned = _tmp_1 != 0;
                        final boolean _tmpChecked;
                        final int _tmp_2;
                        _tmp_2 = cursor.getInt(_cursorIndexOfChecked);
                        _tmpChecked = _tmp_2 != 0;
                        final boolean _tmpArchived;
                        final int _tmp_3;
                        _tmp_3 = cursor.getInt(_cursorIndexOfArchived);
                        _tmpArchived = _tmp_3 != 0;
                        final boolean _tmpTrashed;
                        final int _tmp_4;
                        _tmp_4 = cursor.getInt(_cursorIndexOfTrashed);
                        _tmpTrashed = _tmp_4 != 0;
                        final boolean _tmpSticky;
                        final int _tmp_5;
                        _tmp_5 = cursor.getInt(_cursorIndexOfSticky);
                        _tmpSticky = _tmp_5 != 0;
                        final StickyIcon _tmpStickyIcon;
                        _tmpStickyIcon = ExternalEnumLookup.fromCode(cursor.getInt(_cursorIndexOfStickyIcon));
                        final int _tmpOrder;
                        _tmpOrder = cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpSearchedString;
                        if (cursor.isNull(_cursorIndexOfSearchedString)) {
                            _tmpSearchedString = null;
                        } else {
                            _tmpSearchedString = cursor.getString(_cursorIndexOfSearchedString);
                        }
                        final CalendarEventType _tmpReminderType;
                        // ReminderType.fromCode returns a CalendarEventType and
                        // ReminderRepeat.fromCode returns a NoteSort, so the declared local types
                        // follow those helpers rather than the column names.
                        _tmpReminderType = ReminderType.fromCode(cursor.getInt(_cursorIndexOfReminderType));
                        final long _tmpReminderTimestamp;
                        _tmpReminderTimestamp = cursor.getLong(_cursorIndexOfReminderTimestamp);
                        final NoteSort _tmpReminderRepeat;
                        _tmpReminderRepeat = ReminderRepeat.fromCode(cursor.getInt(_cursorIndexOfReminderRepeat));
                        final long _tmpReminderEndTimestamp;
                        _tmpReminderEndTimestamp = cursor.getLong(_cursorIndexOfReminderEndTimestamp);
                        final long _tmpReminderActiveTimestamp;
                        _tmpReminderActiveTimestamp = cursor.getLong(_cursorIndexOfReminderActiveTimestamp);
                        final long _tmpReminderLastTimestamp;
                        _tmpReminderLastTimestamp = cursor.getLong(_cursorIndexOfReminderLastTimestamp);
                        final int _tmpReminderRepeatFrequency;
                        _tmpReminderRepeatFrequency = cursor.getInt(_cursorIndexOfReminderRepeatFrequency);
                        final int _tmpReminderDayOfWeekBitwise;
                        _tmpReminderDayOfWeekBitwise = cursor.getInt(_cursorIndexOfReminderDayOfWeekBitwise);
                        final WeekdayMask _tmpWeekdayMask;
                        // The raw day-of-week integer is wrapped unchanged in a WeekdayMask. The
                        // entry receives the mask, not the int.
                        _tmpWeekdayMask = new WeekdayMask(_tmpReminderDayOfWeekBitwise);
                        final long _tmpCreatedTimestamp;
                        _tmpCreatedTimestamp = cursor.getLong(_cursorIndexOfCreatedTimestamp);
                        final long _tmpModifiedTimestamp;
                        _tmpModifiedTimestamp = cursor.getLong(_cursorIndexOfModifiedTimestamp);
                        final long _tmpTrashedTimestamp;
                        _tmpTrashedTimestamp = cursor.getLong(_cursorIndexOfTrashedTimestamp);
                        final long _tmpSyncedTimestamp;
                        _tmpSyncedTimestamp = cursor.getLong(_cursorIndexOfSyncedTimestamp);
                        final String _tmpUuid;
                        if (cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
                        }
                        // The arguments follow the column order from the index lookups above. The
                        // one exception is the day-of-week value, which arrives as the WeekdayMask
                        // built just before.
                        _tmpRenvoVoOnPauseEntry = new OnPausePlainNote(_tmpOnPauseId, _tmpOnPauseUuid, _tmpTaskAffinity, _tmpOnPauseCreatedTimestamp, _tmpId, _tmpLabel, _tmpTitle, _tmpLiteBody, _tmpBody, _tmpBodyLength, _tmpType, _tmpColorIndex, _tmpCustomColor, _tmpLocked, _tmpPinned, _tmpChecked, _tmpArchived, _tmpTrashed, _tmpSticky, _tmpStickyIcon, _tmpOrder, _tmpSearchedString, _tmpReminderType, _tmpReminderTimestamp, _tmpReminderRepeat, _tmpReminderEndTimestamp, _tmpReminderActiveTimestamp, _tmpReminderLastTimestamp, _tmpReminderRepeatFrequency, _tmpWeekdayMask, _tmpCreatedTimestamp, _tmpModifiedTimestamp, _tmpTrashedTimestamp, _tmpSyncedTimestamp, _tmpUuid);
                    }
                    // The lists are looked up by row 0's on_pause_id. If that id is NULL, the map
                    // is never consulted.
                    ArrayList _tmpItemsCollection = null;
                    if (!cursor.isNull(_cursorIndexOfOnPauseId)) {
                        final long _tmpKey_1;
                        _tmpKey_1 = cursor.getLong(_cursorIndexOfOnPauseId);
                        _tmpItemsCollection = (ArrayList) itemsMap.get(_tmpKey_1, null);
                    }
                    // Both a NULL on_pause_id and a missing key end here, so items is never null
                    // on the result. For example, with on_pause_id NULL the result gets a fresh
                    // empty list that is not stored in itemsMap.
                    if (_tmpItemsCollection == null) {
                        _tmpItemsCollection = new ArrayList<>();
                    }
                    // Mirrors the items lookup with the affinities map, using the same key.
                    ArrayList _tmpAffinitiesCollection = null;
                    if (!cursor.isNull(_cursorIndexOfOnPauseId)) {
                        final long _tmpKey_2;
                        _tmpKey_2 = cursor.getLong(_cursorIndexOfOnPauseId);
                        _tmpAffinitiesCollection = (ArrayList) affinitiesMap.get(_tmpKey_2, null);
                    }
                    if (_tmpAffinitiesCollection == null) {
                        _tmpAffinitiesCollection = new ArrayList<>();
                    }
                    // The three fields are set after construction. entry can be null while items
                    // and affinities are always non-null lists.
                    _result = new OnPauseWithItems();
                    _result.entry = _tmpRenvoVoOnPauseEntry;
                    _result.items = _tmpItemsCollection;
                    _result.affinities = _tmpAffinitiesCollection;
                } else {
                    // No rows means no result object, so the caller receives null rather than an
                    // OnPauseWithItems with empty fields.
                    _result = null;
                }
                // Also reached when the cursor was empty and the result is null, so a read that
                // finds nothing still marks the transaction successful.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // This inner finally runs before the outer one, so the cursor is always closed
                // before endTransaction() is called.
                cursor.close();
            }
        } finally {
            database.endTransaction();
        }
    }

}
