package app.dialog;

/**
 * Single shared instance; its registry is handed ON_START once in the constructor, and nothing in
 * this enum changes its state afterwards.
 */
public enum AppLifecycleOwner implements androidx.lifecycle.s_2
{
    // region Enum

    INSTANCE();

    // endregion Enum

    // region Private

    private final androidx.lifecycle.u_2 mLifecycleRegistry;

    // endregion Private

    // region Constructor

    AppLifecycleOwner()
    {
        this.mLifecycleRegistry = new androidx.lifecycle.u_2(this);
        this.mLifecycleRegistry.e(androidx.lifecycle.m_2.ON_START);
    }

    // endregion Constructor

    // region Overridden

    @Override
    public final androidx.lifecycle.u_2 A0()
    {
        return this.mLifecycleRegistry;
    }

    // endregion Overridden
}
