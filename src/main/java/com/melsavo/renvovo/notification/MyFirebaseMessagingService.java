/*
 * Handles incoming push data messages and token refreshes. onMessageReceived makes two independent
 * passes over the message's data map: the first reads "sync" and "sync_device_count", the second
 * reads "email", "cloud" and "cloud_device_count". Each pass stores the parsed device count in
 * preferences and posts it to a static LiveData. It then enqueues a background job only when the
 * flag parses true, the MultiSync feature is available and the matching option is enabled.
 * onNewToken passes each new token to both registrars.
 */
package com.melsavo.renvovo.notification;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;

import service.TokenRegistrar;

import java.util.Map;

import app.demo.ShopHelper;
import app.demo.Feature;

import app.cloud.account.AccountCredentials;

import app.drivesync.DriveSyncHelper;

import cloudnotification.CloudNotificationRegistrar;

import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        {
            Map<String,String> data = message.getData();
            // A message with an empty data map skips this pass entirely.
            if (!data.isEmpty()) {
                String sync = data.get("sync");
                String syncDeviceCountString = data.get("sync_device_count");
                if (!AppUtils.isNullOrEmpty(sync) &&
                        !AppUtils.isNullOrEmpty(syncDeviceCountString)) {
                    try {
                        // A non-numeric count such as "abc" throws, and the catch drops it, so
                        // nothing is stored or posted. The sync flag below is still evaluated; "3"
                        // would store and post 3.
                        int syncDeviceCount = Integer.parseInt(syncDeviceCountString);
                        RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
                        RenvoVoApplication.instance.preferences.edit().putInt("SYNC_DEVICE_COUNT", syncDeviceCount).apply();
                        // postValue is used because, unlike setValue, it may be called off the
                        // main thread, which is where messages arrive.
                        syncDeviceCountLiveData.postValue(syncDeviceCount);
                    } catch (NumberFormatException exception) {
                    }
                    // parseBoolean gives true only for "true" in any letter case, so values such
                    // as "1" or "yes" never start sync.
                    boolean syncBool = Boolean.parseBoolean(sync);
                    if (syncBool &&
                            ShopHelper.isCategoryAvailable(Feature.MultiSync) &&
                            RenvoVoOptions.isSyncEnabled()) {
                        DriveSyncHelper.enqueueSyncWork(
                                0L,
                                false,
                                false,
                                false,
                                false);
                    }
                }
            }
        }

        {
            Map<String,String> data = message.getData();
            if (!data.isEmpty()) {
                String email = data.get("email");
                String cloud = data.get("cloud");
                String cloudDeviceCountString = data.get("cloud_device_count");
                // All three keys must be present and non-empty; a message carrying only the sync
                // keys leaves this pass idle.
                if (!AppUtils.isNullOrEmpty(email) &&
                        !AppUtils.isNullOrEmpty(cloud) &&
                        !AppUtils.isNullOrEmpty(cloudDeviceCountString)) {
                    try {
                        int cloudDeviceCount = Integer.parseInt(cloudDeviceCountString);
                        RenvoVoOptions preferences = RenvoVoOptions.INSTANCE;
                        RenvoVoApplication.instance.preferences.edit().putInt("CLOUD_DEVICE_COUNT", cloudDeviceCount).apply();
                        cloudDeviceCountLiveData.postValue(cloudDeviceCount);
                    } catch (NumberFormatException exception) {
                    }
                    boolean cloudBool = Boolean.parseBoolean(cloud);
                    if (cloudBool &&
                            ShopHelper.isCategoryAvailable(Feature.MultiSync) &&
                            RenvoVoOptions.isCloudEnabled()) {
                        AccountCredentials cloudAccount = RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount();

                        // The cloud worker runs only when the message's email matches the stored
                        // cloud account's email, ignoring case, so a push meant for another
                        // account does nothing here.
                        if (cloudAccount != null && email.equalsIgnoreCase(cloudAccount.email)) {
                            RenvoVoCloudHelper.enqueueWorker(
                                    0L,
                                    false,
                                    false,
                                    false);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onNewToken(final String token) {
        // The same token goes to both registrars, one after the other.
        TokenRegistrar.register(token);
        CloudNotificationRegistrar.registerToken(token);
    }

    /**
     * These are static so that any observer can read the latest counts. They hold null until the
     * first valid count arrives and then keep the last posted value.
     */
    public static final MutableLiveData<Integer> syncDeviceCountLiveData = new MutableLiveData<>();
    public static final MutableLiveData<Integer> cloudDeviceCountLiveData = new MutableLiveData<>();
}
