/*
 * Starts a repeating scale pulse on the cloud welcome fragment's picture and keeps the animator on
 * the fragment.
 */
package tasks;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import com.melsavo.renvovo.cloud.RenvoVoCloudWelcomeFragment;

/**
 * Posted to the cloud welcome picture (kind 24): pulses it, gently and without end, while Cloud is
 * not bought yet.
 */
public final class PulseRunnable implements Runnable {
    public final int kind;
    public final RenvoVoCloudWelcomeFragment fragment;

    public PulseRunnable(int kind, RenvoVoCloudWelcomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A pulse already stored on the fragment is left alone, so posting this again does not
        // start a second animator.
        if (fragment.pulseAnimator != null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(fragment.welcomeImage,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.08f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.08f));
        // Each half takes 800 ms; REVERSE makes the picture grow from 1.0 to 1.08 times its size
        // and then shrink back, so one full beat lasts 1600 ms.
        animator.setDuration(800L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        fragment.pulseAnimator = animator;
        animator.start();
    }
}
