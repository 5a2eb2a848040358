/*
 * Reacts to the sign-up screen's LiveData in one of two roles chosen by kind, either toggling the
 * form or navigating with the server's answer.
 */
package app.cloud.account;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpFragment;
import com.melsavo.renvovo.cloud.SignUpResponse;

/**
 * Kind 0 receives the loading flag and locks the form. Any other kind receives the SignUpResponse
 * and goes on to the verification code.
 */
public final class SignUpObserver implements Observer<Object> {
    public final RenvoVoCloudSignUpFragment fragment;
    public final int kind;

    public SignUpObserver(RenvoVoCloudSignUpFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (kind == 0) {
            boolean loading = (Boolean) value;
            fragment.emailEdit.setEnabled(!loading);
            fragment.passwordEdit.setEnabled(!loading);
            // While loading, the button is forced off; afterwards the fragment recomputes it from
            // the fields instead of simply re-enabling it.
            if (loading) {
                fragment.submitButton.setEnabled(false);
            } else {
                fragment.updateSubmitButton();
            }
        } else {
            // The response is passed under the key signUpResponse, so the destination must read
            // that same key.
            Bundle arguments = new Bundle();
            arguments.putParcelable("signUpResponse", (SignUpResponse) value);
            NavHostFragment.findNavController(fragment).navigate(R.id.toConfirmVerificationCode, arguments);
        }
    }
}
