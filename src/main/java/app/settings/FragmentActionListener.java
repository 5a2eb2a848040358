/*
 * Routes many settings callbacks through one class: the actionId fixed at construction picks the
 * branch inside whichever interface method is invoked, and every branch works on the shared
 * SettingsFragment. Preference clicks open dialogs, start the backup screen or observe a LiveData
 * once and hand the value to another listener. accept checks a Backup's recovery email,
 * onActivityResult reacts to returns from permission or system screens by posting a
 * SettingsRunnable to the main thread, and onComplete resets the stored Google account and sync
 * state. Each method checks its own id set, and an id it does not list falls into that method's
 * default branch.
 */
package app.settings;

import app.renvovo.dispatch.DispatchObserver;

import app.notes.LockRepository;

import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.demo.Feature;

import app.calendar.LockHelper;

import app.attachment.AttachmentQualityDialogFragment;

import app.backup.AppIconDialogFragment;
import app.backup.BackupHelper;
import app.backup.PickerOption;

import app.drivesync.DriveSyncHelper;
import app.drivesync.SyncInfo;

import app.model.Backup;

import app.core.DelayedTask;

import app.rating.RatingBarDialogFragment;


import androidx.preference.Preference;

import app.theme2.ThemeHelper;

import com.melsavo.renvovo.AppOptions;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.AppFolder;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.MessageDialogFragment;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.backup.BackupFragmentActivity;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.preference.PreferenceFragmentActivity;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

public final class FragmentActionListener implements ItemTextWatcher, com.google.android.gms.tasks.OnCompleteListener, Preference.OnPreferenceClickListener, Selectable, androidx.activity.result.ActivityResultCallback {
    /**
     * Holds every preference, counter and helper the branches read or change; being final, it is
     * never replaced after construction.
     */
    public final SettingsFragment fragment;
    /**
     * Every callback method checks this same id, so an instance built for one method's id runs the
     * default branch if a different callback method is called on it.
     */
    public final int actionId;

