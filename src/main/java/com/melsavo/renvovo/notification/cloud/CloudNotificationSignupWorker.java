package com.melsavo.renvovo.notification.cloud;

import signup.SignedInEvent;

import S2.m_2;
import S2.w_2;
import S2.x_2;
import S2.y_2;
import S2.z_2;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Preferences;
import com.melsavo.renvovo.SyncStateStore;

import cloudnotification.CloudNotificationRegistrar;

import account.CloudAccount;

/**
 * Signs the stored cloud account up for cloud notifications with the refresh token from the input
 * data. Runs are serialized on its own lock.
 */
public class CloudNotificationSignupWorker extends Worker {

    public CloudNotificationSignupWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public z_2 doWork() {
        // The lock is separate from SignupWorker's, so the two kinds of signup never wait on each
        // other.
        synchronized (signupLock) {
            return performSignup();
        }
    }

    public z_2 performSignup() {
        int runAttempt = this.getRunAttemptCount();
        m_2 workInputData = this.getInputData();
        String refreshToken = workInputData.c("TOKEN_KEY");
        boolean enabled = workInputData.b("ENABLED_KEY", false);

        // A missing token, missing cloud account or empty email ends the work without another
        // attempt.
        if (AppUtils.isNullOrEmpty(refreshToken)) {
            return new w_2();
        }

        CloudAccount cloudAccount = Preferences.INSTANCE.getCloudAccount();

        if (cloudAccount == null) {
            return new w_2();
        }

        String idToken = cloudAccount.email;
        if (AppUtils.isNullOrEmpty(idToken)) {
            return new w_2();
        }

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
            // Success is reported as a cloud sign-in, not through notifySignedIn.
            SyncStateStore.INSTANCE.notifyCloudSignedIn(signedInEvent);
            return new y_2();
        }

        // The attempt count starts at 0. The first failure gives 1 and returns x_2; the second
        // gives 2 and returns w_2.
        ++runAttempt;
        if (runAttempt >= 2) {
            return new w_2();
        }
        return new x_2();
    }

    public final static Object signupLock = new Object();
}
