package app.cloud.account;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmVerificationCodeFragment;

/**
 * Kind 0 receives the busy flag and locks the code form. Any other kind receives the confirmed
 * reset and goes on to the done screen.
 */
public final class ResetPasswordConfirmObserver implements Observer<Object> {
    public final ResetPasswordConfirmVerificationCodeFragment fragment;
    public final int kind;

    public ResetPasswordConfirmObserver(ResetPasswordConfirmVerificationCodeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (kind == 0) {
            boolean busy = (Boolean) value;
            fragment.codeEditText.setEnabled(!busy);
            if (busy) {
                fragment.resetButton.setEnabled(false);
            } else {
                fragment.updateSubmitButton();
            }
        } else {
            NavHostFragment.findNavController(fragment).navigate(R.id.toResetPasswordDone);
        }
    }
}
