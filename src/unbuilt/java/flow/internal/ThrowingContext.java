/*
 * Pairs a wrapped context with a Throwable held in the public exception field; none of the four
 * methods reads that field.
 */
package flow.internal;

// Delegates every context operation to the wrapped context
public final class ThrowingContext implements H7.i_2 {

    public final Throwable exception;
    public final H7.i_2 context;

    public ThrowingContext(H7.i_2 context, Throwable exception) {
        this.exception = exception;
        this.context = context;
    }

    @Override
    public final H7.g_2 d(H7.h key) {
        return this.context.d(key);
    }

    @Override
    public final Object j(Object initial, P7.p_2 function) {
        return this.context.j(initial, function);
    }

    @Override
    public final H7.i_2 p(H7.h key) {
        return this.context.p(key);
    }

    @Override
    public final H7.i_2 s(H7.i_2 other) {
        // The result comes from the wrapped context, which never receives this wrapper, so the
        // stored exception is not carried into it.
        return this.context.s(other);
    }
}
