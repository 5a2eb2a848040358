package watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmVerificationCodeFragment;

/**
 * The password-reset code field (kind 5): refreshes the button, resets the hint on each edit and
 * checks an invalid code again once typing pauses.
 */
public final class ResetTextWatcher implements TextWatcher {
    public final int kind;
    public final ResetPasswordConfirmVerificationCodeFragment fragment;

    public ResetTextWatcher(int kind, ResetPasswordConfirmVerificationCodeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.updateSubmitButton();
        fragment.codeEditText.removeCallbacks(fragment.textWatcher);
        fragment.codeInputLayout.setHint(fragment.getString(R.string.verification_code));
        AppUtils.setFocusedTextColor(fragment.codeInputLayout, fragment.primaryColor, false);
        if (!fragment.isCodeValid() && !AppUtils.isBlank(fragment.getInputText())) {
            fragment.codeEditText.postDelayed(fragment.textWatcher, 2500L);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
