/*
 * Continuation for owner.a: m stores the result, sets label's top bit (0x80000000), then calls
 * owner.a(null, this) again.
 */
package flow.internal;

public final class EmitContinuation extends J7.c_2 {

    public Object result;
    public int label;
    public final g_2 owner;

    public EmitContinuation(g_2 owner, H7.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.a(null, this);
    }
}
