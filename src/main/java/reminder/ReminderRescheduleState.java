package reminder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one thread that reminder rescheduling runs on, and whether a pass over the reminders is in
 * progress.
 */
public abstract class ReminderRescheduleState {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static volatile boolean rescheduling;

    public static void setRescheduling(boolean rescheduling) {
        ReminderRescheduleState.rescheduling = rescheduling;
    }
}
