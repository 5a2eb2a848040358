package app.measurement;

/**
 * Base class for components that are initialized at most once.
 *
 * @see ServiceComponent
 */
public abstract class DeferredInitializer extends ServiceComponent {
    public boolean initialized;

    public DeferredInitializer(AppComponent component) {
        // Every constructed instance raises deferredCount once, whether or not it is ever
        // initialized.
        super(component);
        ((AppComponent) component).deferredCount++;
    }

    /**
     * Subclass hook run by {@link #initialize()}; when it returns false, the component is counted
     * as ready and marked initialized.
     */
    public abstract boolean isReady();

    /** Throws if the component has not been marked initialized. */
    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * Runs initialization at most once. If {@link #isReady()} returns false, the ready counter is
     * incremented and the component is marked initialized.
     *
     * @throws IllegalStateException if already initialized
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // When isReady() returns true, nothing is counted or marked, so initialize() can be called
        // again later without throwing.
        if (!isReady()) {
            ((AppComponent) component).readyCount.incrementAndGet();
            // The counter is raised before the flag is set, so a thread that sees initialized as
            // true also sees the raised count.
            initialized = true;
        }
    }
}
