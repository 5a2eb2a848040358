package support;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.melsavo.renvovo.cloud.RenvoVoCloudWelcomeFragment;

/**
 * The answer of a screen the cloud welcome started (kind 0 signing in, 1 restoring a backup): a
 * done one ends the cloud screens with that result.
 */
public final class WelcomeCallback implements ActivityResultCallback<ActivityResult> {
    public final RenvoVoCloudWelcomeFragment fragment;
    public final int kind;

    public WelcomeCallback(RenvoVoCloudWelcomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.requireActivity().setResult(Activity.RESULT_OK);
            fragment.requireActivity().finish();
        }
    }
}
