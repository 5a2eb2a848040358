/*
 * Observes a LiveData-style source for MainActivity, with which choosing what each change does:
 * start a cloud or Google sign-in, enable auto sync, launch an auth recovery intent, toggle the
 * progress bar, or show a snackbar. The value is cast to the type that the chosen case expects, so
 * a mismatched value throws ClassCastException.
 */
package com.melsavo.renvovo;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import app.drivesync.DriveSyncHelper;

public final class MainActivityObserver implements Observer {

    /**
     * Values 0 to 5 pick a case; any other value shows the change as a snackbar message.
     */
    private final int which;
    private final MainActivity activity;

    public MainActivityObserver(MainActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {

        switch (which) {
            case 0: {
                // The Boolean is not read, so any change starts the sign-in.
                Boolean value = (Boolean) o;

                // Cases 0, 2 and 4 set ignoreOnPauseHide before launching, with request
                // codes 54, 3 and 20.
                activity.ignoreOnPauseHide = true;
                activity.startActivityForResult(
                        RenvoVoCloudHelper.getSignInIntent(activity),
                        54);

                // Only the RenvoVo Cloud sign-in launch is started without a transition animation.
                activity.overridePendingTransition(0, 0);
                break;
            }
            case 1: {
                Boolean value = (Boolean) o;
                // Only true is acted on: it stores the auto-sync preference and requests a sync,
                // while false changes nothing.
                if (value) {
                    RenvoVoApplication.instance.preferences.edit().putBoolean("AUTO_SYNC_TO_RENVOVO_CLOUD", value).apply();
                    activity.requestCloudSync();
                }
                break;
            }
            case 2: {
                Boolean value = (Boolean) o;

                activity.ignoreOnPauseHide = true;
                activity.startActivityForResult(
                        DriveSyncHelper.buildGoogleSignInClient().getSignInIntent(),
                        3);
                break;
            }
            case 3: {
                // Same as case 1, for the Google Drive preference.
                Boolean value = (Boolean) o;
                if (value) {
                    RenvoVoApplication.instance.preferences.edit().putBoolean("AUTO_SYNC_TO_GOOGLE_DRIVE", value).apply();
                    activity.requestCloudSync();
                }
                break;
            }
            case 4: {
                UserRecoverableAuthIOException activityResultHolder = (UserRecoverableAuthIOException) o;

                activity.ignoreOnPauseHide = true;
                // The recovery intent is copied before launch; a null intent is passed on as null.
                Intent intent = activityResultHolder.getIntent();
                activity.startActivityForResult(
                        intent != null ? new Intent(intent) : null,
                        20);
                break;
            }
            case 5: {
                Boolean value = (Boolean) o;
                if (value)
                {
                    activity.progressBar.setVisibility(View.VISIBLE);
                } else {
                    activity.progressBar.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // Here o must be a String.
                String value = (String) o;
                activity.showSnackbar(value, 0, null);
                break;
            }
        }
    }
}
