package stateobserver;

import android.view.View;

import androidx.lifecycle.Observer;

import com.melsavo.renvovo.cloud.RenvoVoCloudFragmentActivity;

/**
 * The cloud activity's progress bar (kind 11) shows while a verification code is being confirmed.
 */
public final class ActivityStateObserver implements Observer<Boolean> {
    public final int kind;
    public final RenvoVoCloudFragmentActivity activity;

    public ActivityStateObserver(int kind, RenvoVoCloudFragmentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean busy) {
        activity.progressBar.setVisibility(busy != null && busy ? View.VISIBLE : View.INVISIBLE);
    }
}
