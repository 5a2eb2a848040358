package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.melsavo.renvovo.reminder.AlarmBroadcastReceiver;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.FutureTask;

import app.model.NoteBundle;
import app.model.NoteType;
import app.notes.WidgetUpdateTask;

@RunWith(RobolectricTestRunner.class)
public class ReminderHelperTest {

    /** Saves a text note with this reminder as the editor does: applyReminder, then WidgetUpdateTask mode 0. */
    public static NoteBundle saveNoteWithReminder(String title, NoteDraft reminder) throws Exception {
        NoteBundle bundle = new NoteBundle();
        bundle.getNote().setTitle(title);
        bundle.getNote().setType(NoteType.Text);
        bundle.getNote().setCreatedTimestamp(System.currentTimeMillis());
        ReminderHelper.applyReminder(bundle.getNote(), reminder);
        FutureTask<Void> save = new FutureTask<>(() ->
                RenvoVoRoomDatabase.getInstance().runInTransaction(new WidgetUpdateTask(0, bundle)), null);
        new Thread(save).start();
        save.get();
        return bundle;
    }

    @Test
    public void aNoteSavedWithADateTimeReminderGetsAnAlarmForIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NoteDraft reminder = ReminderHelper.createDefaultReminder(System.currentTimeMillis());

        saveNoteWithReminder("Call the dentist", reminder);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("no alarm was scheduled", alarm);
        assertEquals(reminder.reminderDateTime, alarm.getTriggerAtMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(1L, intent.getLongExtra("INTENT_EXTRA_NOTE_ID", 0L));
    }
}
