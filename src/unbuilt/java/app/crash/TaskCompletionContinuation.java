/*
 * Copies a finished task's result or exception into a completion source. Kinds 0 and 1 use the try
 * variants, and any other kind uses the plain setters.
 */
package app.crash;

import app.tasks.Continuation;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

public final class TaskCompletionContinuation implements Continuation {

    public final int kind;
    public final TaskCompletionSource completionSource;

    public TaskCompletionContinuation(TaskCompletionSource completionSource, int kind) {
        this.kind = kind;
        this.completionSource = completionSource;
    }

    @Override
    public final Object then(Task task) {
        switch (kind) {
            case 0:
            case 1:
                // A failed task with no exception leaves the source untouched, and the return
                // value is always null.
                if (task.isSuccessful()) {
                    completionSource.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    completionSource.trySetException(task.getException());
                }
                return null;
            default:
                if (task.isSuccessful()) {
                    completionSource.setResult(task.getResult());
                } else if (task.getException() != null) {
                    completionSource.setException(task.getException());
                }
                return null;
        }
    }
}
