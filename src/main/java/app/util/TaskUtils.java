package app.util;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Waits for a Play services task on a worker thread.
 */
public final class TaskUtils {
    private TaskUtils() {
    }

    /**
     * The task's result, or null when it failed, was cancelled or the wait was interrupted.
     */
    public static Object awaitResult(Task task) {
        try {
            return Tasks.await(task);
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }
}
