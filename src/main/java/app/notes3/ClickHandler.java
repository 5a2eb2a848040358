/*
 * Click listener for the notes fragment that dispatches on kind. Kind 0 opens a settings screen
 * through the fragment's importLauncher, kind 1 requests exact-alarm access through the same
 * launcher, and any other kind opens a color tab dialog for the current tab.
 */
package app.notes3;

import android.view.View;

import app.colorbar.ColorTabDialogFragment;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final NotesFragment owner;

    public ClickHandler(NotesFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        NotesFragment owner = this.owner;
        switch (this.kind) {
            case 0:
                // MainCallback uses kind 0 as the snackbar action after a notification permission
                // refusal; this flag picks app settings or notification settings.
                boolean enabled = AppUtils.areNotificationsEnabled();
                androidx.activity.result.ActivityResultLauncher launcher = owner.importLauncher;
                if (enabled) {
                    AppUtils.launchAppSettings(launcher);
                } else {
                    AppUtils.launchNotificationSettings(launcher, 0);
                }

                break;

            case 1:
                AppUtils.requestExactAlarm(owner.importLauncher);
                break;

            default:
                ColorTabDialogFragment dialog = ColorTabDialogFragment.newInstance(
                        owner.tabInfo.name,
                        RenvoVoOptions.getFilterColor());
                // Making the notes fragment the target lets the color dialog hand its result back
                // to that fragment.
                dialog.setTargetFragment(owner,  0);
                dialog.show(owner.getParentFragmentManager(), "SMART_BAR_DIALOG_FRAGMENT");

                break;
        }
    }

}
