/*
 * Keeps the last token and sync info for Google Drive and RenvoVo Cloud in memory, loaded once
 * from JSON preferences when the singleton is first touched. Getters and setters work only on the
 * in-memory fields, and nothing reaches disk until save() serializes all four values and applies
 * them in one edit. The provider-neutral methods ask RenvoVoOptions for the current provider on
 * each call, so changing provider changes which field they use. The static counter and timestamp
 * accessors bypass the fields and read and write the preferences file directly.
 */
package com.melsavo.renvovo;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.cloud.account.CloudProvider;
import app.drivesync.SyncInfo;
import app.signup.Credentials;

/**
 * Enum singleton holding the last sync and token info for Google Drive and RenvoVo Cloud, plus
 * counters and timestamps, in the "com.melsavo.renvovo.RenvoVoOptionsWithoutBackup" preferences file.
 */
public enum AppOptions {
    INSTANCE;

    /**
     * Non-null after construction; only a setter can store null here.
     */
    private SyncInfo googleDriveLastSyncInfo;
    private SyncInfo renvoVoCloudLastSyncInfo;
    /**
     * Null means no stored token; save() then writes the JSON text null for it.
     */
    private Credentials googleDriveLastTokenInfo;
    private Credentials renvoVoCloudLastTokenInfo;

    private static final String TAG = "RenvoVoOptionsWithoutBackup";

    /**
     * Keys for plain values that the static accessors read and write, not save().
     */
    private static final String CONFIRM_SYNC_DIALOG_NEXT_SHOWN_TIMESTAMP = "CONFIRM_SYNC_DIALOG_NEXT_SHOWN_TIMESTAMP";
    private static final String CONFIRM_SYNC_DIALOG_MAX_SHOWN_COUNT = "CONFIRM_SYNC_DIALOG_MAX_SHOWN_COUNT";
    private static final String PAYWALL_FIRST_LAUNCHED_TIMESTAMP = "PAYWALL_FIRST_LAUNCHED_TIMESTAMP";
    private static final String ONBOARDING_FIRST_LAUNCHED_TIMESTAMP = "ONBOARDING_FIRST_LAUNCHED_TIMESTAMP";
    private static final String WIDGET_CONFIG_NEXT_CLEANUP_TIMESTAMP = "WIDGET_CONFIG_NEXT_CLEANUP_TIMESTAMP";

    /**
     * Keys for the JSON values that save() writes and the constructor reads.
     */
    private static final String GOOGLE_DRIVE_LAST_TOKEN_INFO = "GOOGLE_DRIVE_LAST_TOKEN_INFO";
    private static final String RENVOVO_CLOUD_LAST_TOKEN_INFO = "RENVOVO_CLOUD_LAST_TOKEN_INFO";

    private static final String GOOGLE_DRIVE_LAST_SYNC_INFO = "GOOGLE_DRIVE_LAST_SYNC_INFO";
    private static final String RENVOVO_CLOUD_LAST_SYNC_INFO = "RENVOVO_CLOUD_LAST_SYNC_INFO";

    /**
     * Shared by the instance members and by the static accessors, which reach it through INSTANCE.
     */
    private final SharedPreferences sharedPreferences;

