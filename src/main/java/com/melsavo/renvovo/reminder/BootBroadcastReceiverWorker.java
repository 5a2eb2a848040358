package com.melsavo.renvovo.reminder;

import G8.NoteReminderEntry;
import G8.Note;
import G8.NoteType;
import G8.ReminderRepeat;
import G8.ReminderType;
import G8.StickyIcon;
import G8.ReminderDaysOfWeek;

import S2.y_2;
import S2.z_2;

import android.content.Context;
import android.database.Cursor;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import c5.a_2;

import com.google.android.gms.internal.ads.j2_2;
import com.melsavo.renvovo.RenvoVoUtils;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import e9.ReminderScheduler;
import e9.ReminderRescheduleState;

import h9.AlarmScheduler;
import h9.ReminderNotifier;
import h9.NoteReminderDao;

import java.util.ArrayList;
import java.util.List;

import q9.ReminderNotificationPoster;

import x.r_2;

import z2.w_2;
import z2.x_2;

/**
 * Worker that, while holding reminderLock, recomputes every reminder that has not ended, re-arms
 * alarms whose times changed, then posts a notification for each stored reminder entry and
 * refreshes the notifier.
 */
public class BootBroadcastReceiverWorker extends Worker
{
    /**
     * rescheduleAllReminders takes no lock of its own. doWork holds this one for the whole pass,
     * so other holders cannot interleave with the reschedule flag, the alarms or the posting.
     */
    public static final Object reminderLock = new Object();

    public BootBroadcastReceiverWorker(Context context,
                                       WorkerParameters params)
    {
        super(context, params);
    }

    @Override
    public final z_2 doWork()
    {
        synchronized (reminderLock)
        {
            // Runs before the entries are read below, so that read sees whatever this pass stored.
            rescheduleAllReminders();

            List<NoteReminderEntry> noteReminderEntryList = RenvoVoRoomDatabase
                    .getInstance()
                    .noteReminderDao()
                    .getAllReminderEntries();
            for (NoteReminderEntry noteReminderEntry : noteReminderEntryList)
            {
                ReminderNotificationPoster.post(noteReminderEntry.getNote(), noteReminderEntry.getReminders());
            }
            ReminderNotifier.refresh();

            // Every path that completes returns this same result. An exception thrown above leaves
            // doWork without reaching it.
            return new y_2();
        }
    }

