/*
 * Runs a follow-up step only when an expand animation has actually reached its target height.
 */
package app.theme2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends an expand animation: once the view has reached targetHeight, endAction runs.
 */
public final class ExpandAnimatorListener extends AnimatorListenerAdapter {

    public final Runnable endAction;
    public final View view;
    public final int targetHeight;

    public ExpandAnimatorListener(Runnable endAction, View view, int targetHeight) {
        this.endAction = endAction;
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A cancelled animation also reaches onAnimationEnd, so this height check keeps endAction
        // from running when the view stopped short of targetHeight.
        if (view.getLayoutParams().height == targetHeight) {
            endAction.run();
        }
    }
}
