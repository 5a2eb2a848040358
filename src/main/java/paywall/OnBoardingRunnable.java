/*
 * Runs as a Runnable against the onboarding activity and picks its action by the kind given at
 * construction. The switch handles 0 by itself and sends every other value to the close-button
 * branch.
 */
package paywall;

import android.view.View;

import app.http.AppLink;
import app.http.HttpHelper;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;

/**
 * Kind 0 opens the privacy policy from the footer's link. Kind 1 fades the close button in and
 * makes it usable.
 */
public final class OnBoardingRunnable implements Runnable {

    public final OnBoardingFragmentActivity activity;
    public final int kind;

    public OnBoardingRunnable(OnBoardingFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AppUtils.openUrl(activity, HttpHelper.getUrl(AppLink.PRIVACY_POLICY), true);
                break;
            default:
                // The button is made visible and enabled before the alpha animation starts, so it
                // can be tapped while it is still fading in to full opacity.
                activity.closeButton.setVisibility(View.VISIBLE);
                activity.closeButton.setEnabled(true);
                activity.closeButton.animate().alpha(1F);
                break;
        }
    }
}
