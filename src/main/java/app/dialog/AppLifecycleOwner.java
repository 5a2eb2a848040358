package app.dialog;

/**
 * Single shared instance; its registry is handed ON_START once in the constructor, and nothing in
 * this enum changes its state afterwards.
 */
public enum AppLifecycleOwner implements androidx.lifecycle.LifecycleOwner
{
    // region Enum

    INSTANCE();

    // endregion Enum

    // region Private

    private final androidx.lifecycle.LifecycleRegistry mLifecycleRegistry;

    // endregion Private

    // region Constructor

    AppLifecycleOwner()
    {
        this.mLifecycleRegistry = new androidx.lifecycle.LifecycleRegistry(this);
        this.mLifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START);
    }

    // endregion Constructor

    // region Overridden

    @Override
    public final androidx.lifecycle.LifecycleRegistry getLifecycle()
    {
        return this.mLifecycleRegistry;
    }

    // endregion Overridden
}
