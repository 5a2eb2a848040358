package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.melsavo.renvovo.recording.RippleBackground;

/**
 * Starts a RippleBackground's pulse again each time it ends, for as long as the ripple runs.
 */
public final class RippleAnimatorListener extends AnimatorListenerAdapter {

    public final RippleBackground background;

    public RippleAnimatorListener(RippleBackground background) {
        this.background = background;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (background.isRunning) {
            background.animatorSet.start();
        }
    }
}
