package com.melsavo.renvovo.cloud;

import cleanup.CloudCleanup;

import S2.L_2;
import S2.m_2;
import S2.s_2;
import S2.w_2;
import S2.x_2;
import S2.y_2;
import S2.z_2;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.AppSyncState;
import com.melsavo.renvovo.Preferences;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.SyncStateStore;
import com.melsavo.renvovo.RenvoVoUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import support.SyncStatus;

/**
 * WorkManager worker that runs one cloud sync. Each run decides whether it works as a foreground
 * job with a progress notification or quietly in the background.
 */
public class RenvoVoCloudWorker extends Worker
{
    // =========================================================================================
    // STATIC FIELDS
    // =========================================================================================

    public static volatile boolean isRunning = false;

    // =========================================================================================
    // INSTANCE FIELDS
    // =========================================================================================

    public boolean foreground;

    // =========================================================================================
    // CONSTRUCTION
    // =========================================================================================

    public RenvoVoCloudWorker(Context context, WorkerParameters workerParameters)
    {
        super(context, workerParameters);

        // Starts as true; runSync sets the real value before building any notification.
        foreground = true;
    }

    // =========================================================================================
    // PUBLIC METHODS
    // =========================================================================================

    public final z_2 runSync()
    {
        final m_2 inputData = getInputData();

        final boolean isLaunchedByUser = inputData.b(
                "LAUNCHED_BY_USER",
                false);

        final boolean runInBackground = CloudSyncState.shouldRunInBackground();

        // The order matters. A user launch always runs in the foreground; otherwise background is
        // chosen if allowed, and only then does CloudSyncState decide.
        if (isLaunchedByUser)
        {
            foreground = true;
        }
        else if (runInBackground)
        {
            foreground = false;
        }
        else
        {
            foreground = CloudSyncState.shouldRunInForeground();
        }

        // User launches report into the shared app status. Scheduled runs get a private
        // SyncStatus, so their progress does not show there.
        final SyncStatus syncStatus = isLaunchedByUser ?
                AppSyncState.cloudSyncStatus :
                new SyncStatus();
        // Set before the try so that the finally clears it on every exit, including the early
        // return and exceptions.
        AppSyncState.cloudSyncStatus.inProgress.i(true);
        try
        {
            s_2 foregroundInfo = null;
            if (foreground)
            {
                final String initializing = RenvoVoApplication.instance.getString(2131951735);
                foregroundInfo = createNotification(0, initializing);
            }

            // When syncing is not possible, the timestamp is still stamped and the run ends with
            // w_2, before any foreground switch or lock.
            if (!CloudSyncState.canSync())
            {
                SyncStateStore.setLastSyncTimestamp(System.currentTimeMillis());
                return new w_2();
            }



            // Defaults: multi-device sync is on and sign-in handling is off.
            final boolean multipleDevicesSync = inputData.b("MULTI_DEVICES_SYNC_KEY", true);

            final boolean handleSignInRequired = inputData.b("HANDLE_SIGN_IN_REQUIRED", false);

            final int attemptCount = getRunAttemptCount();

            if (foreground)
            {
                if (!isLaunchedByUser)
                {
                    // Only automatic foreground runs record this time; user launches leave it
                    // unchanged.
                    final long nowMilli = System.currentTimeMillis();
                    RenvoVoApplication.instance.sharedPreferences.edit()
                            .putLong("FOREGROUND_SERVICE_LAST_TIMESTAMP", nowMilli)
                            .apply();
                }

                setForegroundAsync(foregroundInfo);
            }
            else
            {
                // This holds because a user launch forces foreground above.
                RenvoVoUtils.assertTrue(!isLaunchedByUser);
                // Reached only when CloudSyncState chose neither mode. The pending flag is cleared
                // again after a successful automatic run.
                if (!runInBackground)
                {
                    Preferences.setSyncPending(true);
                }
            }

            final AtomicBoolean isSignInRequired = new AtomicBoolean(false);
            boolean isSuccess;
            // doWork already holds this lock. Java monitors are re-entrant, so the nested block
            // does not deadlock.
            synchronized (AppSyncState.lock)
            {

                isSuccess = CloudSyncState.sync(
                        syncStatus,
                        isSignInRequired,
                        handleSignInRequired,
                        multipleDevicesSync,
                        this
                );
            }

            if (isSuccess)
            {
                RenvoVoUtils.logEvent("renvovo_cloud_success", null);
            }
            else
            {
                RenvoVoUtils.logEvent("renvovo_cloud_fail", null);
            }

            z_2 result = null;
            if (isLaunchedByUser)
            {
                if (isSuccess)
                {
                    result = new y_2();
                }
                else
                {
                    result = new w_2();
                }
            }
            else // Not launched by user
            {
                if (isSuccess)
                {
                    Preferences.setSyncPending(false);
                    L_2.E();
                    L_2.F();
                    L_2.G();
                    result = new y_2();
                }
                else // fail
                {
                    // A sign-in failure ends with w_2 on any attempt. The timestamp is reset to 0,
                    // auto sync is switched off, and the account and cloud data are cleared.
                    if (isSignInRequired.get())
                    {
                        SyncStateStore.setLastSyncTimestamp(0);
                        Preferences preferences = Preferences.INSTANCE;
                        RenvoVoApplication.instance.sharedPreferences.edit()
                                .putBoolean("AUTO_SYNC_TO_RENVOVO_CLOUD", false)
                                .apply();
                        preferences.setCloudAccount(null);
                        CloudCleanup.clear();

                        result = new w_2();
                    }
                    else
                    {
                        SyncStateStore.setLastSyncTimestamp(System.currentTimeMillis());
                        // getRunAttemptCount starts at 0. The first attempt (0 + 1 = 1) returns
                        // x_2, and any later attempt (1 + 1 = 2) returns w_2.
                        if ((attemptCount + 1) >= 2)
                        {
                            result = new w_2();
                        }
                        else
                        {
                            result = new x_2();
                        }
                    }
                }
            }

            return result;
        }
        finally
        {
            AppSyncState.cloudSyncStatus.inProgress.i(false);
        }
    }