    /**
     * Judges every note against one instant. The rescheduling flag stays raised across the whole
     * loop, and the start of today is stored only once the loop has finished.
     */
    public static void rescheduleAllReminders()
    {
        ReminderRescheduleState.setRescheduling(true);

        // One clock reading serves both the query and every computation, so notes processed late
        // in the loop are not judged against a later time.
        long nowTimestamp = System.currentTimeMillis();
        // A zero or negative clock value trips the assertion, because zero is the "no reminder /
        // no end" marker in the query.
        RenvoVoUtils.assertTrue(nowTimestamp > 0L);

        NoteReminderDao noteReminderDao = RenvoVoRoomDatabase.getInstance().noteReminderDao();
        ArrayList<NoteReminderEntry> noteReminderEntryList;
        // Notes whose reminder is still active at the given time.
        switch (noteReminderDao.databaseType)
        {
            // Both branches build identical notes. They differ only in the database implementation
            // cast and in the fetch methods used for related rows.
            case 0:
            {
                // Columns 0..30 are read by position below, so adding or moving a column shifts
                // every index. body and searched_string are selected as NULL and are never loaded.
                // reminder_timestamp != 0 also drops NULL rows. An end of 0 means no end;
                // otherwise end == now is kept and end == now - 1 is dropped.
                x_2 statement = x_2.c(1,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp != 0 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)");
                // Binds now to the single '?' parameter.
                statement.p(1, nowTimestamp);
                w_2 database = (RenvoVoNamedRoomDatabase_Impl) noteReminderDao.database;
                database.h();
                database.i();
                try
                {
                    Cursor cursor = a_2.u(database, statement, true);
                    try
                    {
                        // Collect the note ids, so that the related rows can be fetched in bulk.
                        r_2 reminderCollection = new r_2(null);
                        r_2 linkedItemCollection = new r_2(null);
                        // A null id is skipped, and a repeated id keeps its first list, so each
                        // note id owns exactly one list in each collection.
                        while (cursor.moveToNext())
                        {
                            if (!cursor.isNull(0))
                            {
                                long key = cursor.getLong(0);
                                if (reminderCollection.d(key) == null)
                                {
                                    reminderCollection.i(key, new ArrayList<>());
                                }
                            }
                            if (!cursor.isNull(0))
                            {
                                long key = cursor.getLong(0);
                                if (linkedItemCollection.d(key) == null)
                                {
                                    linkedItemCollection.i(key, new ArrayList<>());
                                }
                            }
                        }
                        // Position -1 is before the first row, so the second pass starts again
                        // from row 0.
                        cursor.moveToPosition(-1);
                        // The related rows must land in the id-keyed lists before the second pass
                        // looks them up.
                        noteReminderDao.fetchNamedReminders(reminderCollection);
                        noteReminderDao.fetchNamedLinkedItems(linkedItemCollection);
                        noteReminderEntryList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext())
                        {
                            Note note;
                            // A row with every column null gives a null note. Any non-null column
                            // is enough to build a Note.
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
                                note = new Note(uuid);
                                note.setId(cursor.getLong(0));
                                note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                note.setBodyLength(cursor.getInt(5));
                                note.setType(NoteType.fromCode(cursor.getInt(6)));
                                note.setColorIndex(cursor.getInt(7));
                                note.setCustomColor(cursor.getInt(8));
                                note.setLocked(cursor.getInt(9) != 0);
                                note.setPinned(cursor.getInt(10) != 0);
                                note.setChecked(cursor.getInt(11) != 0);
                                note.setArchived(cursor.getInt(12) != 0);
                                note.setTrashed(cursor.getInt(13) != 0);
                                note.setSticky(cursor.getInt(14) != 0);
                                note.setStickyIcon(StickyIcon.fromCode(cursor.getInt(15)));
                                note.setOrder(cursor.getInt(16));
                                note.setSearchedString(cursor.isNull(17) ? null : cursor.getString(17));
                                note.setReminderType(ReminderType.fromCode(cursor.getInt(18)));
                                note.setReminderTimestamp(cursor.getLong(19));
                                note.setReminderRepeat(ReminderRepeat.fromCode(cursor.getInt(20)));
                                note.setReminderEndTimestamp(cursor.getLong(21));
                                note.setReminderActiveTimestamp(cursor.getLong(22));
                                note.setReminderLastTimestamp(cursor.getLong(23));
                                note.setReminderRepeatFrequency(cursor.getInt(24));
                                // Column 25 is a bitmask, passed unchanged to ReminderDaysOfWeek.
                                int dayOfWeekBitwise = cursor.getInt(25);
                                note.setReminderDaysOfWeek(new ReminderDaysOfWeek(dayOfWeekBitwise));
                                note.setCreatedTimestamp(cursor.getLong(26));
                                note.setModifiedTimestamp(cursor.getLong(27));
                                note.setTrashedTimestamp(cursor.getLong(28));
                                note.setSyncedTimestamp(cursor.getLong(29));
                            }
                            ArrayList reminders;
                            // A null id or an id with no related rows ends up with an empty list,
                            // so entries never carry null lists.
                            if (!cursor.isNull(0))
                            {
                                reminders = (ArrayList) reminderCollection.d(cursor.getLong(0));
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
                                linkedItems = (ArrayList) linkedItemCollection.d(cursor.getLong(0));
                            }
                            else
                            {
                                linkedItems = null;
                            }
                            if (linkedItems == null)
                            {
                                linkedItems = new ArrayList<>();
                            }
                            NoteReminderEntry noteReminderEntry = new NoteReminderEntry();
                            noteReminderEntry.setNote(note);
                            noteReminderEntry.setReminders(reminders);
                            noteReminderEntry.setLinkedItems(linkedItems);
                            noteReminderEntryList.add(noteReminderEntry);
                        }
                        // Reached only after every row has been read. If anything above throws,
                        // the finally blocks still run without it.
                        database.x();
                    }
                    finally
                    {
                        // The cursor is closed even on failure, before the outer finally runs.
                        cursor.close();
                        statement.e();
                    }
                }
                finally
                {
                    // Runs on every path, including when reading or building entries throws.
                    database.s();
                }
                break;
            }
            default:
            {
                // Same query as the named-database branch; the two strings must stay identical.
                x_2 statement = x_2.c(1,
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_timestamp != 0 AND (reminder_end_timestamp == 0 OR reminder_end_timestamp >= ?)");
                statement.p(1, nowTimestamp);
                w_2 database = (RenvoVoRoomDatabase_Impl) noteReminderDao.database;
                database.h();
                database.i();
                try
                {
                    Cursor cursor = a_2.u(database, statement, true);
                    try
                    {
                        // Collect the note ids, so that the related rows can be fetched in bulk.
                        r_2 reminderCollection = new r_2(null);
                        r_2 linkedItemCollection = new r_2(null);
                        while (cursor.moveToNext())
                        {
                            if (!cursor.isNull(0))
                            {
                                long key = cursor.getLong(0);
                                if (reminderCollection.d(key) == null)
                                {
                                    reminderCollection.i(key, new ArrayList<>());
                                }
                            }
                            if (!cursor.isNull(0))
                            {
                                long key = cursor.getLong(0);
                                if (linkedItemCollection.d(key) == null)
                                {
                                    linkedItemCollection.i(key, new ArrayList<>());
                                }
                            }
                        }
                        // Rewind to before the first row so the build pass sees every row again.
                        cursor.moveToPosition(-1);
                        // The lists must be filled before the second pass looks them up by id.
                        noteReminderDao.fetchReminders(reminderCollection);
                        noteReminderDao.fetchLinkedItems(linkedItemCollection);
                        noteReminderEntryList = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext())
                        {
                            Note note;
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
                                note = new Note(uuid);
                                note.setId(cursor.getLong(0));
                                note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                note.setBodyLength(cursor.getInt(5));
                                note.setType(NoteType.fromCode(cursor.getInt(6)));
                                note.setColorIndex(cursor.getInt(7));
                                note.setCustomColor(cursor.getInt(8));
                                note.setLocked(cursor.getInt(9) != 0);
                                note.setPinned(cursor.getInt(10) != 0);
                                note.setChecked(cursor.getInt(11) != 0);
                                note.setArchived(cursor.getInt(12) != 0);
                                note.setTrashed(cursor.getInt(13) != 0);
                                note.setSticky(cursor.getInt(14) != 0);
                                note.setStickyIcon(StickyIcon.fromCode(cursor.getInt(15)));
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
                                note.setReminderDaysOfWeek(new ReminderDaysOfWeek(dayOfWeekBitwise));
                                note.setCreatedTimestamp(cursor.getLong(26));
                                note.setModifiedTimestamp(cursor.getLong(27));
                                note.setTrashedTimestamp(cursor.getLong(28));
                                note.setSyncedTimestamp(cursor.getLong(29));
                            }
                            ArrayList reminders;
                            if (!cursor.isNull(0))
                            {
                                reminders = (ArrayList) reminderCollection.d(cursor.getLong(0));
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
                                linkedItems = (ArrayList) linkedItemCollection.d(cursor.getLong(0));
                            }
                            else
                            {
                                linkedItems = null;
                            }
                            if (linkedItems == null)
                            {
                                linkedItems = new ArrayList<>();
                            }
                            NoteReminderEntry noteReminderEntry = new NoteReminderEntry();
                            noteReminderEntry.setNote(note);
                            noteReminderEntry.setReminders(reminders);
                            noteReminderEntry.setLinkedItems(linkedItems);
                            noteReminderEntryList.add(noteReminderEntry);
                        }
                        // Reached only after the full read. The finally blocks below still run
                        // without it.
                        database.x();
                    }
                    finally
                    {
                        cursor.close();
                        statement.e();
                    }
                }
                finally
                {
                    // Runs on every path, including when reading throws.
                    database.s();
                }
                break;
            }
        }

        for (NoteReminderEntry noteReminderEntry : noteReminderEntryList)
        {
            Note note = noteReminderEntry.getNote();
            long noteId = note.getId();

            // Timestamps before rescheduling, to detect what changed.
            long oldReminderTimestamp = note.getReminderTimestamp();
            long oldReminderEndTimestamp = note.getReminderEndTimestamp();

            // Same object as note above. The calls below change it in place, and the checks after
            // them rely on that.
            Note reminderNote = noteReminderEntry.getNote();
            List reminders = noteReminderEntry.getReminders();
            // The query only returns rows with a nonzero reminder_timestamp. A note that still
            // fails this check trips the assertion.
            if (!RenvoVoUtils.hasValidReminder(reminderNote))
            {
                RenvoVoUtils.assertTrue(false);
            }
            // Compute, apply, then schedule, in that order. The comparisons below read the note
            // after all three, so any timestamp they change is what triggers a new alarm.
            long reminderTimestamp = ReminderScheduler.computeReminderTimestamp(reminderNote, nowTimestamp);
            ReminderScheduler.applyReminderTimestamp(reminderNote, reminderTimestamp, nowTimestamp);
            ReminderScheduler.scheduleReminder(reminderNote, reminders, reminderTimestamp, nowTimestamp);

            // Only a changed, positive time re-arms. Old 1000 and new 1000 leaves the existing
            // alarm alone; a new value of 0 arms nothing.
            if (oldReminderTimestamp != note.getReminderTimestamp() && note.getReminderTimestamp() > 0)
            {
                AlarmScheduler.scheduleReminderAlarm(noteId, note.getReminderTimestamp(), nowTimestamp);
            }
            // Same rule for the end time. A reminder whose end stays 0 never gets an end alarm.
            if (oldReminderEndTimestamp != note.getReminderEndTimestamp() && note.getReminderEndTimestamp() > 0)
            {
                AlarmScheduler.scheduleReminderEndAlarm(noteId, note.getReminderEndTimestamp(), nowTimestamp);
            }
        }
        // Cleared only after every note has been processed.
        ReminderRescheduleState.setRescheduling(false);

        // Stores the start of the day containing nowTimestamp under this key, not nowTimestamp
        // itself.
        long startOfTodayTimestamp = ReminderScheduler.getStartOfDayTimestamp(nowTimestamp);
        j2_2.u(RenvoVoApplication.instance.preferences, "LAST_ALL_DAY_REMINDER_START_OF_DAY_TIMESTAMP", startOfTodayTimestamp);
    }
}
