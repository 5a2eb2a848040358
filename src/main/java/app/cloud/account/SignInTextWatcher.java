/*
 * Keeps the sign-in button in step with the input fields. After every edit it asks the fragment to
 * recompute the button's state, and the before and during callbacks do nothing.
 */
package app.cloud.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.melsavo.renvovo.cloud.RenvoVoCloudSignInFragment;

public final class SignInTextWatcher implements TextWatcher {
    /**
     * Every value, 0 or otherwise, ends in the same call in afterTextChanged, so the same class
     * can be attached to any field of the form.
     */
    public final int type;
    public final RenvoVoCloudSignInFragment fragment;

    public SignInTextWatcher(RenvoVoCloudSignInFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        switch (this.type) {
            default:
                break;
        }
    }

    @Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        switch (this.type) {
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable edit) {
        // Working in afterTextChanged means the field already holds the edited text when
        // updateSignInButton reads the form.
        switch (this.type) {
            case 0:
                this.fragment.updateSignInButton();
                break;

            default:
                this.fragment.updateSignInButton();
                break;
        }

    }

    @SuppressWarnings("unused")
    private void onPreTextChange(CharSequence oldText, int start, int before, int after) { }

    @SuppressWarnings("unused")
    private void onTextEdited(CharSequence newText, int start, int before, int after) { }

    @SuppressWarnings("unused")
    private void onPostTextChange(CharSequence newText, int start, int before, int after) { }

    @SuppressWarnings("unused")
    private void onTextCommitted(CharSequence text, int start, int before, int after) { }

}
