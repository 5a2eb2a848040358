/*
 * A WorkManager job that registers the sync account's email together with a token taken from its
 * input data through TokenRegistrar. doWork holds a static lock, so only one run of this class
 * proceeds at a time within the process. performSignup fails at once when the token, the account
 * or the email is missing. On success it sends a SignedInEvent to SyncStateStore. Otherwise it
 * asks for one retry and then gives up.
 */
package com.melsavo.renvovo.notification;

import signup.SignedInEvent;
import signup.SyncAccount;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result.Failure;
import androidx.work.ListenableWorker.Result.Retry;
import androidx.work.ListenableWorker.Result.Success;
import androidx.work.ListenableWorker.Result;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.SyncStateStore;

import service.TokenRegistrar;

public class SignupWorker extends Worker {

    public SignupWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public Result doWork() {
        // Every instance shares signupLock, so concurrent runs of this worker queue up instead of
        // signing up in parallel.
        synchronized (signupLock) {
            return performSignup();
        }
    }

    public Result performSignup() {
        int runAttempt = this.getRunAttemptCount();
        Data workInputData = this.getInputData();
        String refreshToken = workInputData.getString("TOKEN_KEY");
        // When the input has no "ENABLED_KEY", the flag defaults to false.
        boolean syncEnabled = workInputData.getBoolean("ENABLED_KEY", false);

        if (AppUtils.isNullOrEmpty(refreshToken)) {
            return new Failure();
        }

        SyncStateStore syncStateStore = SyncStateStore.INSTANCE;
        SyncAccount syncAccount = syncStateStore.getAccount();
        if (syncAccount == null) {
            return new Failure();
        }

        // The account email is what is sent as the first signup argument and stored in the event.
        String idToken = syncAccount.email;
        if (AppUtils.isNullOrEmpty(idToken) ||
                AppUtils.isNullOrEmpty(refreshToken)) {
            return new Failure();
        }

        // The fourth argument is always false from this worker.
        boolean signupResult = TokenRegistrar.signup(idToken, refreshToken, syncEnabled, false);
        if (signupResult) {
            SignedInEvent signedInEvent = new SignedInEvent(
                    idToken,
                    refreshToken,
                    syncEnabled);
            // The event is published only after a successful signup, so listeners never see a
            // failed attempt.
            syncStateStore.notifySignedIn(signedInEvent);
            return new Success();
        }

        // getRunAttemptCount is 0 on the first run. A first failure makes it 1 and returns Retry; a
        // second failure makes it 2 and returns Failure.
        ++runAttempt;
        if (runAttempt >= 2) {
            return new Failure();
        }
        return new Retry();
    }

    /**
     * This lock is separate from CloudNotificationSignupWorker's, so the two workers can run at
     * the same time.
     */
    public final static Object signupLock = new Object();
}
