package app.reminder;

import D0.c0;

import app.reminder2.AllDayReminderNotifier;
import app.calendar.FirstDayOfWeek;
import app.compat.NotificationApi;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.model.Attachment;
import app.model.Note;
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
import androidx.core.graphics.drawable.IconCompat;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.ThemeType;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.reminder.AlarmBroadcastReceiver;
import com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker;
import com.melsavo.renvovo.reminder.all_day.DismissAllDayReminderBroadcastReceiver;
import com.melsavo.renvovo.widget.NewNoteChecklistLauncherFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class ReminderHelper {

    public static final HashMap<m8.e_2, Integer> dayNameResIds = new HashMap<>();
    /**
     * Only Sunday, Monday and Saturday are filled in, so getPreviousRepeatDays and
     * getNextRepeatDays need firstDay to be one of those three.
     */
    public static final HashMap<FirstDayOfWeek, HashMap<m8.e_2, List<m8.e_2>>>
            previousDaysMap = new HashMap<>();
    public static final HashMap<FirstDayOfWeek, HashMap<m8.e_2, List<m8.e_2>>>
            nextDaysMap = new HashMap<>();

    public static String cachedReminderSound;

    static {
        dayNameResIds.put(m8.e_2.SUNDAY, R.string.sunday);
        dayNameResIds.put(m8.e_2.MONDAY, R.string.monday);
        dayNameResIds.put(m8.e_2.TUESDAY, R.string.tuesday);
        dayNameResIds.put(m8.e_2.WEDNESDAY, R.string.wednesday);
        dayNameResIds.put(m8.e_2.THURSDAY, R.string.thursday);
        dayNameResIds.put(m8.e_2.FRIDAY, R.string.friday);
        dayNameResIds.put(m8.e_2.SATURDAY, R.string.saturday);

        HashMap<m8.e_2, List<m8.e_2>> previousDaysSunday = new HashMap<>();
        HashMap<m8.e_2, List<m8.e_2>> nextDaysSunday = new HashMap<>();
        HashMap<m8.e_2, List<m8.e_2>> previousDaysMonday = new HashMap<>();
        HashMap<m8.e_2, List<m8.e_2>> nextDaysMonday = new HashMap<>();
        HashMap<m8.e_2, List<m8.e_2>> previousDaysSaturday = new HashMap<>();
        HashMap<m8.e_2, List<m8.e_2>> nextDaysSaturday = new HashMap<>();

        ArrayList<m8.e_2> sundayWeekdaysList = getOrderedDaysOfWeek(FirstDayOfWeek.Sunday);
        ArrayList<m8.e_2> mondayWeekdaysList = getOrderedDaysOfWeek(FirstDayOfWeek.Monday);
        ArrayList<m8.e_2> saturdayWeekdaysList = getOrderedDaysOfWeek(FirstDayOfWeek.Saturday);

        for (m8.e_2 day : sundayWeekdaysList) {
            // subList returns views backed by the weekday list, which is not changed after these
            // loops. Example, Monday first and WEDNESDAY: previous is [MONDAY, TUESDAY], next is
            // [THURSDAY, FRIDAY, SATURDAY, SUNDAY].
            previousDaysSunday.put(day, sundayWeekdaysList.subList(0, sundayWeekdaysList.indexOf(day)));
            nextDaysSunday.put(day, sundayWeekdaysList.subList(sundayWeekdaysList.indexOf(day) + 1, sundayWeekdaysList.size()));
        }
        for (m8.e_2 day : mondayWeekdaysList) {
            previousDaysMonday.put(day, mondayWeekdaysList.subList(0, mondayWeekdaysList.indexOf(day)));
            nextDaysMonday.put(day, mondayWeekdaysList.subList(mondayWeekdaysList.indexOf(day) + 1, mondayWeekdaysList.size()));
        }
        for (m8.e_2 day : saturdayWeekdaysList) {
            previousDaysSaturday.put(day, saturdayWeekdaysList.subList(0, saturdayWeekdaysList.indexOf(day)));
            nextDaysSaturday.put(day, saturdayWeekdaysList.subList(saturdayWeekdaysList.indexOf(day) + 1, saturdayWeekdaysList.size()));
        }

        previousDaysMap.put(FirstDayOfWeek.Sunday, previousDaysSunday);
        nextDaysMap.put(FirstDayOfWeek.Sunday, nextDaysSunday);
        previousDaysMap.put(FirstDayOfWeek.Monday, previousDaysMonday);
        nextDaysMap.put(FirstDayOfWeek.Monday, nextDaysMonday);
        previousDaysMap.put(FirstDayOfWeek.Saturday, previousDaysSaturday);
        nextDaysMap.put(FirstDayOfWeek.Saturday, nextDaysSaturday);

        cachedReminderSound = null;
    }

    public static void showAllDayNotification(
            Note2 metadata, List<Attachment> attachments, long reminder, long now) {
        CalendarEventType calendarEventType = metadata.getReminderType();
        long noteId = metadata.getId();

        // Any earlier alarm and all-day notification for the note are removed before the checks. A
        // call with a reminder of 0, or one no longer due, therefore just clears both.
        cancelAlarm(noteId);
        AllDayReminderNotifier.cancel(noteId);

        if (reminder <= 0L) {
            return;
        }
        if (!isAlarmDue(calendarEventType, reminder, now)) {
            return;
        }

        // A DateTime reminder only gets an alarm here; this method posts no notification for it.
        if (calendarEventType == CalendarEventType.DateTime) {
            scheduleAlarm(noteId, reminder);
        } else if (calendarEventType == CalendarEventType.AllDay) {
            long n_id = metadata.getId();
            long noteAllDayMs = toAllDayMillis(now);
            // reminder must already be a local day start, as computeNextReminder and
            // normalizeReminderTime produce for AllDay. Any other value fails this exact
            // comparison, and nothing is shown.
            if (reminder != noteAllDayMs) {
                // Only an all-day reminder due today is shown.
                return;
            }
            NoteType noteType = metadata.getType();
            String title = metadata.getTitle();
            String body = metadata.getBody();
            boolean isLocked = metadata.isLocked();
            boolean isChk = metadata.isChecked();
            int colorIndex = metadata.getColorIndex();
            Bitmap bitmap;
            CharSequence contentText, bigText = null;

            String imagePath = null;
            // Only the first attachment's path is used as the picture.
            if (!attachments.isEmpty()) {
                imagePath = attachments.get(0).getPath();
            }
            int requestCode = RenvoVoOptions.generateRequestCode();
            RenvoVoApplication application = RenvoVoApplication.instance;
            int themeStyle = ThemeHelper.getThemeStyle(ThemeType.Main);
            l.e_2 ctx = new l.e_2(application, themeStyle);

            // Setup intent
            Intent activityIntent = new Intent(ctx, NewNoteChecklistLauncherFragmentActivity.class);
            AppUtils.requireTrue(AppUtils.isValidNoteId(n_id));
            NoteIntents.putNoteExtras(
                    activityIntent, n_id, TaskAffinity.Launcher);
            activityIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int badgeColor = G.k_2.c(application, R.color.colorUnknownReminder);
            // A locked note shows only this fixed text, never its body, checklist or image.
            if (isLocked) {
                contentText = new SpannableStringBuilder("\uD83D\uDD12\uFE0E");
                bigText = new SpannableStringBuilder("\uD83D\uDD12\uFE0E");
                bitmap = null;
            } else {
                if (imagePath != null) {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                } else {
                    bitmap = null;
                }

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
                    // Big text is built only when there is no bitmap, because the big-picture
                    // style below takes its place.
                    if (bitmap == null) {
                        if (isChk) {
                            bigText = ThemeHelper.toStrikethrough(badgeColor, body);
                        } else {
                            bigText = new SpannableStringBuilder(body);
                        }
                    }
                } else {
                    List checklistItems = AppUtils.toChecklistItems(body);
                    contentText = AppUtils.toChecklistText(checklistItems, " ", null, -1, badgeColor);
                    if (bitmap == null) {
                        bigText = AppUtils.toChecklistText(checklistItems, "\n", null, -1, badgeColor);
                    }
                }
            }

            // The content and dismiss intents share requestCode without clashing, since activity
            // and broadcast PendingIntents are matched separately.
            PendingIntent pI =
                    PendingIntent.getActivity(
                            ctx, requestCode, activityIntent, AppUtils.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            int reminderColor = ThemeHelper.getNoteColor(colorIndex);

            Context reminderContext = ctx.getApplicationContext();
            Notification n;
            {
                AllDayReminderNotifier.createNotificationChannel();
                F.v_2 builder =
                        new F.v_2(reminderContext, "com.melsavo.renvovo.reminder.all_day");
                builder.g = pI;
                builder.z.icon = R.drawable.ic_reminder_badge_24dp;
                builder.s = true;
                builder.t = true;
                builder.v = reminderColor;
                builder.q = false;
                builder.p = Integer.toString(requestCode);
                if (!AppUtils.isNullOrEmpty(title)) {
                    CharSequence text;
                    if (isChk) {
                        text = ThemeHelper.toStrikethrough(badgeColor, title);
                    } else {
                        text = title;
                    }
                    builder.e = F.v_2.c(text);
                }

                // An empty content text leaves out both the content text and the big text style.
                int contentTextLength = contentText.length();
                if (contentTextLength > 0) {
                    builder.i(contentText);
                    builder.f = F.v_2.c(contentText);
                }
                if (bitmap != null) {
                    F.t_2 bigPictureStyle = new F.t_2();
                    IconCompat icon = new IconCompat(IconCompat.TYPE_BITMAP);
                    icon.b = bitmap;
                    bigPictureStyle.s = icon;
                    builder.h(bigPictureStyle);
                    builder.f(bitmap);
                } else {
                    if (contentTextLength > 0) {
                        F.u_2 bigTextStyle = new F.u_2();
                        CharSequence text = bigText;
                        bigTextStyle.s = F.v_2.c(text);
                        builder.h(bigTextStyle);
                    }
                }
                Intent dismissIntent = new Intent(ctx, DismissAllDayReminderBroadcastReceiver.class);
                dismissIntent.setAction("com.melsavo.renvovo.reminder.all_day.action.DISMISS");
                dismissIntent.putExtra("INTENT_EXTRA_NOTIFICATION_ID", n_id);
                // FLAG_CANCEL_CURRENT drops any earlier dismiss intent with this request code, so
                // the new note id extra is the one delivered.
                PendingIntent dismissPI =
                        PendingIntent.getBroadcast(
                                ctx,
                                requestCode,
                                dismissIntent,
                                AppUtils.pendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT));
                builder.a(0, ctx.getString(R.string.notification_action_edit), pI);
                builder.a(0, ctx.getString(R.string.done), dismissPI);
                String sound = RenvoVoOptions.getReminderSound();
                if (!AppUtils.isNullOrEmpty(sound)) {
                    builder.g(Uri.parse(sound));
                }
                builder.e(Notification.FLAG_AUTO_CANCEL, false);
                builder.d(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

                n = builder.b();
                // These flags are added to the built notification, so swiping it or clearing all
                // does not remove it.
                n.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            }
            NotificationManager notificationManager =
                    (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // The all-day tag keeps this id apart from notifications that have the same number
            // under other tags.
            notificationManager.notify("com.melsavo.renvovo.reminder.all_day", (int) n_id, n);

        } else {
            AppUtils.requireTrue(false);
        }
    }

    /**
     * nextReminderTimestamp and the all-day timestamp are not touched here; clearReminder resets
     * those.
     */
    public static void applyReminder(Note2 metadata, NoteDraft draft) {
        metadata.setReminderType(draft.reminderType);
        metadata.setRepeat(draft.repeat);
        metadata.setReminderDateTime(draft.reminderDateTime);
        metadata.setRepeatEndDate(draft.repeatEndDate);
        metadata.setRepeatInterval(draft.repeatInterval);
        metadata.setWeekdays(draft.weekdays);
    }

    // Local date of dateMs combined with the local time of timeMs.
    public static long getLocalDayStartMillis(long dateMs, long timeMs) {
        m8.C_2 zoneId = m8.C_2.o();
        m8.h timeInstant = m8.h.n(timeMs);
        m8.n_2 localTime = m8.G_2.r(timeInstant, zoneId).q.r;
        m8.h dateInstant = m8.h.n(dateMs);
        m8.j_2 localDate = m8.G_2.r(dateInstant, zoneId).q.q;
        return m8.G_2.s(m8.l_2.q(localDate, localTime), zoneId, null).o().s();
    }

    /**
     * cancelRepeatedReminderWorker removes work under the same tag string added below, which is
     * why it runs first. The period of 86,400,000 ms is 24 hours.
     */
    public static void scheduleRepeatedReminderWorker() {
        cancelRepeatedReminderWorker();

        S0.K_2 builder = new S0.F_2(
                RepeatedReminderSchedulerWorker.class, 86400000L, TimeUnit.MILLISECONDS);
        builder.d.add("com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker");
        S0.G_2 workRequest = (S0.G_2) builder.a();
        T0.t_2.p(RenvoVoApplication.instance).c(workRequest);
    }

    public static long truncateToDayMillis(long timeInMillis) {
        AppUtils.requireTrue(timeInMillis > 0L);
        m8.h instant = m8.h.n(timeInMillis);
        m8.C_2 zoneId = m8.C_2.o();
        m8.G_2 zonedDateTime = m8.G_2.r(instant, zoneId);
        q8.b_2 unit = q8.b_2.DAYS;
        m8.l_2 localDateTime = zonedDateTime.q;
        m8.n_2 time = localDateTime.r;
        if (unit != q8.b_2.NANOS) {
            m8.f_2 duration = unit.c();
            long unitSeconds = duration.q;
            if (unitSeconds > 86400L) {
                throw new m8.c_2("Unit is too large to be used for truncation");
            }
            // With DAYS the unit is 86,400 seconds, so unitNanos is 86,400,000,000,000 and both
            // checks pass. Any time of day then divides to 0: 13:45 is 49,500,000,000,000 ns,
            // which becomes 0, local midnight of the same date.
            long unitNanos = V6.a0_2.l(V6.a0_2.m(1000000000, unitSeconds), duration.r);
            if (86400000000000L % unitNanos != 0L) {
                throw new m8.c_2("Unit must divide into a standard day without remainder");
            }
            time = m8.n_2.r(time.z() / unitNanos * unitNanos);
        }
        return zonedDateTime.v(localDateTime.w(localDateTime.q, time)).o().s();
    }

    public static m8.j_2 toLocalDate(long timeInMillis) {
        m8.C_2 zoneId = m8.C_2.o();
        m8.h instant = m8.h.n(timeInMillis);
        m8.G_2 dateTime = m8.G_2.r(instant, zoneId);
        return dateTime.q.q;
    }

    public static long toAllDayMillis(long timeInMillis) {
        return localDateToMillis(toLocalDate(timeInMillis));
    }

    public static long localDateToMillis(m8.j_2 localDate) {
        m8.C_2 zoneId = m8.C_2.o();
        return localDate.m(zoneId).o().s();
    }

    public static String getDayOfWeekName(m8.e_2 day) {
        return RenvoVoApplication.instance.getString(dayNameResIds.get(day));
    }

    public static NoteDraft createDefaultReminder(long time) {
        if (ShopHelper.isCategoryAvailable(Feature.AllDay)
                && RenvoVoOptions.INSTANCE.getDefaultReminderType() == CalendarEventType.AllDay) {
            // The all-day default keeps time exactly as given, with no rounding to a day start.
            return new NoteDraft(
                    CalendarEventType.AllDay,
                    ReminderRepeat.NotRepeat,
                    time,
                    0L,
                    0,
                    WeekdayMask.EMPTY);
        }
        // For DateTime the date of time is kept and combined with the current time of day, then
        // seconds and milliseconds are dropped.
        time = ReminderHelper.getLocalDayStartMillis(time, System.currentTimeMillis());
        long ms = time / 1000L;
        ms = ms / 60L;
        time = ms * 60000L;

        // Move one hour ahead, or one minute ahead late in the day.
        m8.C_2 zoneId = m8.C_2.o();
        m8.h instant = m8.h.n(time);
        m8.G_2 date = m8.G_2.r(instant, zoneId);
        m8.l_2 localDateTime = date.q;
        m8.n_2 t2 = localDateTime.r;
        // Example: now at 14:37:52 gives 14:37, then 15:37 on the same date. From hour 23 only a
        // minute is added, so 23:20 becomes 23:21, and 23:59 stays as it is.
        if (t2.q < 23) {
            time = date.u(
                    localDateTime.u(localDateTime.q, 1, 0, 0, 0)).o().s();
        } else if (t2.r < 59) {
            time = date.u(
                    localDateTime.u(localDateTime.q, 0, 1, 0, 0)).o().s();
        }

        CalendarEventType calendarEventType = CalendarEventType.DateTime;
        ReminderRepeat repeat = ReminderRepeat.NotRepeat;
        long endTime = 0L;
        int intervalValue = 0;
        WeekdayMask weekdays = WeekdayMask.EMPTY;
        return new NoteDraft(calendarEventType,
                repeat, time, endTime, intervalValue, weekdays);
    }

    public static long localDateTimeToMillis(m8.j_2 date, m8.n_2 time) {
        m8.C_2 zone = m8.C_2.o();
        return m8.G_2.s(m8.l_2.q(date, time), zone, null).o().s();
    }

    /**
     * AllDay goes to the local day start and DateTime down to the whole minute. None passes
     * through unchanged, including 0.
     */
    public static long normalizeReminderTime(CalendarEventType calendarEventType, long timeInMs) {
        if (calendarEventType == CalendarEventType.AllDay) {
            return truncateToDayMillis(timeInMs);
        } else if (calendarEventType == CalendarEventType.DateTime) {
            AppUtils.requireTrue(timeInMs > 0);
            // Example: 90,061,500 ms is 90,061 s, which is 1,501 min, giving 90,060,000 ms.
            long sec = timeInMs / 1000L;
            long min = sec / 60L;
            return min * 60000L;
        }
        AppUtils.requireTrue(calendarEventType == CalendarEventType.None);
        return timeInMs;
    }

    public static m8.G_2 toZonedDateTime(long timeInMs) {
        m8.C_2 zoneId = m8.C_2.o();
        m8.h instant = m8.h.n(timeInMs);
        return m8.G_2.r(instant, zoneId);
    }

    /**
     * This intent must match the one in scheduleAlarm in receiver class and request code. Extras
     * take no part in PendingIntent matching, so the note id extra is not needed to find the
     * alarm.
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
                        AppUtils.alarmPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT));
        alarmManager.cancel(pendingIntent);
    }

    // Stores the current time on the note when its all-day reminder is due today.
    public static void rescheduleAllDayStart(Note2 metadata, long reminderTimeMs, long curTime) {
        CalendarEventType calendarEventType = metadata.getReminderType();
        if (calendarEventType != CalendarEventType.AllDay) return;
        if (reminderTimeMs <= 0L) return;
        if (reminderTimeMs != toAllDayMillis(curTime)) return;
        metadata.setAllDayReminderTimestamp(curTime);
    }

    public static long computeNextReminder(Note2 metadata, long curTime) {
        long nextTimeMs;
        CalendarEventType type = metadata.getReminderType();
        ReminderRepeat repeat = metadata.getRepeat();
        int intervalValue = metadata.getRepeatInterval();
        WeekdayMask weekdays = metadata.getWeekdays();
        long reminderTimeMs = metadata.getReminderDateTime();
        long repeatEndTimeMs = metadata.getRepeatEndDate();
        if (type == CalendarEventType.None) {
            nextTimeMs = 0L;
        } else if (type == CalendarEventType.DateTime) {
            // DateTime uses no look-ahead offset; curTime is rounded down to the minute inside
            // computeNextOccurrence.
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
            // The AllDay search runs against today's day start, so a reminder dated today still
            // counts as not past. A positive result is truncated to a day start again so the
            // equality checks in rescheduleAllDayStart and showAllDayNotification can match it.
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
        if (!isAlarmDue(type, nextTimeMs, curTime)) {
            return 0L;
        }

        // Neither a 0 result nor a time that is not due changes the stored next-reminder
        // timestamp; the earlier value stays.
        if (nextTimeMs > 0L) {
            metadata.setNextReminderTimestamp(nextTimeMs);
        }
        return nextTimeMs;
    }

    public static void processReminderEvent(NoteBundle nb) {
        Note2 metadata = nb.getNoteData();
        List<Attachment> attachments = nb.getAttachments();

        long now = System.currentTimeMillis();
        if (!AppUtils.isValid(metadata)) {
            AppUtils.requireTrue(false);
        }

        long nextReminder = computeNextReminder(metadata, now);
        // This uses the freshly computed next time, so the all-day timestamp is recorded only on
        // the day that time falls on. showAllDayNotification then gets the same value and now.
        rescheduleAllDayStart(metadata, nextReminder, now);
        showAllDayNotification(metadata, attachments, nextReminder, now);
    }

    public static m8.G_2 getStartOfDay(long time) {
        m8.C_2 zoneId = m8.C_2.o();
        m8.h instant = m8.h.n(time);
        m8.G_2 zonedDateTime = m8.G_2.r(instant, zoneId);
        return zonedDateTime.q.q.m(zonedDateTime.s);
    }

    // Same as computeNextRepeatTime, with newRefTime + offset rounded down to the minute as now.
    public static long computeNextOccurrence(CalendarEventType calendarEventType,
                                             ReminderRepeat repeat,
                                             int intervalValue,
                                             WeekdayMask weekdays,
                                             long startTime,
                                             long endTime,
                                             long newRefTime,
                                             long offset) {
        AppUtils.requireTrue(calendarEventType == CalendarEventType.DateTime);

        // Example: now 10:05:40 with offset 60,000 gives 10:06:00 as the earliest time the search
        // may return.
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
                                             ReminderRepeat repeat,
                                             int intervalValue,
                                             WeekdayMask weekdays,
                                             long reminderTimeMs,
                                             long repeatEndTimeMs,
                                             long now,
                                             FirstDayOfWeek firstDay) {
        AppUtils.requireTrue(calendarEventType != null);
        AppUtils.requireTrue(repeat != null);
        // Type None goes with repeat None and a reminder time of 0. Any other type needs a repeat
        // other than None and a positive time. None and NotRepeat need intervalValue 0, and every
        // other repeat needs a positive one.
        AppUtils.requireTrue(
                calendarEventType == CalendarEventType.None && repeat == ReminderRepeat.None
                        || calendarEventType != CalendarEventType.None && repeat != ReminderRepeat.None);
        if (calendarEventType == CalendarEventType.None) {
            AppUtils.requireTrue(reminderTimeMs == 0L);
        } else {
            AppUtils.requireTrue(reminderTimeMs > 0L);
        }
        AppUtils.requireTrue(isNonRepeating(repeat) && intervalValue == 0
                || !isNonRepeating(repeat) && intervalValue > 0);
        AppUtils.requireTrue(weekdays != null);

        if (!shouldScheduleNext(calendarEventType, repeat, reminderTimeMs,
                repeatEndTimeMs, now)) {
            return 0;
        }

        // A non-weekly reminder that is not yet past is its own next time. A weekly one is too,
        // but only when the mask is empty or holds its own weekday; otherwise the search below
        // looks for the first selected day.
        if (reminderTimeMs >= now && repeat != ReminderRepeat.Weekly) {
            return reminderTimeMs;
        }

        m8.C_2 zoneId = m8.C_2.o();
        m8.h instant = m8.h.n(reminderTimeMs);
        m8.G_2 reminderTime = m8.G_2.r(instant, zoneId);
        if (reminderTimeMs >= now) {
            AppUtils.requireTrue(repeat == ReminderRepeat.Weekly);
            if (weekdays.equals(WeekdayMask.EMPTY)) {
                return reminderTimeMs;
            } else {
                if (weekdays.contains(reminderTime.q.q.s())) {
                    return reminderTimeMs;
                }
            }
        }

        instant = m8.h.n(now);
        m8.G_2 curTime = m8.G_2.r(instant, zoneId);

        m8.G_2 result = null;
        if (repeat == ReminderRepeat.Daily) {
            result = advanceByPeriods(reminderTime, curTime, q8.b_2.DAYS, intervalValue);
        } else if (repeat == ReminderRepeat.Weekly) {
            if (weekdays.equals(WeekdayMask.EMPTY)) {
                result = advanceByPeriods(reminderTime, curTime, q8.b_2.WEEKS, intervalValue);
            } else {
                // The loop ends only once result is set. Each pass tries the weekday of
                // repeatedStartOfWeek, then previousDays, then nextDays. If none passes,
                // repeatedStartOfWeek moves ahead by 7 * intervalValue days, which keeps the
                // interval between active weeks.
                m8.G_2 repeatedStartOfWeek = advanceByWeeks(reminderTime, curTime, intervalValue);
                m8.e_2 curDayOfWeek = repeatedStartOfWeek.q.q.s();
                while (true) {
                    // A passing day from previousDays below can still replace this same-day
                    // result, which is why the break waits until after that scan.
                    if (weekdays.contains(curDayOfWeek) && !repeatedStartOfWeek.m(curTime)) {
                        result = repeatedStartOfWeek;
                    }

                    List<m8.e_2> previousDays =
                            getPreviousRepeatDays(curDayOfWeek, weekdays, firstDay);
                    for (int index = previousDays.size() - 1; index >= 0; --index) {
                        m8.e_2 curWeekDay = previousDays.get(index);
                        AppUtils.requireTrue(curWeekDay != curDayOfWeek);
                        m8.G_2 reminder = repeatedStartOfWeek.w(new c0(3, curWeekDay));
                        // The scan runs from the last entry of previousDays back to the first and
                        // stops at the first candidate before reminderTime or curTime. result then
                        // holds the last candidate that passed.
                        if (reminder.m(reminderTime) || reminder.m(curTime)) {
                            break;
                        }
                        result = reminder;
                    }
                    if (result != null) {
                        break;
                    }

                    List<m8.e_2> nextDays = getNextRepeatDays(curDayOfWeek, weekdays, firstDay);
                    for (m8.e_2 curWeekDay : nextDays) {
                        AppUtils.requireTrue(curWeekDay != curDayOfWeek);
                        m8.G_2 reminder = repeatedStartOfWeek.w(new c0(2, curWeekDay));
                        // Unlike the previousDays scan, a too-early day here is skipped rather
                        // than ending the scan, and the first day that passes is taken.
                        if (reminder.m(reminderTime) || reminder.m(curTime)) {
                            continue;
                        }
                        result = reminder;
                        break;
                    }
                    if (result != null) {
                        break;
                    }
                    long days = V6.a0_2.m(7, intervalValue);
                    m8.l_2 v2 = repeatedStartOfWeek.q;
                    m8.j_2 d2 = v2.q.C(days);
                    repeatedStartOfWeek = repeatedStartOfWeek.v(v2.w(d2, v2.r));
                }
            }
        } else if (repeat == ReminderRepeat.Monthly) {
            result = advanceByPeriods(reminderTime, curTime, q8.b_2.MONTHS, intervalValue);
        } else if (repeat == ReminderRepeat.Yearly) {
            result = advanceByPeriods(reminderTime, curTime, q8.b_2.YEARS, intervalValue);
        } else {
            AppUtils.requireTrue(false);
        }

        long nextMs;
        if (result == null) {
            nextMs = 0L;
        } else {
            nextMs = result.o().s();
        }

        // A repeatEndTimeMs of 0 means no end. Otherwise a result later than the end gives 0, the
        // same value as no result at all; a result exactly at the end is kept.
        if (repeatEndTimeMs == 0L) {
            return nextMs;
        }
        return (nextMs <= repeatEndTimeMs) ? nextMs : 0;
    }

    public static long computeNextTime(Note n) {
        Note2 metadata = n.getNoteData();

        CalendarEventType type = metadata.getReminderType();
        ReminderRepeat repeat = metadata.getRepeat();
        int intervalValue = metadata.getRepeatInterval();
        WeekdayMask weekdays = metadata.getWeekdays();
        long reminderTimeMs = metadata.getReminderDateTime();
        long repeatEndTimeMs = metadata.getRepeatEndDate();
        long now = System.currentTimeMillis();
        // Normalizing now first lets a reminder earlier today still count: an AllDay reminder at
        // today's 00:00 checked at 15:00 stays current.
        now = normalizeReminderTime(type, now);

        return computeNextRepeatTime(type, repeat, intervalValue, weekdays, reminderTimeMs,
                repeatEndTimeMs, now, RenvoVoOptions.INSTANCE.getFirstDayOfWeek());
    }

    public static void cancelRepeatedReminderWorker() {
        T0.t_2.p(RenvoVoApplication.instance).n("com.melsavo.renvovo.reminder.RepeatedReminderSchedulerWorker");
    }

    // Returns the first repeat of dateTime, in steps of the given unit, that is not before startTime.
    public static m8.G_2 advanceByPeriods(m8.G_2 dateTime,
                                          m8.G_2 startTime,
                                          q8.b_2 unit,
                                          int step) {
        AppUtils.requireTrue(step >= 1);
        long numPeriods = countPeriodsUntil(dateTime, startTime, unit, step);
        // Example, monthly with step 3 from 15 Jan and startTime 20 May: 4 whole months round up
        // to 6, giving 15 Jul. 15 Apr also lies on the step but is before startTime.
        return numPeriods > 0 ? dateTime.h(numPeriods, unit) : dateTime;
    }

    // Number of units, a multiple of step, from dateTime to its first repeat not before minDateTime.
    public static long countPeriodsUntil(m8.G_2 dateTime,
                                         m8.G_2 minDateTime,
                                         q8.b_2 unit,
                                         int step) {
        AppUtils.requireTrue(step >= 1);

        // A dateTime already at or after minDateTime is never moved.
        if (!dateTime.m(minDateTime)) {
            return 0;
        }
        // delta counts whole units only, so rounding it up to a multiple of step can still land
        // before minDateTime; the loop adds steps until it does not. Example, daily with step 1: 1
        // Mar 10:00 to 3 Mar 09:00 is 47 hours, so delta is 1 and gives 2 Mar 10:00. That is still
        // early, so m becomes 2 and the result is 3 Mar 10:00.
        long delta = dateTime.e(minDateTime, unit);
        AppUtils.requireTrue(delta >= 0);
        int m = ((int) Math.ceil(delta / (double) step)) * step;
        n8.d_2 repeatedDate = dateTime.h(m, unit);
        while (repeatedDate.m(minDateTime)) {
            m += step;
            repeatedDate = dateTime.h(m, unit);
        }
        AppUtils.requireTrue(!repeatedDate.m(minDateTime));
        return m;
    }

    // Advances dateTime by the week difference to minDateTime, rounded up to whole steps.
    public static m8.G_2 advanceByWeeks(m8.G_2 dateTime,
                                        m8.G_2 minDateTime,
                                        int step) {
        AppUtils.requireTrue(step >= 1);

        AppUtils.requireTrue(step >= 1);
        long weeks = 0;
        // Unlike countPeriodsUntil, no loop follows, so the result can still be before
        // minDateTime. Example: Wed 1 Jan 09:00 against Mon 13 Jan 10:00 is 12 days, one whole
        // week, giving Wed 8 Jan 09:00, five days early. The weekly callers therefore test every
        // candidate day against their own lower bound.
        if (dateTime.m(minDateTime)) {
            q8.b_2 unit = q8.b_2.WEEKS;
            long delta = dateTime.e(minDateTime, unit);
            AppUtils.requireTrue(delta >= 0);
            weeks = ((int) Math.ceil(delta / (double) step)) * step;
        }

        return weeks > 0 ? dateTime.h(weeks, q8.b_2.WEEKS) : dateTime;
    }

    /**
     * Channels exist only from API 26. Creating an existing channel again only updates its name
     * and description, so the importance set here does not override a user's change.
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
        NotificationChannel channel = new NotificationChannel("com.melsavo.renvovo", name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * This leaves the note in the None state that computeNextRepeatTime requires: type and repeat
     * None, time 0, interval 0 and an empty weekday mask.
     */
    public static void clearReminder(Note2 metadata) {
        metadata.setReminderType(CalendarEventType.None);
        metadata.setRepeat(ReminderRepeat.None);
        metadata.setReminderDateTime(0L);
        metadata.setRepeatEndDate(0L);
        metadata.setNextReminderTimestamp(0L);
        metadata.setAllDayReminderTimestamp(0L);
        metadata.setRepeatInterval(0);
        metadata.setWeekdays(WeekdayMask.EMPTY);
    }

    // Falls back to the default sound when the stored one is no longer available.
    public static void ensureValidReminderSound() {
        // An empty stored sound, the default sound and any sound RingtoneManager still lists are
        // all kept; anything else is replaced by the default.
        if (isDefaultRingtone(RenvoVoOptions.getReminderSound())) {
            return;
        }

        String defaultReminderSound = getDefaultReminderSound();
        RenvoVoApplication.instance.sharedPreferences.edit()
                .putString("REMINDER_SOUND", defaultReminderSound).apply();
    }

    // Days of the week in order, beginning with the first day of the week.
    public static ArrayList<m8.e_2> getOrderedDaysOfWeek(FirstDayOfWeek firstDay) {
        m8.e_2[] weekdays = {
                m8.e_2.SUNDAY,
                m8.e_2.MONDAY,
                m8.e_2.TUESDAY,
                m8.e_2.WEDNESDAY,
                m8.e_2.THURSDAY,
                m8.e_2.FRIDAY,
                m8.e_2.SATURDAY};
        // firstDay.dayOfWeek must be one of the seven values listed; otherwise indexOf gives -1
        // and the array access fails. Example for Saturday: SATURDAY, SUNDAY, MONDAY and so on to
        // FRIDAY.
        int offset = Arrays.asList(weekdays).indexOf(firstDay.dayOfWeek);
        ArrayList<m8.e_2> weekdaysList = new ArrayList<>();
        int index = offset;
        do {
            weekdaysList.add(weekdays[index]);
            index = (index + 1) % 7;
        } while (index != offset);
        return weekdaysList;
    }

    /**
     * The value comes from the first entry of reminder_sound_links and is kept in
     * cachedReminderSound for later calls.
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
    public static ArrayList<m8.e_2> getPreviousRepeatDays(
            m8.e_2 day,
            WeekdayMask weekdays,
            FirstDayOfWeek firstDay) {
        final Map<m8.e_2, List<m8.e_2>> daysMap = previousDaysMap.get(firstDay);
        final List<m8.e_2> previousDays = daysMap.get(day);
        final ArrayList<m8.e_2> list = new ArrayList<>();
        for (m8.e_2 d : previousDays) {
            if (weekdays.contains(d)) {
                list.add(d);
            }
        }
        return list;
    }

    public static ArrayList<Long> getNextRemindTimes(
            Note2 metadata,
            int desiredYear,
            int desiredFromMonth,
            int desiredToMonth) {
        long reminderTimeMs = metadata.getReminderDateTime();
        long repeatEndTimeMs = metadata.getRepeatEndDate();
        ReminderRepeat repeat = metadata.getRepeat();
        int intervalValue = metadata.getRepeatInterval();
        WeekdayMask weekdays = metadata.getWeekdays();
        FirstDayOfWeek firstDay = RenvoVoOptions.INSTANCE.getFirstDayOfWeek();

        AppUtils.requireTrue(desiredFromMonth >= 1 && desiredFromMonth <= 12);
        AppUtils.requireTrue(desiredToMonth >= 1 && desiredToMonth <= 12);
        AppUtils.requireTrue(desiredFromMonth <= desiredToMonth);

        AppUtils.requireTrue(repeat != null);
        AppUtils.requireTrue(isNonRepeating(repeat) && intervalValue == 0
                || !isNonRepeating(repeat) && intervalValue > 0);
        AppUtils.requireTrue(weekdays != null);

        ArrayList<Long> rL = new ArrayList<>();

        m8.C_2 zoneId = m8.C_2.o();
        m8.G_2 fromDate = m8.j_2.z(desiredYear, desiredFromMonth, 1).m(zoneId);
        m8.G_2 toDate = m8.j_2.z(desiredYear, desiredToMonth, 1)
                .H(q8.n_2.s).m(zoneId);
        // A repeat end earlier than toDate narrows the range to the start of its day. Comparisons
        // with toDate are inclusive, so the end day itself is kept.
        if (repeatEndTimeMs > 0L) {
            m8.G_2 re = getStartOfDay(repeatEndTimeMs);
            if (re.m(toDate)) {
                toDate = re;
            }
        }
        m8.G_2 reminderDate = getStartOfDay(reminderTimeMs);

        if (repeat == ReminderRepeat.NotRepeat) {
            // A single reminder is returned only when its day start lies between fromDate and
            // toDate, both ends included.
            if (reminderDate.m(fromDate) || reminderDate.l(toDate)) {
                rL = new ArrayList<>();
            } else {
                rL.add(Long.valueOf(reminderDate.o().s()));
            }
        } else if (repeat == ReminderRepeat.Daily) {
            m8.G_2 cur = advanceByPeriods(reminderDate, fromDate, q8.b_2.DAYS, intervalValue);
            // Every value added to rL goes through getStartOfDay first, so the list holds local
            // day starts only, whatever the reminder's time of day.
            cur = getStartOfDay(cur.o().s());

            while (!cur.l(toDate)) {
                rL.add(Long.valueOf(cur.o().s()));

                long days = intervalValue;
                m8.l_2 v2 = cur.q;
                m8.j_2 d2 = v2.q.C(days);
                cur = cur.v(v2.w(d2, v2.r));
                cur = getStartOfDay(cur.o().s());
            }
        } else if (repeat == ReminderRepeat.Weekly) {
            if (weekdays.equals(WeekdayMask.EMPTY)) {
                m8.G_2 cur =
                        advanceByPeriods(reminderDate, fromDate, q8.b_2.WEEKS,
                                intervalValue);
                cur = getStartOfDay(cur.o().s());

                while (!cur.l(toDate)) {
                    rL.add(Long.valueOf(cur.o().s()));

                    long days = V6.a0_2.m(7, intervalValue);
                    m8.l_2 v2 = cur.q;
                    m8.j_2 d2 = v2.q.C(days);
                    cur = cur.v(v2.w(d2, v2.r));
                    cur = getStartOfDay(cur.o().s());
                }
            } else {
                m8.G_2 repeatedStartOfWeek = advanceByWeeks(reminderDate, fromDate, intervalValue);
                repeatedStartOfWeek = getStartOfDay(repeatedStartOfWeek.o().s());
                m8.e_2 curDayOfWeek = repeatedStartOfWeek.q.q.s();
                List<m8.e_2> previousDays = getPreviousRepeatDays(curDayOfWeek, weekdays, firstDay);
                List<m8.e_2> nextDays = getNextRepeatDays(curDayOfWeek, weekdays, firstDay);
                while (true) {
                    // Earlier days of the week are inserted before this week's later ones.
                    int before = rL.size();
                    for (int index = previousDays.size() - 1; index >= 0; --index) {
                        m8.e_2 curWeekDay = previousDays.get(index);
                        AppUtils.requireTrue(curWeekDay != curDayOfWeek);
                        m8.G_2 reminder = repeatedStartOfWeek.w(new c0(3, curWeekDay));
                        reminder = getStartOfDay(reminder.o().s());
                        // A day before reminderDate or fromDate ends the backward scan. A day
                        // after toDate is left out but does not end it.
                        if (reminder.m(reminderDate) || reminder.m(fromDate)) {
                            break;
                        }
                        if (!reminder.l(toDate)) {
                            rL.add(before, Long.valueOf(reminder.o().s()));
                        }
                    }

                    // This is tested only after the previousDays scan, because earlier days in the
                    // week of a repeatedStartOfWeek beyond toDate can still fall inside the range.
                    if (repeatedStartOfWeek.l(toDate)) {
                        break;
                    }

                    if (weekdays.contains(curDayOfWeek)) {
                        if (!repeatedStartOfWeek.m(fromDate)) {
                            rL.add(Long.valueOf(repeatedStartOfWeek.o().s()));
                        }
                    }

                    for (m8.e_2 curWeekDay : nextDays) {
                        AppUtils.requireTrue(curWeekDay != curDayOfWeek);
                        m8.G_2 reminder = repeatedStartOfWeek.w(new c0(2, curWeekDay));
                        reminder = getStartOfDay(reminder.o().s());
                        if (reminder.m(reminderDate) || reminder.m(fromDate)) {
                            continue;
                        }
                        if (reminder.l(toDate)) {
                            break;
                        }
                        rL.add(Long.valueOf(reminder.o().s()));
                    }

                    long days = V6.a0_2.m(7, intervalValue);
                    m8.l_2 v2 = repeatedStartOfWeek.q;
                    m8.j_2 d2 = v2.q.C(days);
                    repeatedStartOfWeek = repeatedStartOfWeek.v(v2.w(d2, v2.r));
                    repeatedStartOfWeek = getStartOfDay(repeatedStartOfWeek.o().s());
                }
            }
        } else if (repeat == ReminderRepeat.Monthly) {
            long months = countPeriodsUntil(reminderDate, fromDate, q8.b_2.MONTHS, intervalValue);
            m8.G_2 cur = reminderDate;
            // months is a multiple of intervalValue; 0 keeps reminderDate itself.
            if (months > 0) {
                long days = months;
                m8.l_2 v2 = reminderDate.q;
                m8.j_2 d2 = v2.q.D(days);
                m8.n_2 t2 = v2.r;
                cur = reminderDate.v(v2.w(d2, t2));
            }
            cur = getStartOfDay(cur.o().s());
            while (!cur.l(toDate)) {
                rL.add(Long.valueOf(cur.o().s()));

                // Each occurrence is derived from reminderDate with the running total of months,
                // not from the previous occurrence. A day-of-month change made for one short month
                // therefore does not carry forward.
                months += intervalValue;
                long days = months;
                m8.l_2 v2 = reminderDate.q;
                m8.j_2 d2 = v2.q.D(days);
                m8.n_2 t2 = v2.r;
                cur = reminderDate.v(v2.w(d2, t2));
                cur = getStartOfDay(cur.o().s());
            }
        } else if (repeat == ReminderRepeat.Yearly) {
            long years = countPeriodsUntil(reminderDate, fromDate, q8.b_2.YEARS, intervalValue);
            m8.G_2 cur = reminderDate;
            if (years > 0) {
                long days = years;
                m8.l_2 v2 = reminderDate.q;
                m8.j_2 d2 = v2.q.E(days);
                m8.n_2 t2 = v2.r;
                cur = cur.v(v2.w(d2, t2));
            }
            cur = getStartOfDay(cur.o().s());
            while (!cur.l(toDate)) {
                rL.add(Long.valueOf(cur.o().s()));

                years += intervalValue;
                long days = years;
                m8.l_2 v2 = reminderDate.q;
                m8.j_2 d2 = v2.q.E(days);
                m8.n_2 t2 = v2.r;
                cur = reminderDate.v(v2.w(d2, t2));
                cur = getStartOfDay(cur.o().s());
            }
        } else {
            AppUtils.requireTrue(false);
            rL = new ArrayList<>();
        }

        return rL;
    }

    // Selected weekdays that come after day in the week beginning at firstDay.
    public static ArrayList<m8.e_2> getNextRepeatDays(
            m8.e_2 day,
            WeekdayMask weekdays,
            FirstDayOfWeek firstDay) {
        final Map<m8.e_2, List<m8.e_2>> daysMap = nextDaysMap.get(firstDay);
        final List<m8.e_2> nextDays = daysMap.get(day);
        final ArrayList<m8.e_2> list = new ArrayList<>();
        for (m8.e_2 d : nextDays) {
            if (weekdays.contains(d)) {
                list.add(d);
            }
        }
        return list;
    }

    public static boolean isReminderActive(Note2 metadata) {
        CalendarEventType calendarEventType = metadata.getReminderType();
        ReminderRepeat repeat = metadata.getRepeat();
        long reminder = metadata.getReminderDateTime();
        long repeatEnd = metadata.getRepeatEndDate();
        long now = System.currentTimeMillis();
        // As in computeNextTime, now is normalized so an AllDay reminder dated today is still
        // active.
        now = normalizeReminderTime(calendarEventType, now);
        return shouldScheduleNext(calendarEventType, repeat, reminder, repeatEnd, now);
    }

    public static void scheduleAlarm(long noteId, long triggerAtMs) {
        Context context = RenvoVoApplication.instance;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.putExtra("INTENT_EXTRA_NOTE_ID", noteId);
        // The request code is the note id cast to int, giving one alarm per note.
        // FLAG_CANCEL_CURRENT replaces an earlier PendingIntent for the same note.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        (int) noteId,
                        intent,
                        AppUtils.alarmPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT));
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                F.i_2.b(alarmManager, AlarmManager.RTC_WAKEUP, triggerAtMs, pendingIntent);
            } else {
                F.h.a(alarmManager, AlarmManager.RTC_WAKEUP, triggerAtMs, pendingIntent);
            }
        } catch (SecurityException e) {
            try {
                G4.d_2.a().c(e);
            } catch (Exception ignored) {
            }
        } catch (IllegalStateException e) {
            try {
                G4.d_2.a().c(e);
            } catch (Exception ignored) {
            }
        }
    }

    public static long scheduleNextRepeat(
            NoteBundle nb,
            CalendarEventType calendarEventType,
            ReminderRepeat repeat,
            int intervalValue,
            WeekdayMask weekdays,
            long reminderTimeMs,
            long repeatEndTimeMs,
            long lastScheduledTimeMs,
            long curTime,
            long acceptableDelta) {
        AppUtils.requireTrue(calendarEventType == CalendarEventType.DateTime);
        // acceptableDelta is added to curTime before the search, so an occurrence earlier than
        // curTime + acceptableDelta is passed over for a later one.
        long nextTime = computeNextOccurrence(calendarEventType,
                repeat, intervalValue, weekdays, reminderTimeMs, repeatEndTimeMs, curTime, acceptableDelta);

        AppUtils.requireTrue(nextTime >= 0L);
        if (nextTime == 0L) {
            return 0L;
        }

        // A time at or before the one already scheduled is not scheduled again, so repeated runs
        // do not reset the same alarm. Example: last 09:00 and next 09:00 give 0.
        if (lastScheduledTimeMs >= nextTime) {
            return 0L;
        }
        if (!isAlarmDue(calendarEventType, nextTime, curTime)) {
            return 0L;
        }
        long noteId = nb.getNoteData().getId();
        cancelAlarm(noteId);
        scheduleAlarm(noteId, nextTime);

        return nextTime;
    }

    public static boolean shouldScheduleNext(CalendarEventType calendarEventType,
                                             ReminderRepeat repeat,
                                             long reminderTimeMs,
                                             long repeatEndTimeMs,
                                             long curTime) {
        if (calendarEventType == CalendarEventType.None) {
            return false;
        }

        // A repeatEndTimeMs of 0 means no end. Otherwise, once now is past the end, or the
        // reminder itself is set after it, nothing more is scheduled.
        if (repeatEndTimeMs > 0L) {
            if (curTime > repeatEndTimeMs || reminderTimeMs > repeatEndTimeMs) {
                return false;
            }
        }

        // A reminder not yet past is always scheduled; a past one only when it repeats.
        if (curTime <= reminderTimeMs) {
            return true;
        }

        return repeat != ReminderRepeat.NotRepeat;
    }

    // A time before now still counts when it is not before now normalized to the reminder type.
    public static boolean isAlarmDue(CalendarEventType calendarEventType, long reminderTimeMs, long now) {
        AppUtils.requireTrue(calendarEventType != null);
        AppUtils.requireTrue(now > 0L);
        AppUtils.requireTrue(reminderTimeMs >= 0L);
        if (reminderTimeMs == 0L) {
            return false;
        }
        AppUtils.requireTrue(calendarEventType != CalendarEventType.None);
        // Example for AllDay: a reminder at today's 00:00 and now at 15:00 give a negative delta.
        // now normalized is 00:00 again, so the reminder is still due. For DateTime, a reminder at
        // 10:05:00 is due at 10:05:40, which normalizes to 10:05, but not at 10:06:10.
        long delta = reminderTimeMs - now;
        if (delta < 0L) {
            if (reminderTimeMs - normalizeReminderTime(calendarEventType, now) >= 0L) {
                delta = 0L;
            } else {
                delta = -1L;
            }
        }
        return delta >= 0L;
    }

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
                NotificationApi.getChannel(notificationManager);
        // A channel not yet created counts as enabled, and only importance NONE means blocked.
        // Before API 26 only the global switch counts.
        if (channel == null) {
            return true;
        }

        return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    public static boolean isNonRepeating(ReminderRepeat reminderRepeat) {
        return reminderRepeat == ReminderRepeat.None || reminderRepeat == ReminderRepeat.NotRepeat;
    }

    public static boolean isSameDay(long timeInMillis1, long timeInMillis2) {
        m8.G_2 zonedDateTime1 = toZonedDateTime(timeInMillis1);
        m8.G_2 zonedDateTime2 = toZonedDateTime(timeInMillis2);
        m8.j_2 localDate1 = zonedDateTime1.q.q;
        m8.j_2 localDate2 = zonedDateTime2.q.q;
        return zonedDateTime1.q() == zonedDateTime2.q()
                && localDate1.r == localDate2.r
                && localDate1.s == localDate2.s;
    }

    /**
     * Returns true for the empty string, for the default sound, and for any URI RingtoneManager
     * lists among notification sounds. A URI the lookup rejects counts as not available.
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

    public static void open(ActivityResultLauncher<Intent> launcher,
                            String channelId,
                            int requestCode) {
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

        // The pending request code is cleared even on older platforms or when no settings screen
        // exists.
        if (AppUtils.isPending(requestCode)) {
            AppUtils.clearPending(requestCode);
        }
    }

    /**
     * Opens the store page of packageName in the Play Store app; without it, the message is shown.
     */
    public static void openPlayStore(ActivityResultLauncher<Intent> launcher,
                                     String packageName,
                                     int notInstalledMessage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.showLongToastResource(notInstalledMessage);
        }
    }

}
