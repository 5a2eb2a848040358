/*
 * Manages all-day reminder notifications under one id string, used both as notification tag and as
 * channel id. Callers can cancel a note's notification, create the channel, and ask whether such
 * notifications can appear. rescheduleAllDayReminders works only when the day key from
 * ReminderHelper.toAllDayMillis differs from the one stored in preferences. In that case it does
 * its work under a shared lock: it walks every calendar note to recompute, reschedule and show its
 * reminder, saves changed reminder timestamps through NoteRepository, and finally stores the new
 * key.
 */
package app.reminder2;

public abstract class AllDayReminderNotifier
{
    /**
     * Serializes rescheduleAllDayReminders so two callers cannot both pass the stored-key check
     * and process the notes twice.
     */
    public static final java.lang.Object lock = new java.lang.Object();

    public static void cancelAllDayReminder(long noteId)
    {
        android.app.NotificationManager notificationManager;
        android.content.Context ctx = com.melsavo.renvovo.RenvoVoApplication.instance;
        java.lang.String service = "notification";
        java.lang.Object serviceObj = ctx.getSystemService(service);
        notificationManager = (android.app.NotificationManager)serviceObj;

        // Notifications are matched on both tag and int id; a long above Integer.MAX_VALUE is
        // narrowed to its low 32 bits, so 4294967297 becomes 1.
        int noteIdInt = (int)noteId;
        java.lang.String tag = "com.melsavo.renvovo.reminder.all_day";
        notificationManager.cancel(tag, noteIdInt);
    }