    /**
     * Defaults are set before reading, so a missing, blank or unparsable entry keeps them: sync
     * info starts as SyncInfo(0, 0) and token info as null.
     */
    AppOptions() {
        googleDriveLastSyncInfo = new SyncInfo(0, 0);
        renvoVoCloudLastSyncInfo = new SyncInfo(0, 0);
        googleDriveLastTokenInfo = null;
        renvoVoCloudLastTokenInfo = null;
        // Runs on first access to any member, so RenvoVoApplication.instance must already be set by
        // then.
        sharedPreferences = RenvoVoApplication.instance.getSharedPreferences("com.melsavo.renvovo.RenvoVoOptionsWithoutBackup", Activity.MODE_PRIVATE);

        // A default Gson, built the same way as the one in save(), so the two formats agree.
        Gson gson = new GsonBuilder().create();

        try {
            String googleDriveJson = sharedPreferences.getString(GOOGLE_DRIVE_LAST_TOKEN_INFO, null);
            String renvoVoCloudJson = sharedPreferences.getString(RENVOVO_CLOUD_LAST_TOKEN_INFO, null);
            String googleDriveLastSyncJson = sharedPreferences.getString(GOOGLE_DRIVE_LAST_SYNC_INFO, null);
            String renvoVoCloudLastSyncJson = sharedPreferences.getString(RENVOVO_CLOUD_LAST_SYNC_INFO, null);

            // A blank or missing entry is skipped and keeps its default.
            if (AppUtils.isBlank(googleDriveJson) == false) {
                // A null parse result also keeps the default.
                Credentials tokenInfo = (Credentials) AppUtils.fromJsonOrNull(gson, googleDriveJson, Credentials.class);
                if (tokenInfo != null)
                    googleDriveLastTokenInfo = tokenInfo;
            }

            if (AppUtils.isBlank(renvoVoCloudJson) == false) {
                Credentials tokenInfo = (Credentials) AppUtils.fromJsonOrNull(gson, renvoVoCloudJson, Credentials.class);
                if (tokenInfo != null)
                    renvoVoCloudLastTokenInfo = tokenInfo;
            }

            if (AppUtils.isBlank(googleDriveLastSyncJson) == false) {
                SyncInfo cloudSyncInfo = (SyncInfo) AppUtils.fromJsonOrNull(gson, googleDriveLastSyncJson, SyncInfo.class);
                if (cloudSyncInfo != null)
                    googleDriveLastSyncInfo = cloudSyncInfo;
            }

            if (AppUtils.isBlank(renvoVoCloudLastSyncJson) == false) {
                SyncInfo cloudSyncInfo = (SyncInfo) AppUtils.fromJsonOrNull(gson, renvoVoCloudLastSyncJson, SyncInfo.class);
                if (cloudSyncInfo != null)
                    renvoVoCloudLastSyncInfo = cloudSyncInfo;
            }

        } catch (Exception | AssertionError e) {
            // Malformed stored values leave the defaults in place.
        }
    }

    public final SyncInfo getGoogleDriveLastSyncInfo() {
        return googleDriveLastSyncInfo;
    }

    public final SyncInfo getRenvoVoCloudLastSyncInfo() {
        return renvoVoCloudLastSyncInfo;
    }

    public final Credentials getGoogleDriveLastTokenInfo() {
        return googleDriveLastTokenInfo;
    }

    public final Credentials getRenvoVoCloudLastTokenInfo() {
        return renvoVoCloudLastTokenInfo;
    }

    /**
     * Setters change memory only; call save() to persist.
     */
    public final void setGoogleDriveLastSyncInfo(SyncInfo googleDriveLastSyncInfo) {
        this.googleDriveLastSyncInfo = googleDriveLastSyncInfo;
    }

    public final void setRenvoVoCloudLastSyncInfo(SyncInfo renvoVoCloudLastSyncInfo) {
        this.renvoVoCloudLastSyncInfo = renvoVoCloudLastSyncInfo;
    }

    public final void setGoogleDriveLastTokenInfo(Credentials googleDriveLastTokenInfo) {
        this.googleDriveLastTokenInfo = googleDriveLastTokenInfo;
    }

    public final void setRenvoVoCloudLastTokenInfo(Credentials renvoVoCloudLastTokenInfo) {
        this.renvoVoCloudLastTokenInfo = renvoVoCloudLastTokenInfo;
    }

    /**
     * Returns the same field as getGoogleDriveLastSyncInfo.
     */
    public final SyncInfo getGoogleDriveSyncInfo() {
        return googleDriveLastSyncInfo;
    }

    public final SyncInfo getRenvoVoCloudSyncInfo() {
        return renvoVoCloudLastSyncInfo;
    }

    /**
     * The sync info of the cloud provider chosen in RenvoVoOptions.
     */
    public final SyncInfo getSyncInfo() {
        // Any provider other than GoogleDrive selects the RenvoVo Cloud slot. For example, with
        // GoogleDrive chosen, setSyncInfo(x) followed by getGoogleDriveLastSyncInfo() returns x.
        return RenvoVoOptions.INSTANCE.getCloudProvider() == CloudProvider.GoogleDrive ? googleDriveLastSyncInfo : renvoVoCloudLastSyncInfo;
    }

    /**
     * Writes the slot that getSyncInfo reads, so a set followed by a get under the same provider
     * returns the new value.
     */
    public final void setSyncInfo(SyncInfo syncInfo) {
        if (RenvoVoOptions.INSTANCE.getCloudProvider() == CloudProvider.GoogleDrive)
            googleDriveLastSyncInfo = syncInfo;
        else
            renvoVoCloudLastSyncInfo = syncInfo;
    }

