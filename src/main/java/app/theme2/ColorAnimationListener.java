/*
 * Resizes a view on every animation frame by writing the animator's current value into its layout
 * height and setting the params back so the new height is laid out.
 */
package app.theme2;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets the view's height to each animated value of ThemeHelper.createHeightAnimator.
 */
public final class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ColorAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The animator must produce Integer values; a float animator would make this cast fail.
        params.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
