package com.melsavo.renvovo.reminder;

import model.Attachment;
import model.AttachmentType;
import model.Note;
import model.NoteReminderEntry;
import model.NoteType;
import model.ReminderDaysOfWeek;

import navigation.IntentHelper;

import S2.D_2;
import S2.E_2;
import S2.L_2;
import S2.M_2;

import receiver.PendingResultTask;

import T2.s_2;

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

import androidx.core.graphics.drawable.IconCompat;

import com.melsavo.renvovo.Preferences;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ThemeType;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoUtils;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.widget.NewNoteChecklistLauncherFragmentActivity;
import com.melsavo.renvovo.widget.RefreshCalendarAppWidgetsWorker;
import com.melsavo.renvovo.widget.RefreshNoteListAppWidgetsWorker;

import schedule.ReminderDateType;
import schedule.ReminderRescheduleState;
import schedule.ReminderScheduler;
import schedule.ReminderTask;
import schedule.RepeatMode;

import com.melsavo.renvovo.ThemeResources;

import util.AlarmScheduler;
import util.ArchiveHelper;
import util.CalendarWidgetRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

import settings.ReminderSettings;

import q1.j_2;
import q1.k;
import q1.m_2;

/**
 * Work is moved off the main thread through goAsync and a shared executor.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    public static final int DEFAULT_ID = 0;

    /**
     * Returns true only when a later occurrence was found and a notification shown. Date-only,
     * skipped or non-repeating reminders return false without arming any alarm.
     */
    public static boolean scheduleReminder(NoteReminderEntry entry, long now, long from, long to) {

        // Normalising first guarantees interval ≥ 1 and non-null days before they are used below.
        normalizeReminder(entry);

        Note note = entry.getNote();
        if (note.getDateType() != ReminderDateType.DateTime) {
            return false;
        }

        if (note.isSkipped()) {
            return false;
        }

        if (ReminderScheduler.isNoRepeat(note.getRepeatMode())) {
            return false;
        }

        RepeatMode repeatMode = note.getRepeatMode();
        int interval = note.getRepeatInterval();
        ReminderDaysOfWeek days = note.getDaysOfWeek();
        long repeatStart = note.getRepeatStart();
        long repeatEnd = note.getRepeatEnd();

        // The next occurrence must come strictly after the last notified time.
        long lowerBound = Math.max(from, note.getLastNotifiedTime() + 1);

        Preferences prefs = Preferences.INSTANCE;
        ReminderSettings reminderSettings = prefs.getReminderSettings();

        // Zero means no occurrence fell inside the window.
        long newScheduledTime = 0;

        // At most 8 occurrences, each at least one minute after the previous one.
        for (int iteration = 0; iteration < 8; iteration++) {

            if (lowerBound > to) {
                break;
            }

            long next = ReminderScheduler.nextOccurrence(
                    ReminderDateType.DateTime,
                    repeatMode,
                    interval,
                    days,
                    repeatStart,
                    repeatEnd,
                    lowerBound,
                    reminderSettings);

            // A non-positive result means no further occurrence exists.
            if (next <= 0) {
                break;
            }

            // Results outside the window are rejected, even if the scheduler returns them.
            if (next < lowerBound || next > to) {
                break;
            }

            newScheduledTime = next;
            // Searching again one minute later keeps the same occurrence from being returned
            // twice.
            lowerBound = newScheduledTime + 60000L;
        }

        // Only a time later than the stored one counts; an equal or earlier one was already
        // handled.
        if (newScheduledTime > note.getScheduledTime()) {
            note.setScheduledTime(newScheduledTime);
            showReminderNotification(entry, now);
            return true;
        }

        long wakeup = computeNextWakeup(note, now);
        if (wakeup > 0) {
            AlarmScheduler.schedule(note.getId(), wakeup, now);
        }

        return false;
    }

    /**
     * Fixes the entry in place: repeating reminders get an interval of at least 1, null days
     * become every day, and attachments without a type become images. The attachment list must not
     * be null.
     */
    public static void normalizeReminder(NoteReminderEntry entry) {

        Note note = entry.getNote();
        if (!ReminderScheduler.isNoRepeat(note.getRepeatMode())) {
            if (note.getRepeatInterval() <= 0) {
                note.setRepeatInterval(1);
            }
        }

        if (note.getDaysOfWeek() == null) {
            note.setDaysOfWeek(ReminderDaysOfWeek.EVERY_DAY);
        }

        for (Attachment attachment : (List<Attachment>) entry.getAttachments()) {
            if (attachment.getType() == null) {
                attachment.setType(AttachmentType.Image);
            }
        }
    }

    public static long computeNextWakeup(Note note, long now) {
        long scheduledTime = note.getScheduledTime();
        // 11 hours after the scheduled time.
        long upperBound = Math.max(0, scheduledTime + 39600000L - now);
        return ReminderScheduler.findNextTime(
                note.getDateType(),
                note.getRepeatMode(),
                note.getRepeatInterval(),
                note.getDaysOfWeek(),
                note.getRepeatStart(),
                note.getRepeatEnd(),
                scheduledTime,
                now,
                upperBound);
    }

    public static void refreshWidgets() {

        // Each refresh is gated on its own condition.
        if (ArchiveHelper.isEnabled()) {

            s_2 workManager = L_2.t(RenvoVoApplication.instance);
            final String refreshNoteListAppWidgetsWorkerTag =
                    "com.melsavo.renvovo.reminder.RefreshNoteListAppWidgetsWorker";

            // The tag passed here must equal the one added to the request below. Both requests use
            // 90,000 ms, or 90 s.
            workManager.f0(refreshNoteListAppWidgetsWorkerTag);

            M_2 workRequestBuilder = new D_2(RefreshNoteListAppWidgetsWorker.class);
            workRequestBuilder.d.add(refreshNoteListAppWidgetsWorkerTag);

            workManager.o((E_2) ((D_2) workRequestBuilder.e(90000L, TimeUnit.MILLISECONDS)).a());
        }

        if (CalendarWidgetRepository.hasWidgets()) {

            s_2 workManager = L_2.t(RenvoVoApplication.instance);
            final String refreshCalendarAppWidgetsWorkerTag =
                    "com.melsavo.renvovo.reminder.RefreshCalendarAppWidgetsWorker";

            workManager.f0(refreshCalendarAppWidgetsWorkerTag);

            M_2 workRequestBuilder = new D_2(RefreshCalendarAppWidgetsWorker.class);
            workRequestBuilder.d.add(refreshCalendarAppWidgetsWorkerTag);

            workManager.o((E_2) ((D_2) workRequestBuilder.e(90000L, TimeUnit.MILLISECONDS)).a());
        }
    }

    public static void showReminderNotification(NoteReminderEntry entry, long now) {

        normalizeReminder(entry);

        Note note = entry.getNote();
        if (note.getDateType() != ReminderDateType.DateTime) {
            return;
        }

        if (note.isSkipped()) {
            return;
        }

        long id = note.getId();
        long scheduledTime = note.getScheduledTime();
        NoteType noteType = note.getNoteType();
        String title = note.getContent();
        String body = note.getBody();
        boolean isLocked = note.isLocked();
        boolean isRichText = note.isStyled();
        int priorityLevel = note.getPriorityLevel();

        String firstAttachmentPath = null;
        // Only the first attachment is used, as the large picture.
        if (!entry.getAttachments().isEmpty()) {
            Attachment firstAttachment = (Attachment) entry.getAttachments().get(0);
            firstAttachmentPath = firstAttachment.getPath();
        }

        // One request code serves both the content and dismiss pending intents.
        int alarmRequestCode = Preferences.getRequestCode();

        Bitmap largeIcon = null;
        SpannableStringBuilder bigTextContent = null;
        SpannableStringBuilder notificationTextContent = null;

        int notificationColor = r1.e_2.c(RenvoVoApplication.instance, R.color.textPrimary);
        // Locked notes show a fixed placeholder instead of the body, and no attachment is decoded.
        if (isLocked) {
            bigTextContent = new SpannableStringBuilder("\ud83d\udd12\ufe0e");
            notificationTextContent = new SpannableStringBuilder("\ud83d\udd12\ufe0e");
        } else {

            if (firstAttachmentPath != null) {
                // A file that fails to decode leaves the icon null, which falls back to the text
                // style.
                largeIcon = BitmapFactory.decodeFile(firstAttachmentPath);
            }

            if (noteType == NoteType.Text) {
                if (isRichText) {
                    bigTextContent = ThemeResources.styledText(notificationColor, body);
                } else {
                    bigTextContent = body != null ? new SpannableStringBuilder(body) : new SpannableStringBuilder();
                }

                // With a picture shown, notificationTextContent stays null; it is only read in the
                // non-picture branch.
                if (largeIcon == null) {
                    if (isRichText) {
                        notificationTextContent = ThemeResources.styledText(notificationColor, body);
                    } else {
                        notificationTextContent = body != null ? new SpannableStringBuilder(body) : new SpannableStringBuilder();
                    }
                }
            } else {
                // The lines are joined with a space for bigTextContent and with a newline for
                // notificationTextContent.
                List items = RenvoVoUtils.splitLines(body);
                {
                    String separator = " ";
                    bigTextContent = RenvoVoUtils.joinSpans(items, separator, null, -1, notificationColor);
                }

                if (largeIcon == null) {
                    String separator = "\n";
                    notificationTextContent = RenvoVoUtils.joinSpans(items, separator, null, -1, notificationColor);
                }
            }
        }

        Context context = new o.e_2(RenvoVoApplication.instance, ThemeResources.getThemeResId(ThemeType.Main));

        Intent notificationIntent = new Intent(context, NewNoteChecklistLauncherFragmentActivity.class);

        // The id must be valid before it goes into the intent and, narrowed to int, becomes the
        // notification id.
        RenvoVoUtils.require(RenvoVoUtils.isValidId(id));
        IntentHelper.setTaskAffinity(notificationIntent, id, TaskAffinity.Launcher);

        notificationIntent.putExtra("INTENT_CANCEL_DATE_TIME_REMINDER_NOTIFICATION", true);

        {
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
                RenvoVoUtils.withImmutableFlag(flags));

        int notificationPriority = ThemeResources.priorityOf(priorityLevel);

        Context applicationContext = context.getApplicationContext();

        ReminderScheduler.createChannel();

        m_2 builder = new m_2(applicationContext, "com.melsavo.renvovo");
        builder.g = contentIntent;
        builder.x.icon = R.drawable.notification_action;
        builder.q = true;
        builder.r = true;
        builder.t = notificationPriority;
        builder.o = Integer.toString(alarmRequestCode);

        if (!RenvoVoUtils.isEmpty(title)) {
            if (isRichText) {
                builder.d(ThemeResources.styledText(notificationColor, title));
            } else {
                builder.d(title);
            }
        }

        int textContentLength = bigTextContent.length();
        // Empty content sets no text and no big-text style.
        if (textContentLength > 0) {
            builder.j(bigTextContent);
            builder.f = m_2.c(bigTextContent);
        }

        if (largeIcon != null) {
            j_2 bigPictureStyle = new j_2(6);
            IconCompat icon = new IconCompat(1);
            icon.b = largeIcon;
            bigPictureStyle.x = icon;
            builder.i(bigPictureStyle);
            builder.g(largeIcon);
        } else {
            if (textContentLength > 0) {
                k bigTextStyle = new k(6);
                bigTextStyle.x = m_2.c(notificationTextContent);
                builder.i(bigTextStyle);
            }
        }

        boolean pinToStatusBar = RenvoVoApplication.instance.preferences.getBoolean("PIN_TO_STATUS_BAR", false);
        boolean playSoundRepeatedly = RenvoVoApplication.instance.preferences.getBoolean("PLAY_SOUND_REPEATEDLY", false);
        // A pinned notification gets "go to note" and "dismiss" actions. FLAG_CANCEL_CURRENT
        // replaces any older dismiss intent under the same request code with one carrying this id.
        if (pinToStatusBar) {
            Intent dismissIntent = new Intent(context, DismissDateTimeReminderBroadcastReceiver.class)
                    .setAction("com.melsavo.renvovo.reminder.action.DISMISS");
            dismissIntent.putExtra("INTENT_EXTRA_NOTIFICATION_ID", id);

            PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(
                    context,
                    alarmRequestCode,
                    dismissIntent,
                    RenvoVoUtils.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

            builder.a(0, context.getString(R.string.notification_goto_note), contentIntent);
            builder.a(0, context.getString(R.string.notification_dismiss), dismissPendingIntent);
        }

        String soundUri = Preferences.getSoundUri();
        // A null or empty sound URI leaves the notification without a custom sound.
        boolean silent = RenvoVoUtils.isEmpty(soundUri);
        if (!silent) {
            builder.h(Uri.parse(soundUri));
        }

        builder.f(Notification.FLAG_AUTO_CANCEL, true);
        builder.e(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        Notification newNotification = builder.b();

        // These flags are set on the built Notification, after the builder is done.
        if (playSoundRepeatedly) {
            newNotification.flags |= Notification.FLAG_INSISTENT;
        }

        if (pinToStatusBar) {
            // A pinned notification cannot be swiped away; only its dismiss action removes it.
            newNotification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String notificationTag = "com.melsavo.renvovo";
        // The fixed tag and this id identify the notification, so a new one for the same note
        // replaces the old.
        int notificationId = (int) id;

        notificationManager.notify(notificationTag, notificationId, newNotification);

        // Buckets by delay. Example: 3 min late gives "1_5m", exactly 24 h gives "1_24h", and a
        // negative delay gives "lt_1m".
        long elapsedMs = now - scheduledTime;
        // Logging failures are swallowed so that they cannot stop the rescheduling below.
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
            // canScheduleExactAlarms exists from API 31; earlier versions are counted as allowed.
            if (Build.VERSION.SDK_INT >= 31) {
                exactAlarmAllowed = alarmManager.canScheduleExactAlarms();
            } else {
                exactAlarmAllowed = true;
            }
            params.putString("exact", exactAlarmAllowed ? "1" : "0");
            RenvoVoUtils.logEvent("date_time_reminder_shown", params);
        } catch (Exception ignore) {
        }

        long nextWakeup = computeNextWakeup(note, now);
        // The reschedule time is never earlier than now.
        long newScheduledTime = Math.max(now, scheduledTime);
        AlarmScheduler.reschedule(id, newScheduledTime, now);
        if (nextWakeup > 0) {
            AlarmScheduler.schedule(id, nextWakeup, now);
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {

        // appDataCleared is true only for ACTION_MY_PACKAGE_REPLACED.
        boolean appDataCleared =
                Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction());

        // pendingResult goes to the task, which must finish it once the work is done.
        final PendingResult pendingResult = goAsync();

        PendingResultTask pendingResultTask = new PendingResultTask(
                appDataCleared,
                pendingResult);

        ReminderTask task = new ReminderTask(
                pendingResultTask,
                0);

        ReminderRescheduleState.executor.execute(task);
    }
}
