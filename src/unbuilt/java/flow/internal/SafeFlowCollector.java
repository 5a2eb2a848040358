/*
 * An s_2 built from a continuation and context, whose B(th) returns the result of x(th).
 */
package flow.internal;

import e8.s_2;

public final class SafeFlowCollector extends s_2 {

    public SafeFlowCollector(H7.d_2 continuation, H7.i_2 context) {
        super(continuation, context);
    }

    @Override
    public final boolean B(Throwable th) {
        return x(th);
    }
}
