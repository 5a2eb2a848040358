/*
 * Handles clicks for a NoteListFragment, choosing the action by the kind fixed at construction.
 * Kind 0 opens the colour tab dialog for the current tab, and the other kinds start settings or
 * exact-alarm requests through the fragment's stickPermissionLauncher.
 */
package app.notes3;

import android.view.View;

import app.colorbar.ColorTabDialogFragment;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

public final class ClickDispatcher implements View.OnClickListener {
    public final NoteListFragment owner;
    public final int kind;

    public ClickDispatcher(NoteListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        NoteListFragment fragment = owner;
        switch (kind) {
            case 0:
                ColorTabDialogFragment colorFragment
                        = ColorTabDialogFragment.newInstance(fragment.tabInfo.name, RenvoVoOptions.getFilterColor());
                // The owning fragment is set as the target so it receives the dialog's result.
                colorFragment.setTargetFragment(fragment, 0);
                colorFragment.show(fragment.getParentFragmentManager(), "SMART_BAR_DIALOG_FRAGMENT");
                break;
            case 1:
                boolean result = AppUtils.areNotificationsEnabled();

                // With notifications enabled, the app settings screen opens; with them disabled,
                // the notification settings screen opens.
                if (result) {
                    AppUtils.launchAppSettings(fragment.stickPermissionLauncher);
                } else {
                    AppUtils.launchNotificationSettings(fragment.stickPermissionLauncher, 0);
                }
                break;
            default:
                AppUtils.requestExactAlarm(fragment.stickPermissionLauncher);
        }
    }
}
