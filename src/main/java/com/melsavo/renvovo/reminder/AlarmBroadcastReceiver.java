/*
 * Decides when a repeating date-time reminder should fire, posts its notification, and stores the
 * times that drive the next alarm. scheduleReminder walks the repeat rule forward inside a window.
 * If it finds an occurrence newer than the last notified one, it stores it on the note and calls
 * showReminderNotification; otherwise it only stores the next wake-up window.
 * showReminderNotification builds the notification from the note's text, checklist items or first
 * image, logs the delivery delay, and records the repeat and reminder windows through
 * NoteRepository. onReceive moves broadcast handling onto a background executor.
 */
package com.melsavo.renvovo.reminder;

import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.WeekdayMask;
import app.notes.CalendarWidgetRepository;
import app.notes.NoteIntents;
import app.notes.NoteListConfigRepository;
import app.notes.NoteRepository;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import app.reminder.ReminderHelper;
import app.theme2.ThemeHelper;
import app.calendar.FirstDayOfWeek;

import receiver.PendingResultTask;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.widget.NewNoteChecklistLauncherFragmentActivity;
import com.melsavo.renvovo.widget.RefreshCalendarAppWidgetsWorker;
import com.melsavo.renvovo.widget.RefreshNoteListAppWidgetsWorker;

