/*
 * Runs as a background work task that finds notes with repeating date-time reminders and arms the
 * next alarm for each one. doWork serialises runs on a shared static lock and calls
 * scheduleRepeatedReminders. That method sets a global rescheduling flag and reads every matching
 * note row, with its attachment and recording lists, inside one database transaction. After the
 * transaction it asks ReminderHelper for each note's next occurrence and stores any positive
 * result through NoteRepository. The flag is reset in a finally block, so the reset runs whether
 * the pass returns or throws.
 */
package com.melsavo.renvovo.reminder;

import app.model.ExternalEnumLookup;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.WeekdayMask;
import app.notes.NoteRepository;
import app.notes.PlainNoteDao;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import app.reminder.ReminderHelper;

import android.content.Context;
import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.ArrayList;

import reminder.ReminderRescheduleState;

/**
 * WorkManager constructs this worker with its context and parameters and calls doWork on a
 * background thread; the returned Result tells WorkManager whether the run succeeded.
 */
public class RepeatedReminderSchedulerWorker extends Worker {
    /**
     * Public and static, so every instance of this worker, and any other code that synchronises on
     * it, shares one monitor; a second doWork call waits here instead of running a concurrent pass
     * over the same notes.
     */
    public static final Object lock = new Object();

    public RepeatedReminderSchedulerWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        // The lock is held for the whole pass, including the alarm calls and reminder writes, so
        // two doWork runs never interleave; a direct call to scheduleRepeatedReminders does not
        // take this lock.
        synchronized (lock) {
            return scheduleRepeatedReminders();
        }
    }

    /**
     * Loads all matching notes in one transaction, then schedules alarms after that transaction
     * has ended. The rescheduling flag is cleared after the last alarm call, or when the pass fails.
     */
    public final Result scheduleRepeatedReminders() {
        // The flag is set before the DAO is fetched and stays set until the finally block at the
        // end resets it, covering both the database read and every scheduling call.
        ReminderRescheduleState.setRescheduling(true);
        try {

        // The DAO comes from the shared database singleton; its variant field picks the branch
        // below, and its database field is cast to the implementation that branch expects.
        PlainNoteDao noteReminderDao = RenvoVoRoomDatabase.getInstance().noteReminderDao();
        ArrayList<NoteBundle> repeatedNoteRemindersEntryList;
        // The DAO serves two database implementations; variant 0 is the named database.
        switch (noteReminderDao.variant) {
            case 0:
                {
                    // Thirty-one columns are selected in a fixed order, and every index read below
                    // depends on that order. Body and searched_string are NULL literals, so those
                    // note fields are always null in this pass. The quotes around order are needed
                    // because it is an SQL keyword, and the 0 means the statement has no bind
                    // arguments.
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_repeat != 0 AND reminder_repeat != 1 AND reminder_type = 1", 0);
                    // The cast ties this branch to the named database implementation; a DAO with
                    // variant 0 whose database is of another class fails here with a
                    // ClassCastException before any query runs.
                    RoomDatabase database = (RenvoVoNamedRoomDatabase_Impl) noteReminderDao.database;
                    // Room checks here that the call is not made from inside a coroutine-based
                    // transaction, since the blocking beginTransaction below must not nest inside
                    // one.
                    database.assertNotSuspendingTransaction();
                    // One transaction spans the note query and both relation loads, so the note
                    // rows and their attachment and recording lists come from the same database
                    // state.
                    database.beginTransaction();
                    try {
                        // Passing true lets Room copy a windowed result into an in-memory cursor;
                        // null means the query has no cancellation signal.
                        Cursor cursor = DBUtil.query(database, statement, true, null);
                        try {
                            // First pass: each map gets one empty list per distinct non-null note
                            // id. The two DAO calls below receive these maps, and the second loop
                            // reads the lists back from them by the same id.
                            LongSparseArray primaryRelations = new LongSparseArray();
                            LongSparseArray secondaryRelations = new LongSparseArray();
                            while (cursor.moveToNext()) {
                                if (!cursor.isNull(0)) {
                                    long id = cursor.getLong(0);
                                    // A repeated id keeps the list created first, so each id maps
                                    // to exactly one list.
                                    if (primaryRelations.get(id) == null) {
                                        primaryRelations.put(id, new ArrayList<>());
                                    }
                                }
                                // Same rule for the second map, so both maps end up with the same
                                // key set.
                                if (!cursor.isNull(0)) {
                                    long id = cursor.getLong(0);
                                    if (secondaryRelations.get(id) == null) {
                                        secondaryRelations.put(id, new ArrayList<>());
                                    }
                                }
                            }
                            // Rewinding to position -1 lets the second loop begin with moveToNext
                            // on row 0; without it the cursor would still be past the last row and
                            // the loop would add nothing.
                            cursor.moveToPosition(-1);
                            // Both maps are filled while the transaction is still open; variant 0
                            // uses these two DAO methods, and the other branch uses its own pair.
                            noteReminderDao.loadAttachments(primaryRelations);
                            noteReminderDao.fetchRecordingsPrimary(secondaryRelations);
                            // Sized to the row count, since each row adds exactly one bundle.
                            repeatedNoteRemindersEntryList = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                Note2 note;
                                // A row becomes a null note only when all 31 columns are null. Any
                                // other row builds a Note2, and integer and long columns are read
                                // without null checks, so a null there becomes 0; for example, a
                                // null reminder_end_timestamp is stored as 0.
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
                                    // The uuid is the one value given to the constructor; the
                                    // setters below fill every other field.
                                    String uuid = cursor.isNull(30) ? null : cursor.getString(30);
                                    note = new Note2(uuid);
                                    note.setId(cursor.getLong(0));
                                    note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                    note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                    note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                    note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                    note.setBodyLength(cursor.getInt(5));
                                    // Stored integer codes are turned into enum values through
                                    // each type's fromCode lookup; this applies to type, sticky
                                    // icon, reminder type and repeat.
                                    note.setType(NoteType2.fromCode(cursor.getInt(6)));
                                    note.setColorIndex(cursor.getInt(7));
                                    note.setCustomColor(cursor.getInt(8));
                                    // Flags are true for any nonzero value: 1 gives true, 0 gives
                                    // false, and 2 would also give true.
                                    note.setLocked(cursor.getInt(9) != 0);
                                    note.setPinned(cursor.getInt(10) != 0);
                                    note.setChecked(cursor.getInt(11) != 0);
                                    note.setArchived(cursor.getInt(12) != 0);
                                    note.setTrashed(cursor.getInt(13) != 0);
                                    note.setSticky(cursor.getInt(14) != 0);
                                    note.setStickyIcon(ExternalEnumLookup.fromCode(cursor.getInt(15)));
                                    note.setOrder(cursor.getInt(16));
                                    // Column 17 is the NULL literal from the query, so this always
                                    // sets null.
                                    note.setSearchedString(cursor.isNull(17) ? null : cursor.getString(17));
                                    note.setReminderType(ReminderType.fromCode(cursor.getInt(18)));
                                    note.setReminderTimestamp(cursor.getLong(19));
                                    note.setReminderRepeat(ReminderRepeat.fromCode(cursor.getInt(20)));
                                    note.setReminderEndTimestamp(cursor.getLong(21));
                                    note.setReminderActiveTimestamp(cursor.getLong(22));
                                    note.setReminderLastTimestamp(cursor.getLong(23));
                                    note.setReminderRepeatFrequency(cursor.getInt(24));
                                    int dayOfWeekBitwise = cursor.getInt(25);
                                    // The stored day-of-week integer is wrapped as a bitmask
                                    // object rather than decoded here.
                                    note.setReminderDayOfWeek(new WeekdayMask(dayOfWeekBitwise));
                                    note.setCreatedTimestamp(cursor.getLong(26));
                                    note.setModifiedTimestamp(cursor.getLong(27));
                                    note.setTrashedTimestamp(cursor.getLong(28));
                                    note.setSyncedTimestamp(cursor.getLong(29));
                                }
                                // Lists are looked up by the row's id. A null id, or an id with no
                                // entry in the map, gets a fresh empty list, so a bundle never
                                // holds a null attachment or recording list.
                                ArrayList primaryList;
                                if (!cursor.isNull(0)) {
                                    primaryList = (ArrayList) primaryRelations.get(cursor.getLong(0));
                                } else {
                                    primaryList = null;
                                }
                                if (primaryList == null) {
                                    primaryList = new ArrayList<>();
                                }
                                ArrayList secondaryList;
                                if (!cursor.isNull(0)) {
                                    secondaryList = (ArrayList) secondaryRelations.get(cursor.getLong(0));
                                } else {
                                    secondaryList = null;
                                }
                                if (secondaryList == null) {
                                    secondaryList = new ArrayList<>();
                                }
                                // Each bundle pairs the row's note with the lists loaded for that
                                // id, and is appended in cursor order.
                                NoteBundle entry = new NoteBundle();
                                entry.setNote(note);
                                entry.setAttachments(primaryList);
                                entry.setRecordings(secondaryList);
                                repeatedNoteRemindersEntryList.add(entry);
                            }
                            // The transaction is marked successful only after every row has been
                            // read; an exception before this point leaves endTransaction to roll
                            // it back.
                            database.setTransactionSuccessful();
                        } finally {
                            // The cursor is closed and the statement released back to Room's pool
                            // even when mapping throws, before the transaction ends in the outer
                            // finally.
                            cursor.close();
                            statement.release();
                        }
                    } finally {
                        database.endTransaction();
                    }
                    break;
                }
            // Any variant other than 0 runs the same read against the other database
            // implementation; only the cast and the two relation-loading DAO methods differ from
            // the branch above.
            default:
                {
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                            "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_repeat != 0 AND reminder_repeat != 1 AND reminder_type = 1", 0);
                    // The cast here expects the main database implementation instead of the named
                    // one.
                    RoomDatabase database = (RenvoVoRoomDatabase_Impl) noteReminderDao.database;
                    database.assertNotSuspendingTransaction();
                    database.beginTransaction();
                    try {
                        Cursor cursor = DBUtil.query(database, statement, true, null);
                        try {
                            LongSparseArray primaryRelations = new LongSparseArray();
                            LongSparseArray secondaryRelations = new LongSparseArray();
                            while (cursor.moveToNext()) {
                                if (!cursor.isNull(0)) {
                                    long id = cursor.getLong(0);
                                    if (primaryRelations.get(id) == null) {
                                        primaryRelations.put(id, new ArrayList<>());
                                    }
                                }
                                if (!cursor.isNull(0)) {
                                    long id = cursor.getLong(0);
                                    if (secondaryRelations.get(id) == null) {
                                        secondaryRelations.put(id, new ArrayList<>());
                                    }
                                }
                            }
                            cursor.moveToPosition(-1);
                            // This branch fills the relation maps with the compat attachment
                            // loader and the secondary recordings loader.
                            noteReminderDao.loadAttachmentsCompat(primaryRelations);
                            noteReminderDao.fetchRecordingsSecondary(secondaryRelations);
                            repeatedNoteRemindersEntryList = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                Note2 note;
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
                                ArrayList primaryList;
                                if (!cursor.isNull(0)) {
                                    primaryList = (ArrayList) primaryRelations.get(cursor.getLong(0));
                                } else {
                                    primaryList = null;
                                }
                                if (primaryList == null) {
                                    primaryList = new ArrayList<>();
                                }
                                ArrayList secondaryList;
                                if (!cursor.isNull(0)) {
                                    secondaryList = (ArrayList) secondaryRelations.get(cursor.getLong(0));
                                } else {
                                    secondaryList = null;
                                }
                                if (secondaryList == null) {
                                    secondaryList = new ArrayList<>();
                                }
                                NoteBundle entry = new NoteBundle();
                                entry.setNote(note);
                                entry.setAttachments(primaryList);
                                entry.setRecordings(secondaryList);
                                repeatedNoteRemindersEntryList.add(entry);
                            }
                            database.setTransactionSuccessful();
                        } finally {
                            cursor.close();
                            statement.release();
                        }
                    } finally {
                        database.endTransaction();
                    }
                    break;
                }
        }

        // Bundles are handled in the order the cursor returned them, each on its own; a throw for
        // one note ends the loop, and later notes get no alarm in this run.
        for (NoteBundle entry : repeatedNoteRemindersEntryList) {
            Note2 note = entry.getNote();
            // The id is read first so the later reminder-window write targets the same row this
            // bundle came from.
            long noteId = note.getId();
            CalendarEventType reminderDateType = note.getReminderType();
            NoteSort reminderRepeat = note.getReminderRepeat();

            // These checks run on the converted enum values: the reminder must be DateTime and its
            // repeat must be neither None nor NotRepeat, so the helper is only asked about
            // repeating date-time reminders.
            AppUtils.requireTrue(reminderDateType == CalendarEventType.DateTime);
            AppUtils.requireTrue(
                    (reminderRepeat != NoteSort.None) && (reminderRepeat != NoteSort.NotRepeat));

            int reminderRepeatFrequency = note.getReminderRepeatFrequency();
            WeekdayMask reminderDaysOfWeek = note.getReminderDayOfWeek();
            // These reminder settings are passed unchanged to ReminderHelper, together with the
            // bundle itself.
            long reminderTimestamp = note.getReminderTimestamp();
            long reminderEndTimestamp = note.getReminderEndTimestamp();
            long reminderActiveTimestamp = note.getReminderActiveTimestamp();
            // The current time is read here. scheduleNextRepeat arms the alarm itself; only a
            // positive result is stored, so a reminder with no further occurrence gets no alarm.
            long nextAlarm = ReminderHelper.scheduleNextRepeat(
                    entry,
                    reminderDateType,
                    reminderRepeat,
                    reminderRepeatFrequency,
                    reminderDaysOfWeek,
                    reminderTimestamp,
                    reminderEndTimestamp,
                    reminderActiveTimestamp,
                    System.currentTimeMillis(),
                    0);
            if (nextAlarm > 0) {
                // The clock is read again, so this time can be slightly later than the one passed
                // to scheduleNextRepeat.
                NoteRepository.setReminderWindow(
                        noteId, nextAlarm, System.currentTimeMillis());
            }
        }

        // Success is returned only after every bundle has been handled; WorkManager treats an
        // exception thrown from doWork as a failed run, and the finally block still resets the
        // flag.
        return Result.success();
        } finally {
            ReminderRescheduleState.setRescheduling(false);
        }
    }
}
