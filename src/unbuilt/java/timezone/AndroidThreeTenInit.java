/*
 * Installs an asset-backed time-zone loader into the shared initializer reference m_2.b at most
 * once per process. It throws if m_2.a is already set or another initializer already occupies the
 * slot.
 */
package timezone;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import r8.m_2;

public abstract class AndroidThreeTenInit {
    public static final AtomicBoolean initialized = new AtomicBoolean();

    public static void init(Application application) {
        // Only the first call proceeds, and later calls return at once, even when the first one
        // threw.
        if (!initialized.getAndSet(true)) {
            AssetTzdbLoader loader = new AssetTzdbLoader(application);
            if (m_2.a.get()) {
                throw new IllegalStateException("Already initialized");
            }
            // Install the loader unless another initializer got there first
            AtomicReference initializer = m_2.b;
            // compareAndSet fails when the slot is taken; the loop retries only if the slot reads
            // null again, and otherwise falls through to the exception.
            do {
                if (initializer.compareAndSet(null, loader)) {
                    return;
                }
            } while (initializer.get() == null);
            throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
        }
    }
}
