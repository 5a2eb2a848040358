/*
 * Keeps the server's sync-notification signup in step with this device's messaging token and
 * multi-sync flag. requestFcmToken starts the chain by asking Firebase Messaging for a token, with
 * the success callback run on the main thread. registerToken then decides whether a signup is
 * needed and queues a WorkManager job for it. signup does the HTTP post itself. The last signup
 * info read from AppOptions is what registerToken compares against, so an unchanged email, token
 * and flag queue nothing.
 */
package cloudnotification;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.cloud.account.AccountCredentials;
import app.demo.Feature;
import app.demo.ShopHelper;
import app.http.AppLink;
import app.http.HttpHelper;
import app.renvovo.dispatch.FcmTokenHandler;
import app.signup.Credentials;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.messaging.FirebaseMessaging;

import com.melsavo.renvovo.AppOptions;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Defaults;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.notification.cloud.CloudNotificationSignupWorker;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Signs the RenvoVo Cloud account up for sync notifications, so other devices can ask it to sync.
 */
public final class CloudNotificationRegistrar {
    private CloudNotificationRegistrar() {
    }

    /**
     * A new messaging token: with a cloud account, the CloudNotificationSignupWorker is scheduled
     * when the token or the multi-sync flag differ from the last signup.
     */
    public static void registerToken(String token) {
        AccountCredentials account = RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount();
        // With no cloud account, an account without an email, or an empty token, there is nothing
        // to sign up, so no work is queued.
        if (account == null || AppUtils.isBlank(account.email) || AppUtils.isBlank(token)) {
            return;
        }
        // The flag follows whether the MultiSync feature is available, so gaining or losing it
        // queues a new signup even with the same token.
        boolean enabled = ShopHelper.isCategoryAvailable(Feature.MultiSync);
        Credentials credentials = new Credentials(account.email, token, enabled);
        // Equal Credentials mean the last signup already carried this email, token and flag.
        if (AppUtils.objectsEqual(credentials, AppOptions.INSTANCE.getRenvoVoCloudLastTokenInfo())) {
            return;
        }

        WorkManager workManager = WorkManager.getInstance(RenvoVoApplication.instance);
        // Earlier signup jobs under this tag are dropped first, so an older queued job cannot run
        // after this one with a stale token or flag.
        workManager.cancelAllWorkByTag("com.melsavo.renvovo.notification.cloud.CloudNotificationSignupWorker");
        Data data = new Data.Builder().putString("TOKEN_KEY", token).putBoolean("ENABLED_KEY", enabled).build();
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // The job waits for a network connection. On retry, linear backoff waits the delay times
        // the attempt count, e.g. 1x, then 2x, then 3x Defaults.RETRY_DELAY_MILLIS.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CloudNotificationSignupWorker.class)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, Defaults.RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                .addTag("com.melsavo.renvovo.notification.cloud.CloudNotificationSignupWorker")
                .setInputData(data)
                .build();
        workManager.enqueue(request);
    }

    /**
     * Asks for the messaging token; FcmTokenHandler kind 0 hands it to registerToken.
     */
    public static void requestFcmToken() {
        Task token = FirebaseMessaging.getInstance().getToken();
        token.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new FcmTokenHandler(0));
    }

    /**
     * Posts the signup for the stored cloud account; false when there is none or the server does
     * not accept it.
     */
    public static boolean signup(String email, String token, boolean enabled, boolean multiSync) {
        AccountCredentials account = RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount();
        if (account == null || AppUtils.isBlank(email) || AppUtils.isBlank(token)) {
            return false;
        }
        // The flags travel as "1" or "0", and the same strings feed the hash below.
        String enabledString = enabled ? "1" : "0";
        String multiSyncString = multiSync ? "1" : "0";
        HashMap<String, String> data = new HashMap<>();
        data.put("email", email);
        // The password comes from the stored account, while the email is the caller's argument.
        data.put("password", account.password);
        data.put("token", token);
        data.put("enabled", enabledString);
        data.put("multi_sync", multiSyncString);
        // The MD5 hex covers email, password, token, enabled and multi-sync strings joined with no
        // separator, in that order. For example, enabled true and multi-sync false end the input
        // in "10". Changing any field or the order changes the hash.
        data.put("hash", HttpHelper.md5Hex(email + account.password + token + enabledString + multiSyncString));
        return HttpHelper.postJsonAccepted(data, HttpHelper.getUrl(AppLink.RENVOVO_CLOUD_NOTIFICATION_SIGNUP_API));
    }
}
