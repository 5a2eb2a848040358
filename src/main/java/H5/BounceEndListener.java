package H5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.melsavo.renvovo.AppUtils;

/**
 * An animator listener, picked by kind. Kind 6 ends NewGenericFragmentActivity's bounce of the
 * edit item: the view is left at full size, also when the bounce is cut short.
 */
public final class BounceEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View view;

    public BounceEndListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        AppUtils.requireTrue(kind == 6);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }
}
