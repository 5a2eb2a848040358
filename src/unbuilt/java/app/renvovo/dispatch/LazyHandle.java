/*
 * Holds a volatile value and passes it to each handler given to attach, or, while the value is
 * still the UNINITIALIZED marker, wraps that handler together with the earlier source under the
 * object's lock.
 */
package app.renvovo.dispatch;

public final class LazyHandle implements d5.b_2 {
    public d5.a_2 source;
    public volatile d5.b_2 value;

    public LazyHandle(SwitchHandler source, d5.b_2 value) {
        this.source = source;
        this.value = value;
    }

    public final void attach(d5.a_2 source) {
        d5.b_2 localValue = this.value;
        if (localValue != UNINITIALIZED) {
            source.h(localValue);
        } else {
            boolean handled = false;
            // The value is read again under the lock, because it may have been set after the first
            // unlocked read; the handler is then called outside the lock.
            synchronized (this) {
                localValue = this.value;
                if (localValue != UNINITIALIZED) {
                    handled = true;
                } else {
                    // No value yet: chain the new handler after the existing ones.
                    this.source = new SwitchCallback(this.source, 0, source);
                }
            }
            if (handled && localValue != null) {
                source.h(localValue);
            }
        }

    }

    @Override
    public Object get() {
        return this.value.get();
    }
    public static final SwitchHandler UNSET_INIT = new SwitchHandler(0);
    // Marks that no value has been set yet.
    public static final SwitchProvider UNINITIALIZED = new SwitchProvider(1);
}
