/*
 * Rebuilds reminder state for every note whose reminder has not ended, then posts sticky-note
 * notifications again. doWork holds reminderLock and calls rescheduleAllReminders. It then reads
 * the sticky notes, passes each one with its attachments to StickyNoteNotifier, and refreshes
 * widgets. rescheduleAllReminders raises the ReminderRescheduleState flag and loads the matching
 * notes with their related rows in one transaction, through one of two database implementations
 * picked by the DAO's variant. It hands each note to ReminderHelper and writes back only the
 * active or last timestamps that moved. It then lowers the flag and saves the all-day value of the
 * current time under the start-of-day preference key.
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
import app.notification.StickyNoteNotifier;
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
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import reminder.ReminderRescheduleState;

/**
 * Worker that, while holding reminderLock, recomputes every reminder that has not ended, stores
 * the reminder timestamps that changed, then posts the notification of each sticky note and
 * refreshes the widgets.
 */
public class BootBroadcastReceiverWorker extends Worker
{
    /**
     * Public static monitor. doWork holds it for the whole run, so rescheduling, notifications and
     * the widget refresh do not interleave with other code that synchronizes on it.
     */
    public static final Object reminderLock = new Object();

    /**
     * Nothing is set up beyond what Worker itself keeps from these arguments.
     */
    public BootBroadcastReceiverWorker(Context context,
                                       WorkerParameters params)
    {
        super(context, params);
    }

    /**
     * Runs synchronously on the worker's background thread. Every path that does not throw returns
     * success, so no retry or failure result is ever reported.
     */
    @Override
    public final Result doWork()
    {
        synchronized (reminderLock)
        {
            // Runs first, so the sticky notes read next come from rows that already hold any
            // timestamps this pass wrote back.
            rescheduleAllReminders();

            // A separate query from the reminder one; each returned bundle supplies a note and its
            // attachment list.
            List<NoteBundle> noteReminderEntryList = RenvoVoRoomDatabase
                    .getInstance()
                    .noteReminderDao()
                    .getAllStickyNotes();
            for (NoteBundle noteReminderEntry : noteReminderEntryList)
            {
                // Each sticky note's notification is posted again with its attachments.
                StickyNoteNotifier.show(noteReminderEntry.getNote(), noteReminderEntry.getAttachments());
            }
            // Refreshed once, after all notifications, while the lock is still held.
            AlarmBroadcastReceiver.refreshWidgets();

            return Result.success();
        }
    }

