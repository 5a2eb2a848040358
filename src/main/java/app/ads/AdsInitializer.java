/*
 * Runnable handed to a worker thread that either performs the one-time Mobile Ads setup or just
 * runs its callback, depending on mode. In mode 0 the check and the setting of
 * AdsManager.initialized both happen under AdsManager.lock, so two racing tasks cannot both
 * initialize. A task that finds the flag already set hands its callback to
 * ThemeHelper.runOnUiThread instead.
 */
package app.ads;

import com.google.android.gms.ads.RequestConfiguration;

public final class AdsInitializer implements java.lang.Runnable
{
    public final int mode;
    public final java.lang.Runnable onReady;

    public AdsInitializer(java.lang.Runnable onReady, int mode)
    {
        this.mode = mode;
        this.onReady = onReady;
    }

    @Override
    public final void run()
    {
        switch (this.mode)
        {
            case 0:
                java.lang.Runnable callback = this.onReady;
                synchronized (AdsManager.lock)
                {
                    if (!AdsManager.initialized)
                    {
                        java.util.ArrayList deviceList = new java.util.ArrayList();
                        RequestConfiguration.PublisherPrivacyPersonalizationState defaultConfig = RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT;
                        // Ad content is capped at rating T, with an empty test-device list and the
                        // default personalization state.
                        com.google.android.gms.ads.MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setMaxAdContentRating("T")
                                .setTestDeviceIds(deviceList).setPublisherPrivacyPersonalizationState(defaultConfig).build());

                        android.content.Context context =
                                com.melsavo.renvovo.RenvoVoApplication.instance;
                        InitCompleteListener listener = new InitCompleteListener(
                                callback);
                        com.google.android.gms.ads.MobileAds.initialize(context, listener);

                        // Set right after initialize returns, before the listener fires, so a
                        // later task takes the else branch even while setup is still in progress.
                        AdsManager.initialized = true;
                    }
                    else
                    {
                        if (callback != null)
                            app.theme2.ThemeHelper.runOnUiThread(callback);
                    }
                }
                return;
            // Any non-zero mode skips setup and runs onReady on the current thread; unlike mode 0,
            // a null onReady throws here.
            default:
                this.onReady.run();
                return;
        }
    }
}
