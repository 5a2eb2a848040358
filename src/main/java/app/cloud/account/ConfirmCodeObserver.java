/*
 * Reacts to LiveData changes for the confirm-code screen, and kind chooses which stream it serves.
 * Kind 0 takes a loading flag and gates the confirm button. Any other kind takes a RegisterInfo
 * and navigates to the sign-up done destination, passing it along.
 */
package app.cloud.account;

import androidx.lifecycle.Observer;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.cloud.RegisterInfo;
import com.melsavo.renvovo.cloud.RenvoVoCloudConfirmVerificationCodeFragment;

import androidx.navigation.Navigation;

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
                // The value is unboxed in the check below, so a null emission would throw. While
                // loading, the button is forced off whatever updateConfirmEnabled decided.
                Boolean isLoading = (Boolean) param;
                fragment.updateConfirmEnabled();
                if (isLoading) {
                    fragment.confirmButton.setEnabled(false);
                } else {
                    fragment.updateConfirmEnabled();
                }
                break;
            }
            default: {
                RegisterInfo registerInfo = (RegisterInfo) param;
                Navigation.findNavController(fragment.getView()).navigate(new ToSignUpDoneAction(registerInfo));
                break;
            }
        }
    }
}
