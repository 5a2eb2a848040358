package reminder;

/**
 * Runs a task handed to the reminder executor. kind 0 runs it as a Runnable.
 */
public final class TaskRunnable implements Runnable {
    private final Object task;
    private final int kind;

    public TaskRunnable(Object task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            default:
                ((Runnable) task).run();
                break;
        }
    }
}
