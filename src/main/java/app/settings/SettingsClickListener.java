/*
 * Snackbar action that sends the user to a system settings screen and returns through a launcher
 * on the settings fragment chosen by type: 0 driveAccountSettingsLauncher, 1
 * renvovoAutoSyncResultLauncher, 2 lockSettingsLauncher, 3 renvovoAccountSettingsLauncher, and
 * every other value cloudSignInLauncher. In every branch, notifications that are already enabled
 * lead to the app's settings page, and otherwise to the notification settings page.
 */
package app.settings;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.melsavo.renvovo.AppUtils;

public final class SettingsClickListener implements View.OnClickListener
{
    /**
     * Fixed at construction; only 0 to 3 are matched, so for example type 4 takes the trailing
     * cloudSignInLauncher branch.
     */
    public final int type;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.type)
        {
            case 0:
            {
                SettingsFragment fragment = this.fragment;

                // Notification state is read at tap time rather than when the listener was built,
                // so a change made since the snackbar appeared picks the right screen.
                boolean areNotificationsEnabled = AppUtils.areNotificationsEnabled();
                ActivityResultLauncher resultLauncher = fragment.driveAccountSettingsLauncher;
                if (areNotificationsEnabled)
                {
                    AppUtils.launchAppSettings(resultLauncher);
                }
                else
                {
                    AppUtils.launchNotificationSettings(resultLauncher, 0);
                }
                return;
            }
            case 1:
            {
                SettingsFragment fragment = this.fragment;

                boolean areNotificationsEnabled = AppUtils.areNotificationsEnabled();
                ActivityResultLauncher resultLauncher = fragment.renvovoAutoSyncResultLauncher;
                if (areNotificationsEnabled)
                {
                    AppUtils.launchAppSettings(resultLauncher);
                }
                else
                {
                    AppUtils.launchNotificationSettings(resultLauncher, 0);
                }
                return;
            }
            case 2:
            {
                SettingsFragment fragment = this.fragment;

                boolean areNotificationsEnabled = AppUtils.areNotificationsEnabled();
                ActivityResultLauncher resultLauncher = fragment.lockSettingsLauncher;
                if (areNotificationsEnabled)
                {
                    AppUtils.launchAppSettings(resultLauncher);
                }
                else
                {
                    AppUtils.launchNotificationSettings(resultLauncher, 0);
                }
                return;
            }
            case 3:
            {
                SettingsFragment fragment = this.fragment;

                boolean areNotificationsEnabled = AppUtils.areNotificationsEnabled();
                ActivityResultLauncher resultLauncher = fragment.renvovoAccountSettingsLauncher;
                if (areNotificationsEnabled)
                {
                    AppUtils.launchAppSettings(resultLauncher);
                }
                else
                {
                    AppUtils.launchNotificationSettings(resultLauncher, 0);
                }
                return;
            }
        }

        // Reached by every type other than 0 to 3.
        SettingsFragment fragment = this.fragment;

        boolean areNotificationsEnabled = AppUtils.areNotificationsEnabled();
        ActivityResultLauncher resultLauncher = fragment.cloudSignInLauncher;
        if (areNotificationsEnabled)
        {
            AppUtils.launchAppSettings(resultLauncher);
        }
        else
        {
            AppUtils.launchNotificationSettings(resultLauncher, 0);
        }
    }
}
