package keypad;

import android.view.View;
import android.widget.Button;

import com.melsavo.renvovo.cloud.RenvoVoCloudConfirmVerificationCodeFragment;

/**
 * A digit of the sign-up code's keypad (kind 9): adds the button's text to the code, up to six
 * characters.
 */
public final class KeypadClickListener implements View.OnClickListener {
    public final RenvoVoCloudConfirmVerificationCodeFragment fragment;
    public final int kind;
    public final Button button;

    public KeypadClickListener(RenvoVoCloudConfirmVerificationCodeFragment fragment, int kind, Button button) {
        this.fragment = fragment;
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.verificationCode.length() < 6) {
            fragment.verificationCode = fragment.verificationCode + button.getText();
            fragment.updateCodeDisplay();
            fragment.updateConfirmEnabled();
        }
    }
}
