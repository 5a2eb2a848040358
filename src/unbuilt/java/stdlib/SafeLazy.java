package stdlib;

import P7.a_2;

import java.io.Serializable;

/**
 * A value computed by its initializer on first access. Initialization is synchronized
 * on {@link #lock}, so the initializer runs at most once.
 */
public final class SafeLazy implements Serializable {
    public final Object lock;

    public volatile Object value;
    public a_2 initializer;

    public SafeLazy(a_2 initializer) {
        this.initializer = initializer;
        this.value = Uninitialized.INSTANCE;
        this.lock = this;
    }

    public Object getValue() {
        // The volatile field is read once. After initialization, the fast path returns without
        // locking.
        Object localValue = value;

        if (localValue != Uninitialized.INSTANCE) {
            return localValue;
        }

        synchronized (lock) {
            // Checked again under the lock, because another thread may have finished initializing
            // while this one waited.
            if (value == Uninitialized.INSTANCE) {
                value = localValue = initializer.j();
                // Released after its single run. If j() throws, value stays uninitialized and the
                // next access retries.
                initializer = null;
            } else {
                localValue = value;
            }
        }

        return localValue;
    }

    @Override
    public String toString() {
        // Never triggers initialization.
        return value != Uninitialized.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
