package handler;

import android.view.View;

import com.melsavo.renvovo.cloud.RenvoVoCloudConfirmVerificationCodeFragment;

/**
 * A long press on the sign-up code's delete key (kind 4) clears the whole code.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final RenvoVoCloudConfirmVerificationCodeFragment fragment;

    public LongClickHandler(int kind, RenvoVoCloudConfirmVerificationCodeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.verificationCode = "";
        fragment.updateCodeDisplay();
        fragment.updateConfirmEnabled();
        return true;
    }
}