    /**
     * Valid only in foreground mode. The channel is created before the builder that names it.
     */
    public final s_2 createNotification(int progress, String timeMessage)
    {
        RenvoVoUtils.assertTrue(foreground);

        final Context appContext = getApplicationContext();
        final String title = appContext.getString(2131951729);
        CloudSyncState.createNotificationChannel();
        final q1.m_2 builder = new q1.m_2(appContext, "com.melsavo.renvovo.cloud");

        builder.x.icon = 2131231120;
        builder.q = false;
        builder.r = true;
        builder.j(title);
        builder.e = q1.m_2.c(title);
        builder.f = q1.m_2.c(timeMessage);

        builder.m = 100;
        builder.n = progress;

        builder.f(16, false);
        builder.f(2, true);

        builder.h(null);
        builder.x.vibrate = null;

        // Uses DEFAULT_ALL minus sound, vibration and lights, so repeated progress updates stay
        // silent.
        builder.e(Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND & ~Notification.DEFAULT_VIBRATE & ~Notification.DEFAULT_LIGHTS);

        Notification notification = builder.b();

        // Foreground service types exist from API 29; older versions pass 0.
        if (Build.VERSION.SDK_INT >= 29)
        {
            return new s_2(
                    2,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
        else
        {
            return new s_2(
                    2,
                    notification,
                    0);
        }
    }

    /**
     * Does nothing in background mode, which also keeps createNotification's assertion from
     * firing.
     */
    public final void updateForeground(int progress, String timeMessage)
    {
        if (foreground)
        {
            setForegroundAsync(createNotification(progress, timeMessage));
        }
    }

    @Override
    public final z_2 doWork()
    {
        RenvoVoUtils.logEvent("renvovo_cloud_dowork", null);
        // isRunning is set and cleared under the same lock as the sync. The finally clears it even
        // if runSync throws.
        synchronized (AppSyncState.lock)
        {
            isRunning = true;
            try
            {
                return runSync();
            }
            finally
            {
                isRunning = false;
            }
        }
    }
}
