package app.archive;

import android.view.View;

import com.melsavo.renvovo.AppUtils;

public final class PermissionClickListener implements View.OnClickListener {

    public final ArchiveFragment owner;
    public final int kind;

    public PermissionClickListener(ArchiveFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Kind 0 opens the app's settings if notifications are already enabled, otherwise the
     * notification settings. Other kinds ask for exact alarms. All of them go through
     * exactAlarmLauncher.
     */
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            default: {
                AppUtils.requestExactAlarm(owner.exactAlarmLauncher);
                break;
            }
            case 0: {
                ArchiveFragment fragment = this.owner;
                final boolean canSchedule = AppUtils.areNotificationsEnabled();
                if (canSchedule) {
                    AppUtils.launchAppSettings(fragment.exactAlarmLauncher);
                } else {
                    AppUtils.launchNotificationSettings(fragment.exactAlarmLauncher, 0);
                }

                break;
            }
        }
    }
}
