package permission;

import android.view.View;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;

/**
 * The action of the snackbar the note editor shows when a permission was refused for good: it
 * opens this app's system settings page, where the permission can be granted. kind tells which
 * permission the snackbar was about (1 storage, 2 microphone, 3 notifications).
 */
public final class OpenAppSettingsAction implements View.OnClickListener {

    public final NewGenericFragmentActivity activity;
    public final int kind;

    public OpenAppSettingsAction(NewGenericFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openAppSettings(activity);
    }
}
