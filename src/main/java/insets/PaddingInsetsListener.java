/*
 * Applies window insets as padding to views of the main screen, the settings screen and the cloud
 * account screens, each time insets are dispatched. The constructor keeps each view's base padding
 * as a Rect. Every call sets the padding to that base plus the current insets, so repeated
 * dispatches never pile up. The kind decides which views are cast out of the held object and which
 * sides get which insets. Every branch returns the insets unchanged.
 */
package insets;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.cloud.RenvoVoCloudConfirmVerificationCodeFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordDoneFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudResetPasswordFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignInFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpDoneFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudSignUpFragment;
import com.melsavo.renvovo.cloud.RenvoVoCloudWelcomeFragment;
import com.melsavo.renvovo.cloud.ResetPasswordConfirmVerificationCodeFragment;
import com.melsavo.renvovo.preference.PreferenceFragmentActivity;

/**
 * Pads a cloud screen (kind 20 the reset code, 21 the sign-up code, 22 reset done, 23 reset
 * password, 24 sign in, 25 sign-up done, 26 sign up, 27 the welcome screen) on top of the paddings
 * it had: its scroll view (the welcome's demo panel) by the keyboard below it, its content (the
 * welcome's sign-in panel) by the bars beside it. Kind 3 pads the main screen (its drawer by the
 * bars above, beside and below it, its toolbar by the bars above and beside it, its ad banner by
 * the bars beside and below it), kind 12 the settings screen (its toolbar by the bars above and
 * beside it, its cloud warning by the bars beside and below it).
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Holds the MainActivity for kind 3, the PreferenceFragmentActivity for kind 12, and the cloud
     * screen fragment for every other kind; a cast that does not match the kind throws
     * ClassCastException.
     */
    public final Object fragment;
    /**
     * Base padding of the drawer (kind 3), the toolbar (kind 12), or the scroll view or demo panel
     * (cloud kinds).
     */
    public final Rect scrollPadding;
    /**
     * Base padding of the content frame (kind 3), the cloud warning (kind 12), or the content
     * layout or sign-in panel (cloud kinds).
     */
    public final Rect contentPadding;
    /**
     * Base padding of the ad container, read only by kind 3; the four-argument constructor leaves
     * it null, so kind 3 must be built with the five-argument one.
     */
    public final Rect bottomPadding;
    public final int kind;

    public PaddingInsetsListener(Object fragment, Rect scrollPadding, Rect contentPadding, int kind) {
        this(fragment, scrollPadding, contentPadding, null, kind);
    }

    public PaddingInsetsListener(Object fragment, Rect scrollPadding, Rect contentPadding, Rect bottomPadding, int kind) {
        this.fragment = fragment;
        this.scrollPadding = scrollPadding;
        this.contentPadding = contentPadding;
        this.bottomPadding = bottomPadding;
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View scrollView;
        View contentLayout;
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (kind) {
            case 3: {
                MainActivity activity = (MainActivity) fragment;
                // The drawer's right side gets no inset, so only the left, top and bottom bars
                // push it inward.
                activity.navigationView.setPadding(scrollPadding.left + systemBars.left, scrollPadding.top + systemBars.top,
                        scrollPadding.right, scrollPadding.bottom + systemBars.bottom);
                activity.contentFrame.setPadding(contentPadding.left + systemBars.left, contentPadding.top + systemBars.top,
                        contentPadding.right + systemBars.right, contentPadding.bottom);
                activity.adContainer.setPadding(bottomPadding.left + systemBars.left, bottomPadding.top,
                        bottomPadding.right + systemBars.right, bottomPadding.bottom + systemBars.bottom);
                return insets;
            }
            case 12: {
                PreferenceFragmentActivity activity = (PreferenceFragmentActivity) fragment;
                // The toolbar's bottom keeps its base value, because the bottom bar is given to
                // the cloud warning below it.
                activity.toolbar.setPadding(scrollPadding.left + systemBars.left, scrollPadding.top + systemBars.top,
                        scrollPadding.right + systemBars.right, scrollPadding.bottom);
                activity.cloudWarningView.setPadding(contentPadding.left + systemBars.left, contentPadding.top,
                        contentPadding.right + systemBars.right, contentPadding.bottom + systemBars.bottom);
                return insets;
            }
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
            // Any kind not listed above, 27 included, is taken to be the welcome screen.
            default:
                scrollView = ((RenvoVoCloudWelcomeFragment) fragment).demoPanel;
                contentLayout = ((RenvoVoCloudWelcomeFragment) fragment).signInPanel;
                break;
        }
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Only the part of the keyboard that rises above the bottom bar is added. With a keyboard
        // inset of 900 and a bar of 48, the scroll view gains 852 at the bottom. With the keyboard
        // hidden the inset is 0, so max(0, 0 - 48) gives 0 and the base padding returns.
        scrollView.setPadding(scrollPadding.left, scrollPadding.top, scrollPadding.right,
                scrollPadding.bottom + Math.max(0, ime.bottom - bars.bottom));
        // The top and bottom stay at their base and only the side bars are added; for example, a
        // 48 left bar in landscape adds 48 to the left.
        contentLayout.setPadding(contentPadding.left + bars.left, contentPadding.top,
                contentPadding.right + bars.right, contentPadding.bottom);
        // Because the insets are returned unconsumed, child views still receive them.
        return insets;
    }
}
