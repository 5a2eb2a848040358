/*
 * Checks that a reminder is put back after a reboot. The test saves a note with a default
 * reminder, clears every scheduled alarm through ShadowAlarmManager.reset and sends BOOT_COMPLETED
 * to the app's own package. It then polls for a new alarm and expects its trigger time to equal
 * the reminder's stored time.
 */
package com.melsavo.renvovo.reminder;

import static app.reminder.ReminderHelperTest.saveNoteWithReminder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.reminder.NoteDraft;
import app.reminder.ReminderHelper;

@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

    @Test
    public void afterARebootTheReminderIsScheduledAgain() throws Exception {
        StartApp.createProviders();
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Its reminderDateTime is the exact trigger time the rescheduled alarm must have.
        NoteDraft reminder = ReminderHelper.createDefaultReminder(System.currentTimeMillis());
        saveNoteWithReminder("Renew the passport", reminder);
        // A reboot drops every alarm.
        ShadowAlarmManager.reset();
        // Exact alarms are allowed again after the reset, before the receiver runs.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        // setPackage limits the broadcast to this app's receivers.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Polls up to 50 times, about 100 ms apart (about 5 seconds), idling the main looper each
        // time and stopping at the first alarm found.
        for (int i = 0; i < 50 && alarm == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            alarm = alarms.peekNextScheduledAlarm();
        }

        assertNotNull("no alarm after the reboot", alarm);
        assertEquals(reminder.reminderDateTime, alarm.getTriggerAtMs());
    }
}
