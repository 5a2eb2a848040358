/*
 * Shows a field's requirement hint once typing pauses. The kind picks the screen type, layout,
 * colour and message, and the shared tail after the switch applies them. Each case casts fragment
 * to its own screen type, so a kind paired with the wrong screen throws ClassCastException when
 * run.
 */
package shared;

import com.google.android.material.textfield.TextInputLayout;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.cloud.RenvoVoCloudHelper;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpFragment;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmVerificationCodeFragment;

/**
 * Posted by a field's watcher once typing pauses (kind 2 the reset code, 3 the reset password, 4
 * the sign-up password): a value that is still invalid and not blank turns the field's hint into
 * what it needs, in the screen's second colour.
 */
public final class ConfirmTextWatcher implements Runnable {
    public final int kind;
    public final Object fragment;

    public ConfirmTextWatcher(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TextInputLayout layout;
        int color;
        String hint;
        // Kinds 2 and 3 have their own cases; every other value, 4 included, falls to the sign-up
        // case.
        switch (kind) {
            case 2: {
                ResetPasswordConfirmVerificationCodeFragment screen = (ResetPasswordConfirmVerificationCodeFragment) fragment;
                // Each case returns early on a valid or blank value and leaves the field
                // untouched, so only an invalid, non-blank value reaches the hint update. For
                // example, if isValidPassword rejects the sign-up password "ab", the field gets
                // password_requirement.
                if (screen.isCodeValid() || AppUtils.isBlank(screen.getInputText())) {
                    return;
                }
                layout = screen.codeInputLayout;
                // The reset code screen uses its accentColor, while both password screens use
                // colorSecondaryAttr.
                color = screen.accentColor;
                hint = screen.getString(R.string.invalid_verification_code);
                break;
            }
            case 3: {
                RenvoVoCloudResetPasswordFragment screen = (RenvoVoCloudResetPasswordFragment) fragment;
                if (RenvoVoCloudHelper.isValidPassword(screen.getPassword()) || AppUtils.isBlank(screen.getPassword())) {
                    return;
                }
                layout = screen.passwordLayout;
                color = screen.colorSecondaryAttr;
                hint = screen.getString(R.string.password_requirement);
                break;
            }
            default: {
                RenvoVoCloudSignUpFragment screen = (RenvoVoCloudSignUpFragment) fragment;
                if (RenvoVoCloudHelper.isValidPassword(screen.getPassword()) || AppUtils.isBlank(screen.getPassword())) {
                    return;
                }
                layout = screen.passwordLayout;
                color = screen.colorSecondaryAttr;
                hint = screen.getString(R.string.password_requirement);
                break;
            }
        }
        // The hint and colour are set together, once per run, from whichever case broke out of the
        // switch.
        layout.setHint(hint);
        AppUtils.setFocusedTextColor(layout, color, true);
    }
}
