package service;

import app.signup.SignupStep;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.SyncStateStore;

import signup.SyncAccount;

/**
 * Signs the Google Drive account up for sync notifications, so other devices can ask it to sync.
 */
public final class TokenRegistrar {
    private TokenRegistrar() {
    }

    /**
     * A new messaging token: with a signed-in account, SignupStep schedules the SignupWorker when
     * the token or the multi-sync flag differ from the last signup.
     */
    public static void register(String token) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(RenvoVoApplication.instance);
        if (account != null) {
            new SignupStep(token, 0).onSuccess(account);
        }
    }

    /**
     * Posts the signup; false when no account is signed in or the server does not accept it.
     */
    public static boolean signup(String email, String token, boolean enabled, boolean multiSync) {
        SyncAccount account = SyncStateStore.INSTANCE.getAccount();
        if (account == null) {
            return false;
        }
        return app.util.AppUtils.postSignUp(account.id, account.idToken, email, token, enabled, multiSync);
    }
}
