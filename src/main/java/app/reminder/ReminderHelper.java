/*
 * Computes when a note's reminder should next fire, using the system default time zone, for
 * one-off reminders and for daily, weekly, monthly and yearly repeats, where a weekly repeat may
 * be limited to a set of weekdays. processReminderEvent runs the main path: computeNextReminder
 * finds the next time through computeNextOccurrence or computeNextRepeatTime and records it on the
 * note; rescheduleAllDayStart marks an all-day reminder that is due today; showAllDayNotification
 * then clears the note's alarm and all-day notification before re-arming an exact alarm or posting
 * an ongoing all-day notification. getNextRemindTimes lists the occurrence days within a range of
 * months. The static weekday-order maps built at class load are shared by both weekly walks, and
 * the default reminder sound is cached once resolved. Smaller helpers cover day and minute
 * rounding, the daily scheduling worker, notification channel checks and settings shortcuts.
 */
package app.reminder;

import app.time.CalendarDate;
import app.reminder2.AllDayReminderNotifier;
import app.calendar.FirstDayOfWeek;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.model.Attachment;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.WeekdayMask;
import app.notes.NoteIntents;
import app.settings.SoundHelper;
import app.theme2.ThemeHelper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.reminder.AlarmBroadcastReceiver;
import com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker;
import com.melsavo.renvovo.reminder.all_day.DismissAllDayReminderBroadcastReceiver;
import com.melsavo.renvovo.widget.NewNoteChecklistLauncherFragmentActivity;

import java.time.DateTimeException;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static members; every method reads the application through
 * RenvoVoApplication.instance or takes its inputs as arguments.
 */
public abstract class ReminderHelper {

    /**
     * Maps every DayOfWeek to its name resource, so getDayOfWeekName can unbox the looked-up value
     * for any non-null day.
     */
    public static final HashMap<DayOfWeek, Integer> dayNameResIds = new HashMap<>();
    /**
     * For each filled first-day setting, maps a day to the days that come before it in that week
     * order; with Monday first, WEDNESDAY maps to [MONDAY, TUESDAY] and MONDAY maps to an empty
     * list.
     */
    public static final HashMap<FirstDayOfWeek, HashMap<DayOfWeek, List<DayOfWeek>>>
            previousDaysMap = new HashMap<>();
    /**
     * Mirror of previousDaysMap holding the days after each day; with Monday first, WEDNESDAY maps
     * to [THURSDAY, FRIDAY, SATURDAY, SUNDAY] and SUNDAY maps to an empty list.
     */
    public static final HashMap<FirstDayOfWeek, HashMap<DayOfWeek, List<DayOfWeek>>>
            nextDaysMap = new HashMap<>();

    /**
     * Filled lazily by getDefaultReminderSound; null means the default sound has not been resolved
     * yet in this process.
     */
    public static String cachedReminderSound;

    static {
        dayNameResIds.put(DayOfWeek.SUNDAY, R.string.sunday);
        dayNameResIds.put(DayOfWeek.MONDAY, R.string.monday);
        dayNameResIds.put(DayOfWeek.TUESDAY, R.string.tuesday);
        dayNameResIds.put(DayOfWeek.WEDNESDAY, R.string.wednesday);
        dayNameResIds.put(DayOfWeek.THURSDAY, R.string.thursday);
        dayNameResIds.put(DayOfWeek.FRIDAY, R.string.friday);
        dayNameResIds.put(DayOfWeek.SATURDAY, R.string.saturday);

        HashMap<DayOfWeek, List<DayOfWeek>> previousDaysSunday = new HashMap<>();
        HashMap<DayOfWeek, List<DayOfWeek>> nextDaysSunday = new HashMap<>();
        HashMap<DayOfWeek, List<DayOfWeek>> previousDaysMonday = new HashMap<>();
        HashMap<DayOfWeek, List<DayOfWeek>> nextDaysMonday = new HashMap<>();
        HashMap<DayOfWeek, List<DayOfWeek>> previousDaysSaturday = new HashMap<>();
        HashMap<DayOfWeek, List<DayOfWeek>> nextDaysSaturday = new HashMap<>();

        // Only Sunday, Monday and Saturday are filled, so getPreviousRepeatDays and
        // getNextRepeatDays expect firstDay to be one of these three.
        ArrayList<DayOfWeek> sundayWeekdaysList = getOrderedDaysOfWeek(FirstDayOfWeek.Sunday);
        ArrayList<DayOfWeek> mondayWeekdaysList = getOrderedDaysOfWeek(FirstDayOfWeek.Monday);
        ArrayList<DayOfWeek> saturdayWeekdaysList = getOrderedDaysOfWeek(FirstDayOfWeek.Saturday);

        for (DayOfWeek day : sundayWeekdaysList) {
            // subList(0, i) holds the days strictly before the day at index i, and subList(i + 1,
            // size) holds the days strictly after it. Both are views over the ordered list, which
            // is not changed after this block.
            previousDaysSunday.put(day, sundayWeekdaysList.subList(0, sundayWeekdaysList.indexOf(day)));
            nextDaysSunday.put(day, sundayWeekdaysList.subList(sundayWeekdaysList.indexOf(day) + 1, sundayWeekdaysList.size()));
        }
        for (DayOfWeek day : mondayWeekdaysList) {
            previousDaysMonday.put(day, mondayWeekdaysList.subList(0, mondayWeekdaysList.indexOf(day)));
            nextDaysMonday.put(day, mondayWeekdaysList.subList(mondayWeekdaysList.indexOf(day) + 1, mondayWeekdaysList.size()));
        }
        for (DayOfWeek day : saturdayWeekdaysList) {
            previousDaysSaturday.put(day, saturdayWeekdaysList.subList(0, saturdayWeekdaysList.indexOf(day)));
            nextDaysSaturday.put(day, saturdayWeekdaysList.subList(saturdayWeekdaysList.indexOf(day) + 1, saturdayWeekdaysList.size()));
        }

        previousDaysMap.put(FirstDayOfWeek.Sunday, previousDaysSunday);
        nextDaysMap.put(FirstDayOfWeek.Sunday, nextDaysSunday);
        previousDaysMap.put(FirstDayOfWeek.Monday, previousDaysMonday);
        nextDaysMap.put(FirstDayOfWeek.Monday, nextDaysMonday);
        previousDaysMap.put(FirstDayOfWeek.Saturday, previousDaysSaturday);
        nextDaysMap.put(FirstDayOfWeek.Saturday, nextDaysSaturday);

        // Starts unresolved, so the first getDefaultReminderSound call reads the sound resource.
        cachedReminderSound = null;
    }

