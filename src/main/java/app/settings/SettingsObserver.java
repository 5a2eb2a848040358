/*
 * LiveData observer whose fixed type decides how each emitted value is cast and applied to the
 * settings fragment. Boolean opt-in states enable preferences, strings are shown as snackbars,
 * some emissions only trigger a sign-in or recovery activity for a result, an Alarm drives lock
 * preference visibility, and a Backup drives the recovery email summary. The cast in each case
 * must match the LiveData the observer is attached to, or onChanged throws a ClassCastException.
 */
package app.settings;

import app.calendar.LockHelper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.preference.PreferenceFragmentActivity;

import app.drivesync.DriveSyncHelper;
import app.model.Alarm;
import app.model.Backup;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

public final class SettingsObserver implements Observer
{
    public final int type;
    public final SettingsFragment fragment;

    public SettingsObserver(SettingsFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    //region Observer Interface
    @Override
    public final void onChanged(Object object)
    {
        switch (this.type)
        {
            // Types 0 and 3 behave the same: enable preferences to match the opt-in, then refresh
            // the tap-to-sync summary.
            case 0:
            {
                Boolean optedIn = (Boolean)object;

                this.fragment.setPreferencesEnabled(optedIn);
                this.fragment.updateTapToSyncSummary();
                return;
            }
            case 5:
            {
                Boolean optedIn = (Boolean)object;
                SettingsFragment fragment = this.fragment;

                // Type 5 ignores the emitted value; any emission starts Google sign-in with
                // request code 3.
                fragment.startActivityForResult(DriveSyncHelper.buildGoogleSignInClient().getSignInIntent(), 3);
                return;
            }
            case 7:
            {
                Boolean optedIn = (Boolean)object;
                SettingsFragment fragment = this.fragment;

                fragment.setPreferencesEnabled(optedIn);

                // Type 7 skips the summary refresh and instead reports a refusal with a long
                // snackbar on the activity's root view.
                if (!optedIn)
                {
                    View parent =
                            ((PreferenceFragmentActivity)fragment.requireActivity()).findViewById(R.id.root);
                    Snackbar.make(
                                    parent,
                                    parent.getResources().getText(R.string.permission_denied_retry), Snackbar.LENGTH_LONG)
                            .show();
                }
                return;
            }
            case 3:
            {
                Boolean optedIn = (Boolean)object;

                this.fragment.setPreferencesEnabled(optedIn);
                this.fragment.updateTapToSyncSummary();
                return;
            }
            case 1:
            {
                // Types 1 and 4 both show the emitted string as a long snackbar on the activity's
                // root view.
                String clientId = (String)object;
                View parent = ((PreferenceFragmentActivity)this.fragment.requireActivity()).findViewById(R.id.root);
                Snackbar
                        .make(parent, clientId, Snackbar.LENGTH_LONG)
                        .show();
                return;
            }
            case 2:
            {
                Boolean noAction = (Boolean)object;
                SettingsFragment fragment = this.fragment;
                Context context = fragment.requireContext();
                // Type 2 ignores the value and starts cloud sign-in with request code 54, with no
                // transition animation.
                Intent intent = RenvoVoCloudHelper.getSignInIntent(context);
                fragment.startActivityForResult(intent, 54);
                fragment.requireActivity().overridePendingTransition(0, 0);
                return;
            }
            case 4:
            {
                String clientId = (String)object;
                View parent = ((PreferenceFragmentActivity)this.fragment.requireActivity()).findViewById(R.id.root);
                Snackbar
                        .make(parent, clientId, Snackbar.LENGTH_LONG)
                        .show();
                return;
            }
            case 6:
            {
                UserRecoverableAuthIOException activityResultWrapper = (UserRecoverableAuthIOException)object;
                Intent intent;
                SettingsFragment fragment = this.fragment;
                // The recovery intent carried by the auth exception is copied and started with
                // request code 20, so the user can resolve the account problem the library
                // reported.
                Intent data = activityResultWrapper.getIntent();
                if (data != null)
                {
                    intent = new Intent(data);
                }
                else
                {
                    intent = null;
                }
                fragment.startActivityForResult(intent, 20);
                return;
            }
            case 8:
            {
                Alarm currentAlarm = (Alarm)object;
                SettingsFragment fragment = this.fragment;
                // Type 8 enables the lock preference once the alarm state is known. Without an
                // alarm, the app-lock switch is unchecked before it is hidden so it does not stay
                // on with no lock set.
                fragment.setupLockPref.setEnabled(true);
                if (currentAlarm != null)
                {
                    fragment.setupLockPref.setSummary(currentAlarm.getType().stringResourceId);
                    fragment.lockRecoveryEmailPref.setVisible(true);
                    fragment.clearLockPref.setVisible(true);
                    fragment.lockRenvovoAppPref.setVisible(true);
                }
                else
                {
                    fragment.setupLockPref.setSummary(null);
                    fragment.lockRecoveryEmailPref.setVisible(false);
                    fragment.forgotLockPref.setVisible(false);
                    fragment.clearLockPref.setVisible(false);
                    fragment.lockRenvovoAppPref.setChecked(false);
                    fragment.lockRenvovoAppPref.setVisible(false);
                }
                return;
            }
            default:
            {
                Backup newBackup = (Backup)object;
                SettingsFragment fragment = this.fragment;
                // Every unlisted type expects a Backup: a valid recovery email becomes the summary
                // and backupLiveData is observed once with FragmentActionListener type 12,
                // otherwise the summary shows the removal text and the forgot-lock preference is
                // hidden.
                if (LockHelper.isValidRecoveryEmail(newBackup))
                {
                    fragment.lockRecoveryEmailPref.setSummary(newBackup.getEmail());
                    AppUtils.observeOnce(
                            this.fragment.syncViewModel.backupLiveData, this.fragment, new FragmentActionListener(fragment, 12));
                }
                else
                {
                    fragment.lockRecoveryEmailPref.setSummary(R.string.recovery_email_remove);
                    fragment.forgotLockPref.setVisible(false);
                }
                return;
            }
        }
    }
    //endregion
}
