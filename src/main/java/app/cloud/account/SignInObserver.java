/*
 * Reacts to values emitted by the sign-in view model. The int given to the constructor decides how
 * each value is read. 0 reads it as a loading flag that locks or unlocks the form. 1 reads it as
 * an email to show. Any other value is a completion signal that closes the host activity with a
 * success result.
 */
package app.cloud.account;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignInFragment;

public final class SignInObserver implements Observer {
    public final int type;
    public final RenvoVoCloudSignInFragment fragment;

    public SignInObserver(RenvoVoCloudSignInFragment fragment, final int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {

        switch (this.type) {
            case 0:
                Boolean loading = (Boolean) o;
                RenvoVoCloudSignInFragment fragment = this.fragment;

                // While loading, every button and field is disabled. When loading ends, the
                // sign-in button is not forced back on; its state is left to updateSignInButton.
                if (loading) {
                    fragment.forgotPasswordButton.setEnabled(false);
                    fragment.createAccountButton.setEnabled(false);
                    fragment.signInButton.setEnabled(false);
                    fragment.emailEdit.setEnabled(false);
                    fragment.passwordEdit.setEnabled(false);
                } else {
                    fragment.forgotPasswordButton.setEnabled(true);
                    fragment.createAccountButton.setEnabled(true);
                    fragment.updateSignInButton();
                    fragment.emailEdit.setEnabled(true);
                    fragment.passwordEdit.setEnabled(true);
                }
                break;

            case 1:
                final String email = (String) o;
                final RenvoVoCloudSignInFragment fragment0 = this.fragment;

                // The same string is written into the email field and also shown as a toast.
                fragment0.emailEdit.setText(email);
                AppUtils.showToast(email);
                break;

            default:
                final Void v = (Void) o;

                final Fragment host = this.fragment;
                // -1 is Activity.RESULT_OK. It is set before finish so the caller receives it.
                host.requireActivity().setResult(-1);
                host.requireActivity().finish();

                break;
        }
    }
}