    /**
     * Cancels the note's alarm and its all-day notification first, so a call with reminder 0 only
     * removes them. If the reminder is still due, a DateTime reminder gets a new exact alarm at
     * that time. An AllDay reminder whose time is the start of today gets an ongoing notification
     * instead.
     */
    public static void showAllDayNotification(
            Note2 metadata, List<Attachment> attachments, long reminder, long now) {
        CalendarEventType calendarEventType = metadata.getReminderType();
        long noteId = metadata.getId();

        // Both cancels come before any checks so that a stale alarm or notification never stays
        // alongside the new state.
        cancelAlarm(noteId);
        AllDayReminderNotifier.cancelAllDayReminder(noteId);

        if (reminder <= 0L) {
            return;
        }
        // A reminder slightly in the past still passes when it is not before now normalized to its
        // type: midnight today for AllDay, or the current minute for DateTime.
        if (!isAlarmDue(calendarEventType, reminder, now)) {
            return;
        }

        // For DateTime no notification is posted here; the alarm receiver fires at the reminder
        // time.
        if (calendarEventType == CalendarEventType.DateTime) {
            scheduleAlarm(noteId, reminder);
        } else if (calendarEventType == CalendarEventType.AllDay) {
            long n_id = metadata.getId();
            long noteAllDayMs = toAllDayMillis(now);
            // Example: now is today at 15:30, so toAllDayMillis gives today at 00:00 local time. A
            // reminder stored as that midnight is shown, while one stored as tomorrow's midnight
            // returns here without posting.
            if (reminder != noteAllDayMs) {
                // Only an all-day reminder due today is shown.
                return;
            }
            NoteType noteType = metadata.getType();
            String title = metadata.getTitle();
            String body = metadata.getLiteBody();
            boolean isLocked = metadata.isLocked();
            boolean isChk = metadata.isChecked();
            int colorIndex = metadata.getColorIndex();
            Bitmap bitmap;
            CharSequence contentText, bigText = null;

            String imagePath = null;
            // Only the first attachment's path is used as the notification picture.
            if (!attachments.isEmpty()) {
                imagePath = attachments.get(0).getPath();
            }
            // One request code is shared by the content intent, the dismiss intent and the group
            // key of this notification.
            int requestCode = RenvoVoOptions.generateRequestCode();
            RenvoVoApplication application = RenvoVoApplication.instance;
            int themeStyle = ThemeHelper.getThemeStyle(ActivityTheme.Main);
            ContextThemeWrapper ctx = new ContextThemeWrapper(application, themeStyle);

            // Setup intent
            Intent activityIntent = new Intent(ctx, NewNoteChecklistLauncherFragmentActivity.class);
            // The note id must be positive before it is used as the intent extra and as the
            // notification id.
            AppUtils.requireTrue(AppUtils.isPositive(n_id));
            NoteIntents.putNoteIdIntent(
                    activityIntent, n_id, TaskAffinity.Launcher);
            // Opens the note in a fresh task, clearing any activities already in that task.
            activityIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int badgeColor = ContextCompat.getColor(application, R.color.colorUnknownReminder);
            // A locked note shows only a fixed placeholder string in both the collapsed and
            // expanded text, and its image is never decoded, so neither the body nor the picture
            // can appear on the notification.
            if (isLocked) {
                contentText = new SpannableStringBuilder("\uD83D\uDD12\uFE0E");
                bigText = new SpannableStringBuilder("\uD83D\uDD12\uFE0E");
                bitmap = null;
            } else {
                if (imagePath != null) {
                    // BitmapFactory.decodeFile returns null when the file cannot be decoded; in
                    // that case the notification falls back to the text style below.
                    bitmap = BitmapFactory.decodeFile(imagePath);
                } else {
                    bitmap = null;
                }

                // Text notes show the body struck through when the note is checked. A null body
                // becomes an empty builder. The expanded text is only built when there is no
                // picture, because a picture uses BigPictureStyle instead.
                if (noteType == NoteType.Text) {
                    if (isChk) {
                        contentText = ThemeHelper.toStrikethrough(badgeColor, body);
                    } else {
                        if (body == null) {
                            contentText = new SpannableStringBuilder();
                        } else {
                            contentText = new SpannableStringBuilder(body);
                        }
                    }
                    if (bitmap == null) {
                        if (isChk) {
                            bigText = ThemeHelper.toStrikethrough(badgeColor, body);
                        } else {
                            bigText = body != null ? new SpannableStringBuilder(body) : new SpannableStringBuilder();
                        }
                    }
                } else {
                    // Non-text notes have their body parsed into checklist items. The collapsed
                    // line joins the items with spaces, and the expanded text puts each item on
                    // its own line.
                    List checklistItems = AppUtils.serializeList(body);
                    contentText = AppUtils.buildChecklistSpannable(checklistItems, " ", null, -1, badgeColor);
                    if (bitmap == null) {
                        bigText = AppUtils.buildChecklistSpannable(checklistItems, "\n", null, -1, badgeColor);
                    }
                }
            }

            // FLAG_UPDATE_CURRENT refreshes the extras of any existing PendingIntent with the same
            // request code. The helper adds the immutable flag.
            PendingIntent pI =
                    PendingIntent.getActivity(
                            ctx, requestCode, activityIntent, AppUtils.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
            int reminderColor = ThemeHelper.getNoteColor(colorIndex);

            Context reminderContext = ctx.getApplicationContext();
            Notification n;
            {
                // The channel must exist before posting on API 26 and later, because the builder
                // below names its id.
                AllDayReminderNotifier.createNotificationChannel();
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(reminderContext, "com.melsavo.renvovo.reminder.all_day");
                builder.setContentIntent(pI);
                builder.setSmallIcon(R.drawable.ic_reminder_badge_24dp);
                builder.setColorized(true);
                builder.setColor(reminderColor);
                builder.setGroupSummary(false);
                // Each notification gets its own group keyed by its request code and is not a
                // summary, so the system does not bundle it with other reminders.
                builder.setGroup(Integer.toString(requestCode));
                if (!AppUtils.isBlank(title)) {
                    CharSequence text;
                    if (isChk) {
                        text = ThemeHelper.toStrikethrough(badgeColor, title);
                    } else {
                        text = title;
                    }
                    builder.setContentTitle(text);
                }

                // An empty text leaves out both the ticker and the big text style, so the
                // notification shows only its title.
                int contentTextLength = contentText.length();
                if (contentTextLength > 0) {
                    builder.setTicker(contentText);
                    builder.setContentText(contentText);
                }
                // A decoded picture is used both as the expanded image and as the large icon.
                if (bitmap != null) {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.bigPicture(bitmap);
                    builder.setStyle(bigPictureStyle);
                    builder.setLargeIcon(bitmap);
                } else {
                    if (contentTextLength > 0) {
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        CharSequence text = bigText;
                        bigTextStyle.bigText(text);
                        builder.setStyle(bigTextStyle);
                    }
                }
                // The Done action broadcasts to the dismiss receiver with the note id.
                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code,
                // so the old one can no longer fire.
                Intent dismissIntent = new Intent(ctx, DismissAllDayReminderBroadcastReceiver.class);
                dismissIntent.setAction("com.melsavo.renvovo.reminder.all_day.action.DISMISS");
                dismissIntent.putExtra("INTENT_EXTRA_NOTIFICATION_ID", n_id);
                PendingIntent dismissPI =
                        PendingIntent.getBroadcast(
                                ctx,
                                requestCode,
                                dismissIntent,
                                AppUtils.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
                // The Edit action reuses the content intent, so tapping the notification and
                // tapping Edit open the same screen.
                builder.addAction(0, ctx.getString(R.string.notification_action_edit), pI);
                builder.addAction(0, ctx.getString(R.string.done), dismissPI);
                // A blank sound setting leaves the builder without a sound URI.
                String sound = RenvoVoOptions.getReminderSound();
                if (!AppUtils.isBlank(sound)) {
                    builder.setSound(Uri.parse(sound));
                }
                // The notification is not auto-cancelled, and it is marked ongoing and no-clear
                // after build, so tapping or swiping does not remove it. It goes away through the
                // Done action or through the cancel at the start of the next call.
                builder.setAutoCancel(false);
                builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

                n = builder.build();
                n.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            }
            NotificationManager notificationManager =
                    (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications are keyed by tag and id together, so the all-day tag keeps these ids
            // apart from other notifications the app posts with the same int id.
            notificationManager.notify("com.melsavo.renvovo.reminder.all_day", (int) n_id, n);

        } else {
            // Only DateTime and AllDay are expected to reach this branch.
            AppUtils.requireTrue(false);
        }
    }

    /**
     * Copies the draft's reminder fields onto the note. The active and last timestamps are left
     * unchanged.
     */
    public static void applyReminder(Note2 metadata, NoteDraft draft) {
        metadata.setReminderType(draft.reminderType);
        metadata.setReminderRepeat(draft.repeat);
        metadata.setReminderTimestamp(draft.reminderDateTime);
        metadata.setReminderEndTimestamp(draft.repeatEndDate);
        metadata.setReminderRepeatFrequency(draft.repeatInterval);
        metadata.setReminderDayOfWeek(draft.weekdays);
    }

    // Local date of dateMs combined with the local time of timeMs.
    public static long getLocalDayStartMillis(long dateMs, long timeMs) {
        ZoneId zoneId = ZoneId.systemDefault();
        Instant timeInstant = Instant.ofEpochMilli(timeMs);
        LocalTime localTime = ZonedDateTime.ofInstant(timeInstant, zoneId).toLocalTime();
        Instant dateInstant = Instant.ofEpochMilli(dateMs);
        LocalDate localDate = ZonedDateTime.ofInstant(dateInstant, zoneId).toLocalDate();
        return ZonedDateTime.ofLocal(LocalDateTime.of(localDate, localTime), zoneId, null).toInstant().toEpochMilli();
    }

    /**
     * Cancels by tag first, so only one periodic request with this tag is queued. The 86400000 ms
     * period is 24 hours.
     */
    public static void scheduleRepeatedReminderWorker() {
        cancelRepeatedReminderWorker();

        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
                RepeatedReminderSchedulerWorker.class, 86400000L, TimeUnit.MILLISECONDS);
        builder.addTag("com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker");
        PeriodicWorkRequest workRequest = builder.build();
        WorkManager.getInstance(RenvoVoApplication.instance).enqueue(workRequest);
    }

    /**
     * Returns local midnight of the given instant. The unit is fixed at DAYS, so both checks pass:
     * 86400 seconds is not above the limit, and 86400×10⁹ ns divides a day exactly. The time of
     * day therefore becomes 0. The input must be positive.
     */
    public static long truncateToDayMillis(long timeInMillis) {
        AppUtils.requireTrue(timeInMillis > 0L);
        Instant instant = Instant.ofEpochMilli(timeInMillis);
        ZoneId zoneId = ZoneId.systemDefault();
        ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(instant, zoneId);
        ChronoUnit unit = ChronoUnit.DAYS;
        LocalDateTime localDateTime = zonedDateTime.toLocalDateTime();
        LocalTime time = localDateTime.toLocalTime();
        // This branch always runs because the unit is DAYS. The nano-of-day divided and multiplied
        // by a whole day is 00:00.
        if (unit != ChronoUnit.NANOS) {
            Duration duration = unit.getDuration();
            long unitSeconds = duration.getSeconds();
            if (unitSeconds > 86400L) {
                throw new DateTimeException("Unit is too large to be used for truncation");
            }
            long unitNanos = Math.addExact(Math.multiplyExact(1000000000L, unitSeconds), duration.getNano());
            if (86400000000000L % unitNanos != 0L) {
                throw new DateTimeException("Unit must divide into a standard day without remainder");
            }
            time = LocalTime.ofNanoOfDay(time.toNanoOfDay() / unitNanos * unitNanos);
        }
        // with() keeps the current offset when it is valid for local midnight; otherwise the
        // standard java.time rules for gaps and overlaps apply.
        return zonedDateTime.with(LocalDateTime.of(localDateTime.toLocalDate(), time)).toInstant().toEpochMilli();
    }

    public static LocalDate toLocalDate(long timeInMillis) {
        ZoneId zoneId = ZoneId.systemDefault();
        Instant instant = Instant.ofEpochMilli(timeInMillis);
        ZonedDateTime dateTime = ZonedDateTime.ofInstant(instant, zoneId);
        return dateTime.toLocalDate();
    }

    /**
     * Month is 1 to 12 and day of month is at most 31, so the cast to short keeps the value.
     */
    public static CalendarDate toCalendarDate(long timeInMillis) {
        LocalDate date = toLocalDate(timeInMillis);
        return new CalendarDate(date.getYear(), date.getMonthValue(), (short) date.getDayOfMonth());
    }

    /**
     * Start of the local day holding the instant; for example, 15:30 today maps to 00:00 today.
     * atStartOfDay picks the first valid time when midnight falls in a DST gap.
     */
    public static long toAllDayMillis(long timeInMillis) {
        return localDateToMillis(toLocalDate(timeInMillis));
    }

    public static long localDateToMillis(LocalDate localDate) {
        ZoneId zoneId = ZoneId.systemDefault();
        return localDate.atStartOfDay(zoneId).toInstant().toEpochMilli();
    }

    public static String getDayOfWeekName(DayOfWeek day) {
        return RenvoVoApplication.instance.getString(dayNameResIds.get(day));
    }

    /**
     * Returns an all-day, non-repeating draft at the given time when that feature is available and
     * chosen as the default. Otherwise it returns a timed, non-repeating draft on the same date,
     * at the current clock time rounded down to the minute and moved ahead.
     */
    public static NoteDraft createDefaultReminder(long time) {
        if (ShopHelper.isCategoryAvailable(Feature.AllDay)
                && RenvoVoOptions.INSTANCE.getDefaultReminderType() == CalendarEventType.AllDay) {
            return new NoteDraft(
                    CalendarEventType.AllDay,
                    NoteSort.NotRepeat,
                    time,
                    0L,
                    0,
                    WeekdayMask.EMPTY);
        }
        // Keeps the date of time but takes the current time of day. Example: any time on 10 May
        // with now at 14:37:25.500 gives 10 May 14:37:25.500, which the next steps round down to
        // 14:37:00.000.
        time = ReminderHelper.getLocalDayStartMillis(time, System.currentTimeMillis());
        // Integer division by 1000 and then by 60 drops the seconds and milliseconds of a positive
        // epoch time.
        long ms = time / 1000L;
        ms = ms / 60L;
        time = ms * 60000L;

        // Move one hour ahead, or one minute ahead late in the day.
        ZoneId zoneId = ZoneId.systemDefault();
        Instant instant = Instant.ofEpochMilli(time);
        ZonedDateTime date = ZonedDateTime.ofInstant(instant, zoneId);
        LocalDateTime localDateTime = date.toLocalDateTime();
        LocalTime t2 = localDateTime.toLocalTime();
        // Examples: 22:10 becomes 23:10, and 23:20 becomes 23:21. 23:59 stays as it is, so the
        // default never rolls into the next day. plusHours adds an exact hour of elapsed time
        // across DST changes.
        if (t2.getHour() < 23) {
            time = date.plusHours(1).toInstant().toEpochMilli();
        } else if (t2.getMinute() < 59) {
            time = date.plusMinutes(1).toInstant().toEpochMilli();
        }

        CalendarEventType calendarEventType = CalendarEventType.DateTime;
        NoteSort repeat = NoteSort.NotRepeat;
        long endTime = 0L;
        int intervalValue = 0;
        WeekdayMask weekdays = WeekdayMask.EMPTY;
        return new NoteDraft(calendarEventType,
                repeat, time, endTime, intervalValue, weekdays);
    }

    /**
     * Same gap and overlap rules as getLocalDayStartMillis: a gap moves forward, and an overlap
     * takes the earlier offset.
     */
    public static long localDateTimeToMillis(LocalDate date, LocalTime time) {
        ZoneId zone = ZoneId.systemDefault();
        return ZonedDateTime.ofLocal(LocalDateTime.of(date, time), zone, null).toInstant().toEpochMilli();
    }

    /**
     * AllDay becomes local midnight. DateTime is rounded down to the minute, so 10:15:42.900
     * becomes 10:15:00.000. None is returned unchanged, and any other type fails the check.
     */
    public static long normalizeReminderTime(CalendarEventType calendarEventType, long timeInMs) {
        if (calendarEventType == CalendarEventType.AllDay) {
            return truncateToDayMillis(timeInMs);
        } else if (calendarEventType == CalendarEventType.DateTime) {
            AppUtils.requireTrue(timeInMs > 0);
            long sec = timeInMs / 1000L;
            long min = sec / 60L;
            return min * 60000L;
        }
        AppUtils.requireTrue(calendarEventType == CalendarEventType.None);
        return timeInMs;
    }

    public static ZonedDateTime toZonedDateTime(long timeInMs) {
        ZoneId zoneId = ZoneId.systemDefault();
        Instant instant = Instant.ofEpochMilli(timeInMs);
        return ZonedDateTime.ofInstant(instant, zoneId);
    }

    /**
     * Builds an intent that matches scheduleAlarm's: the same receiver and request code (int)
     * noteId. Extras are not part of intent matching, so leaving out the note id still finds the
     * scheduled PendingIntent, which FLAG_CANCEL_CURRENT also cancels.
     */
    public static void cancelAlarm(long noteId) {
        Context context = RenvoVoApplication.instance;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        (int) noteId,
                        intent,
                        AppUtils.withMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
        alarmManager.cancel(pendingIntent);
    }

    // Stores the current time on the note when its all-day reminder is due today.
    public static void rescheduleAllDayStart(Note2 metadata, long reminderTimeMs, long curTime) {
        CalendarEventType calendarEventType = metadata.getReminderType();
        if (calendarEventType != CalendarEventType.AllDay) return;
        if (reminderTimeMs <= 0L) return;
        // Example: curTime today at 15:30 gives today's midnight. Only a reminder stored as
        // exactly that midnight is recorded; a later midnight is left alone.
        if (reminderTimeMs != toAllDayMillis(curTime)) return;
        metadata.setReminderLastTimestamp(curTime);
    }

    /**
     * Returns the next reminder time and stores it as the note's active timestamp. Returns 0, and
     * stores nothing, when there is no next time or it is not due.
     */
    public static long computeNextReminder(Note2 metadata, long curTime) {
        long nextTimeMs;
        CalendarEventType type = metadata.getReminderType();
        NoteSort repeat = metadata.getReminderRepeat();
        int intervalValue = metadata.getReminderRepeatFrequency();
        WeekdayMask weekdays = metadata.getReminderDayOfWeek();
        long reminderTimeMs = metadata.getReminderTimestamp();
        long repeatEndTimeMs = metadata.getReminderEndTimestamp();
        if (type == CalendarEventType.None) {
            nextTimeMs = 0L;
        } else if (type == CalendarEventType.DateTime) {
            // Offset 0 means now is only rounded down to the minute before the search.
            nextTimeMs =
                    computeNextOccurrence(
                            type,
                            repeat,
                            intervalValue,
                            weekdays,
                            reminderTimeMs,
                            repeatEndTimeMs,
                            curTime,
                            0L);
        } else if (type == CalendarEventType.AllDay) {
            AppUtils.requireTrue(type == CalendarEventType.AllDay);
            RenvoVoOptions o = RenvoVoOptions.INSTANCE;
            // For AllDay the search starts from today's midnight, so a reminder on today's date
            // still counts for the whole day. The result is truncated to its local day again.
            long next = computeNextRepeatTime(
                    type,
                    repeat,
                    intervalValue,
                    weekdays,
                    reminderTimeMs,
                    repeatEndTimeMs,
                    truncateToDayMillis(curTime),
                    o.getFirstDayOfWeek());
            AppUtils.requireTrue(next >= 0L);
            nextTimeMs = next > 0L ? truncateToDayMillis(next) : next;
        } else {
            AppUtils.requireTrue(false);
            nextTimeMs = 0L;
        }

        AppUtils.requireTrue(nextTimeMs >= 0L);
        // Drops a result that is already before now normalized to the type.
        if (!isAlarmDue(type, nextTimeMs, curTime)) {
            return 0L;
        }

        // A result of 0 leaves the previous active timestamp on the note.
        if (nextTimeMs > 0L) {
            metadata.setReminderActiveTimestamp(nextTimeMs);
        }
        return nextTimeMs;
    }

    /**
     * Uses one now for all three steps. computeNextReminder records the active time,
     * rescheduleAllDayStart marks a due all-day start, and showAllDayNotification then rebuilds
     * the alarm or the notification from the same result.
     */
    public static void processReminderEvent(NoteBundle nb) {
        Note2 metadata = nb.getNote();
        List<Attachment> attachments = nb.getAttachments();

        long now = System.currentTimeMillis();
        // A note that fails AppUtils.hasPositiveValue trips the check.
        if (!AppUtils.hasPositiveValue(metadata)) {
            AppUtils.requireTrue(false);
        }

        long nextReminder = computeNextReminder(metadata, now);
        rescheduleAllDayStart(metadata, nextReminder, now);
        showAllDayNotification(metadata, attachments, nextReminder, now);
    }

    public static ZonedDateTime getStartOfDay(long time) {
        ZoneId zoneId = ZoneId.systemDefault();
        Instant instant = Instant.ofEpochMilli(time);
        ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(instant, zoneId);
        return zonedDateTime.toLocalDate().atStartOfDay(zonedDateTime.getZone());
    }

    // Same as computeNextRepeatTime, with newRefTime + offset rounded down to the minute as now.
    public static long computeNextOccurrence(CalendarEventType calendarEventType,
                                             NoteSort repeat,
                                             int intervalValue,
                                             WeekdayMask weekdays,
                                             long startTime,
                                             long endTime,
                                             long newRefTime,
                                             long offset) {
        AppUtils.requireTrue(calendarEventType == CalendarEventType.DateTime);

        // The offset is added before rounding. Example: newRefTime 10:15:42 with offset 30000 ms
        // gives 10:16:12, which is rounded to 10:16:00, so an occurrence at 10:16 still counts but
        // one at 10:15 does not.
        long baseRefTime = newRefTime + offset;
        AppUtils.requireTrue(baseRefTime > 0L);
        baseRefTime = baseRefTime / 1000L;
        baseRefTime = baseRefTime / 60L;
        baseRefTime = baseRefTime * 60000L;
        long resultTime = computeNextRepeatTime(
                calendarEventType, repeat, intervalValue, weekdays,
                startTime, endTime, baseRefTime, RenvoVoOptions.INSTANCE.getFirstDayOfWeek());

        AppUtils.requireTrue(resultTime >= 0L);
        return resultTime;
    }

    // Returns the first reminder time not before now, or 0 if there is none.
    public static long computeNextRepeatTime(CalendarEventType calendarEventType,
                                             NoteSort repeat,
                                             int intervalValue,
                                             WeekdayMask weekdays,
                                             long reminderTimeMs,
                                             long repeatEndTimeMs,
                                             long now,
                                             FirstDayOfWeek firstDay) {
        // The type and repeat must agree: None goes with None, and any other type goes with a real
        // repeat. A None reminder has time 0 while others are positive, and the interval is 0
        // exactly when the repeat does not repeat.
        AppUtils.requireTrue(calendarEventType != null);
        AppUtils.requireTrue(repeat != null);
        AppUtils.requireTrue(
                calendarEventType == CalendarEventType.None && repeat == NoteSort.None
                        || calendarEventType != CalendarEventType.None && repeat != NoteSort.None);
        if (calendarEventType == CalendarEventType.None) {
            AppUtils.requireTrue(reminderTimeMs == 0L);
        } else {
            AppUtils.requireTrue(reminderTimeMs > 0L);
        }
        AppUtils.requireTrue(isNonRepeating(repeat) && intervalValue == 0
                || !isNonRepeating(repeat) && intervalValue > 0);
        AppUtils.requireTrue(weekdays != null);

        // Returns 0 early when the reminder is inactive, is past its end, or has passed without
        // repeating.
        if (!shouldScheduleNext(calendarEventType, repeat, reminderTimeMs,
                repeatEndTimeMs, now)) {
            return 0;
        }

        // A start still ahead of now is returned as is, except for Weekly, where the start day
        // might not be one of the selected weekdays.
        if (reminderTimeMs >= now && repeat != NoteSort.Weekly) {
            return reminderTimeMs;
        }

        ZoneId zoneId = ZoneId.systemDefault();
        Instant instant = Instant.ofEpochMilli(reminderTimeMs);
        ZonedDateTime reminderTime = ZonedDateTime.ofInstant(instant, zoneId);
        // A weekly start ahead of now is kept when no weekdays are set or when its own weekday is
        // selected; otherwise the weekday walk below runs.
        if (reminderTimeMs >= now) {
            AppUtils.requireTrue(repeat == NoteSort.Weekly);
            if (weekdays.equals(WeekdayMask.EMPTY)) {
                return reminderTimeMs;
            } else {
                if (weekdays.contains(reminderTime.toLocalDate().getDayOfWeek())) {
                    return reminderTimeMs;
                }
            }
        }

        instant = Instant.ofEpochMilli(now);
        ZonedDateTime curTime = ZonedDateTime.ofInstant(instant, zoneId);

        ZonedDateTime result = null;
        // Example: start 1 May at 09:00, every 3 days, now 6 May at 10:00. The gap is 5 whole
        // days, rounded up to 6, which gives 7 May at 09:00.
        if (repeat == NoteSort.Daily) {
            result = advanceByPeriods(reminderTime, curTime, ChronoUnit.DAYS, intervalValue);
        } else if (repeat == NoteSort.Weekly) {
            if (weekdays.equals(WeekdayMask.EMPTY)) {
                result = advanceByPeriods(reminderTime, curTime, ChronoUnit.WEEKS, intervalValue);
            } else {
                // The anchor keeps the start's weekday and time and steps by whole intervals of
                // weeks. Each pass checks the anchor day, the earlier selected days of its week
                // and then the later ones. If none of these is on or after both start and now, it
                // jumps a further interval.
                ZonedDateTime repeatedStartOfWeek = advanceByWeeks(reminderTime, curTime, intervalValue);
                DayOfWeek curDayOfWeek = repeatedStartOfWeek.toLocalDate().getDayOfWeek();
                while (true) {
                    // The anchor itself counts only if its weekday is selected and it is not
                    // before now.
                    if (weekdays.contains(curDayOfWeek) && !repeatedStartOfWeek.isBefore(curTime)) {
                        result = repeatedStartOfWeek;
                    }

                    List<DayOfWeek> previousDays =
                            getPreviousRepeatDays(curDayOfWeek, weekdays, firstDay);
                    // Walks back from the nearest earlier day, so each assignment is an earlier
                    // date. The result ends as the earliest day still on or after both start and
                    // now, and the walk stops at the first day that is too early.
                    for (int index = previousDays.size() - 1; index >= 0; --index) {
                        DayOfWeek curWeekDay = previousDays.get(index);
                        AppUtils.requireTrue(curWeekDay != curDayOfWeek);
                        ZonedDateTime reminder = repeatedStartOfWeek.with(TemporalAdjusters.previous(curWeekDay));
                        if (reminder.isBefore(reminderTime) || reminder.isBefore(curTime)) {
                            break;
                        }
                        result = reminder;
                    }
                    if (result != null) {
                        break;
                    }

                    // Later days are tried in week order, and the first one on or after both start
                    // and now wins.
                    List<DayOfWeek> nextDays = getNextRepeatDays(curDayOfWeek, weekdays, firstDay);
                    for (DayOfWeek curWeekDay : nextDays) {
                        AppUtils.requireTrue(curWeekDay != curDayOfWeek);
                        ZonedDateTime reminder = repeatedStartOfWeek.with(TemporalAdjusters.next(curWeekDay));
                        if (reminder.isBefore(reminderTime) || reminder.isBefore(curTime)) {
                            continue;
                        }
                        result = reminder;
                        break;
                    }
                    if (result != null) {
                        break;
                    }
                    // Example: start Wednesday day 1 at 09:00 with Monday and Thursday selected,
                    // Monday first, now Friday day 10 at noon. The anchor is Wednesday day 8; its
                    // Monday and Thursday are before now, so the anchor moves to Wednesday day 15.
                    // That pass finds Monday day 13 at 09:00.
                    long days = Math.multiplyExact(7L, intervalValue);
                    LocalDateTime v2 = repeatedStartOfWeek.toLocalDateTime();
                    LocalDate d2 = v2.toLocalDate().plusDays(days);
                    repeatedStartOfWeek = repeatedStartOfWeek.with(d2);
                }
            }
        } else if (repeat == NoteSort.Monthly) {
            // Month and year steps are added to the original start each time, so a date such as 31
            // January gives 28 or 29 February and then 31 March instead of drifting.
            result = advanceByPeriods(reminderTime, curTime, ChronoUnit.MONTHS, intervalValue);
        } else if (repeat == NoteSort.Yearly) {
            result = advanceByPeriods(reminderTime, curTime, ChronoUnit.YEARS, intervalValue);
        } else {
            AppUtils.requireTrue(false);
        }

        long nextMs;
        if (result == null) {
            nextMs = 0L;
        } else {
            nextMs = result.toInstant().toEpochMilli();
        }

        // An end time of 0 means no end. Otherwise a result after the end time becomes 0.
        if (repeatEndTimeMs == 0L) {
            return nextMs;
        }
        return (nextMs <= repeatEndTimeMs) ? nextMs : 0;
    }

    /**
     * Now is normalized to the reminder type before the search, so an all-day reminder on today's
     * date is returned rather than skipped.
     */
    public static long computeNextTime(NoteBundle n) {
        Note2 metadata = n.getNote();

        CalendarEventType type = metadata.getReminderType();
        NoteSort repeat = metadata.getReminderRepeat();
        int intervalValue = metadata.getReminderRepeatFrequency();
        WeekdayMask weekdays = metadata.getReminderDayOfWeek();
        long reminderTimeMs = metadata.getReminderTimestamp();
        long repeatEndTimeMs = metadata.getReminderEndTimestamp();
        long now = System.currentTimeMillis();
        now = normalizeReminderTime(type, now);

        return computeNextRepeatTime(type, repeat, intervalValue, weekdays, reminderTimeMs,
                repeatEndTimeMs, now, RenvoVoOptions.INSTANCE.getFirstDayOfWeek());
    }

    public static void cancelRepeatedReminderWorker() {
        WorkManager.getInstance(RenvoVoApplication.instance).cancelAllWorkByTag("com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker");
    }

    // Returns the first repeat of dateTime, in steps of the given unit, that is not before startTime.
    public static ZonedDateTime advanceByPeriods(ZonedDateTime dateTime,
                                          ZonedDateTime startTime,
                                          ChronoUnit unit,
                                          int step) {
        AppUtils.requireTrue(step >= 1);
        long numPeriods = countPeriodsUntil(dateTime, startTime, unit, step);
        // A count of 0 means dateTime is already on or after startTime and is returned unchanged.
        return numPeriods > 0 ? dateTime.plus(numPeriods, unit) : dateTime;
    }

    // Number of units, a multiple of step, from dateTime to its first repeat not before minDateTime.
    public static long countPeriodsUntil(ZonedDateTime dateTime,
                                         ZonedDateTime minDateTime,
                                         ChronoUnit unit,
                                         int step) {
        AppUtils.requireTrue(step >= 1);

        if (!dateTime.isBefore(minDateTime)) {
            return 0;
        }
        // until counts only whole units. Example: monthly from 31 Jan to 1 Mar in a non-leap year
        // gives 1, but 31 Jan plus 1 month is 28 Feb, still before 1 Mar. The loop then adds one
        // more step and reaches 31 Mar with m = 2.
        long delta = dateTime.until(minDateTime, unit);
        AppUtils.requireTrue(delta >= 0);
        // Rounds the whole-unit gap up to a multiple of step; for example, a gap of 5 with step 3
        // gives 6.
        int m = ((int) Math.ceil(delta / (double) step)) * step;
        ChronoZonedDateTime<?> repeatedDate = dateTime.plus(m, unit);
        while (repeatedDate.isBefore(minDateTime)) {
            m += step;
            repeatedDate = dateTime.plus(m, unit);
        }
        AppUtils.requireTrue(!repeatedDate.isBefore(minDateTime));
        return m;
    }

    // Advances dateTime by the week difference to minDateTime, rounded up to whole steps.
    public static ZonedDateTime advanceByWeeks(ZonedDateTime dateTime,
                                        ZonedDateTime minDateTime,
                                        int step) {
        AppUtils.requireTrue(step >= 1);

        AppUtils.requireTrue(step >= 1);
        long weeks = 0;
        // There is no correction loop here, so the result can still fall up to a week before
        // minDateTime. Example: Wednesday 09:00 to the Friday nine days later counts 1 week and
        // gives the next Wednesday. Callers then check the days around it.
        if (dateTime.isBefore(minDateTime)) {
            ChronoUnit unit = ChronoUnit.WEEKS;
            long delta = dateTime.until(minDateTime, unit);
            AppUtils.requireTrue(delta >= 0);
            weeks = ((int) Math.ceil(delta / (double) step)) * step;
        }

        return weeks > 0 ? dateTime.plus(weeks, ChronoUnit.WEEKS) : dateTime;
    }

    /**
     * Channels exist only on API 26 and later. Creating a channel with an id that already exists
     * updates its name and description but does not reset settings the user changed.
     */
    public static void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        Context context = RenvoVoApplication.instance;
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence name = context.getString(R.string.note_notification_id_desc);
        String description = context.getString(R.string.note_note_notification_channel_desc);
        final int importance = NotificationManager.IMPORTANCE_HIGH;
        // This is the same id that canPostNotifications looks up.
        NotificationChannel channel = new NotificationChannel("com.melsavo.renvovo", name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Resets every reminder field to none or zero. This matches computeNextRepeatTime's rule for
     * None, which needs time 0, repeat None and interval 0.
     */
    public static void clearReminder(Note2 metadata) {
        metadata.setReminderType(CalendarEventType.None);
        metadata.setReminderRepeat(NoteSort.None);
        metadata.setReminderTimestamp(0L);
        metadata.setReminderEndTimestamp(0L);
        metadata.setReminderActiveTimestamp(0L);
        metadata.setReminderLastTimestamp(0L);
        metadata.setReminderRepeatFrequency(0);
        metadata.setReminderDayOfWeek(WeekdayMask.EMPTY);
    }

    // Falls back to the default sound when the stored one is no longer available.
    public static void ensureValidReminderSound() {
        // The stored sound is kept when isDefaultRingtone accepts it; any other value is replaced
        // by the default under the REMINDER_SOUND key.
        if (isDefaultRingtone(RenvoVoOptions.getReminderSound())) {
            return;
        }

        String defaultReminderSound = getDefaultReminderSound();
        RenvoVoApplication.instance.preferences.edit()
                .putString("REMINDER_SOUND", defaultReminderSound).apply();
    }

    // Days of the week in order, beginning with the first day of the week.
    public static ArrayList<DayOfWeek> getOrderedDaysOfWeek(FirstDayOfWeek firstDay) {
        DayOfWeek[] weekdays = {
                DayOfWeek.SUNDAY,
                DayOfWeek.MONDAY,
                DayOfWeek.TUESDAY,
                DayOfWeek.WEDNESDAY,
                DayOfWeek.THURSDAY,
                DayOfWeek.FRIDAY,
                DayOfWeek.SATURDAY};
        // Starts at the index of the first day and wraps modulo 7 until it returns there, giving
        // exactly seven days. Monday first gives MONDAY through SUNDAY.
        int offset = Arrays.asList(weekdays).indexOf(firstDay.dayOfWeek);
        ArrayList<DayOfWeek> weekdaysList = new ArrayList<>();
        int index = offset;
        do {
            weekdaysList.add(weekdays[index]);
            index = (index + 1) % 7;
        } while (index != offset);
        return weekdaysList;
    }

    /**
     * Resolves the first entry of the reminder sound array through SoundHelper.toUri and caches
     * the string for the rest of the process. The array must not be empty.
     */
    public static String getDefaultReminderSound() {
        if (cachedReminderSound != null) {
            return cachedReminderSound;
        }

        Context context = RenvoVoApplication.instance;
        String[] uris = context.getResources().getStringArray(R.array.reminder_sound_links);
        AppUtils.requireTrue(uris.length >= 1);
        cachedReminderSound = SoundHelper.toUri(context, uris[0]).toString();
        return cachedReminderSound;
    }

    // Selected weekdays that come before day in the week beginning at firstDay.
    public static ArrayList<DayOfWeek> getPreviousRepeatDays(
            DayOfWeek day,
            WeekdayMask weekdays,
            FirstDayOfWeek firstDay) {
        // Example: Monday first, day THURSDAY, selected {MONDAY, WEDNESDAY, SATURDAY} gives
        // [MONDAY, WEDNESDAY], kept in week order.
        final Map<DayOfWeek, List<DayOfWeek>> daysMap = previousDaysMap.get(firstDay);
        final List<DayOfWeek> previousDays = daysMap.get(day);
        final ArrayList<DayOfWeek> list = new ArrayList<>();
        for (DayOfWeek d : previousDays) {
            if (weekdays.contains(d)) {
                list.add(d);
            }
        }
        return list;
    }

    /**
     * Returns the start-of-day millis of each occurrence date from the first day of
     * desiredFromMonth to the last day of desiredToMonth in desiredYear, in ascending order. The
     * range is cut at the repeat end day, and the reminder's time of day is dropped.
     */
    public static ArrayList<Long> getNextRemindTimes(
            Note2 metadata,
            int desiredYear,
            int desiredFromMonth,
            int desiredToMonth) {
        long reminderTimeMs = metadata.getReminderTimestamp();
        long repeatEndTimeMs = metadata.getReminderEndTimestamp();
        NoteSort repeat = metadata.getReminderRepeat();
        int intervalValue = metadata.getReminderRepeatFrequency();
        WeekdayMask weekdays = metadata.getReminderDayOfWeek();
        FirstDayOfWeek firstDay = RenvoVoOptions.INSTANCE.getFirstDayOfWeek();

        AppUtils.requireTrue(desiredFromMonth >= 1 && desiredFromMonth <= 12);
        AppUtils.requireTrue(desiredToMonth >= 1 && desiredToMonth <= 12);
        AppUtils.requireTrue(desiredFromMonth <= desiredToMonth);

        AppUtils.requireTrue(repeat != null);
        AppUtils.requireTrue(isNonRepeating(repeat) && intervalValue == 0
                || !isNonRepeating(repeat) && intervalValue > 0);
        AppUtils.requireTrue(weekdays != null);

        ArrayList<Long> rL = new ArrayList<>();

        ZoneId zoneId = ZoneId.systemDefault();
        // toDate is the start of the last day. Comparisons use isAfter on it, so occurrences on
        // that day are included.
        ZonedDateTime fromDate = LocalDate.of(desiredYear, desiredFromMonth, 1).atStartOfDay(zoneId);
        ZonedDateTime toDate = LocalDate.of(desiredYear, desiredToMonth, 1)
                .with(TemporalAdjusters.lastDayOfMonth()).atStartOfDay(zoneId);
        // A set repeat end replaces toDate with the start of the end day when that day comes
        // earlier.
        if (repeatEndTimeMs > 0L) {
            ZonedDateTime re = getStartOfDay(repeatEndTimeMs);
            if (re.isBefore(toDate)) {
                toDate = re;
            }
        }
        ZonedDateTime reminderDate = getStartOfDay(reminderTimeMs);

        // A one-off reminder yields its own day when that day lies in the range, and nothing
        // otherwise.
        if (repeat == NoteSort.NotRepeat) {
            if (reminderDate.isBefore(fromDate) || reminderDate.isAfter(toDate)) {
                rL = new ArrayList<>();
            } else {
                rL.add(Long.valueOf(reminderDate.toInstant().toEpochMilli()));
            }
        } else if (repeat == NoteSort.Daily) {
            // Starts at the first repeat on or after fromDate, then steps by the interval in
            // calendar days. getStartOfDay keeps each entry at local midnight.
            ZonedDateTime cur = advanceByPeriods(reminderDate, fromDate, ChronoUnit.DAYS, intervalValue);
            cur = getStartOfDay(cur.toInstant().toEpochMilli());

            while (!cur.isAfter(toDate)) {
                rL.add(Long.valueOf(cur.toInstant().toEpochMilli()));

                long days = intervalValue;
                LocalDateTime v2 = cur.toLocalDateTime();
                LocalDate d2 = v2.toLocalDate().plusDays(days);
                cur = cur.with(d2);
                cur = getStartOfDay(cur.toInstant().toEpochMilli());
            }
        } else if (repeat == NoteSort.Weekly) {
            if (weekdays.equals(WeekdayMask.EMPTY)) {
                ZonedDateTime cur =
                        advanceByPeriods(reminderDate, fromDate, ChronoUnit.WEEKS,
                                intervalValue);
                cur = getStartOfDay(cur.toInstant().toEpochMilli());

                while (!cur.isAfter(toDate)) {
                    rL.add(Long.valueOf(cur.toInstant().toEpochMilli()));

                    long days = Math.multiplyExact(7L, intervalValue);
                    LocalDateTime v2 = cur.toLocalDateTime();
                    LocalDate d2 = v2.toLocalDate().plusDays(days);
                    cur = cur.with(d2);
                    cur = getStartOfDay(cur.toInstant().toEpochMilli());
                }
            } else {
                // The anchor only moves in steps of 7 days, so its weekday, and with it the
                // previous-day and next-day lists, never changes across passes.
                ZonedDateTime repeatedStartOfWeek = advanceByWeeks(reminderDate, fromDate, intervalValue);
                repeatedStartOfWeek = getStartOfDay(repeatedStartOfWeek.toInstant().toEpochMilli());
                DayOfWeek curDayOfWeek = repeatedStartOfWeek.toLocalDate().getDayOfWeek();
                List<DayOfWeek> previousDays = getPreviousRepeatDays(curDayOfWeek, weekdays, firstDay);
                List<DayOfWeek> nextDays = getNextRepeatDays(curDayOfWeek, weekdays, firstDay);
                while (true) {
                    // Earlier days of the week are inserted before this week's later ones.
                    int before = rL.size();
                    // Walks back from the nearest earlier day and inserts each one at the same
                    // index. The farther day therefore lands ahead of the nearer one, and the list
                    // stays in ascending order. Days past toDate are skipped, and the walk stops
                    // at the first day before the start or fromDate.
                    for (int index = previousDays.size() - 1; index >= 0; --index) {
                        DayOfWeek curWeekDay = previousDays.get(index);
                        AppUtils.requireTrue(curWeekDay != curDayOfWeek);
                        ZonedDateTime reminder = repeatedStartOfWeek.with(TemporalAdjusters.previous(curWeekDay));
                        reminder = getStartOfDay(reminder.toInstant().toEpochMilli());
                        if (reminder.isBefore(reminderDate) || reminder.isBefore(fromDate)) {
                            break;
                        }
                        if (!reminder.isAfter(toDate)) {
                            rL.add(before, Long.valueOf(reminder.toInstant().toEpochMilli()));
                        }
                    }

                    // This check comes after the earlier-day pass so that the in-range earlier
                    // days of the last week are still added before stopping.
                    if (repeatedStartOfWeek.isAfter(toDate)) {
                        break;
                    }

                    if (weekdays.contains(curDayOfWeek)) {
                        if (!repeatedStartOfWeek.isBefore(fromDate)) {
                            rL.add(Long.valueOf(repeatedStartOfWeek.toInstant().toEpochMilli()));
                        }
                    }

                    // Later days are added in week order: days before the start or fromDate are
                    // skipped, and the loop stops at the first day past toDate.
                    for (DayOfWeek curWeekDay : nextDays) {
                        AppUtils.requireTrue(curWeekDay != curDayOfWeek);
                        ZonedDateTime reminder = repeatedStartOfWeek.with(TemporalAdjusters.next(curWeekDay));
                        reminder = getStartOfDay(reminder.toInstant().toEpochMilli());
                        if (reminder.isBefore(reminderDate) || reminder.isBefore(fromDate)) {
                            continue;
                        }
                        if (reminder.isAfter(toDate)) {
                            break;
                        }
                        rL.add(Long.valueOf(reminder.toInstant().toEpochMilli()));
                    }

                    long days = Math.multiplyExact(7L, intervalValue);
                    LocalDateTime v2 = repeatedStartOfWeek.toLocalDateTime();
                    LocalDate d2 = v2.toLocalDate().plusDays(days);
                    repeatedStartOfWeek = repeatedStartOfWeek.with(d2);
                    repeatedStartOfWeek = getStartOfDay(repeatedStartOfWeek.toInstant().toEpochMilli());
                }
            }
        } else if (repeat == NoteSort.Monthly) {
            // Each month count is added to the original date. Example: a start of 31 Jan every
            // month gives 28 or 29 Feb, 31 Mar and 30 Apr.
            long months = countPeriodsUntil(reminderDate, fromDate, ChronoUnit.MONTHS, intervalValue);
            ZonedDateTime cur = reminderDate;
            if (months > 0) {
                long days = months;
                LocalDateTime v2 = reminderDate.toLocalDateTime();
                LocalDate d2 = v2.toLocalDate().plusMonths(days);
                LocalTime t2 = v2.toLocalTime();
                cur = reminderDate.with(LocalDateTime.of(d2, t2));
            }
            cur = getStartOfDay(cur.toInstant().toEpochMilli());
            while (!cur.isAfter(toDate)) {
                rL.add(Long.valueOf(cur.toInstant().toEpochMilli()));

                months += intervalValue;
                long days = months;
                LocalDateTime v2 = reminderDate.toLocalDateTime();
                LocalDate d2 = v2.toLocalDate().plusMonths(days);
                LocalTime t2 = v2.toLocalTime();
                cur = reminderDate.with(LocalDateTime.of(d2, t2));
                cur = getStartOfDay(cur.toInstant().toEpochMilli());
            }
        } else if (repeat == NoteSort.Yearly) {
            // Years are also added to the original date, so 29 February falls on 28 February in
            // common years and on 29 February again in leap years.
            long years = countPeriodsUntil(reminderDate, fromDate, ChronoUnit.YEARS, intervalValue);
            ZonedDateTime cur = reminderDate;
            if (years > 0) {
                long days = years;
                LocalDateTime v2 = reminderDate.toLocalDateTime();
                LocalDate d2 = v2.toLocalDate().plusYears(days);
                LocalTime t2 = v2.toLocalTime();
                cur = cur.with(LocalDateTime.of(d2, t2));
            }
            cur = getStartOfDay(cur.toInstant().toEpochMilli());
            while (!cur.isAfter(toDate)) {
                rL.add(Long.valueOf(cur.toInstant().toEpochMilli()));

                years += intervalValue;
                long days = years;
                LocalDateTime v2 = reminderDate.toLocalDateTime();
                LocalDate d2 = v2.toLocalDate().plusYears(days);
                LocalTime t2 = v2.toLocalTime();
                cur = reminderDate.with(LocalDateTime.of(d2, t2));
                cur = getStartOfDay(cur.toInstant().toEpochMilli());
            }
        } else {
            AppUtils.requireTrue(false);
            rL = new ArrayList<>();
        }

        return rL;
    }

    // Selected weekdays that come after day in the week beginning at firstDay.
    public static ArrayList<DayOfWeek> getNextRepeatDays(
            DayOfWeek day,
            WeekdayMask weekdays,
            FirstDayOfWeek firstDay) {
        // Example: Monday first, day THURSDAY, selected {MONDAY, WEDNESDAY, SATURDAY} gives
        // [SATURDAY].
        final Map<DayOfWeek, List<DayOfWeek>> daysMap = nextDaysMap.get(firstDay);
        final List<DayOfWeek> nextDays = daysMap.get(day);
        final ArrayList<DayOfWeek> list = new ArrayList<>();
        for (DayOfWeek d : nextDays) {
            if (weekdays.contains(d)) {
                list.add(d);
            }
        }
        return list;
    }

    /**
     * Normalizes now to the reminder type first, so an all-day reminder on today's date stays
     * active until the day ends.
     */
    public static boolean isReminderActive(Note2 metadata) {
        CalendarEventType calendarEventType = metadata.getReminderType();
        NoteSort repeat = metadata.getReminderRepeat();
        long reminder = metadata.getReminderTimestamp();
        long repeatEnd = metadata.getReminderEndTimestamp();
        long now = System.currentTimeMillis();
        now = normalizeReminderTime(calendarEventType, now);
        return shouldScheduleNext(calendarEventType, repeat, reminder, repeatEnd, now);
    }

    /**
     * There is one alarm per note: the request code is (int) noteId, and FLAG_CANCEL_CURRENT
     * replaces any earlier one. The exact RTC_WAKEUP alarm may fire while the device is idle on
     * API 23 and later.
     */
    public static void scheduleAlarm(long noteId, long triggerAtMs) {
        Context context = RenvoVoApplication.instance;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.putExtra("INTENT_EXTRA_NOTE_ID", noteId);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        (int) noteId,
                        intent,
                        AppUtils.withMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
        // A SecurityException, which is thrown when the app may not set exact alarms, or an
        // IllegalStateException is sent to Crashlytics and not rethrown, so no alarm is set.
        // Errors while reporting are ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMs, pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMs, pendingIntent);
            }
        } catch (SecurityException e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception ignored) {
            }
        } catch (IllegalStateException e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Works only for DateTime reminders. Returns 0 when there is no next occurrence, when it is
     * not later than lastScheduledTimeMs, or when it is not due; otherwise it replaces the note's
     * alarm and returns the new time.
     */
    public static long scheduleNextRepeat(
            NoteBundle nb,
            CalendarEventType calendarEventType,
            NoteSort repeat,
            int intervalValue,
            WeekdayMask weekdays,
            long reminderTimeMs,
            long repeatEndTimeMs,
            long lastScheduledTimeMs,
            long curTime,
            long acceptableDelta) {
        AppUtils.requireTrue(calendarEventType == CalendarEventType.DateTime);
        // acceptableDelta moves now ahead before the minute rounding. With curTime 10:00:20 and a
        // delta of 60000 ms, the reference is 10:01:00, so an occurrence at 10:00 is skipped in
        // favour of the next one.
        long nextTime = computeNextOccurrence(calendarEventType,
                repeat, intervalValue, weekdays, reminderTimeMs, repeatEndTimeMs, curTime, acceptableDelta);

        AppUtils.requireTrue(nextTime >= 0L);
        if (nextTime == 0L) {
            return 0L;
        }

        // An occurrence at or before the last scheduled time has already been armed, so the alarm
        // is not set again.
        if (lastScheduledTimeMs >= nextTime) {
            return 0L;
        }
        if (!isAlarmDue(calendarEventType, nextTime, curTime)) {
            return 0L;
        }
        long noteId = nb.getNote().getId();
        cancelAlarm(noteId);
        scheduleAlarm(noteId, nextTime);

        return nextTime;
    }

    /**
     * None is never scheduled, and neither is a reminder whose set end has passed or that starts
     * after its end. A start still ahead is scheduled. After the start, only repeating reminders
     * qualify: a NotRepeat reminder at 09:00 checked at 09:01 gives false, and a Daily one gives
     * true.
     */
    public static boolean shouldScheduleNext(CalendarEventType calendarEventType,
                                             NoteSort repeat,
                                             long reminderTimeMs,
                                             long repeatEndTimeMs,
                                             long curTime) {
        if (calendarEventType == CalendarEventType.None) {
            return false;
        }

        if (repeatEndTimeMs > 0L) {
            if (curTime > repeatEndTimeMs || reminderTimeMs > repeatEndTimeMs) {
                return false;
            }
        }

        if (curTime <= reminderTimeMs) {
            return true;
        }

        return repeat != NoteSort.NotRepeat;
    }

    // A time before now still counts when it is not before now normalized to the reminder type.
    public static boolean isAlarmDue(CalendarEventType calendarEventType, long reminderTimeMs, long now) {
        AppUtils.requireTrue(calendarEventType != null);
        AppUtils.requireTrue(now > 0L);
        AppUtils.requireTrue(reminderTimeMs >= 0L);
        // A time of 0 means there is no reminder, so it is never due.
        if (reminderTimeMs == 0L) {
            return false;
        }
        AppUtils.requireTrue(calendarEventType != CalendarEventType.None);
        long delta = reminderTimeMs - now;
        if (delta < 0L) {
            // Examples: an AllDay reminder at today's midnight checked at 15:30 gives a normalized
            // now of midnight, so it is due. A DateTime reminder at 10:15:00 is still due at
            // 10:15:40 but not at 10:16:05.
            if (reminderTimeMs - normalizeReminderTime(calendarEventType, now) >= 0L) {
                delta = 0L;
            } else {
                delta = -1L;
            }
        }
        return delta >= 0L;
    }

    /**
     * Returns false when the app's notifications are off. Before API 26 it returns true. After
     * that it also returns true while the main channel does not exist yet; otherwise it requires
     * the channel's importance to be above none.
     */
    public static boolean canPostNotifications() {
        if (!AppUtils.areNotificationsEnabled()) {
            return false;
        }

        Context context = RenvoVoApplication.instance;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel =
                notificationManager.getNotificationChannel("com.melsavo.renvovo");
        if (channel == null) {
            return true;
        }

        return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * Both None and NotRepeat count as not repeating; the interval checks require 0 for these and
     * a positive value for all others.
     */
    public static boolean isNonRepeating(NoteSort reminderRepeat) {
        return reminderRepeat == NoteSort.None || reminderRepeat == NoteSort.NotRepeat;
    }

    /**
     * Compares calendar dates in the default zone, so 23:59 and 00:01 on the next day are
     * different days.
     */
    public static boolean isSameDay(long timeInMillis1, long timeInMillis2) {
        ZonedDateTime zonedDateTime1 = toZonedDateTime(timeInMillis1);
        ZonedDateTime zonedDateTime2 = toZonedDateTime(timeInMillis2);
        LocalDate localDate1 = zonedDateTime1.toLocalDate();
        LocalDate localDate2 = zonedDateTime2.toLocalDate();
        return zonedDateTime1.getYear() == zonedDateTime2.getYear()
                && localDate1.getMonthValue() == localDate2.getMonthValue()
                && localDate1.getDayOfMonth() == localDate2.getDayOfMonth();
    }

    /**
     * Accepts an empty value, the default sound, or any URI found in the device's notification
     * ringtone list. getRingtonePosition returns -1 for a URI not in that list, and an
     * IllegalArgumentException also gives false.
     */
    public static boolean isDefaultRingtone(String uri) {
        if ("".equals(uri)) {
            return true;
        }

        if (getDefaultReminderSound().equals(uri)) {
            return true;
        }

        Context context = RenvoVoApplication.instance;
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Uri ringtoneUri = Uri.parse(uri);
        try {
            int index = ringtoneManager.getRingtonePosition(ringtoneUri);
            return index != -1;
        } catch (IllegalArgumentException e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * On API 26 and later, opens the settings screen of channelId for this app through the
     * launcher. A missing settings activity is ignored.
     */
    public static void open(ActivityResultLauncher<Intent> launcher,
                            String channelId,
                            int messageRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Context context = RenvoVoApplication.instance;
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
                launcher.launch(intent);
            } catch (ActivityNotFoundException e) {
                // Nothing to do.
            }
        }

        // The message is shown even on older platforms or when no settings screen exists.
        if (AppUtils.isNotZero(messageRes)) {
            AppUtils.showToastResource(messageRes);
        }
    }

    /**
     * Opens the store page of packageName in the Play Store app; without it, the message is shown.
     */
    public static void openPlayStore(ActivityResultLauncher<Intent> launcher,
                                     String packageName,
                                     int notInstalledMessage) {
        // Restricting the intent to the store package keeps other apps that handle the market
        // scheme from receiving it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showLongToastResource(notInstalledMessage);
        }
    }

}
