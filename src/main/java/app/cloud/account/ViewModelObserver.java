package app.cloud.account;

import androidx.lifecycle.Observer;

import com.melsavo.renvovo.AppUtils;

/**
 * Shows a cloud screen's one-off message (kinds 0 and 1 the code screens, 2 reset password, 3
 * sign in, 4 sign up) as a toast.
 */
public final class ViewModelObserver implements Observer<String> {
    public final int kind;

    public ViewModelObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(String message) {
        AppUtils.showToast(message);
    }
}
