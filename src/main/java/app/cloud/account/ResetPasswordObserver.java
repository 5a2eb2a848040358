/*
 * Observes the reset-password screen's LiveData, and kind picks the stream. Kind 0 receives a
 * loading flag. Any other kind receives a ResetPasswordResponse and navigates to the reset
 * confirmation destination carrying it.
 */
package app.cloud.account;

import androidx.lifecycle.Observer;

import com.melsavo.renvovo.cloud.ResetPasswordResponse;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordFragment;

import androidx.navigation.Navigation;

public final class ResetPasswordObserver implements Observer {
    public final int kind;
    public final RenvoVoCloudResetPasswordFragment fragment;

    public ResetPasswordObserver(RenvoVoCloudResetPasswordFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object param) {
        switch (kind) {
            case 0: {
                Boolean isLoading = (Boolean) param;
                // While loading, the button and both fields are locked. Afterwards the fields are
                // reopened, but the button goes through updateSubmitButton instead of being
                // enabled outright, so its state is recomputed rather than forced on.
                if (isLoading) {
                    fragment.submitButton.setEnabled(false);
                    fragment.emailEdit.setEnabled(false);
                    fragment.passwordEdit.setEnabled(false);
                } else {
                    fragment.updateSubmitButton();
                    fragment.emailEdit.setEnabled(true);
                    fragment.passwordEdit.setEnabled(true);
                }
                break;
            }

            default: {
                ResetPasswordResponse response = (ResetPasswordResponse) param;
                Navigation.findNavController(fragment.getView()).navigate(new ToResetPasswordConfirmAction(response));
                break;
            }
        }
    }
}
