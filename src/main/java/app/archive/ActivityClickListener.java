/*
 * Click listener that, whatever view is clicked, asks AppUtils to open the app settings screen for
 * the activity it was built with. FragmentCallbacks uses it as a snackbar action.
 */
package app.archive;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melsavo.renvovo.AppUtils;

public final class ActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;

    public ActivityClickListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openAppSettings(activity);
    }
}
