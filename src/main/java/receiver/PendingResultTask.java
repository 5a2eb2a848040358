package receiver;

import android.content.BroadcastReceiver;
import android.text.format.DateUtils;

import app.model.Note2;
import app.model.NoteBundle;
import app.notes.NoteRangeQuery;
import app.reminder.CalendarEventType;
import app.reminder.ReminderHelper;

import com.melsavo.renvovo.reminder.AlarmBroadcastReceiver;
import com.melsavo.renvovo.reminder.BootBroadcastReceiverWorker;

import java.util.List;

/**
 * The work of one AlarmBroadcastReceiver broadcast, run on the reminder executor: shows the
 * date-time reminders that fell due in the last day and not yet shown, arms the next alarms, then
 * finishes the broadcast. After the app was replaced (appDataCleared), the system has dropped
 * every alarm, so all reminders are rescheduled first.
 */
public final class PendingResultTask implements Runnable {

    public final boolean appDataCleared;
    public final BroadcastReceiver.PendingResult pendingResult;

    public PendingResultTask(boolean appDataCleared, BroadcastReceiver.PendingResult pendingResult) {
        this.appDataCleared = appDataCleared;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        try {
            if (appDataCleared) {
                synchronized (BootBroadcastReceiverWorker.reminderLock) {
                    BootBroadcastReceiverWorker.rescheduleAllReminders();
                }
            }
            long now = System.currentTimeMillis();
            long from = now - DateUtils.DAY_IN_MILLIS;
            List<NoteBundle> entries = NoteRangeQuery.findAllNotesBetween(from, now);
            for (NoteBundle entry : entries) {
                Note2 note = entry.getNote();
                if (note.getReminderType() != CalendarEventType.DateTime) {
                    continue;
                }
                if (ReminderHelper.isNonRepeating(note.getReminderRepeat())) {
                    // scheduleReminder leaves one-off reminders out: one is shown once, when due.
                    long reminderTimestamp = note.getReminderTimestamp();
                    if (reminderTimestamp <= now && reminderTimestamp > note.getReminderLastTimestamp()) {
                        note.setReminderLastTimestamp(reminderTimestamp);
                        AlarmBroadcastReceiver.showReminderNotification(entry, now);
                    }
                } else {
                    AlarmBroadcastReceiver.scheduleReminder(entry, now, from, now);
                }
            }
            AlarmBroadcastReceiver.refreshWidgets();
        } finally {
            pendingResult.finish();
        }
    }
}
