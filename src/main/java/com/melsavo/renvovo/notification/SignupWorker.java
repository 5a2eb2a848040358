package com.melsavo.renvovo.notification;

import signup.SignedInEvent;
import signup.SyncAccount;

import S2.m_2;
import S2.w_2;
import S2.x_2;
import S2.y_2;
import S2.z_2;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melsavo.renvovo.RenvoVoUtils;
import com.melsavo.renvovo.SyncStateStore;

import service.TokenRegistrar;

/**
 * Signs the stored sync account up with the refresh token from the input data. Runs are serialized
 * on signupLock.
 */
public class SignupWorker extends Worker {

    public SignupWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public z_2 doWork() {
        // The static lock lets only one signup of this class run at a time in the process. The
        // cloud worker holds its own separate lock.
        synchronized (signupLock) {
            return performSignup();
        }
    }

    public z_2 performSignup() {
        int runAttempt = this.getRunAttemptCount();
        m_2 workInputData = this.getInputData();
        String refreshToken = workInputData.c("TOKEN_KEY");
        boolean syncEnabled = workInputData.b("ENABLED_KEY", false);

        // A missing token, missing account or empty email ends the work without another attempt.
        if (RenvoVoUtils.isNullOrEmpty(refreshToken)) {
            return new w_2();
        }

        SyncStateStore syncStateStore = SyncStateStore.INSTANCE;
        SyncAccount syncAccount = syncStateStore.getAccount();
        if (syncAccount == null) {
            return new w_2();
        }

        // The account email is what gets sent as idToken.
        String idToken = syncAccount.email;
        if (RenvoVoUtils.isNullOrEmpty(idToken) ||
                RenvoVoUtils.isNullOrEmpty(refreshToken)) {
            return new w_2();
        }

        boolean signupResult = TokenRegistrar.signup(idToken, refreshToken, syncEnabled, false);
        if (signupResult) {
            SignedInEvent signedInEvent = new SignedInEvent(
                    idToken,
                    refreshToken,
                    syncEnabled);
            syncStateStore.notifySignedIn(signedInEvent);
            return new y_2();
        }

        // getRunAttemptCount is 0 on the first run. A first failure makes it 1 and returns x_2; a
        // second failure makes it 2 and returns w_2.
        ++runAttempt;
        if (runAttempt >= 2) {
            return new w_2();
        }
        return new x_2();
    }

    public final static Object signupLock = new Object();
}
