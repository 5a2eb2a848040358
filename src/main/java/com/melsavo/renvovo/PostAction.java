package com.melsavo.renvovo;

import android.view.View;

/**
 * A MainActivity action that carries one flag, posted to the main thread, picked by kind: 0 sets
 * the tab stroke colour after the app bar elevation changed, 1 shows or hides the native ad, 2
 * shows or hides the banner ad container.
 */
public final class PostAction implements Runnable {
    public final MainActivity activity;
    public final boolean value;
    public final int kind;

    public PostAction(MainActivity activity, boolean value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // A raised app bar gives the tabs the alternate stroke colour.
                activity.setTabStrokeColor(value);
                return;
            case 1:
                if (activity.nativeAdView != null) {
                    activity.nativeAdView.setVisibility(value ? View.VISIBLE : View.GONE);
                }
                return;
            case 2:
                activity.adContainer.setVisibility(value ? View.VISIBLE : View.GONE);
                if (!value) {
                    activity.releaseAdOverlay();
                }
                return;
            default:
                // Every kind a caller passes has a case above.
                AppUtils.requireTrue(false);
        }
    }
}