    public FragmentActionListener(SettingsFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * Id 0 asks the fragment to check data-protection consent and always returns true; any other
     * id returns true only when a cloud account is already stored.
     */
    @Override
    public boolean run() {
        switch (actionId) {
            case 0:
                fragment.checkDataProtectionConsent();
                return true;
            default:
                SettingsFragment fragment1 = this.fragment;

                RenvoVoOptions options = RenvoVoOptions.INSTANCE;

                boolean result = true;
                // Without an account the fragment's account request is started and false is
                // returned instead of true.
                if (options.getRenvoVoCloudAccount() == null) {
                    fragment1.requestRenvovoCloudAccount();
                    result = false;
                }
                return result;
        }
    }

    /**
     * Always returns true, marking the click as handled whatever the branch did.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        onPreferenceClicked(preference);
        return true;
    }

    public void onPreferenceClicked(Preference preference) {
        // Ids 2 to 10 have their own branches; 11 and every other id fall to the default and open
        // the rating dialog.
        switch (actionId) {
            case 2: {
                SettingsFragment fragment = this.fragment;

                // Counts taps; the 32nd tap starts a one-time observation.
                if (!fragment.secretUnlockNotesPref.isVisible()) {
                    // Taps count only while secretUnlockNotesPref is not visible and the counter
                    // is under 32; once the preference is visible, taps do nothing.
                    if (fragment.updateCount < 32) {
                        fragment.updateCount++;

                        int count = fragment.updateCount;

                        // Every counted tap schedules a DelayedTask 1024 ms later on the current
                        // thread's looper, carrying the count as it stood at that tap, so later
                        // taps do not change the value it holds.
                        new Handler().postDelayed(new DelayedTask(count, 1, fragment), 1024L);

                        if (fragment.updateCount == 32) {
                            // Lifting the counter to 33 makes the check above fail from now on, so
                            // the observation starts once: the 32nd tap posts its task with 32,
                            // the counter then becomes 33, and later taps are ignored.
                            fragment.updateCount++;

                            // The database instance is cast to its generated implementation to
                            // reach noteDao; the note list is observed one time and passed to
                            // SettingsCallback with id 29.
                            AppUtils.observeOnce(((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().getLiveData(), fragment, new SettingsCallback(fragment, 29));
                        }
                    }
                }

                return;
            }
            case 3: {
                SettingsFragment fragment = this.fragment;

                // The sync view model's alarm value is read once and passed to
                // SettingsPreferenceListener with id 3.
                AppUtils.observeOnce(fragment.syncViewModel.alarmLiveData, fragment, new SettingsPreferenceListener(fragment, 3));

                return;
            }
            case 4: {
                this.fragment.launchLockRecovery(true);
                return;
            }
            case 5: {
                SettingsFragment fragment = this.fragment;

                // When the LockRecovery feature is available, the lock data is observed once for
                // DispatchObserver 7; otherwise the paywall opens for LockRecoveryLite with 45 as
                // its second argument.
                if (ShopHelper.isCategoryAvailable(Feature.LockRecovery)) {
                    AppUtils.observeOnce(LockRepository.getLiveData(), fragment, new DispatchObserver(7));
                } else {
                    fragment.launchPaywall(PurchaseProduct.LockRecoveryLite, 45);
                }

                return;
            }
            case 6: {
                SettingsFragment fragment = this.fragment;

                // Ids 6 and 8 observe the same note list once and differ only in the listener id
                // they pass: 9 here and 4 for id 8.
                AppUtils.observeOnce(((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().getLiveData(), fragment, new SettingsPreferenceListener(fragment, 9));
                return;
            }
            case 7: {
                Fragment fragment = this.fragment;

                AttachmentQualityDialogFragment dialog = new AttachmentQualityDialogFragment();
                // Setting this fragment as target lets the dialog reach it through
                // getTargetFragment; the dialog is shown on the parent fragment manager.
                dialog.setTargetFragment(fragment, 0);
                dialog.show(fragment.getParentFragmentManager(), "ATTACHMENT_QUALITY_DIALOG_FRAGMENT");

                fragment.requireActivity();

                return;
            }
            case 8: {
                SettingsFragment fragment = this.fragment;

                AppUtils.observeOnce(((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().getLiveData(), fragment, new SettingsPreferenceListener(fragment, 4));
                return;
            }
            case 9: {
                Fragment fragment = this.fragment;

                // The backup screen starts only when the backup folder path can be ensured; if
                // not, a long toast from a string resource is shown and nothing is launched.
                if (AppUtils.ensureDirectoryPath(AppFolder.Backup.getPath())) {
                    fragment.startActivity(new Intent(fragment.requireContext(), BackupFragmentActivity.class));
                } else {
                    AppUtils.showLongToastResource(2131951737);
                }
                return;
            }
            case 10: {
                Fragment fragment = this.fragment;

                // The current app icon choice goes into the arguments under
                // INTENT_EXTRA_SELECTED_APP_ICON, and unlike the other dialogs here this one is
                // shown on the child fragment manager.
                PickerOption selectedWidgetProvider = BackupHelper.getAppIcon();
                AppIconDialogFragment dialog = new AppIconDialogFragment();

                Bundle args = new Bundle();
                args.putParcelable("INTENT_EXTRA_SELECTED_APP_ICON", selectedWidgetProvider);
                dialog.setArguments(args);

                dialog.show(fragment.getChildFragmentManager(), "APP_ICON_DIALOG_FRAGMENT");

                return;
            }
            default: {
                // Reached by id 11 and by any id with no case above; the rating dialog is marked
                // as launched by the user, with the no-button flag set to false.
                Fragment fragment = this.fragment;

                RatingBarDialogFragment dialog = new RatingBarDialogFragment();
                Bundle args = new Bundle();
                args.putBoolean("INTENT_EXTRA_LAUNCHED_BY_USER", true);
                args.putBoolean("INTENT_EXTRA_SHOW_NO_BUTTON", false);
                dialog.setArguments(args);
                dialog.show(fragment.getParentFragmentManager(), "RATING_BAR_DIALOG_FRAGMENT");

                return;
            }
        }
    }

    @Override
    public void accept(Object o) {
        // Receives a Backup and shows a confirmation dialog only when LockHelper rejects its
        // recovery email; a valid email leaves the screen unchanged. Id 12 and every other id
        // differ only in the last dialog argument, 42 or 55.
        switch (actionId) {
            case 12: {
                Fragment fragment = this.fragment;
                // A value that is not a Backup makes this cast throw ClassCastException.
                Backup backup = (Backup) o;

                if (!LockHelper.isValidRecoveryEmail(backup)) {
                    MessageDialogFragment dialog =
                            MessageDialogFragment.newInstanceFromResources(
                                    true,
                                    2131952482,
                                    2131952481,
                                    2131952480,
                                    42);
                    // The dialog gets this fragment as its target and is added under a fixed tag
                    // on the parent manager, the same as in the default branch.
                    dialog.setTargetFragment(fragment, 0);
                    dialog.show(fragment.getParentFragmentManager(), "GENERIC_CONFIRM_DIALOG_FRAGMENT");
                }

                return;
            }
            default:
                Fragment fragment = this.fragment;
                Backup backup = (Backup) o;

                if (!LockHelper.isValidRecoveryEmail(backup)) {
                    MessageDialogFragment dialog =
                            MessageDialogFragment.newInstanceFromResources(
                                    true,
                                    2131952482,
                                    2131952481,
                                    2131952480,
                                    55);
                    dialog.setTargetFragment(fragment, 0);
                    dialog.show(fragment.getParentFragmentManager(), "GENERIC_CONFIRM_DIALOG_FRAGMENT");
                }
        }
    }

    @Override
    public void onActivityResult(Object o) {
        // Ids 15 to 18 post SettingsRunnable 0, ids 19, 20, 22 and 23 post SettingsRunnable 1, and
        // ids 24, 25, 27, 28 and the default post SettingsRunnable 2, each under its own
        // condition; ids 14 and 26 change Google Drive auto sync instead.
        switch (actionId) {
            case 14: {
                SettingsFragment fragment = this.fragment;

                // Auto sync follows whether the cloud helper allows background work at this
                // moment, so a refusal switches it off rather than leaving it as it was.
                if (RenvoVoCloudHelper.isBackgroundAllowed()) {
                    fragment.setGoogleDriveAutoSync(true);
                } else {
                    fragment.setGoogleDriveAutoSync(false);
                }

                return;
            }
            case 15: {
                SettingsFragment fragment = this.fragment;

                if (AppUtils.areNotificationsEnabled()) {
                    // Nothing is posted while notifications stay disabled; the runnable goes to
                    // the main thread through ThemeHelper rather than running inside this
                    // callback.
                    ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 0));
                }

                return;
            }
            case 16: {
                SettingsFragment fragment = this.fragment;

                // Same as id 15, but gated on the sync notification check from DriveSyncHelper.
                if (DriveSyncHelper.isSyncNotificationEnabled()) {
                    ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 0));
                }

                return;
            }
            case 17: {
                SettingsFragment fragment = this.fragment;

                // Posts without any check, whatever the result holds.
                ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 0));

                return;
            }
            case 18: {
                // The result must be a Boolean; a null value makes the unboxing in the if below
                // throw NullPointerException.
                Boolean b = (Boolean) o;
                SettingsFragment fragment = this.fragment;
                if (b) {
                    ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 0));
                } else {
                    // After a denial, no pending rationale means Android will not prompt again, so
                    // a snackbar offers an action handled by SettingsClickListener 0; while a
                    // rationale is still due, nothing is shown.
                    if (!fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        ((PreferenceFragmentActivity) fragment.requireActivity()).showSnackbar(
                                fragment.getString(2131951924),
                                2131952273,
                                new SettingsClickListener(fragment, 0));
                    }
                }

                return;
            }
            case 19: {
                SettingsFragment fragment = this.fragment;

                if (AppUtils.areNotificationsEnabled()) {
                    ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 1));
                }

                return;
            }
            case 20: {
                SettingsFragment fragment = this.fragment;

                if (RenvoVoCloudHelper.isNotificationEnabled()) {
                    ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 1));
                }

                return;
            }
            case 22: {
                SettingsFragment fragment = this.fragment;

                ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 1));

                return;
            }
            case 23: {
                Boolean b = (Boolean) o;
                SettingsFragment fragment = this.fragment;
                if (b) {
                    ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 1));
                } else {
                    // Same denial handling as id 18, but the snackbar action uses
                    // SettingsClickListener 3 while the granted path posts SettingsRunnable 1.
                    if (!fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        ((PreferenceFragmentActivity) fragment.requireActivity()).showSnackbar(
                                fragment.getString(2131951924),
                                2131952273,
                                new SettingsClickListener(fragment, 3));
                    }
                }

                return;
            }
            case 24: {
                SettingsFragment fragment = this.fragment;

                if (AppUtils.areNotificationsEnabled()) {
                    ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 2));
                }

                return;
            }
            case 25: {
                SettingsFragment fragment = this.fragment;

                if (DriveSyncHelper.isSyncNotificationEnabled()) {
                    ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 2));
                }

                return;
            }
            case 26: {
                // Turns auto sync on without looking at the result.
                this.fragment.setGoogleDriveAutoSync(true);
                return;
            }
            case 27: {
                SettingsFragment fragment = this.fragment;

                if (RenvoVoCloudHelper.isNotificationEnabled()) {
                    ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 2));
                }

                return;
            }
            case 28: {
                SettingsFragment fragment = this.fragment;

                ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 2));

                return;
            }
            default:
                // Every id with no case lands here, so the result must be a Boolean; denial
                // handling matches id 18 but uses SettingsClickListener 2.
                Boolean b = (Boolean) o;
                SettingsFragment fragment = this.fragment;
                if (b) {
                    ThemeHelper.postToMainThread(new SettingsRunnable(fragment, 2));
                } else {
                    if (!fragment.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        ((PreferenceFragmentActivity) fragment.requireActivity()).showSnackbar(
                                fragment.getString(2131951924),
                                2131952273,
                                new SettingsClickListener(fragment, 2));
                    }
                }
        }
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task o) {
        SettingsFragment fragment = this.fragment;

        AppOptions options = AppOptions.INSTANCE;
        options.setGoogleAccount(null);
        options.setSyncInfo(new SyncInfo(0L, 0L));
        fragment.updateTapToSyncSummary();
        fragment.updateGoogleAccountSummary();
        fragment.autoSyncGoogleDrivePref.setChecked(false);
        fragment.updateSyncPreferences();
    }
}
