/*
 * Robolectric tests of reminders, in three parts. Saving a note with a timed reminder schedules an
 * alarm at AlarmBroadcastReceiver for that note. A daily all-day reminder posts today's
 * notification and moves its active day on when rescheduled past the next day.
 * computeNextRepeatTime finds the next weekly, monthly, yearly and daily occurrence. The public
 * static helpers save and read notes through the Room database on a separate thread, and
 * CalendarTabTest reuses them.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melsavo.renvovo.reminder.AlarmBroadcastReceiver;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import app.calendar.FirstDayOfWeek;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.WeekdayMask;
import app.notes.WidgetUpdateTask;
import app.reminder2.AllDayReminderNotifier;
import reminder.ReminderRescheduleState;

@RunWith(RobolectricTestRunner.class)
public class ReminderHelperTest {

    public static Note2 saveNoteWithReminder(String title, NoteDraft reminder) throws Exception {
        // Delegates with a null body.
        return saveNoteWithReminder(title, null, reminder);
    }

    /**
     * Saves a text note with this body and reminder as the editor does (the body with its lite
     * body, applyReminder, then WidgetUpdateTask mode 0), and returns it as stored.
     */
    public static Note2 saveNoteWithReminder(String title, String body, NoteDraft reminder) throws Exception {
        NoteBundle bundle = new NoteBundle();
        bundle.getNote().setTitle(title);
        bundle.getNote().setBody(body);
        bundle.getNote().setLiteBody(NoteBundle.toLiteBody(body, NoteType.Text, false));
        bundle.getNote().setType(NoteType.Text);
        bundle.getNote().setCreatedTimestamp(System.currentTimeMillis());
        // The reminder is applied before the save, so the stored row carries its fields. The save
        // itself runs as one transaction, off the main thread.
        ReminderHelper.applyReminder(bundle.getNote(), reminder);
        onWorker(Executors.callable(() ->
                RenvoVoRoomDatabase.getInstance().runInTransaction(new WidgetUpdateTask(0, bundle))));
        return storedNote(title);
    }

    /** The stored note with this title and a reminder. */
    public static Note2 storedNote(String title) throws Exception {
        // The range 1 to Long.MAX_VALUE leaves no positive time outside it. With duplicate titles
        // the first returned note wins, and no match raises AssertionError.
        for (NoteBundle note : onWorker(() -> (List<NoteBundle>)
                RenvoVoRoomDatabase.getInstance().noteDao().getCalendarNotes(1L, Long.MAX_VALUE))) {
            if (title.equals(note.getNote().getTitle())) {
                return note.getNote();
            }
        }
        throw new AssertionError("no stored note " + title);
    }

    /** Runs database work off the main thread, as the app does. */
    public static <T> T onWorker(Callable<T> work) throws Exception {
        // get blocks the test thread until the work ends and rethrows any failure wrapped in
        // ExecutionException, so a database error fails the test.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    @Test
    public void aNoteSavedWithADateTimeReminderGetsAnAlarmForIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Set before the save, since the alarm is scheduled during it.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NoteDraft reminder = ReminderHelper.createDefaultReminder(System.currentTimeMillis());

        long id = saveNoteWithReminder("Call the dentist", reminder).getId();

        // The pending alarm must trigger exactly at the reminder time, and its PendingIntent's
        // saved intent must carry the saved note's id.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("no alarm was scheduled", alarm);
        assertEquals(reminder.reminderDateTime, alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getLongExtra("INTENT_EXTRA_NOTE_ID", 0L));
    }

    @Test
    public void aDailyAllDayReminderShowsOnItsDayAndMovesOnAtTheDayChangeWithItsText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // The reminder day, which is also the base for tomorrow below.
        long today = ReminderHelper.toAllDayMillis(now);
        // The app's start-up pass over all-day reminders runs first, as on a device.
        ReminderRescheduleState.executor.submit(() -> { }).get();

        // A daily all-day reminder from today with interval 1 and no weekdays. Its notification is
        // posted under the note id, which is why the id is narrowed to int for the lookup.
        int id = (int) saveNoteWithReminder("Pay the rent", "Transfer it to the landlord", new NoteDraft(
                CalendarEventType.AllDay, NoteSort.Daily, today, 0L, 1, WeekdayMask.EMPTY)).getId();

        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification shown = notifications.getNotification("com.melsavo.renvovo.reminder.all_day", id);
        assertNotNull("no all-day notification", shown);
        assertEquals("Pay the rent", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // plusDays adds one calendar day in the zoned time, so across a daylight-saving change it
        // lands on the next day's start rather than 24 hours on.
        long tomorrow = ReminderHelper.toZonedDateTime(today).plusDays(1).toInstant().toEpochMilli();
        // Rescheduling at 3600000 ms, one hour past tomorrow's start, must set the active
        // timestamp to tomorrow exactly. The notification, reposted under the same tag and id,
        // must now show the body as its text.
        onWorker(Executors.callable(() -> AllDayReminderNotifier.rescheduleAllDayReminders(tomorrow + 3600000L)));
        assertEquals(tomorrow, storedNote("Pay the rent").getReminderActiveTimestamp());
        shown = notifications.getNotification("com.melsavo.renvovo.reminder.all_day", id);
        assertEquals("Transfer it to the landlord", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void theRepeatRulesFindTheNextOccurrence() {
        // One bit per weekday at (day value − 1): Monday is bit 0 (1) and Wednesday bit 2 (4), so
        // the mask is 5.
        WeekdayMask mondayAndWednesday = new WeekdayMask(1 << (DayOfWeek.MONDAY.getValue() - 1)
                | 1 << (DayOfWeek.WEDNESDAY.getValue() - 1));
        // Weekly on chosen days: from Monday's past reminder to Wednesday, and every other week
        // from Wednesday to the Monday two weeks on.
        assertEquals(at(2024, 1, 3, 9, 0), next(NoteSort.Weekly, 1, mondayAndWednesday,
                at(2024, 1, 1, 9, 0), 0L, at(2024, 1, 1, 9, 1)));
        // 1 January 2024 is a Monday. At 3 January 9:01 both days of that week are past, so
        // interval 2 skips the week of the 8th and lands on the 15th.
        assertEquals(at(2024, 1, 15, 9, 0), next(NoteSort.Weekly, 2, mondayAndWednesday,
                at(2024, 1, 1, 9, 0), 0L, at(2024, 1, 3, 9, 1)));
        // Monthly from the 31st keeps to the month's end, yearly from 29 February too.
        assertEquals(at(2024, 2, 29, 9, 0), next(NoteSort.Monthly, 1, WeekdayMask.EMPTY,
                at(2024, 1, 31, 9, 0), 0L, at(2024, 2, 1, 0, 0)));
        assertEquals(at(2025, 2, 28, 9, 0), next(NoteSort.Yearly, 1, WeekdayMask.EMPTY,
                at(2024, 2, 29, 9, 0), 0L, at(2024, 3, 1, 0, 0)));
        // Every third day, and none after the end date.
        assertEquals(at(2024, 1, 7, 9, 0), next(NoteSort.Daily, 3, WeekdayMask.EMPTY,
                at(2024, 1, 1, 9, 0), 0L, at(2024, 1, 5, 9, 0)));
        // The end of 2 January 8:00 comes before the next daily time, 2 January 9:00, so 0 is
        // expected, meaning no occurrence.
        assertEquals(0L, next(NoteSort.Daily, 1, WeekdayMask.EMPTY,
                at(2024, 1, 1, 9, 0), at(2024, 1, 2, 8, 0), at(2024, 1, 1, 10, 0)));
    }

    /**
     * Fixes DateTime reminders and Monday as the first day of the week for every case above.
     */
    private static long next(NoteSort repeat, int interval, WeekdayMask days, long start, long end, long now) {
        return ReminderHelper.computeNextRepeatTime(CalendarEventType.DateTime, repeat, interval, days,
                start, end, now, FirstDayOfWeek.Monday);
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        // Inputs and expected values go through the same conversion, so the assertions hold
        // whatever zone it uses.
        return ReminderHelper.localDateTimeToMillis(LocalDate.of(year, month, day), LocalTime.of(hour, minute));
    }
}
