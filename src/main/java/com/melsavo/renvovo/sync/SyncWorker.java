/*
 * Runs one cloud sync as a WorkManager Worker. doWork holds syncLock and marks syncRunning, then
 * performSync picks foreground or background mode and posts syncInProgress true, and posts false
 * again on every exit. It fails early when not signed in, otherwise runs signInAndSync and logs an
 * analytics event. The outcome is then mapped to a Result. A successful background run enqueues
 * the follow-up sync, backup and upload tasks. A background run that needs sign-in disables auto
 * sync and signs out.
 */
package com.melsavo.renvovo.sync;

import app.drivesync.DriveSyncHelper;

import app.drivesync.SyncCallback;

import app.notes.WorkHelper;

import androidx.core.app.NotificationCompat;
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

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.SyncStateStore;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;

import java.util.concurrent.atomic.AtomicBoolean;




/**
 * Runs one cloud sync per WorkManager run. All syncs share TaskAffinityRegistry.syncLock, so they never
 * overlap.
 */
public class SyncWorker extends Worker
{
    /**
     * Static and volatile so other threads can read it; it is set and cleared only while holding
     * syncLock.
     */
    public static volatile boolean syncRunning = false;
    /**
     * Set at the start of performSync, before createForegroundInfo runs, because that method
     * requires it to be true.
     */
    public boolean foreground = true;

