/*
 * Does the daily housekeeping that the midnight receiver queues through WorkManager. doWork takes
 * the shared lock and calls runMidnightTasks, which works through its steps in order. It schedules
 * the next daily task and refreshes note lists when a list config exists. It archives expired
 * reminders when that preference is on and the app is not active. It moves auto-switching calendar
 * widgets to today and broadcasts an update for those that changed. Last, it marks reminders for
 * rescheduling. archiveExpiredReminders is static and public, so callers can run it with false to
 * queue archiving even while the app is active.
 */
package com.melsavo.renvovo.midnight;

import app.model.ExternalEnumLookup;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.NoteType2;
import app.model.ReminderRepeat;
import app.model.ReminderType;
import app.model.CalendarWidgetConfig;
import app.model.WeekdayMask;
import app.notes.CalendarWidgetRepository;
import app.notes.NoteListConfigRepository;
import app.notes.PlainNoteDao;
import app.reminder.CalendarEventType;
import app.reminder.ReminderHelper;

import app.notes.WorkHelper;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.room.util.DBUtil;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.repository.RenvoVoNamedRoomDatabase_Impl;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;

import reminder.ReminderRescheduleState;

import daily.DailyTaskScheduler;

import data.BackgroundExecutor;
import data.NoteListTask;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import java.util.ArrayList;

import androidx.collection.LongSparseArray;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Runs the once-a-day jobs: daily scheduling, optional archive refresh, auto-archiving of expired
 * reminders and moving calendar widgets to today. Every run holds TaskAffinityRegistry.lock.
 */
public class MidnightBroadcastReceiverWorker extends Worker {
    /**
     * Static, so one instance is shared by every run of this worker and by any other class that
     * reads it.
     */
    public static final BackPressHandler isWorkRunning = new BackPressHandler();

    public final Result runMidnightTasks() {
        isWorkRunning.postValue(false);
        isWorkRunning.postValue(true);

        // The scheduler gets the time at which this run actually starts, not midnight itself,
        // because WorkManager may start the worker some time after the broadcast.
        long currentTimestamp = System.currentTimeMillis();
        DailyTaskScheduler.schedule(currentTimestamp);

        if (NoteListConfigRepository.hasConfig()) {
            WorkHelper.refresh();
        }

        SharedPreferences sharedPreferences = RenvoVoApplication.instance.preferences;
        // The preference defaults to false, so archiving happens only after it has been turned on.
        // The call passes true, so archiveExpiredReminders checks isAppActive again just before
        // queuing, because the app may become active during the database read.
        if (sharedPreferences.getBoolean("AUTO_ARCHIVE_EXPIRED_REMINDER", false) && !AppUtils.isAppActive()) {
            archiveExpiredReminders(true);
        }

        // The flag only mirrors hasWidgets. When no calendar widget config is stored, the whole
        // widget step is skipped and no broadcast is sent.
        boolean shouldUpdateCalendarWidgets = false;
        if (CalendarWidgetRepository.hasWidgets()) {
            shouldUpdateCalendarWidgets = true;
        }

        if (shouldUpdateCalendarWidgets) {
            LocalDate currentDate = LocalDate.now();
            Context context = RenvoVoApplication.instance;
            // Asks the system for every placed calendar widget id. Each id is then matched to its
            // stored config, and ids with no config are skipped.
            int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CalendarAppWidgetProvider.class));
            ArrayList<Integer> updatedWidgetIds = new ArrayList<>();
            for (int widgetId : widgetIds) {
                CalendarWidgetConfig calendarWidgetState = CalendarWidgetRepository.get(widgetId);
                // A widget moves only if it opted into auto-switching and shows a date other than
                // today. For example, a widget left on the last day of the previous month gets
                // this year, this month and today's day of month, while a widget already on today
                // is left alone.
                if (calendarWidgetState != null && calendarWidgetState.isAutoSwitchToToday() && !calendarWidgetState.getDate().equals(currentDate)) {
                    // Year, month and day are all taken from the same LocalDate, so they cannot
                    // disagree even if the clock passes midnight during the loop.
                    calendarWidgetState.setYear(currentDate.getYear());
                    calendarWidgetState.setMonth(currentDate.getMonthValue());
                    calendarWidgetState.setSelectedDate(currentDate.getDayOfMonth());
                    // The config is saved before the broadcast so that the provider reads the new
                    // date when it redraws.
                    CalendarWidgetRepository.save(calendarWidgetState);
                    updatedWidgetIds.add(widgetId);
                }
            }
            if (!updatedWidgetIds.isEmpty()) {
                for (Integer widgetId : updatedWidgetIds) {
                    // Removes each moved widget's entry from the provider's static widgetConfigs,
                    // so the provider cannot reuse the entry it held before the date change.
                    CalendarAppWidgetProvider.widgetConfigs.remove(widgetId);
                }

                // An explicit ACTION_APPWIDGET_UPDATE broadcast that carries only the changed ids
                // makes the provider redraw just those widgets. When nothing changed, no broadcast
                // is sent.
                Intent intent = new Intent(context, CalendarAppWidgetProvider.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // The Integer list is unboxed into an int array because EXTRA_APPWIDGET_IDS takes
                // an int[].
                int[] ids = new int[updatedWidgetIds.size()];
                for (int i = 0, size = ids.length; i < size; ++i) {
                    ids[i] = updatedWidgetIds.get(i);
                }
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(intent);
            }
        }

