package task;

import app.reminder2.AllDayReminderNotifier;

/**
 * Work that the application queues on the reminder executor. Kinds 4 (start) and 5 (resume)
 * reschedule the all-day reminders, which happens at most once per day.
 */
public final class AppTask implements Runnable {
    private final int kind;

    public AppTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
            case 5:
            default:
                AllDayReminderNotifier.rescheduleAllDayReminders(System.currentTimeMillis());
                break;
        }
    }
}
