/*
 * Blocks the caller until a task settles or a short timeout passes, then reports the task's state
 * as a result or an exception.
 */
package app.crash;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.listeners.TaskCompletionListener;
import app.tasks.Task;

public abstract class Tasks {

    public static final ExecutorService awaitExecutor =
            CrashUtils.newExecutor("awaitEvenIfOnMainThread task continuation executor");

    public static Object await(Task task)
            throws InterruptedException, TimeoutException {
        CountDownLatch latch = new CountDownLatch(1);
        // The continuation that holds the latch runs on awaitExecutor rather than on the waiting
        // thread, so a wait on the main thread does not hold it up.
        task.continueWith(awaitExecutor, new TaskCompletionListener(latch, 5));
        // The main thread waits at most 3 seconds and other threads at most 4; whether the latch
        // was released is not checked.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            latch.await(3, TimeUnit.SECONDS);
        } else {
            latch.await(4, TimeUnit.SECONDS);
        }

        Object result = null;
        // The outcome is read from the task itself, in this order: a result on success, then a
        // cancellation, a failure with its exception, and a still-running task as a timeout.
        if (task.isSuccessful()) {
            result = task.getResult();
        } else if (task.canceled) {
            throw new CancellationException("Task is already canceled");
        } else if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        } else {
            throw new TimeoutException();
        }
        return result;
    }
}