import reminder.ReminderRescheduleState;
import reminder.TaskRunnable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    public static final int DEFAULT_ID = 0;

    /**
     * Returns true only when a notification was posted. It rejects non-DateTime, trashed and
     * non-repeating notes after normalizing them, then searches the window from `from` to `to`.
     */
    public static boolean scheduleReminder(NoteBundle entry, long now, long from, long to) {

        normalizeReminder(entry);

        Note2 note = entry.getNote();
        if (note.getReminderType() != CalendarEventType.DateTime) {
            return false;
        }

        if (note.isTrashed()) {
            return false;
        }

        if (ReminderHelper.isNonRepeating(note.getReminderRepeat())) {
            return false;
        }

        NoteSort repeatMode = note.getReminderRepeat();
        int interval = note.getReminderRepeatFrequency();
        WeekdayMask days = note.getReminderDayOfWeek();
        long repeatStart = note.getReminderTimestamp();
        long repeatEnd = note.getReminderEndTimestamp();

        // The next occurrence must come strictly after the last notified time.
        long lowerBound = Math.max(from, note.getReminderLastTimestamp() + 1);

        RenvoVoOptions prefs = RenvoVoOptions.INSTANCE;
        FirstDayOfWeek reminderSettings = prefs.getFirstDayOfWeek();

        long newScheduledTime = 0;

        // At most 8 occurrences, each at least one minute after the previous one.
        for (int iteration = 0; iteration < 8; iteration++) {

            if (lowerBound > to) {
                break;
            }

            long next = ReminderHelper.computeNextRepeatTime(
                    CalendarEventType.DateTime,
                    repeatMode,
                    interval,
                    days,
                    repeatStart,
                    repeatEnd,
                    lowerBound,
                    reminderSettings);

            // A non-positive result means the rule yields no further occurrence.
            if (next <= 0) {
                break;
            }

            // A result outside the window ends the search rather than being clamped into it.
            if (next < lowerBound || next > to) {
                break;
            }

            // Each accepted occurrence overwrites the previous one, so several missed occurrences
            // produce one notification for the latest. Example: the last time is 09:00, and the
            // rule next yields 09:00 the following day, inside `to`. The bound then moves to
            // 09:01, and the rule's next occurrence after that lies past `to`, so the loop ends.
            newScheduledTime = next;
            lowerBound = newScheduledTime + 60000L;
        }

        // The last timestamp is stored before the call because showReminderNotification reads it
        // as the scheduled time. If no occurrence was found, newScheduledTime stays 0 and fails
        // this test for any non-negative stored time.
        if (newScheduledTime > note.getReminderLastTimestamp()) {
            note.setReminderLastTimestamp(newScheduledTime);
            showReminderNotification(entry, now);
            return true;
        }

        // With no new occurrence, only the next alarm window is stored, and only when the helper
        // returns a positive time.
        long wakeup = computeNextWakeup(entry, now);
        if (wakeup > 0) {
            NoteRepository.setReminderWindow(note.getId(), wakeup, now);
        }

        return false;
    }

    /**
     * Fixes the entry in place: repeating reminders get an interval of at least 1, null days
     * become the empty mask, and attachments without a type become images. The attachment list must not
     * be null.
     */
    public static void normalizeReminder(NoteBundle entry) {

        Note2 note = entry.getNote();
        if (!ReminderHelper.isNonRepeating(note.getReminderRepeat())) {
            if (note.getReminderRepeatFrequency() <= 0) {
                note.setReminderRepeatFrequency(1);
            }
        }

        if (note.getReminderDayOfWeek() == null) {
            note.setReminderDayOfWeek(WeekdayMask.EMPTY);
        }

        for (Attachment attachment : (List<Attachment>) entry.getAttachments()) {
            if (attachment.getType() == null) {
                attachment.setType(AttachmentKind.Image);
            }
        }
    }

    /**
     * Hands the note's full repeat rule to ReminderHelper, together with the time left until 11
     * hours past the last notified time. Callers treat a result of zero or less as no wake-up.
     */
    public static long computeNextWakeup(NoteBundle entry, long now) {
        Note2 note = entry.getNote();
        long scheduledTime = note.getReminderLastTimestamp();
        // 11 hours after the scheduled time.
        long upperBound = Math.max(0, scheduledTime + 39600000L - now);
        // Example: last notified at 10:00 and now at 12:00 leaves 9 hours, or 32,400,000 ms. From
        // 21:00 onward, the bound is clamped to 0 instead of going negative.
        return ReminderHelper.scheduleNextRepeat(
                entry,
                note.getReminderType(),
                note.getReminderRepeat(),
                note.getReminderRepeatFrequency(),
                note.getReminderDayOfWeek(),
                note.getReminderTimestamp(),
                note.getReminderEndTimestamp(),
                scheduledTime,
                now,
                upperBound);
    }

    /**
     * Queues a refresh for note-list widgets and for calendar widgets, each only when that kind is
     * configured. Cancelling by tag before enqueueing replaces any queued refresh of the same
     * kind. With the 90-second delay, a burst of calls leaves at most one queued refresh per kind.
     */
    public static void refreshWidgets() {

        if (NoteListConfigRepository.hasConfig()) {

            WorkManager workManager = WorkManager.getInstance(RenvoVoApplication.instance);
            final String refreshNoteListAppWidgetsWorkerTag =
                    "com.melsavo.renvovo.reminder.RefreshNoteListAppWidgetsWorker";

            workManager.cancelAllWorkByTag(refreshNoteListAppWidgetsWorkerTag);

            OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(RefreshNoteListAppWidgetsWorker.class);
            workRequestBuilder.addTag(refreshNoteListAppWidgetsWorkerTag);

            workManager.enqueue(workRequestBuilder.setInitialDelay(90000L, TimeUnit.MILLISECONDS).build());
        }

        if (CalendarWidgetRepository.hasWidgets()) {

            WorkManager workManager = WorkManager.getInstance(RenvoVoApplication.instance);
            final String refreshCalendarAppWidgetsWorkerTag =
                    "com.melsavo.renvovo.reminder.RefreshCalendarAppWidgetsWorker";

            // The calendar refresh uses its own tag, so cancelling it leaves a queued note-list
            // refresh untouched.
            workManager.cancelAllWorkByTag(refreshCalendarAppWidgetsWorkerTag);

            OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(RefreshCalendarAppWidgetsWorker.class);
            workRequestBuilder.addTag(refreshCalendarAppWidgetsWorkerTag);

            workManager.enqueue(workRequestBuilder.setInitialDelay(90000L, TimeUnit.MILLISECONDS).build());
        }
    }

    /**
     * Posts the notification for the note's stored last timestamp, then records the repeat and
     * next reminder windows. The entry is normalized again because this can be called on its own,
     * not only from scheduleReminder.
     */
    public static void showReminderNotification(NoteBundle entry, long now) {

        normalizeReminder(entry);

        Note2 note = entry.getNote();
        if (note.getReminderType() != CalendarEventType.DateTime) {
            return;
        }

        if (note.isTrashed()) {
            return;
        }

        long id = note.getId();
        long scheduledTime = note.getReminderLastTimestamp();
        NoteType noteType = note.getType();
        String title = note.getTitle();
        String body = note.getLiteBody();
        boolean isLocked = note.isLocked();
        // Despite its name, the flag holds note.isChecked(); when true, the title and text are
        // struck through.
        boolean isRichText = note.isChecked();
        int priorityLevel = note.getColorIndex();

        // Only the first attachment matters. Unless the note is locked, its path is decoded as an
        // image below.
        String firstAttachmentPath = null;
        if (!entry.getAttachments().isEmpty()) {
            Attachment firstAttachment = (Attachment) entry.getAttachments().get(0);
            firstAttachmentPath = firstAttachment.getPath();
        }

        // One code serves as the request code for both PendingIntents and as the group key. The
        // system treats PendingIntents with an equal code and an equal intent as one, so
        // FLAG_UPDATE_CURRENT would replace an earlier one's extras.
        int alarmRequestCode = RenvoVoOptions.generateRequestCode();

        Bitmap largeIcon = null;
        SpannableStringBuilder bigTextContent = null;
        SpannableStringBuilder notificationTextContent = null;

        int notificationColor = ContextCompat.getColor(RenvoVoApplication.instance, R.color.textPrimary);
        // A locked note shows only a fixed symbol string and never decodes its image, so none of
        // its content appears.
        if (isLocked) {
            bigTextContent = new SpannableStringBuilder("\ud83d\udd12\ufe0e");
            notificationTextContent = new SpannableStringBuilder("\ud83d\udd12\ufe0e");
        } else {

            if (firstAttachmentPath != null) {
                // decodeFile returns null when the file cannot be decoded, which falls back to the
                // text-only styles below.
                largeIcon = BitmapFactory.decodeFile(firstAttachmentPath);
            }

            // bigTextContent becomes the collapsed text and ticker. notificationTextContent is the
            // expanded big-text body and is built only without an image, since an image switches
            // the style to BigPicture.
            if (noteType == NoteType.Text) {
                if (isRichText) {
                    bigTextContent = ThemeHelper.toStrikethrough(notificationColor, body);
                } else {
                    bigTextContent = body != null ? new SpannableStringBuilder(body) : new SpannableStringBuilder();
                }

                if (largeIcon == null) {
                    if (isRichText) {
                        notificationTextContent = ThemeHelper.toStrikethrough(notificationColor, body);
                    } else {
                        notificationTextContent = body != null ? new SpannableStringBuilder(body) : new SpannableStringBuilder();
                    }
                }
            } else {
                // Checklist bodies are parsed into items. The collapsed line joins them with
                // spaces, while the expanded text puts each item on its own line.
                List items = AppUtils.serializeList(body);
                {
                    String separator = " ";
                    bigTextContent = AppUtils.buildChecklistSpannable(items, separator, null, -1, notificationColor);
                }

                if (largeIcon == null) {
                    String separator = "\n";
                    notificationTextContent = AppUtils.buildChecklistSpannable(items, separator, null, -1, notificationColor);
                }
            }
        }

        Context context = new ContextThemeWrapper(RenvoVoApplication.instance, ThemeHelper.getThemeStyle(ActivityTheme.Main));

        Intent notificationIntent = new Intent(context, NewNoteChecklistLauncherFragmentActivity.class);

        // The note id must be positive; it also becomes the notification id and the dismiss extra.
        AppUtils.requireTrue(AppUtils.isPositive(id));
        NoteIntents.putNoteIdIntent(notificationIntent, id, TaskAffinity.Launcher);

        notificationIntent.putExtra("INTENT_CANCEL_DATE_TIME_REMINDER_NOTIFICATION", true);

        {
            // NEW_TASK with CLEAR_TASK starts the note screen in a fresh task, clearing any
            // existing task for it.
            int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
            flags |= Intent.FLAG_ACTIVITY_CLEAR_TASK;
            notificationIntent.addFlags(flags);
        }

        final int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                alarmRequestCode,
                notificationIntent,
                AppUtils.withImmutableFlag(flags));

        // The note's color index is turned into the color passed to setColor below.
        int notificationPriority = ThemeHelper.getNoteColor(priorityLevel);

        Context applicationContext = context.getApplicationContext();

        ReminderHelper.createNotificationChannel();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, "com.melsavo.renvovo");
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.drawable.notification_action);
        builder.setColorized(true);
        builder.setColor(notificationPriority);
        builder.setGroup(Integer.toString(alarmRequestCode));

        // A blank title leaves the notification title unset.
        if (!AppUtils.isBlank(title)) {
            if (isRichText) {
                builder.setContentTitle(ThemeHelper.toStrikethrough(notificationColor, title));
            } else {
                builder.setContentTitle(title);
            }
        }

        // Every branch above assigns bigTextContent. When it is empty, no content text or ticker
        // is set, and without an image no style is set either.
        int textContentLength = bigTextContent.length();
        if (textContentLength > 0) {
            builder.setTicker(bigTextContent);
            builder.setContentText(bigTextContent);
        }

        if (largeIcon != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(largeIcon);
            builder.setStyle(bigPictureStyle);
            builder.setLargeIcon(largeIcon);
        } else {
            if (textContentLength > 0) {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(notificationTextContent);
                builder.setStyle(bigTextStyle);
            }
        }

        boolean pinToStatusBar = RenvoVoApplication.instance.preferences.getBoolean("PIN_TO_STATUS_BAR", false);
        boolean playSoundRepeatedly = RenvoVoApplication.instance.preferences.getBoolean("PLAY_SOUND_REPEATEDLY", false);
        // Pinned notifications get two actions, open the note and dismiss, because the flags added
        // below stop them from being swiped away. The dismiss broadcast carries the note id.
        if (pinToStatusBar) {
            Intent dismissIntent = new Intent(context, DismissDateTimeReminderBroadcastReceiver.class)
                    .setAction("com.melsavo.renvovo.reminder.action.DISMISS");
            dismissIntent.putExtra("INTENT_EXTRA_NOTIFICATION_ID", id);

            PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(
                    context,
                    alarmRequestCode,
                    dismissIntent,
                    AppUtils.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

            builder.addAction(0, context.getString(R.string.notification_goto_note), contentIntent);
            builder.addAction(0, context.getString(R.string.notification_dismiss), dismissPendingIntent);
        }

        String soundUri = RenvoVoOptions.getReminderSound();
        // A blank sound setting means no sound is set on the builder.
        boolean silent = AppUtils.isBlank(soundUri);
        if (!silent) {
            builder.setSound(Uri.parse(soundUri));
        }

        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        Notification newNotification = builder.build();

        // These flags are OR-ed into the built Notification. FLAG_INSISTENT repeats the sound
        // until the user responds.
        if (playSoundRepeatedly) {
            newNotification.flags |= Notification.FLAG_INSISTENT;
        }

        if (pinToStatusBar) {
            // NO_CLEAR and ONGOING keep the notification through swipes and clear-all, leaving the
            // dismiss action as the way out.
            newNotification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String notificationTag = "com.melsavo.renvovo";
        // The tag plus note id identify the notification, so a later reminder for the same note
        // replaces the earlier one.
        int notificationId = (int) id;

        notificationManager.notify(notificationTag, notificationId, newNotification);

        // The delay from scheduled to shown time is bucketed for analytics. Three minutes lands in
        // "1_5m", and exactly one day still counts as "1_24h" because that test is inclusive.
        long elapsedMs = now - scheduledTime;
        // Any failure while logging is swallowed, so the window updates below still run.
        try {
            AlarmManager alarmManager = (AlarmManager) RenvoVoApplication.instance.getSystemService(Context.ALARM_SERVICE);
            Bundle params = new Bundle();
            String bucket;
            if (elapsedMs < DateUtils.MINUTE_IN_MILLIS) {
                bucket = "lt_1m";
            } else if (elapsedMs < DateUtils.MINUTE_IN_MILLIS * 5) {
                bucket = "1_5m";
            } else if (elapsedMs < DateUtils.HOUR_IN_MILLIS) {
                bucket = "5_60m";
            } else if (elapsedMs <= DateUtils.DAY_IN_MILLIS) {
                bucket = "1_24h";
            } else {
                bucket = "gt_24h";
            }
            params.putString("delay", bucket);
            boolean exactAlarmAllowed;
            // canScheduleExactAlarms exists only from API 31; earlier versions are reported as
            // allowed.
            if (Build.VERSION.SDK_INT >= 31) {
                exactAlarmAllowed = alarmManager.canScheduleExactAlarms();
            } else {
                exactAlarmAllowed = true;
            }
            params.putString("exact", exactAlarmAllowed ? "1" : "0");
            FirebaseAnalytics.getInstance(RenvoVoApplication.instance).logEvent("date_time_reminder_shown", params);
        } catch (Exception ignore) {
        }

        // The next wake-up is computed from the unchanged scheduled time, before either window is
        // written.
        long nextWakeup = computeNextWakeup(entry, now);
        // The stored last time is never earlier than now.
        long newScheduledTime = Math.max(now, scheduledTime);
        // Example: an occurrence scheduled for 09:00 and shown at 09:05 stores 09:05.
        NoteRepository.setRepeatWindow(id, newScheduledTime, now);
        if (nextWakeup > 0) {
            NoteRepository.setReminderWindow(id, nextWakeup, now);
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {

        // True only for ACTION_MY_PACKAGE_REPLACED; every other action, including alarm
        // deliveries, passes false.
        boolean appDataCleared =
                Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction());

        // goAsync keeps the broadcast alive after onReceive returns. The task can then run on the
        // shared executor instead of the main thread, and it receives the pending result along
        // with the flag.
        final PendingResult pendingResult = goAsync();

        PendingResultTask pendingResultTask = new PendingResultTask(
                appDataCleared,
                pendingResult);

        TaskRunnable task = new TaskRunnable(
                pendingResultTask,
                0);

        ReminderRescheduleState.executor.execute(task);
    }
}
