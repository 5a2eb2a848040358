package com.melsavo.renvovo;

import android.content.Intent;

import com.melsavo.renvovo.onboarding.OnBoardingFragmentActivity;

/**
 * A MainActivity action run later on the main thread, picked by kind: 0 re-applies the toolbar
 * for the current screen, 1 runs the cloud sync that the foreground service failed to run, 2
 * recreates the activity after a theme or navigation-mode change, 3 opens the store page to rate
 * the app, 9 schedules the rating prompt or opens the onboarding once billing is ready.
 */
public final class DelayedAction implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DelayedAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A prompt or a refresh is not shown on an activity that is already gone.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 0:
                activity.updateMenuVisibility(activity.fragmentType);
                activity.updateFabVisibility();
                return;
            case 1:
                activity.requestCloudSync();
                return;
            case 2:
                activity.recreate();
                return;
            case 3:
                // The rating prompt is the app's store page.
                AppUtils.openUrl(activity, "market://details?id=" + activity.getPackageName(), false);
                return;
            case 9:
                // The first start's prompt: the rating one where Remote Config asks for it, else
                // the onboarding, whose result comes back as the paywall's does.
                if (!activity.showOnboardingRate()) {
                    activity.paywallLauncher.launch(new Intent(activity, OnBoardingFragmentActivity.class));
                }
                return;
            default:
                // Every kind a caller passes has a case above.
                AppUtils.requireTrue(false);
        }
    }
}
