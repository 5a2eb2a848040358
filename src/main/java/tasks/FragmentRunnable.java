/*
 * Focuses the first input field of one of the cloud screens and brings up the soft keyboard; kind
 * decides which fragment type the stored fragment is cast to and which of its fields gets the
 * focus.
 */
package tasks;

import android.widget.EditText;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignInFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpFragment;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmVerificationCodeFragment;

import androidx.fragment.app.Fragment;

/**
 * Posted to an empty first field of a cloud screen (kind 20 the reset code, 21 reset password,
 * 22 sign in, 23 sign up): focuses it and shows the keyboard.
 */
public final class FragmentRunnable implements Runnable {
    public final int kind;
    public final Fragment fragment;

    public FragmentRunnable(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The field is read from the fragment when the runnable executes, not when it is posted.
        EditText field;
        switch (kind) {
            case 20:
                field = ((ResetPasswordConfirmVerificationCodeFragment) fragment).codeEditText;
                break;
            case 21:
                field = ((RenvoVoCloudResetPasswordFragment) fragment).emailEdit;
                break;
            case 22:
                field = ((RenvoVoCloudSignInFragment) fragment).emailEdit;
                break;
            // Kind 23 and any other unmatched kind take this branch, so the fragment must then be
            // a RenvoVoCloudSignUpFragment or the cast throws.
            default:
                field = ((RenvoVoCloudSignUpFragment) fragment).emailEdit;
                break;
        }
        AppUtils.showKeyboard(fragment.getContext(), field);
    }
}
