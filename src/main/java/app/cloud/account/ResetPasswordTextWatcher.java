/*
 * Listens to edits on the reset-password form, and only afterTextChanged does any work. Every kind
 * refreshes the submit button, and kind 0 also re-arms a delayed password check on the fragment's
 * password field.
 */
package app.cloud.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordFragment;

public final class ResetPasswordTextWatcher implements TextWatcher {
    public final int kind;
    public final RenvoVoCloudResetPasswordFragment fragment;

    public ResetPasswordTextWatcher(RenvoVoCloudResetPasswordFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0: {
                fragment.updateSubmitButton();
                View passwordEditText = fragment.passwordEdit;
                Runnable passwordValidation = fragment.textWatcher;
                // Cancelling the pending runnable first means each keystroke restarts the
                // 2.5-second wait, so the check fires only after typing pauses. Meanwhile the hint
                // and colour below put the field back to its normal look.
                passwordEditText.removeCallbacks(passwordValidation);
                fragment.passwordLayout.setHint(fragment.getString(2131951771));
                AppUtils.setFocusedTextColor(fragment.passwordLayout, fragment.colorPrimaryAttr, false);
                // Schedule the delayed check only for a non-empty invalid password.
                if (!RenvoVoCloudHelper.isValidPassword(fragment.getPassword()) && !AppUtils.isBlank(fragment.getPassword())) {
                    fragment.passwordEdit.postDelayed(passwordValidation, 2500L);
                }
                break;
            }
            default:
                fragment.updateSubmitButton();
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }
}
