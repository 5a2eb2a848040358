/*
 * A WorkManager job that signs the stored cloud account's email and a token from its input data up
 * with CloudNotificationRegistrar. It follows the same steps as the sync signup worker. It fails
 * immediately when the token, the cloud account or its email is missing. On success it publishes a
 * SignedInEvent through notifyCloudSignedIn. On a registrar failure it returns Retry the first
 * time and Failure the second. A static lock serializes all runs of this class.
 */
package com.melsavo.renvovo.notification.cloud;

import signup.SignedInEvent;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result.Failure;
import androidx.work.ListenableWorker.Result.Retry;
import androidx.work.ListenableWorker.Result.Success;
import androidx.work.ListenableWorker.Result;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.SyncStateStore;

import cloudnotification.CloudNotificationRegistrar;

import app.cloud.account.AccountCredentials;

public class CloudNotificationSignupWorker extends Worker {

    public CloudNotificationSignupWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public Result doWork() {
        // Runs of this class are serialized on their own lock, which is independent of the sync
        // signup worker's lock.
        synchronized (signupLock) {
            return performSignup();
        }
    }

    public Result performSignup() {
        int runAttempt = this.getRunAttemptCount();
        Data workInputData = this.getInputData();
        String refreshToken = workInputData.getString("TOKEN_KEY");
        // The flag defaults to false when "ENABLED_KEY" is absent and is forwarded unchanged to
        // both the registrar and the event.
        boolean enabled = workInputData.getBoolean("ENABLED_KEY", false);

        if (AppUtils.isNullOrEmpty(refreshToken)) {
            return new Failure();
        }

        // The account is read from RenvoVoOptions rather than SyncStateStore, so a signed-in sync
        // account alone does not satisfy this check.
        AccountCredentials cloudAccount = RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount();

        if (cloudAccount == null) {
            return new Failure();
        }

        String idToken = cloudAccount.email;
        if (AppUtils.isNullOrEmpty(idToken)) {
            return new Failure();
        }

        // The last argument is always false from this worker.
        boolean signupResult = CloudNotificationRegistrar.signup(
                idToken,
                refreshToken,
                enabled,
                false);

        if (signupResult) {
            SignedInEvent signedInEvent = new SignedInEvent(
                    idToken,
                    refreshToken,
                    enabled);
            // Success notifies the cloud sign-in path, not the sync one used by SignupWorker.
            SyncStateStore.INSTANCE.notifyCloudSignedIn(signedInEvent);
            return new Success();
        }

        // The attempt count starts at 0. The first failure gives 1 and returns Retry; the second
        // gives 2 and returns Failure.
        ++runAttempt;
        if (runAttempt >= 2) {
            return new Failure();
        }
        return new Retry();
    }

    public final static Object signupLock = new Object();
}
