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
     * Kind 0 opens notification settings if exact alarms are already allowed, otherwise
     * exact-alarm settings. Other kinds call launchSettings. All of them go through
     * exactAlarmLauncher.
     */
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            default: {
                AppUtils.launchSettings(owner.exactAlarmLauncher);
                break;
            }
            case 0: {
                ArchiveFragment fragment = this.owner;
                final boolean canSchedule = AppUtils.canScheduleExactAlarms();
                if (canSchedule) {
                    AppUtils.launchNotificationSettings(fragment.exactAlarmLauncher);
                } else {
                    AppUtils.launchExactAlarmSettings(fragment.exactAlarmLauncher, 0);
                }

                break;
            }
        }
    }
}
