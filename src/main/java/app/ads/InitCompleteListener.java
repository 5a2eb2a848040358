package app.ads;

/**
 * Carries the caller's callback into MobileAds.initialize; once the ads are set up it runs on the
 * UI thread. The callback may be null.
 */
public final class InitCompleteListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener
{
    public final java.lang.Runnable callback;
    public InitCompleteListener(java.lang.Runnable callback) { this.callback = callback; }

    @Override
    public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus)
    {
        if (callback != null)
            new android.os.Handler(android.os.Looper.getMainLooper()).post(callback);
    }
}
