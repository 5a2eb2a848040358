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
    public void theFiredAlarmPostsANotificationWithTheNotesTitle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // A reminder for the current minute: still due when saved, and past when the alarm fires.
        long minute = waitForFreshMinute();
        saveNoteWithReminder("Water the plants", new NoteDraft(
                CalendarEventType.DateTime, NoteSort.NotRepeat, minute, 0L, 0, WeekdayMask.EMPTY));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("no alarm was scheduled", alarm);
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        ReminderRescheduleState.executor.submit(() -> { }).get();

        assertTrue(titles(context).toString(), titles(context).contains("Water the plants"));
    }

    @Test
    public void aFiredDailyReminderSchedulesItsAlarmForTheSameTimeTomorrow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long minute = waitForFreshMinute();
        saveNoteWithReminder("Take the pills", new NoteDraft(
                CalendarEventType.DateTime, NoteSort.Daily, minute, 0L, 1, WeekdayMask.EMPTY));

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        ReminderRescheduleState.executor.submit(() -> { }).get();

        assertTrue(titles(context).toString(), titles(context).contains("Take the pills"));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull("no next alarm was scheduled", next);
        assertEquals(ReminderHelper.toZonedDateTime(minute).plusDays(1).toInstant().toEpochMilli(),
                next.getTriggerAtMs());
    }

    /** The start of the current minute, waiting for the next one when this one is nearly over. */
    static long waitForFreshMinute() throws InterruptedException {
        long now = System.currentTimeMillis();
        if (now % 60000L > 55000L) {
            Thread.sleep(60000L - now % 60000L);
            now = System.currentTimeMillis();
        }
        return now / 60000L * 60000L;
    }

    static List<String> titles(Context context) {
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            titles.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }
}
