/*
 * Handles clicks on the verification-code screen. Kind 0 acts as a backspace on the typed code,
 * and any other kind submits the code.
 */
package app.cloud.account;

import android.view.View;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.cloud.RenvoVoCloudConfirmVerificationCodeFragment;

import app.http.HttpHelper;

public final class VerificationCodeClickListener implements View.OnClickListener {
    public final int kind;
    public final RenvoVoCloudConfirmVerificationCodeFragment fragment;

    public VerificationCodeClickListener(RenvoVoCloudConfirmVerificationCodeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Remove the last entered character.
                if (!fragment.verificationCode.isEmpty()) {
                    String code = fragment.verificationCode;
                    fragment.verificationCode = code.substring(0, code.length() - 1);
                    fragment.updateCodeDisplay();
                    fragment.updateConfirmEnabled();
                }
                break;
            }
            default: {
                // The view model is reset and marked busy on the click thread before the task is
                // queued, so any busyLiveData observer sees the busy state before the request
                // starts. The code must be exactly six characters. The AccountTask carrying the
                // confirmation UUID and the code runs on HttpHelper's executor rather than on the
                // UI thread.
                fragment.viewModel.reset();
                fragment.viewModel.busyLiveData.setValue(Boolean.TRUE);
                AppUtils.requireTrue(fragment.verificationCode.length() == 6);
                AccountTask task = new AccountTask(
                    fragment.viewModel,
                    fragment.signUpResponse.getConfirmationUuid(),
                    fragment.verificationCode,
                    1
                );
                HttpHelper.executor.execute(task);
                break;
            }
        }
    }
}
