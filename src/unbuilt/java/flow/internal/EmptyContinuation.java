/*
 * Shared continuation whose context is H7.j_2.q and whose i ignores any result passed in.
 */
package flow.internal;

public final class EmptyContinuation implements H7.d_2 {

    public static final EmptyContinuation EMPTY = new EmptyContinuation();

    @Override
    public final H7.i_2 getContext() {
        return H7.j_2.q;
    }

    @Override
    public final void i(Object result) {
    }
}