        // Set after all other steps, whether or not anything was archived or any widget moved.
        ReminderRescheduleState.setRescheduling(true);

        return Result.success();
    }

    /**
     * WorkManager builds the worker through this constructor from the class named in the
     * receiver's request.
     */
    public MidnightBroadcastReceiverWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Loads notes that have a reminder (reminder_timestamp not 0) and an active timestamp before
     * the start of today. Those that ReminderHelper no longer counts as active at the end of
     * yesterday are archived in the background. When lockCheckCompleted is true, archiving is
     * skipped if the app is busy; when false, it is always queued.
     */
    public static void archiveExpiredReminders(boolean lockCheckCompleted) {
        // Today is read once, so the query bound and the yesterday cutoff below come from the same
        // date even if this runs across midnight.
        LocalDate currentDate = LocalDate.now();

        long currentDateTimestamp = ReminderHelper.localDateToMillis(currentDate);

        // Room's database instance for reminder notes; its variant field decides which concrete
        // database and relation loaders the switch below uses.
        PlainNoteDao noteReminderDao = RenvoVoRoomDatabase.getInstance().noteReminderDao();

        ArrayList<NoteBundle> activeNoteReminderEntries;
        // The DAO serves one of two databases. Variant 0 reads through the named database and
        // fills relations with loadAttachments and fetchRecordingsPrimary. Any other value uses
        // the default database with loadAttachmentsCompat and fetchRecordingsSecondary. The two
        // branches are otherwise line-for-line the same, so a change to the query or the row
        // mapping has to be made in both.
        switch (noteReminderDao.variant) {
            case 0: {
                // body and searched_string are selected as NULL, so full note bodies are not
                // loaded. The column order here fixes the cursor indexes 0 to 30 that the mapping
                // below depends on, and the single placeholder is bound to today's start.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_active_timestamp < ? AND reminder_timestamp != 0",
                        1);
                query.bindLong(1, currentDateTimestamp);
                RoomDatabase database = (RenvoVoNamedRoomDatabase_Impl) noteReminderDao.database;
                // Room throws here if this blocking read is run inside a suspending transaction.
                // The transaction that follows makes the note rows and the two relation loads read
                // one consistent state of the database.
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // The true argument lets DBUtil copy the result into memory when it is too
                    // large for one cursor window. This keeps the rewind and second pass below
                    // able to walk every row.
                    Cursor cursor = DBUtil.query(database, query, true);
                    try {
                        // First pass: each distinct non-null note id becomes a key with an empty
                        // list, so the relation loaders can fill the attachments and recordings of
                        // all notes in one call each. A repeated id keeps its first list.
                        LongSparseArray<ArrayList> relatedItems = new LongSparseArray<>();
                        LongSparseArray<ArrayList> relatedRecords = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(0)) {
                                long noteId = cursor.getLong(0);
                                if (relatedItems.get(noteId) == null) {
                                    relatedItems.put(noteId, new ArrayList<>());
                                }
                            }
                            if (!cursor.isNull(0)) {
                                long noteId = cursor.getLong(0);
                                if (relatedRecords.get(noteId) == null) {
                                    relatedRecords.put(noteId, new ArrayList<>());
                                }
                            }
                        }
                        // Rewinds to before the first row so the second pass starts again at row
                        // 0.
                        cursor.moveToPosition(-1);
                        // These loaders fill the lists already stored in the maps; the second pass
                        // then only looks them up by note id.
                        noteReminderDao.loadAttachments(relatedItems);
                        noteReminderDao.fetchRecordingsPrimary(relatedRecords);
                        activeNoteReminderEntries = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Note2 note;
                            // A row in which every selected column is null yields a null note, yet
                            // a bundle with empty lists is still added for it.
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
                                // The uuid is read first because Note2 takes it in its
                                // constructor.
                                String uuid = cursor.isNull(30) ? null : cursor.getString(30);
                                note = new Note2(uuid);
                                note.setId(cursor.getLong(0));
                                note.setLabel(cursor.isNull(1) ? null : cursor.getString(1));
                                note.setTitle(cursor.isNull(2) ? null : cursor.getString(2));
                                note.setLiteBody(cursor.isNull(3) ? null : cursor.getString(3));
                                note.setBody(cursor.isNull(4) ? null : cursor.getString(4));
                                // Numeric columns are read without null checks; only the text
                                // columns can map to null.
                                note.setBodyLength(cursor.getInt(5));
                                note.setType(NoteType2.fromCode(cursor.getInt(6)));
                                note.setColorIndex(cursor.getInt(7));
                                note.setCustomColor(cursor.getInt(8));
                                // Boolean flags are stored as integers, and any non-zero value
                                // counts as true.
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
                            ArrayList relatedItemList;
                            if (!cursor.isNull(0)) {
                                relatedItemList = relatedItems.get(cursor.getLong(0));
                            } else {
                                relatedItemList = null;
                            }
                            // A null id or an id missing from the map gets a fresh empty list, so
                            // every bundle carries non-null attachment and recording lists.
                            if (relatedItemList == null) {
                                relatedItemList = new ArrayList<>();
                            }
                            ArrayList relatedRecordList;
                            if (!cursor.isNull(0)) {
                                relatedRecordList = relatedRecords.get(cursor.getLong(0));
                            } else {
                                relatedRecordList = null;
                            }
                            if (relatedRecordList == null) {
                                relatedRecordList = new ArrayList<>();
                            }
                            NoteBundle noteReminderEntry = new NoteBundle();
                            noteReminderEntry.setNote(note);
                            noteReminderEntry.setAttachments(relatedItemList);
                            noteReminderEntry.setRecordings(relatedRecordList);
                            activeNoteReminderEntries.add(noteReminderEntry);
                        }
                        // Marked successful only after every row has been mapped. If mapping
                        // throws, this is skipped and endTransaction ends the transaction without
                        // committing.
                        database.setTransactionSuccessful();
                    } finally {
                        // The cursor is closed and the query is released back to Room's pool on
                        // every path, including exceptions.
                        cursor.close();
                        query.release();
                    }
                } finally {
                    database.endTransaction();
                }
                break;
            }
            default: {
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT id,label,title,lite_body,NULL AS body,body_length,type,color_index,custom_color,locked,pinned,checked,archived,trashed,sticky,sticky_icon,\"order\",NULL AS searched_string,reminder_type,reminder_timestamp,reminder_repeat,reminder_end_timestamp,reminder_active_timestamp,reminder_last_timestamp,reminder_repeat_frequency,reminder_day_of_week_bitwise,created_timestamp,modified_timestamp,trashed_timestamp,synced_timestamp,uuid FROM plain_note WHERE reminder_active_timestamp < ? AND reminder_timestamp != 0",
                        1);
                query.bindLong(1, currentDateTimestamp);
                RoomDatabase database = (RenvoVoRoomDatabase_Impl) noteReminderDao.database;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, query, true);
                    try {
                        LongSparseArray<ArrayList> relatedItems = new LongSparseArray<>();
                        LongSparseArray<ArrayList> relatedRecords = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(0)) {
                                long noteId = cursor.getLong(0);
                                if (relatedItems.get(noteId) == null) {
                                    relatedItems.put(noteId, new ArrayList<>());
                                }
                            }
                            if (!cursor.isNull(0)) {
                                long noteId = cursor.getLong(0);
                                if (relatedRecords.get(noteId) == null) {
                                    relatedRecords.put(noteId, new ArrayList<>());
                                }
                            }
                        }
                        cursor.moveToPosition(-1);
                        // The default database's counterparts of the two relation loaders used in
                        // case 0.
                        noteReminderDao.loadAttachmentsCompat(relatedItems);
                        noteReminderDao.fetchRecordingsSecondary(relatedRecords);
                        activeNoteReminderEntries = new ArrayList<>(cursor.getCount());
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
                            ArrayList relatedItemList;
                            if (!cursor.isNull(0)) {
                                relatedItemList = relatedItems.get(cursor.getLong(0));
                            } else {
                                relatedItemList = null;
                            }
                            if (relatedItemList == null) {
                                relatedItemList = new ArrayList<>();
                            }
                            ArrayList relatedRecordList;
                            if (!cursor.isNull(0)) {
                                relatedRecordList = relatedRecords.get(cursor.getLong(0));
                            } else {
                                relatedRecordList = null;
                            }
                            if (relatedRecordList == null) {
                                relatedRecordList = new ArrayList<>();
                            }
                            NoteBundle noteReminderEntry = new NoteBundle();
                            noteReminderEntry.setNote(note);
                            noteReminderEntry.setAttachments(relatedItemList);
                            noteReminderEntry.setRecordings(relatedRecordList);
                            activeNoteReminderEntries.add(noteReminderEntry);
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        query.release();
                    }
                } finally {
                    database.endTransaction();
                }
                break;
            }
        }

        LocalDate yesterdayDate = currentDate.minusDays(1);

        ZoneId zoneId = ZoneId.systemDefault();
        // The cutoff is the last instant of yesterday in the device time zone. LocalTime.MAX ends
        // at 23:59:59.999999999, and toEpochMilli truncates that to the final millisecond of the
        // day, so no moment of yesterday is left out.
        long yesterdayTimestamp = yesterdayDate.atTime(LocalTime.MAX).atZone(zoneId).toInstant().toEpochMilli();

        ArrayList<Long> expiredReminders = new ArrayList<>();
        for (NoteBundle activeNoteReminderEntry : activeNoteReminderEntries) {
            Note2 note = activeNoteReminderEntry.getNote();

            CalendarEventType reminderDateType = note.getReminderType();
            // Only DateTime and AllDay reminder types are expected here, and requireTrue checks
            // that before the helper is called.
            AppUtils.requireTrue(reminderDateType == CalendarEventType.DateTime || reminderDateType == CalendarEventType.AllDay);
            // A reminder counts as expired when ReminderHelper says that, given its type, repeat
            // rule, time and end time, nothing more should be scheduled as of yesterday's cutoff.
            // A repeating reminder with a later occurrence is therefore kept.
            if (!ReminderHelper.shouldScheduleNext(
                    reminderDateType,
                    note.getReminderRepeat(),
                    note.getReminderTimestamp(),
                    note.getReminderEndTimestamp(),
                    yesterdayTimestamp)) {
                // Only ids are collected, and the whole batch goes to a single NoteListTask.
                expiredReminders.add(note.getId());
            }
        }

        // The same time value is passed for the whole batch.
        long timestamp = System.currentTimeMillis();
        // When no note expired, nothing is queued and the data-changed flag stays as it was.
        if (!expiredReminders.isEmpty()) {
            if (lockCheckCompleted) {
                if (!AppUtils.isAppActive()) {
                    BackgroundExecutor.executor.execute(new NoteListTask(expiredReminders, timestamp, 9));
                    // The flag is set as soon as the task is queued, not when it finishes, so code
                    // that reads it may run before the notes are actually archived.
                    RenvoVoOptions.setDataChanged(true);
                }
            } else {
                BackgroundExecutor.executor.execute(new NoteListTask(expiredReminders, timestamp, 9));
                RenvoVoOptions.setDataChanged(true);
            }
        }
    }

    /**
     * WorkManager calls doWork on a background thread, so the database reads and widget work in
     * runMidnightTasks stay off the main thread.
     */
    @NonNull
    @Override
    public final Result doWork() {
        // Holding TaskAffinityRegistry.lock for the whole run keeps it from overlapping other code that
        // synchronizes on the same lock.
        synchronized (TaskAffinityRegistry.lock) {
            return runMidnightTasks();
        }
    }
}
