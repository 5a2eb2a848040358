package app.cloud.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpFragment;

/**
 * Kind 0 watches the sign-up password: its hint is reset on each edit and an invalid password is
 * checked again once typing pauses. Any other kind only refreshes the submit button.
 */
public final class SignUpTextWatcher implements TextWatcher {
    public final RenvoVoCloudSignUpFragment fragment;
    public final int kind;

    public SignUpTextWatcher(RenvoVoCloudSignUpFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.updateSubmitButton();
        if (kind == 0) {
            fragment.passwordEdit.removeCallbacks(fragment.textWatcher);
            fragment.passwordLayout.setHint(fragment.getString(2131951771));
            AppUtils.setFocusedTextColor(fragment.passwordLayout, fragment.colorPrimaryAttr, false);
            if (!RenvoVoCloudHelper.isValidPassword(fragment.getPassword()) && !AppUtils.isBlank(fragment.getPassword())) {
                fragment.passwordEdit.postDelayed(fragment.textWatcher, 2500L);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
