package com.melsavo.renvovo;

import app.drivesync.SyncInfo;
import signup.SignedInEvent;
import signup.SyncAccount;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The sync state kept in AppOptions: the last sync time of the cloud provider chosen in
 * RenvoVoOptions, and the credentials each provider last signed up for notifications with.
 */
public enum SyncStateStore {
    INSTANCE;

    /**
     * 0 marks that no sync has happened. The byte count of the last sync is kept.
     */
    public static void setLastSyncTimestamp(long timestamp) {
        SyncInfo syncInfo = AppOptions.INSTANCE.getSyncInfo();
        long bytesToBeSynced = syncInfo == null ? 0L : syncInfo.bytesToBeSynced;
        AppOptions.INSTANCE.setSyncInfo(new SyncInfo(timestamp, bytesToBeSynced));
        AppOptions.INSTANCE.save();
    }

    /**
     * The Google account signed in for Drive sync, or null.
     */
    public final SyncAccount getAccount() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(RenvoVoApplication.instance);
        if (account == null) {
            return null;
        }
        return new SyncAccount(account.getId(), account.getIdToken(), account.getEmail());
    }

    /**
     * Stores what the Drive account signed up with, so an unchanged token is not sent again.
     */
    public final void notifySignedIn(SignedInEvent event) {
        AppOptions.INSTANCE.setGoogleDriveLastTokenInfo(event.toCredentials());
        AppOptions.INSTANCE.save();
    }

    /**
     * Stores what the RenvoVo Cloud account signed up with.
     */
    public final void notifyCloudSignedIn(SignedInEvent event) {
        AppOptions.INSTANCE.setRenvoVoCloudLastTokenInfo(event.toCredentials());
        AppOptions.INSTANCE.save();
    }
}
