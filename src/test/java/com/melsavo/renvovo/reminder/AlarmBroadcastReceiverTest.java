/*
 * Saves a note with a one-time or daily reminder at the start of the current minute, fires the
 * alarm that the save scheduled through Robolectric's ShadowAlarmManager, and then reads the
 * notifications that were posted. After each firing, the tests drain the main looper and then wait
 * on ReminderRescheduleState.executor, so both the receiver's work and work queued on that
 * executor have run. waitForFreshMinute keeps the save and the firing inside one minute. shown
 * turns each posted notification into "title: text" so the tests can compare plain strings.
 */
package com.melsavo.renvovo.reminder;

import static app.reminder.ReminderHelperTest.saveNoteWithReminder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import app.model.WeekdayMask;
import app.reminder.CalendarEventType;
import app.reminder.NoteDraft;
import app.reminder.NoteSort;
import app.reminder.ReminderHelper;
import reminder.ReminderRescheduleState;

@RunWith(RobolectricTestRunner.class)
public class AlarmBroadcastReceiverTest {

    @Test
    public void theFiredAlarmPostsANotificationWithTheNotesTitleAndText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // A static setting of the shadow, set before saving so the reminder can be scheduled as an
        // exact alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // A reminder for the current minute: still due when saved, and past when the alarm fires.
        long minute = waitForFreshMinute();
        saveNoteWithReminder("Water the plants", "The ferns and the cactus", new NoteDraft(
                CalendarEventType.DateTime, NoteSort.NotRepeat, minute, 0L, 0, WeekdayMask.EMPTY));

        // Peeks at the earliest scheduled alarm without removing it; null means the save scheduled
        // nothing.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("no alarm was scheduled", alarm);
        alarms.fireAlarm(alarm);
        // Runs the receiver work that the fired alarm posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty task is submitted and awaited, blocking until the executor reaches it, behind
        // any work queued on it before.
        ReminderRescheduleState.executor.submit(() -> { }).get();

        // The failure message lists every notification shown, so a wrong title or text is visible.
        assertTrue(shown(context).toString(), shown(context).contains("Water the plants: The ferns and the cactus"));
    }

    @Test
    public void aFiredDailyReminderSchedulesItsAlarmForTheSameTimeTomorrow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long minute = waitForFreshMinute();
        saveNoteWithReminder("Take the pills", new NoteDraft(
                CalendarEventType.DateTime, NoteSort.Daily, minute, 0L, 1, WeekdayMask.EMPTY));

        // No null check here: if the save scheduled nothing, fireAlarm fails instead of the
        // assertion.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        ReminderRescheduleState.executor.submit(() -> { }).get();

        // This note was saved without text, so only the title and the separator are checked.
        assertTrue(shown(context).toString(), shown(context).contains("Take the pills: "));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull("no next alarm was scheduled", next);
        // The expected time adds one calendar day in the zone that toZonedDateTime uses, so the
        // wall-clock time is kept across a daylight-saving change: a reminder at 09:00 expects
        // 09:00 the next day, not exactly 24 hours later.
        assertEquals(ReminderHelper.toZonedDateTime(minute).plusDays(1).toInstant().toEpochMilli(),
                next.getTriggerAtMs());
    }

    /** The start of the current minute, waiting for the next one when this one is nearly over. */
    static long waitForFreshMinute() throws InterruptedException {
        long now = System.currentTimeMillis();
        // When fewer than 5 seconds remain, for example 57300 ms into the minute, it sleeps 2700
        // ms until the next minute begins.
        if (now % 60000L > 55000L) {
            Thread.sleep(60000L - now % 60000L);
            now = System.currentTimeMillis();
        }
        // Floors to the whole minute: 12:00:07.5 gives 12:00:00.000.
        return now / 60000L * 60000L;
    }

    /** The notifications shown, as "title: text" (an empty text when none). */
    static List<String> shown(Context context) {
        List<String> shown = new ArrayList<>();
        for (Notification notification : shadowOf((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            // A missing text becomes "" rather than "null"; a missing title is not replaced and
            // would print as "null".
            shown.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + (text == null ? "" : text));
        }
        return shown;
    }
}