    public SyncWorker(Context context, WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    /**
     * Foreground rule: a user launch is always foreground, auto sync is always background, and
     * anything else follows DriveSyncHelper.isSyncNotificationEnabled().
     */
    public final Result performSync()
    {
        Data data = getInputData();
        boolean launchedByUser = data.getBoolean("LAUNCHED_BY_USER", false);

        boolean autoSync = RenvoVoCloudHelper.isBackgroundAllowed();
        if (launchedByUser)
        {
            this.foreground = true;
        }
        else if (autoSync)
        {
            this.foreground = false;
        }
        else
        {
            this.foreground = DriveSyncHelper.isSyncNotificationEnabled();
        }

        // Only user launches report through the shared driveSyncEvents callback; other runs get a
        // fresh SyncCallback.
        SyncCallback syncOptions = launchedByUser ? TaskAffinityRegistry.driveSyncEvents : new SyncCallback();
        // Paired with the finally block, so false is posted on every return path, including the
        // early not-signed-in failure.
        TaskAffinityRegistry.driveSyncEvents.syncInProgress.postValue(true);
        try
        {
            ForegroundInfo foregroundInfo = this.foreground ? createForegroundInfo() : null;

            // Not signed in: records the attempt time and fails without retry.
            if (!DriveSyncHelper.isSignedIn())
            {
                SyncStateStore.setLastSyncTimestamp(System.currentTimeMillis());
                return new Failure();
            }

            // Input defaults are multi-device on and both sign-in handling flags off.
            boolean multiDevicesSync = data.getBoolean("MULTI_DEVICES_SYNC_KEY", true);
            boolean handleSignInRequired = data.getBoolean("HANDLE_SIGN_IN_REQUIRED", false);
            boolean handleUserRecoverableAuthIOException = data.getBoolean("HANDLE_USER_RECOVERABLE_AUTH_IO_EXCEPTION", false);
            // The count starts at 0 for the first run of this work.
            int currentAttemptCount = getRunAttemptCount();

            if (this.foreground)
            {
                // Only foreground runs that were not started by the user record this timestamp.
                if (!launchedByUser)
                {
                    long timestamp = System.currentTimeMillis();
                    RenvoVoApplication.instance.preferences.edit()
                            .putLong("FOREGROUND_SERVICE_LAST_TIMESTAMP", timestamp)
                            .apply();
                }
            }
            else
            {
                AppUtils.requireTrue(!launchedByUser);
                // A background run with auto sync off marks a sync as required; a later successful
                // background run clears the mark.
                if (!autoSync)
                {
                    RenvoVoOptions.setSyncRequired(true);
                }
            }

            if (foregroundInfo != null)
            {
                // Promotes the worker with the ongoing notification before the long sync begins.
                setForegroundAsync(foregroundInfo);
            }

            AtomicBoolean signInRequired = new AtomicBoolean(false);
            boolean success;
            // doWork already holds this lock on the same thread. Java monitors are reentrant, so
            // this does not block.
            synchronized (TaskAffinityRegistry.syncLock)
            {
                success = DriveSyncHelper.signInAndSync(
                        syncOptions,
                        signInRequired,
                        handleSignInRequired,
                        handleUserRecoverableAuthIOException,
                        multiDevicesSync);
            }

            if (success)
            {
                AppUtils.logAnalyticsEvent("koogle_drive_success", null);
            }
            else
            {
                AppUtils.logAnalyticsEvent("koogle_drive_fail", null);
            }

            // User launches never retry; they succeed or fail once.
            if (launchedByUser)
            {
                if (success)
                {
                    return new Success();
                }
                else
                {
                    return new Failure();
                }
            }
            else
            {
                if (success)
                {
                    // Clears the required mark and schedules the follow-up sync, backup and upload
                    // tasks.
                    RenvoVoOptions.setSyncRequired(false);
                    {
                        WorkHelper.enqueueSyncTask();
                    }
                    {
                        WorkHelper.enqueueBackupTask();
                    }
                    {
                        WorkHelper.enqueueUploadTask();
                    }
                    return new Success();
                }
                else
                {
                    // When sign-in is required, the code resets the last sync time to 0, turns
                    // auto sync off, cancels syncing and signs out. The run then fails instead of
                    // retrying.
                    if (signInRequired.get())
                    {
                        SyncStateStore.setLastSyncTimestamp(0L);
                        {
                            RenvoVoApplication.instance.preferences.edit()
                                    .putBoolean("AUTO_SYNC_TO_GOOGLE_DRIVE", false)
                                    .apply();
                        }
                        {
                            DriveSyncHelper.cancelSync();
                        }
                        {
                            DriveSyncHelper.signOut();
                        }

                        return new Failure();
                    }
                    else
                    {
                        SyncStateStore.setLastSyncTimestamp(System.currentTimeMillis());

                        // Allows one retry. The first run has count 0, and 0+1 < 2 gives Retry.
                        // The second run has count 1, and 1+1 >= 2 gives Failure.
                        if (currentAttemptCount + 1 >= 2)
                        {
                            return new Failure();
                        }
                        else
                        {
                            return new Retry();
                        }
                    }
                }
            }
        }
        finally
        {
            TaskAffinityRegistry.driveSyncEvents.syncInProgress.postValue(false);
        }
    }

    public final ForegroundInfo createForegroundInfo()
    {
        // Only valid for foreground runs.
        AppUtils.requireTrue(this.foreground);

        Context appContext = getApplicationContext();

        String title = appContext.getString(2131951729);
        String description = appContext.getString(2131951734);

        DriveSyncHelper.createSyncNotificationChannel();

        // The notification is ongoing, not auto-cancelled and silent, with no sound or vibration.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                appContext,
                "com.melsavo.renvovo.sync");
        notificationBuilder.setSmallIcon(2131231120);
        notificationBuilder.setShowWhen(false);
        notificationBuilder.setLocalOnly(true);
        notificationBuilder.setTicker(title);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(description);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSound(null);
        notificationBuilder.setVibrate(null);
        notificationBuilder.setDefaults(-8);
        Notification notification = notificationBuilder.build();

        // Q and later declare the data-sync foreground service type; earlier versions pass 0,
        // since service types do not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // Notification id 1 is used on both branches.
            return new ForegroundInfo(
                    1,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
        else
        {
            return new ForegroundInfo(
                    1,
                    notification,
                    0);
        }
    }

    @Override
    public final Result doWork()
    {
        // Logged before taking the lock, so the event counts runs that then wait for another sync.
        AppUtils.logAnalyticsEvent("koogle_drive_dowork", null);
        synchronized (TaskAffinityRegistry.syncLock)
        {
            syncRunning = true;
            try
            {
                return performSync();
            }
            finally
            {
                syncRunning = false;
            }
        }
    }
}