    public static void createNotificationChannel()
    {
        // Channels exist only from API 26, so older versions need no setup.
        if (android.os.Build.VERSION.SDK_INT < 26) // android.os.Build.VERSION_CODES.O
            return;

        android.app.NotificationManager notificationManager;
        android.content.Context ctx = com.melsavo.renvovo.RenvoVoApplication.instance;
        java.lang.String service = "notification";
        java.lang.Object serviceObj = ctx.getSystemService(service);
        notificationManager = (android.app.NotificationManager)serviceObj;

        int nameId = 2131951863;
        java.lang.String displayName = ctx.getString(nameId);

        int descId = 2131951862;
        java.lang.String description = ctx.getString(descId);

        java.lang.String channelId = "com.melsavo.renvovo.reminder.all_day";
        // 4 is IMPORTANCE_HIGH, and the 1 passed below is VISIBILITY_PUBLIC, letting the alert
        // show in full on the lock screen.
        int importance = 4;
        android.app.NotificationChannel channel = new android.app.NotificationChannel(channelId, displayName, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLockscreenVisibility(1);

        // Calling this again with the same id keeps the importance and other behaviour the user
        // may have changed; only name and description update.
        notificationManager.createNotificationChannel(channel);
    }

    public static boolean isChannelEnabled()
    {
        // Blocking notifications app-wide wins over any channel state.
        boolean enabled = com.melsavo.renvovo.AppUtils.areNotificationsEnabled();
        if (!enabled)
            return false;

        android.content.Context ctx = com.melsavo.renvovo.RenvoVoApplication.instance;
        if (android.os.Build.VERSION.SDK_INT >= 26) // android.os.Build.VERSION_CODES.O
        {
            android.app.NotificationManager notificationManager;
            java.lang.String service = "notification";
            java.lang.Object serviceObj = ctx.getSystemService(service);
            notificationManager = (android.app.NotificationManager)serviceObj;

            android.app.NotificationChannel channel = notificationManager.getNotificationChannel("com.melsavo.renvovo.reminder.all_day");
            // A channel not created yet counts as enabled.
            if (channel == null)
                return true;

            int importance = channel.getImportance();
            return importance != 0; // IMPORTANCE_NONE
        }
        // Before API 26 the app-wide setting alone decides.
        return true;
    }

    public static void rescheduleAllDayReminders(long currentTimestamp)
    {
        synchronized (lock)
        {
            // The stored default of 0 lets the first call through unless the key itself is 0.
            long startOfDay = app.reminder.ReminderHelper.toAllDayMillis(currentTimestamp);
            com.melsavo.renvovo.RenvoVoOptions opts = com.melsavo.renvovo.RenvoVoOptions.INSTANCE;
            com.melsavo.renvovo.RenvoVoApplication ctx = com.melsavo.renvovo.RenvoVoApplication.instance;
            android.content.SharedPreferences prefs = ctx.preferences;
            long storedStartOfDay = prefs.getLong("LAST_ALL_DAY_REMINDER_START_OF_DAY_TIMESTAMP",
                    0L);
            boolean needsReschedule = storedStartOfDay != startOfDay;
            if (!needsReschedule)
                return;

            app.notes.NoteRangeQuery.INSTANCE.getClass();
            com.melsavo.renvovo.repository.RenvoVoRoomDatabase db = com.melsavo.renvovo.repository.RenvoVoRoomDatabase.getInstance();
            java.util.ArrayList<app.model.NoteBundle> noteBundles =
                    (java.util.ArrayList<app.model.NoteBundle>)db.noteDao().getAllCalendarNotes();
            java.util.Iterator<app.model.NoteBundle> iter = noteBundles.iterator();
            while (true)
            {
                boolean more = iter.hasNext();
                if (!more) break;

                app.model.NoteBundle bundle = iter.next();
                app.model.Note2 note = bundle.getNote();

                long noteId = note.getId();
                // Snapshot taken before the helper calls, so changes they make to the note can be
                // detected afterwards.
                long prevStart = note.getReminderActiveTimestamp();
                long prevEnd = note.getReminderLastTimestamp();

                // Every note uses the same currentTimestamp, and the computed value feeds both the
                // rescheduling and the shown notification.
                long newStart = app.reminder.ReminderHelper.computeNextReminder(bundle.getNote(), currentTimestamp);

                app.reminder.ReminderHelper.rescheduleAllDayStart(bundle.getNote(), newStart, currentTimestamp);

                app.reminder.ReminderHelper.showAllDayNotification(bundle.getNote(), bundle.getAttachments(), newStart,
                        currentTimestamp);

                // Re-read after the helpers; only positive values that differ from the snapshot
                // are written back, so each note costs at most two repository updates.
                long newStart2 = note.getReminderActiveTimestamp();
                long newEnd = note.getReminderLastTimestamp();

                if (newStart2 > 0L)
                {
                    // Example: a start moving from 1000 to 2000 writes 2000, while a result of 0
                    // is never saved.
                    boolean startChanged = newStart2 != prevStart;
                    if (startChanged)
                    {
                        app.notes.NoteRepository noteRepo = app.notes.NoteRepository.INSTANCE;
                        noteRepo.getClass();
                        app.notes.NoteRepository.setReminderWindow(noteId, newStart2, currentTimestamp);
                    }
                }
                if (newEnd > 0L)
                {
                    boolean endChanged = newEnd != prevEnd;
                    if (endChanged)
                    {
                        app.notes.NoteRepository noteRepo2 = app.notes.NoteRepository.INSTANCE;
                        noteRepo2.getClass();
                        app.notes.NoteRepository.setRepeatWindow(noteId, newEnd, currentTimestamp);
                    }
                }
            }

            // Stored only after every note is processed, so if the loop throws the old key stays
            // and the next call retries the whole day; apply() updates the in-memory value at
            // once, so the next call under the lock sees it.
            long lastAllDayReminderTimestamp = app.reminder.ReminderHelper.toAllDayMillis(currentTimestamp);
            com.melsavo.renvovo.RenvoVoApplication ctx2 = com.melsavo.renvovo.RenvoVoApplication.instance;
            android.content.SharedPreferences prefs2 = ctx2.preferences;
            android.content.SharedPreferences.Editor editor = prefs2.edit();
            editor.putLong("LAST_ALL_DAY_REMINDER_START_OF_DAY_TIMESTAMP",
                    lastAllDayReminderTimestamp).apply();
        }
    }
}