    /**
     * The token info of the cloud provider chosen in RenvoVoOptions; null on sign-out.
     */
    public final void setSyncState(Credentials tokenInfo) {
        if (RenvoVoOptions.INSTANCE.getCloudProvider() == CloudProvider.GoogleDrive)
            googleDriveLastTokenInfo = tokenInfo;
        else
            renvoVoCloudLastTokenInfo = tokenInfo;
    }

    /**
     * Always writes the Google Drive slot, whichever provider is chosen.
     */
    public final void setGoogleAccount(Credentials tokenInfo) {
        googleDriveLastTokenInfo = tokenInfo;
    }

    public final void save() {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A fresh default Gson that matches the constructor's.
        Gson gson = new GsonBuilder().create();

        try {
            // Gson writes a null field as the text null. On the next load that text parses to
            // null, so the default stays.
            String googleDriveJson = gson.toJson(googleDriveLastTokenInfo);
            String renvoVoCloudJson = gson.toJson(renvoVoCloudLastTokenInfo);
            String googleDriveLastSyncInfo = gson.toJson(this.googleDriveLastSyncInfo);
            String renvoVoCloudLastSyncInfo = gson.toJson(this.renvoVoCloudLastSyncInfo);

            // All four keys go into one editor, so all of them are applied together, or none if
            // serialization throws first.
            editor.putString(GOOGLE_DRIVE_LAST_TOKEN_INFO, googleDriveJson);
            editor.putString(RENVOVO_CLOUD_LAST_TOKEN_INFO, renvoVoCloudJson);
            editor.putString(GOOGLE_DRIVE_LAST_SYNC_INFO, googleDriveLastSyncInfo);
            editor.putString(RENVOVO_CLOUD_LAST_SYNC_INFO, renvoVoCloudLastSyncInfo);

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        } catch (Exception e) {
            // Nothing is written if serialization fails.
        }
    }

    /**
     * Touching INSTANCE runs the constructor first if it has not run yet. Each missing entry reads
     * as 0.
     */
    public static int getConfirmSyncDialogShownCount() {
        return INSTANCE.sharedPreferences.getInt(CONFIRM_SYNC_DIALOG_MAX_SHOWN_COUNT, 0);
    }

    public static long getConfirmSyncDialogNextShownTimestamp() {
        return INSTANCE.sharedPreferences.getLong(CONFIRM_SYNC_DIALOG_NEXT_SHOWN_TIMESTAMP, 0);
    }

    public static long getOnboardingFirstLaunchedTimestamp() {
        return INSTANCE.sharedPreferences.getLong(ONBOARDING_FIRST_LAUNCHED_TIMESTAMP, 0);
    }

    public static long getPaywallFirstLaunchedTimestamp() {
        return INSTANCE.sharedPreferences.getLong(PAYWALL_FIRST_LAUNCHED_TIMESTAMP, 0);
    }

    public static long getWidgetConfigNextCleanupTimestamp() {
        return INSTANCE.sharedPreferences.getLong(WIDGET_CONFIG_NEXT_CLEANUP_TIMESTAMP, 0);
    }

    /**
     * Each setter writes through PreferenceWriter.
     */
    public static void setConfirmSyncDialogShownCount(int value) {
        PreferenceWriter.putInt(INSTANCE.sharedPreferences, CONFIRM_SYNC_DIALOG_MAX_SHOWN_COUNT, value);
    }

    public static void setConfirmSyncDialogNextShownTimestamp(long value) {
        PreferenceWriter.putLong(INSTANCE.sharedPreferences, CONFIRM_SYNC_DIALOG_NEXT_SHOWN_TIMESTAMP, value);
    }

    public static void setOnboardingFirstLaunchedTimestamp(long value) {
        PreferenceWriter.putLong(INSTANCE.sharedPreferences, ONBOARDING_FIRST_LAUNCHED_TIMESTAMP, value);
    }

    public static void setPaywallFirstLaunchedTimestamp(long value) {
        PreferenceWriter.putLong(INSTANCE.sharedPreferences, PAYWALL_FIRST_LAUNCHED_TIMESTAMP, value);
    }

    public static void setWidgetConfigNextCleanupTimestamp(long value) {
        PreferenceWriter.putLong(INSTANCE.sharedPreferences, WIDGET_CONFIG_NEXT_CLEANUP_TIMESTAMP, value);
    }
}
