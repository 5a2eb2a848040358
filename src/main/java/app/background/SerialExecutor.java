/*
 * Runs submitted tasks one at a time, in submission order, on an underlying executor. execute
 * wraps each task in a kind-0 DispatchRunnable and queues it, dispatching at once when nothing is
 * active. Each wrapper calls scheduleNext when its task ends, which hands the next queued wrapper
 * to the executor. tasks and active are read and changed only while holding lock.
 */
package app.background;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Executor that runs tasks in FIFO order.
 */
public final class SerialExecutor implements Executor {

    /**
     * Set to 0 by the Executor constructor and 1 by the ExecutorService one; both values queue and
     * dispatch the same way.
     */
    public final int mode;

    public final Executor executor;

    public final ArrayDeque tasks;

    public final Object lock;

    /**
     * The wrapper most recently handed to executor, or null once the queue ran dry; null lets the
     * next execute dispatch immediately.
     */
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.mode = 0;
        this.executor = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    public SerialExecutor(ExecutorService executor) {
        this.mode = 1;
        this.executor = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

     private final void enqueue(final Runnable command) {
        synchronized (this.lock) {
            tasks.offer(new DispatchRunnable(command, 0, this));
            if (active == null) {
                scheduleNext();
            }
        }
    }

    public boolean hasPending() {
        synchronized (this.lock) {
            return !this.tasks.isEmpty();
        }
    }

    public final void scheduleNext() {
        switch (mode) {
            case 0:
                synchronized (this.lock) {
                    active = (Runnable) tasks.poll();
                    if (active != null) {
                        executor.execute(active);
                    }
                }
                break;
            default:
                synchronized (this.lock) {
                    Runnable next = (Runnable) tasks.poll();
                    active = next;
                    if (next != null) {
                        executor.execute(next);
                    }
                }
                break;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            case 0:
                enqueue(runnable);
                break;
            default:
                synchronized (lock) {
                    tasks.add(new DispatchRunnable(this, runnable, 0));
                    if (active == null) {
                        scheduleNext();
                    }
                }
                break;
        }
    }
}
