/*
 * Runs one cloud sync as WorkManager work. doWork takes TaskAffinityRegistry.lock, raises
 * isRunning and calls runSync. runSync decides from the input data and settings whether to run in
 * the foreground with a progress notification. It fails early without a cloud account; otherwise
 * it calls RenvoVoCloudHelper.syncCloud and maps the outcome to Success, Failure or Retry.
 * Scheduled runs re-enqueue follow-up work on success and clear the account on a sign-in failure.
 * The foreground field set by runSync gates createNotification and updateProgress.
 */
package com.melsavo.renvovo.cloud;

import cleanup.CloudCleanup;

import app.notes.WorkHelper;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker.Result.Failure;
import androidx.work.ListenableWorker.Result.Retry;
import androidx.work.ListenableWorker.Result.Success;
import androidx.work.ListenableWorker.Result;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.SyncStateStore;
import com.melsavo.renvovo.AppUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.cloud.account.CloudCallbacks;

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

        // It starts true, but runSync recomputes it on each run before anything reads it.
        foreground = true;
    }

    // =========================================================================================
    // PUBLIC METHODS
    // =========================================================================================

    public final Result runSync()
    {
        final Data inputData = getInputData();

        final boolean isLaunchedByUser = inputData.getBoolean(
                "LAUNCHED_BY_USER",
                false);

        final boolean runInBackground = RenvoVoCloudHelper.isBackgroundAllowed();

        // User-launched runs are always foreground. Scheduled runs stay in the background when
        // background work is allowed, and otherwise go foreground only if notifications are
        // enabled. For example, a scheduled run with background disallowed and notifications off
        // gets false.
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
            foreground = RenvoVoCloudHelper.isNotificationEnabled();
        }

        // Only user-launched runs report through the shared cloudSyncEvents. A scheduled run gets
        // a new CloudCallbacks that nothing else in this class holds.
        final CloudCallbacks syncStatus = isLaunchedByUser ?
                TaskAffinityRegistry.cloudSyncEvents :
                new CloudCallbacks();
        // inProgress is posted true for every run. The finally block posts false on every exit,
        // including the early Failure and any exception.
        TaskAffinityRegistry.cloudSyncEvents.inProgress.postValue(true);
        try
        {
            ForegroundInfo foregroundInfo = null;
            if (foreground)
            {
                final String initializing = RenvoVoApplication.instance.getString(2131951735);
                foregroundInfo = createNotification(0, initializing);
            }

            // Without an account the run ends as Failure at once, user-launched or not, after
            // recording the current time as the last sync.
            if (!RenvoVoOptions.hasRenvoVoCloudAccount())
            {
                SyncStateStore.setLastSyncTimestamp(System.currentTimeMillis());
                return new Failure();
            }



            final boolean multipleDevicesSync = inputData.getBoolean("MULTI_DEVICES_SYNC_KEY", true);

            final boolean handleSignInRequired = inputData.getBoolean("HANDLE_SIGN_IN_REQUIRED", false);

            final int attemptCount = getRunAttemptCount();

            if (foreground)
            {
                if (!isLaunchedByUser)
                {
                    final long nowMilli = System.currentTimeMillis();
                    RenvoVoApplication.instance.preferences.edit()
                            .putLong("FOREGROUND_SERVICE_LAST_TIMESTAMP", nowMilli)
                            .apply();
                }

                setForegroundAsync(foregroundInfo);
            }
            else
            {
                // User-launched runs always set foreground, so only scheduled runs reach this
                // branch.
                AppUtils.requireTrue(!isLaunchedByUser);
                if (!runInBackground)
                {
                    // This is reached when background work is disallowed and notifications are
                    // off. A later successful scheduled run clears the flag.
                    RenvoVoOptions.setSyncRequired(true);
                }
            }

            // This works as an out-parameter. It starts false, is passed to syncCloud, and is read
            // afterwards to choose between the sign-in path and the retry path.
            final AtomicBoolean isSignInRequired = new AtomicBoolean(false);
            boolean isSuccess;
            // doWork already holds this lock. Java monitors are reentrant, so taking it again on
            // the same thread doesn't block.
            synchronized (TaskAffinityRegistry.lock)
            {

                isSuccess = RenvoVoCloudHelper.syncCloud(
                        syncStatus,
                        isSignInRequired,
                        handleSignInRequired,
                        multipleDevicesSync,
                        this
                );
            }

            if (isSuccess)
            {
                AppUtils.logAnalyticsEvent("renvovo_cloud_success", null);
            }
            else
            {
                AppUtils.logAnalyticsEvent("renvovo_cloud_fail", null);
            }

            Result result = null;
            if (isLaunchedByUser)
            {
                if (isSuccess)
                {
                    result = new Success();
                }
                else
                {
                    result = new Failure();
                }
            }
            else // Not launched by user
            {
                if (isSuccess)
                {
                    RenvoVoOptions.setSyncRequired(false);
                    WorkHelper.enqueueSyncTask();
                    WorkHelper.enqueueBackupTask();
                    WorkHelper.enqueueUploadTask();
                    result = new Success();
                }
                else // fail
                {
                    // A sign-in failure resets the last sync time to 0, turns off auto-sync,
                    // clears the stored account and runs CloudCleanup. It then fails without
                    // retry.
                    if (isSignInRequired.get())
                    {
                        SyncStateStore.setLastSyncTimestamp(0);
                        RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
                        RenvoVoApplication.instance.preferences.edit()
                                .putBoolean("AUTO_SYNC_TO_RENVOVO_CLOUD", false)
                                .apply();
                        preferences.setRenvoVoCloudAccount(null);
                        CloudCleanup.clear();

                        result = new Failure();
                    }
                    else
                    {
                        SyncStateStore.setLastSyncTimestamp(System.currentTimeMillis());
                        // getRunAttemptCount starts at 0, so the first run gives 0 + 1 = 1, below
                        // 2, and returns Retry. The next run gives 1 + 1 = 2 and returns Failure,
                        // so an ordinary failure runs at most twice.
                        if ((attemptCount + 1) >= 2)
                        {
                            result = new Failure();
                        }
                        else
                        {
                            result = new Retry();
                        }
                    }
                }
            }

            return result;
        }
        finally
        {
            TaskAffinityRegistry.cloudSyncEvents.inProgress.postValue(false);
        }
    }

    public final ForegroundInfo createNotification(int progress, String timeMessage)
    {
        // Only foreground runs may build the notification. updateProgress checks the flag first so
        // it never trips this.
        AppUtils.requireTrue(foreground);

        final Context appContext = getApplicationContext();
        final String title = appContext.getString(2131951729);
        RenvoVoCloudHelper.createNotificationChannel();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "com.melsavo.renvovo.cloud");

        builder.setSmallIcon(2131231120);
        builder.setShowWhen(false);
        builder.setLocalOnly(true);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(timeMessage);

        // Progress is determinate on a 0 to 100 scale.
        builder.setProgress(100, progress, false);

        builder.setAutoCancel(false);
        builder.setOngoing(true);

        builder.setSound(null);
        builder.setVibrate(null);

        // This clears the sound, vibrate and lights bits from DEFAULT_ALL, matching the null sound
        // and vibration above, so updates arrive silently.
        builder.setDefaults(Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND & ~Notification.DEFAULT_VIBRATE & ~Notification.DEFAULT_LIGHTS);

        Notification notification = builder.build();

        // From API 29 the foreground info carries the data-sync service type; older versions pass
        // 0. The id is 2 on every call, so each progress update replaces the previous
        // notification.
        if (Build.VERSION.SDK_INT >= 29)
        {
            return new ForegroundInfo(
                    2,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
        else
        {
            return new ForegroundInfo(
                    2,
                    notification,
                    0);
        }
    }

    public final void updateProgress(int progress, String timeMessage)
    {
        if (foreground)
        {
            setForegroundAsync(createNotification(progress, timeMessage));
        }
    }

    @Override
    public final Result doWork()
    {
        AppUtils.logAnalyticsEvent("renvovo_cloud_dowork", null);
        // isRunning is true exactly while runSync executes. The finally block resets it even when
        // runSync throws.
        synchronized (TaskAffinityRegistry.lock)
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
