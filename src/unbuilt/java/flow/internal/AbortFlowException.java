/*
 * Cancellation exception carrying the owner passed at creation and a fixed message; its
 * fillInStackTrace stores an empty trace, so creating one does no stack walk.
 */
package flow.internal;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {

    public final transient c8.h owner;

    public AbortFlowException(c8.h owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    // No stack trace is recorded for this control-flow exception
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
