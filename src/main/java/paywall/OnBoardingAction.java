package paywall;

import app.listeners.ActionRunnable;

import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;

/**
 * Kind 0, a moment after the page before the paywall shows: asks for a rating (on the next resume
 * if the dialog can't be shown now) and enables Next again. Kind 2 is the touch blocker's timeout:
 * the screen is given back and its purchase controls enabled.
 */
public final class OnBoardingAction implements Runnable {

    public final OnBoardingFragmentActivity activity;
    public final int kind;

    public OnBoardingAction(OnBoardingFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (!activity.showRatingBarDialog()) {
                    activity.showRatingOnResume = true;
                }
                activity.setSubscribeButtonEnabled(true);
                break;
            default:
                activity.touchBlocker.hide();
                new ActionRunnable(activity, false, 0).run();
                break;
        }
    }
}
