package insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.cloud.RenvoVoCloudConfirmVerificationCodeFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordDoneFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignInFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpDoneFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudWelcomeFragment;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmVerificationCodeFragment;

/**
 * Pads a cloud screen (kind 20 the reset code, 21 the sign-up code, 22 reset done, 23 reset
 * password, 24 sign in, 25 sign-up done, 26 sign up, 27 the welcome screen) on top of the paddings
 * it had: its scroll view (the welcome's demo panel) by the keyboard below it, its content (the
 * welcome's sign-in panel) by the bars beside it.
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final Fragment fragment;
    public final Rect scrollPadding;
    public final Rect contentPadding;
    public final int kind;

    public PaddingInsetsListener(Fragment fragment, Rect scrollPadding, Rect contentPadding, int kind) {
        this.fragment = fragment;
        this.scrollPadding = scrollPadding;
        this.contentPadding = contentPadding;
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View scrollView;
        View contentLayout;
        switch (kind) {
            case 20:
                scrollView = ((ResetPasswordConfirmVerificationCodeFragment) fragment).scrollView;
                contentLayout = ((ResetPasswordConfirmVerificationCodeFragment) fragment).contentLayout;
                break;
            case 21:
                scrollView = ((RenvoVoCloudConfirmVerificationCodeFragment) fragment).scrollView;
                contentLayout = ((RenvoVoCloudConfirmVerificationCodeFragment) fragment).contentLayout;
                break;
            case 22:
                scrollView = ((RenvoVoCloudResetPasswordDoneFragment) fragment).scrollView;
                contentLayout = ((RenvoVoCloudResetPasswordDoneFragment) fragment).contentLayout;
                break;
            case 23:
                scrollView = ((RenvoVoCloudResetPasswordFragment) fragment).scrollView;
                contentLayout = ((RenvoVoCloudResetPasswordFragment) fragment).contentLayout;
                break;
            case 24:
                scrollView = ((RenvoVoCloudSignInFragment) fragment).scrollView;
                contentLayout = ((RenvoVoCloudSignInFragment) fragment).contentLayout;
                break;
            case 25:
                scrollView = ((RenvoVoCloudSignUpDoneFragment) fragment).scrollView;
                contentLayout = ((RenvoVoCloudSignUpDoneFragment) fragment).contentLayout;
                break;
            case 26:
                scrollView = ((RenvoVoCloudSignUpFragment) fragment).scrollView;
                contentLayout = ((RenvoVoCloudSignUpFragment) fragment).contentLayout;
                break;
            default:
                scrollView = ((RenvoVoCloudWelcomeFragment) fragment).demoPanel;
                contentLayout = ((RenvoVoCloudWelcomeFragment) fragment).signInPanel;
                break;
        }
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        scrollView.setPadding(scrollPadding.left, scrollPadding.top, scrollPadding.right,
                scrollPadding.bottom + Math.max(0, ime.bottom - bars.bottom));
        contentLayout.setPadding(contentPadding.left + bars.left, contentPadding.top,
                contentPadding.right + bars.right, contentPadding.bottom);
        return insets;
    }
}