    /**
     * Static and callable without reminderLock; doWork is the caller here that holds it. The work
     * runs in two phases. First it reads every qualifying note and its related rows inside one
     * transaction. Then, outside the transaction, it recomputes each reminder and stores changed
     * timestamps through NoteRepository.
     */
    public static void rescheduleAllReminders()
    {
        // Set before any read and cleared only after the last write-back, so the flag brackets the
        // whole pass.
        ReminderRescheduleState.setRescheduling(true);

        // One clock reading is used throughout: as the query bound, for ReminderHelper, for the
        // write-backs and for the saved day value. Every note is therefore judged against the same
        // instant.
        long nowTimestamp = System.currentTimeMillis();
        // Rejects a clock value of zero or below before it becomes the query bound.
        AppUtils.requireTrue(nowTimestamp > 0L);

        // The switch below reads two things from the DAO: variant picks the database class and
        // loader methods, and database is cast to that class.
        PlainNoteDao noteReminderDao = RenvoVoRoomDatabase.getInstance().noteReminderDao();
        ArrayList<NoteBundle> noteReminderEntryList;
        // Notes whose reminder is still active at the given time.
        switch (noteReminderDao.variant)
        {
            // Variant 0 casts the DAO's database to RenvoVoNamedRoomDatabase_Impl and fills the
            // related lists with loadAttachments and fetchRecordingsPrimary.
            case 0:
            {
                // Selects 31 columns in a fixed order, read by index 0 to 30 below; body and
                // searched_string are selected as NULL. A row qualifies when reminder_timestamp is
                // nonzero and reminder_end_timestamp is either 0, which is treated as unbounded,
                // or not before now. For example, with now at 5000, an end of 4999 is excluded and
                // an end of 5000 is kept.
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp != 0 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)", 1);
                // Binds the single placeholder, matching the argument count of 1 given to acquire.
                statement.bindLong(1, nowTimestamp);
                RoomDatabase database = (RenvoVoNamedRoomDatabase_Impl) noteReminderDao.database;
                // Room's check that this blocking transaction is not started inside a suspending
                // one.
                database.assertNotSuspendingTransaction();
                // One transaction covers the main query and both bulk loads, so they all read the
                // same database state.
                database.beginTransaction();
                try
                {
                    // The cursor is read in two passes, with a rewind between them.
                    Cursor cursor = DBUtil.query(database, statement, true, null);
                    try
                    {
                        // Collect the note ids, so that the related rows can be fetched in bulk.
                        LongSparseArray<ArrayList> reminderCollection = new LongSparseArray<>();
                        // Both maps get the same id keys, each with a fresh empty list, and are
                        // handed to the two DAO loaders after the first pass.
                        LongSparseArray<ArrayList> linkedItemCollection = new LongSparseArray<>();
                        // The first pass only gathers ids. A null id is skipped, and a repeated id
                        // keeps the list it already has.
                        while (cursor.moveToNext())
                        {
                            if (!cursor.isNull(0))
                            {
                                long key = cursor.getLong(0);
                                if (reminderCollection.get(key) == null)
                                {
                                    reminderCollection.put(key, new ArrayList<>());
                                }
                            }
                            if (!cursor.isNull(0))
                            {
                                long key = cursor.getLong(0);
                                if (linkedItemCollection.get(key) == null)
                                {
                                    linkedItemCollection.put(key, new ArrayList<>());
                                }
                            }
                        }
                        // Rewinds to before the first row; without it the second loop's moveToNext
                        // would fail at once and the result list would stay empty.
                        cursor.moveToPosition(-1);
                        // Called once with the whole id-keyed map instead of once per note.
                        noteReminderDao.loadAttachments(reminderCollection);
                        noteReminderDao.fetchRecordingsPrimary(linkedItemCollection);
                        // Sized to the row count, because each row yields exactly one bundle.
                        noteReminderEntryList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext())
                        {
                            Note2 note;
                            // The note stays null only when all 31 columns are null. Since columns
                            // 4 and 17 are always NULL from the query, any other non-null column
                            // is enough to build one.
                            if (cursor.isNull(0) && cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3)
                                    && cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)
                                    && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10)
                                    && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                                    && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16)
                                    && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19)
                                    && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22)
                                    && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25)
                                    && cursor.isNull(26) && cursor.isNull(27) && cursor.isNull(28)
                                    && cursor.isNull(29) && cursor.isNull(30))
                            {
                                note = null;
                            }
                            else
                            {
                                // The uuid goes to the constructor; every other column goes
                                // through a setter by its index.
                                String uuid = cursor.isNull(30) ? null : cursor.getString(30);
                                note = new Note2(uuid);
                                note.setId(cursor.getLong(0));
                                note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                note.setBodyLength(cursor.getInt(5));
                                // Stored integer codes become typed values through the fromCode
                                // lookups here and at the other enum-like columns.
                                note.setType(NoteType2.fromCode(cursor.getInt(6)));
                                note.setColorIndex(cursor.getInt(7));
                                note.setCustomColor(cursor.getInt(8));
                                // The 0/1 flag columns from here to column 14 become booleans by
                                // comparing with 0, so any nonzero value reads as true.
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
                                // Column 25 is a bitmask, passed unchanged to WeekdayMask.
                                int dayOfWeekBitwise = cursor.getInt(25);
                                note.setReminderDayOfWeek(new WeekdayMask(dayOfWeekBitwise));
                                note.setCreatedTimestamp(cursor.getLong(26));
                                note.setModifiedTimestamp(cursor.getLong(27));
                                note.setTrashedTimestamp(cursor.getLong(28));
                                note.setSyncedTimestamp(cursor.getLong(29));
                            }
                            // The attachment list is looked up by note id. A null id, or an id the
                            // map lacks, gets a new empty list, so every bundle carries a non-null
                            // list.
                            ArrayList reminders;
                            if (!cursor.isNull(0))
                            {
                                reminders = (ArrayList) reminderCollection.get(cursor.getLong(0));
                            }
                            else
                            {
                                reminders = null;
                            }
                            if (reminders == null)
                            {
                                reminders = new ArrayList<>();
                            }
                            // Recordings follow the same rule: never null, and empty when nothing
                            // is stored for the id.
                            ArrayList linkedItems;
                            if (!cursor.isNull(0))
                            {
                                linkedItems = (ArrayList) linkedItemCollection.get(cursor.getLong(0));
                            }
                            else
                            {
                                linkedItems = null;
                            }
                            if (linkedItems == null)
                            {
                                linkedItems = new ArrayList<>();
                            }
                            // The bundle receives the very list objects held in the maps, not
                            // copies.
                            NoteBundle noteReminderEntry = new NoteBundle();
                            noteReminderEntry.setNote(note);
                            noteReminderEntry.setAttachments(reminders);
                            noteReminderEntry.setRecordings(linkedItems);
                            noteReminderEntryList.add(noteReminderEntry);
                        }
                        // Marked successful only after every row is mapped; an exception before
                        // this point makes endTransaction roll back.
                        database.setTransactionSuccessful();
                    }
                    finally
                    {
                        // The cursor is closed and the statement released back to Room on every
                        // path, including exceptions.
                        cursor.close();
                        statement.release();
                    }
                }
                finally
                {
                    // Ends the transaction after the cursor is closed, whether or not it was
                    // marked successful.
                    database.endTransaction();
                }
                break;
            }
            // Any other variant runs the same query and row mapping against
            // RenvoVoRoomDatabase_Impl.
            default:
            {
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp != 0 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)", 1);
                statement.bindLong(1, nowTimestamp);
                RoomDatabase database = (RenvoVoRoomDatabase_Impl) noteReminderDao.database;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try
                {
                    Cursor cursor = DBUtil.query(database, statement, true, null);
                    try
                    {
                        // Collect the note ids, so that the related rows can be fetched in bulk.
                        LongSparseArray<ArrayList> reminderCollection = new LongSparseArray<>();
                        LongSparseArray<ArrayList> linkedItemCollection = new LongSparseArray<>();
                        while (cursor.moveToNext())
                        {
                            if (!cursor.isNull(0))
                            {
                                long key = cursor.getLong(0);
                                if (reminderCollection.get(key) == null)
                                {
                                    reminderCollection.put(key, new ArrayList<>());
                                }
                            }
                            if (!cursor.isNull(0))
                            {
                                long key = cursor.getLong(0);
                                if (linkedItemCollection.get(key) == null)
                                {
                                    linkedItemCollection.put(key, new ArrayList<>());
                                }
                            }
                        }
                        cursor.moveToPosition(-1);
                        // These two loaders are the only steps that differ from the variant 0
                        // path.
                        noteReminderDao.loadAttachmentsCompat(reminderCollection);
                        noteReminderDao.fetchRecordingsSecondary(linkedItemCollection);
                        noteReminderEntryList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext())
                        {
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
                                    && cursor.isNull(29) && cursor.isNull(30))
                            {
                                note = null;
                            }
                            else
                            {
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
                            ArrayList reminders;
                            if (!cursor.isNull(0))
                            {
                                reminders = (ArrayList) reminderCollection.get(cursor.getLong(0));
                            }
                            else
                            {
                                reminders = null;
                            }
                            if (reminders == null)
                            {
                                reminders = new ArrayList<>();
                            }
                            ArrayList linkedItems;
                            if (!cursor.isNull(0))
                            {
                                linkedItems = (ArrayList) linkedItemCollection.get(cursor.getLong(0));
                            }
                            else
                            {
                                linkedItems = null;
                            }
                            if (linkedItems == null)
                            {
                                linkedItems = new ArrayList<>();
                            }
                            NoteBundle noteReminderEntry = new NoteBundle();
                            noteReminderEntry.setNote(note);
                            noteReminderEntry.setAttachments(reminders);
                            noteReminderEntry.setRecordings(linkedItems);
                            noteReminderEntryList.add(noteReminderEntry);
                        }
                        database.setTransactionSuccessful();
                    }
                    finally
                    {
                        cursor.close();
                        statement.release();
                    }
                }
                finally
                {
                    database.endTransaction();
                }
                break;
            }
        }

        // The second phase runs after the transaction has ended; each note is processed on its own
        // against the shared nowTimestamp.
        for (NoteBundle noteReminderEntry : noteReminderEntryList)
        {
            Note2 note = noteReminderEntry.getNote();
            // The id is read once here and used for both write-backs.
            long noteId = note.getId();

            // Timestamps before rescheduling, to detect what changed.
            long oldReminderTimestamp = note.getReminderActiveTimestamp();
            long oldReminderEndTimestamp = note.getReminderLastTimestamp();

            // Read from the same bundle. ReminderHelper works on reminderNote, and the checks
            // below read the results back through note.
            Note2 reminderNote = noteReminderEntry.getNote();
            List reminders = noteReminderEntry.getAttachments();
            // The query only returns stored rows, whose ids are positive. A note that still fails
            // this check trips the assertion.
            if (!AppUtils.hasPositiveValue(reminderNote))
            {
                AppUtils.requireTrue(false);
            }
            // The next reminder time is computed from the note and now. That single value is
            // passed to both calls that follow.
            long reminderTimestamp = ReminderHelper.computeNextReminder(reminderNote, nowTimestamp);
            // Runs before showAllDayNotification, which also receives the attachment list along
            // with the same two times.
            ReminderHelper.rescheduleAllDayStart(reminderNote, reminderTimestamp, nowTimestamp);
            ReminderHelper.showAllDayNotification(reminderNote, reminders, reminderTimestamp, nowTimestamp);

            // Only a changed, positive time is stored. Old 1000 and new 1000 leaves the row alone;
            // a new value of 0 stores nothing.
            if (oldReminderTimestamp != note.getReminderActiveTimestamp() && note.getReminderActiveTimestamp() > 0)
            {
                // Writes go through NoteRepository one note and one field at a time, so a note
                // whose two values both moved gets two calls.
                NoteRepository.setReminderWindow(noteId, note.getReminderActiveTimestamp(), nowTimestamp);
            }
            // Same rule for the last all-day timestamp.
            if (oldReminderEndTimestamp != note.getReminderLastTimestamp() && note.getReminderLastTimestamp() > 0)
            {
                // setRepeatWindow is the counterpart of setReminderWindow for the last timestamp,
                // and it also takes nowTimestamp.
                NoteRepository.setRepeatWindow(noteId, note.getReminderLastTimestamp(), nowTimestamp);
            }
        }
        // Lowered once, after every note has been handled.
        ReminderRescheduleState.setRescheduling(false);

        // Uses the same clock reading as the rest of the pass, not a fresh one.
        long startOfTodayTimestamp = ReminderHelper.toAllDayMillis(nowTimestamp);
        // apply() queues the preference write in the background instead of blocking the way
        // commit() would.
        RenvoVoApplication.instance.preferences.edit().putLong("LAST_ALL_DAY_REMINDER_START_OF_DAY_TIMESTAMP", startOfTodayTimestamp).apply();
    }
}
