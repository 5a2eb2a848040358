/*
 * Gates Google Mobile Ads use. runWhenAdsReady starts the one-time SDK setup on AppUtils.executor,
 * or after setup runs the caller's work at once on the main thread. requestConsentThenRun runs
 * work directly when UMP consent already allows ad requests and otherwise asks UMP for a consent
 * update. shouldShowAds combines Firebase Remote Config values, purchase state, launch count and
 * install age into a yes/no answer. The initialized flag and lock are shared with AdsInitializer,
 * which sets the flag.
 */
package app.ads;

import app.paywall.WidthSyncTask;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public abstract class AdsManager
{
    /**
     * Volatile so the unlocked read in runWhenAdsReady sees the value AdsInitializer writes under
     * the lock on a worker thread.
     */
    public static volatile boolean initialized;
    public static final java.lang.Object lock = new java.lang.Object();

    public static void runWhenAdsReady(java.lang.Runnable runnable)
    {
        // Before setup the runnable is not run here; it travels into AdsInitializer and reaches
        // the UI thread after initialization, or at once if another task already initialized.
        if (!AdsManager.initialized)
        {
            java.util.concurrent.Executor worker = com.melsavo.renvovo.AppUtils.executor;
            AdsInitializer task = new AdsInitializer(runnable, 0);
            worker.execute(task);
            return;
        }
        // After setup the runnable runs synchronously, and requireTrue asserts the caller is on
        // the main thread.
        com.melsavo.renvovo.AppUtils.requireTrue(app.theme2.ThemeHelper.isMainThread());
        boolean initialized = AdsManager.initialized;
        com.melsavo.renvovo.AppUtils.requireTrue(initialized);
        runnable.run();
    }

    public static void requestConsentThenRun(android.app.Activity activity,
                                             java.lang.Runnable runnable,
                                             java.lang.Runnable onFailure)
    {
        com.melsavo.renvovo.AppUtils.requireTrue(app.theme2.ThemeHelper.isMainThread());
        // A null activity returns without running either callback.
        if (activity == null)
            return;
        ConsentRequestParameters.Builder requestBuilder = new ConsentRequestParameters.Builder();
        ConsentRequestParameters config = requestBuilder.build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        boolean consentReady = consentInformation.canRequestAds();
        // When ads may already be requested, the runnable runs at once on the calling thread and no request
        // is made.
        if (consentReady)
        {
            runnable.run();
            return;
        }

        WidthSyncTask successCallback = new WidthSyncTask(consentInformation, runnable, activity, onFailure);
        // Any consent-update error is reduced to running onFailure; the FormError itself is
        // dropped.
        ConsentInformation.OnConsentInfoUpdateFailureListener failureAdapter = formError -> onFailure.run();
        consentInformation.requestConsentInfoUpdate(activity, config, successCallback, failureAdapter);
    }

    public static boolean shouldShowAds()
    {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = app.config.FeatureFlags.getRemoteConfig();
        // Each check below returns false on the first unmet condition, so ads show only when every
        // gate passes.
        if (remoteConfig == null)
            return false;
        boolean adFreePaid = app.demo.ShopHelper.isCategoryAvailable(app.demo.Feature.AdFree);
        if (adFreePaid)
            return false;

        boolean adsEnabled = remoteConfig.getBoolean("ads_enabled_key_v3");
        if (!adsEnabled)
            return false;

        long launchedCount = com.melsavo.renvovo.RenvoVoOptions.getAppLaunchedCount();
        // Example: a remote threshold of 5 with 3 launches gives false until the fifth launch.
        boolean countOk = ((long)launchedCount) >= remoteConfig.getLong("ads_activity_launched_count_key");
        if (!countOk)
            return false;

        com.melsavo.renvovo.RenvoVoApplication adsContext = com.melsavo.renvovo.RenvoVoApplication.instance;
        android.content.SharedPreferences preferences = adsContext.preferences;
        long firstLaunchedTimestamp = preferences.getLong("APP_FIRST_LAUNCHED_TIMESTAMP",
                0L);
        // A missing timestamp reads as 0 and blocks ads.
        if (firstLaunchedTimestamp <= 0L)
            return false;

        long currentTime = java.lang.System.currentTimeMillis();
        long elapsed = currentTime - firstLaunchedTimestamp;
        // The elapsed time is in milliseconds: first launch at 1,000,000 and now 1,600,000 gives
        // 600,000, which fails a remote value of 3,600,000.
        boolean durationOk = elapsed >= remoteConfig.getLong("ads_app_first_launched_duration_key");
        if (!durationOk)
            return false;

        android.content.Context appContext = com.melsavo.renvovo.RenvoVoApplication.instance;
        android.content.res.Resources resources = appContext.getResources();
        // A build-resource boolean decides whether the next remote flag is consulted; both must be
        // true to suppress ads.
        boolean flagged = resources.getBoolean(2131034121);
        if (flagged)
        {
            boolean remoteFlag = app.config.FeatureFlags.getRemoteConfig().getBoolean("disable_ads_for_russia_copy_and_paste_issue_victim");
            if (remoteFlag)
                return false;
        }

        // When this remote flag is on, AppStorageHelper.C() returning true suppresses ads; with
        // the flag off that call is skipped.
        boolean ratioEnabled = app.config.FeatureFlags.getRemoteConfig().getBoolean("ads_enabled_screen_density");
        if (ratioEnabled)
        {
            boolean sw600Check = com.bumptech.glide.AppStorageHelper.C();
            if (sw600Check)
                return false;
        }
        return true;
    }
}
