package app.cloud.account;

import androidx.lifecycle.Observer;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.cloud.RegisterInfo;
import com.melsavo.renvovo.cloud.RenvoVoCloudConfirmVerificationCodeFragment;

import util.NavigationUtils;

/**
 * Kind 0 receives the loading flag and gates the confirm button. Any other kind receives a
 * RegisterInfo and navigates to the sign-up-done destination.
 */
public final class ConfirmCodeObserver implements Observer {
    public final int kind;
    public final RenvoVoCloudConfirmVerificationCodeFragment fragment;

    public ConfirmCodeObserver(RenvoVoCloudConfirmVerificationCodeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object param) {
        switch (kind) {
            case 0: {
                Boolean isLoading = (Boolean) param;
                fragment.updateConfirmButton();
                // This runs after updateConfirmButton, so the loading state has the final say. A
                // null value throws on unboxing.
                if (isLoading) {
                    AppUtils.setViewEnabled(fragment.confirmButton, false);
                } else {
                    AppUtils.setViewEnabled(fragment.confirmButton, true);
                }
                break;
            }
            default: {
                RegisterInfo registerInfo = (RegisterInfo) param;
                NavigationUtils.findController(fragment.X_3).navigate(new ToSignUpDoneAction(registerInfo));
                break;
            }
        }
    }
}
