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

import app.util.TaskRunner;

import androidx.preference.Preference;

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

import androidx.fragment.app.t_2;

/**
 * One class serves many preferences. actionId picks the behaviour, and each callback method
 * handles its own id set. An id outside a method's cases falls into that method's default branch.
 */
public final class FragmentActionListener implements ItemTextWatcher, com.google.android.gms.tasks.OnCompleteListener, Preference.OnPreferenceClickListener, Selectable, androidx.activity.result.ActivityResultCallback {
    public final SettingsFragment fragment;
    public final int actionId;

    public FragmentActionListener(SettingsFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public boolean run() {
        switch (actionId) {
            case 0:
                fragment.handleSyncNow();
                return true;
            default:
                SettingsFragment fragment1 = this.fragment;

                RenvoVoOptions options = RenvoVoOptions.INSTANCE;

                boolean result = true;
                if (options.getSyncFolder() == null) {
                    fragment1.pickSyncFolder();
                    result = false;
                }
                return result;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        onPreferenceClicked(preference);
        return true;
    }

    public void onPreferenceClicked(Preference preference) {
        switch (actionId) {
            case 2: {
                SettingsFragment fragment = this.fragment;

                // Counts taps; the 32nd tap starts a one-time observation.
                if (!fragment.secretUnlockNotesPref.M) {
                    // The counter never passes 33. On the 32nd tap it is bumped again, so the
                    // observation below starts once and later taps do nothing.
                    if (fragment.updateCount < 32) {
                        fragment.updateCount++;

                        int count = fragment.updateCount;

                        // Each tap schedules a DelayedTask 1024 ms later carrying that tap's
                        // count. The 32nd task gets 32, since the extra bump happens after this
                        // capture.
                        new Handler().postDelayed(new DelayedTask(count, 1, fragment), 1024L);

                        if (fragment.updateCount == 32) {
                            fragment.updateCount++;

                            AppUtils.observeOnce(((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().getLiveData(), fragment, new FragmentObserver(fragment, 29));
                        }
                    }
                }

                return;
            }
            case 3: {
                SettingsFragment fragment = this.fragment;

                AppUtils.observeOnce(fragment.syncViewModel.workInfoLiveData, fragment, new FragmentCallback(fragment, 3));

                return;
            }
            case 4: {
                this.fragment.launchLockRecovery(true);
                return;
            }
            case 5: {
                SettingsFragment fragment = this.fragment;

                // Without the LockRecovery feature, the shop opens instead of reading the lock
                // data.
                if (ShopHelper.hasFeature(Feature.LockRecovery)) {
                    AppUtils.observeOnce(LockRepository.getLiveData(), fragment, new DispatchObserver(7));
                } else {
                    fragment.launchShop(PurchaseProduct.LockRecoveryLite, 45);
                }

                return;
            }
            case 6: {
                SettingsFragment fragment = this.fragment;

                AppUtils.observeOnce(((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().getLiveData(), fragment, new FragmentCallback(fragment, 9));
                return;
            }
            case 7: {
                t_2 fragment = this.fragment;

                AttachmentQualityDialogFragment dialog = new AttachmentQualityDialogFragment();
                dialog.G1(0, fragment);
                dialog.O1(fragment.Q0(), "ATTACHMENT_QUALITY_DIALOG_FRAGMENT");

                fragment.M0();

                return;
            }
            case 8: {
                SettingsFragment fragment = this.fragment;

                AppUtils.observeOnce(((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteDao().getLiveData(), fragment, new FragmentCallback(fragment, 4));
                return;
            }
            case 9: {
                t_2 fragment = this.fragment;

                // The backup screen opens only if the backup folder path is reported usable.
                // Otherwise only a toast appears.
                if (AppUtils.ensureDirectoryPath(AppFolder.Backup.getPath())) {
                    fragment.J1(new Intent(fragment.O0(), BackupFragmentActivity.class));
                } else {
                    AppUtils.showLongToastResource(2131951737);
                }
                return;
            }
            case 10: {
                t_2 fragment = this.fragment;

                PickerOption selectedWidgetProvider = BackupHelper.getEnabledWidgetProvider();
                AppIconDialogFragment dialog = new AppIconDialogFragment();

                Bundle args = new Bundle();
                // The current selection goes in the arguments so the dialog can start from it.
                args.putParcelable("INTENT_EXTRA_SELECTED_APP_ICON", selectedWidgetProvider);
                dialog.D1(args);

                dialog.O1(fragment.N0(), "APP_ICON_DIALOG_FRAGMENT");

                return;
            }
            default: {
                t_2 fragment = this.fragment;

                RatingBarDialogFragment dialog = new RatingBarDialogFragment();
                Bundle args = new Bundle();
                // Marked as opened by the user and shown without the "no" button.
                args.putBoolean("INTENT_EXTRA_LAUNCHED_BY_USER", true);
                args.putBoolean("INTENT_EXTRA_SHOW_NO_BUTTON", false);
                dialog.D1(args);
                dialog.O1(fragment.Q0(), "RATING_BAR_DIALOG_FRAGMENT");

                return;
            }
        }
    }

    @Override
    public void accept(Object o) {
        switch (actionId) {
            case 12: {
                t_2 fragment = this.fragment;
                Backup backup = (Backup) o;

                if (!LockHelper.isValidRecoveryEmail(backup)) {
                    MessageDialogFragment dialog =
                            MessageDialogFragment.newInstanceFromResources(
                                    true,
                                    2131952482,
                                    2131952481,
                                    2131952480,
                                    42);
                    dialog.G1(0, fragment);
                    dialog.O1(fragment.Q0(), "GENERIC_CONFIRM_DIALOG_FRAGMENT");
                }

                return;
            }
            default:
                t_2 fragment = this.fragment;
                Backup backup = (Backup) o;

                if (!LockHelper.isValidRecoveryEmail(backup)) {
                    MessageDialogFragment dialog =
                            MessageDialogFragment.newInstanceFromResources(
                                    true,
                                    2131952482,
                                    2131952481,
                                    2131952480,
                                    55);
                    dialog.G1(0, fragment);
                    dialog.O1(fragment.Q0(), "GENERIC_CONFIRM_DIALOG_FRAGMENT");
                }
        }
    }

    @Override
    public void onActivityResult(Object o) {
        switch (actionId) {
            case 14: {
                SettingsFragment fragment = this.fragment;

                if (RenvoVoCloudHelper.isSignedIn()) {
                    // Sync is turned on exactly when the user is signed in.
                    fragment.updateSync(true);
                } else {
                    fragment.updateSync(false);
                }

                return;
            }
            case 15: {
                SettingsFragment fragment = this.fragment;

                if (AppUtils.areNotificationsEnabled()) {
                    TaskRunner.execute(new SettingsRunnable(fragment, 0));
                }

                return;
            }
            case 16: {
                SettingsFragment fragment = this.fragment;

                if (DriveSyncHelper.isSyncNotificationEnabled()) {
                    TaskRunner.execute(new SettingsRunnable(fragment, 0));
                }

                return;
            }
            case 17: {
                SettingsFragment fragment = this.fragment;

                TaskRunner.execute(new SettingsRunnable(fragment, 0));

                return;
            }
            case 18: {
                // Ids 18, 23 and the default cast o to Boolean. A null result would throw on
                // unboxing.
                Boolean b = (Boolean) o;
                SettingsFragment fragment = this.fragment;
                if (b) {
                    TaskRunner.execute(new SettingsRunnable(fragment, 0));
                } else {
                    // On denial the snackbar appears only when I1 returns false for the
                    // notification permission. Each group passes its own SettingsClickListener id:
                    // 0, 3 or 2.
                    if (!fragment.I1("android.permission.POST_NOTIFICATIONS")) {
                        ((PreferenceFragmentActivity) fragment.M0()).showSnackbar(
                                fragment.S0(2131951924),
                                2131952273,
                                new SettingsClickListener(fragment, 0));
                    }
                }

                return;
            }
            case 19: {
                SettingsFragment fragment = this.fragment;

                if (AppUtils.areNotificationsEnabled()) {
                    TaskRunner.execute(new SettingsRunnable(fragment, 1));
                }

                return;
            }
            case 20: {
                SettingsFragment fragment = this.fragment;

                if (RenvoVoCloudHelper.isNotificationEnabled()) {
                    TaskRunner.execute(new SettingsRunnable(fragment, 1));
                }

                return;
            }
            case 22: {
                SettingsFragment fragment = this.fragment;

                TaskRunner.execute(new SettingsRunnable(fragment, 1));

                return;
            }
            case 23: {
                Boolean b = (Boolean) o;
                SettingsFragment fragment = this.fragment;
                if (b) {
                    TaskRunner.execute(new SettingsRunnable(fragment, 1));
                } else {
                    if (!fragment.I1("android.permission.POST_NOTIFICATIONS")) {
                        ((PreferenceFragmentActivity) fragment.M0()).showSnackbar(
                                fragment.S0(2131951924),
                                2131952273,
                                new SettingsClickListener(fragment, 3));
                    }
                }

                return;
            }
            case 24: {
                SettingsFragment fragment = this.fragment;

                if (AppUtils.areNotificationsEnabled()) {
                    TaskRunner.execute(new SettingsRunnable(fragment, 2));
                }

                return;
            }
            case 25: {
                SettingsFragment fragment = this.fragment;

                if (DriveSyncHelper.isSyncNotificationEnabled()) {
                    TaskRunner.execute(new SettingsRunnable(fragment, 2));
                }

                return;
            }
            case 26: {
                this.fragment.updateSync(true);
                return;
            }
            case 27: {
                SettingsFragment fragment = this.fragment;

                if (RenvoVoCloudHelper.isNotificationEnabled()) {
                    TaskRunner.execute(new SettingsRunnable(fragment, 2));
                }

                return;
            }
            case 28: {
                SettingsFragment fragment = this.fragment;

                TaskRunner.execute(new SettingsRunnable(fragment, 2));

                return;
            }
            default:
                Boolean b = (Boolean) o;
                SettingsFragment fragment = this.fragment;
                if (b) {
                    TaskRunner.execute(new SettingsRunnable(fragment, 2));
                } else {
                    if (!fragment.I1("android.permission.POST_NOTIFICATIONS")) {
                        ((PreferenceFragmentActivity) fragment.M0()).showSnackbar(
                                fragment.S0(2131951924),
                                2131952273,
                                new SettingsClickListener(fragment, 2));
                    }
                }
        }
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task o) {
        // The result o is ignored. The account and sync info are cleared first, so the summary
        // updates below read the cleared values.
        SettingsFragment fragment = this.fragment;

        AppOptions options = AppOptions.INSTANCE;
        options.setGoogleAccount(null);
        // Both sync counters reset to zero.
        options.setSyncInfo(new SyncInfo(0L, 0L));
        fragment.updateTapToSyncSummary();
        fragment.updateGoogleAccountSummary();
        // Auto sync is switched off along with the sign-out so the preferences stay consistent.
        fragment.autoSyncGoogleDrivePref.E(false);
        fragment.updateSyncPreferences();
    }
}
