package app.ads;

/**
 * Carries the caller's callback into MobileAds.a; the callback may be null.
 */
public final class InitCompleteListener
{
    public final java.lang.Runnable callback;
    public InitCompleteListener(java.lang.Runnable callback) { this.callback = callback; }
}
