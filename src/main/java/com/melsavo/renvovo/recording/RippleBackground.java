/*
 * Lays out one centered ripple child whose color, radii, duration, scale and fill style come from
 * XML attributes, falling back to app resource defaults. The constructor reads the attributes,
 * builds a single anti-aliased Paint, and sizes the child's layout params from the radii. It then
 * adds the child and attaches an AnimatorSet whose listener receives this view.
 * createScaleAnimators supplies paired X and Y scale animators for such a child.
 */
package com.melsavo.renvovo.recording;

import listener.RippleAnimatorListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import ripple.RippleState;
import ripple.RippleView;

import com.melsavo.renvovo.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {
    /**
     * Ripple duration in milliseconds, used when the attribute is absent.
     */
    private static final int DEFAULT_DURATION_TIME = 3000;
    /**
     * Style value that means a filled ripple; any other value draws a stroke.
     */
    private static final int DEFAULT_FILL_TYPE = 0;

    public int rippleColor;
    public float baseRadius;
    public float maxRadius;
    public int duration;
    public float rippleScale;
    public int style;

    public Paint paint;
    public boolean isRunning = false;
    public AnimatorSet animatorSet;
    public RelativeLayout.LayoutParams layoutParams;
    public RippleView rippleView;
    public RippleState rippleState;
    public float scale = 1.0f;
    public int offset = 0;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor, construction stops here, so paint, animatorSet and rippleView stay
        // null.
        if (isInEditMode()) {
            return;
        }

        // Attributes are mandatory: building this view from code with null attrs throws.
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        // Indices into the RIPPLE_BACKGROUND styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        {
            // Positional reads: 0 color, 1 duration, 2 base radius, 3 scale (default 6), 4 max
            // radius, 5 style.
            rippleColor = typedArray.getColor(0, getResources().getColor(R.color.rippelColor));
            maxRadius = typedArray.getDimension(4, getResources().getDimension(R.dimen.rippleRadius));
            baseRadius = typedArray.getDimension(2, getResources().getDimension(R.dimen.rippleBaseRadius));
            duration = typedArray.getInt(1, DEFAULT_DURATION_TIME);
            rippleScale = typedArray.getFloat(3, 6);
            style = typedArray.getInt(5, DEFAULT_FILL_TYPE);
        }
        // TypedArray objects are pooled, so this one is recycled as soon as the reads are done.
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);

        // A filled ripple ignores the configured maximum radius, so its child is sized by
        // baseRadius alone.
        if (style == DEFAULT_FILL_TYPE) {
            maxRadius = 0.0f;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }

        paint.setColor(rippleColor);

        {
            // Side of the square child is the full diameter. For example, baseRadius 10 and
            // maxRadius 30 give 80 px, and a filled style with baseRadius 10 gives 20 px. The int
            // cast drops any fraction.
            int size = (int) ((baseRadius + maxRadius) * 2);
            layoutParams = new LayoutParams(size, size);
        }

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // The child gets a reference to this layout, so it can read the paint and radii set above.
        rippleView = new RippleView(this, getContext());
        addView(rippleView, layoutParams);

        animatorSet.addListener(new RippleAnimatorListener(this));
    }

    /**
     * Returns ScaleX then ScaleY animators, both running from initialScale to finalScale over the
     * same duration. ObjectAnimator resolves the names to setScaleX and setScaleY. Nothing adds
     * them to a set here, so a caller must play them together for the scale to stay uniform.
     */
    public static ArrayList<Animator> createScaleAnimators(
            RippleView rippleView,
            float initialScale,
            float finalScale,
            int duration) {

        ArrayList<Animator> animatorList = new ArrayList<>();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", new float[]{initialScale, finalScale});
        scaleXAnimator.setDuration(duration);
        animatorList.add(scaleXAnimator);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", new float[]{initialScale, finalScale});
        scaleYAnimator.setDuration(duration);
        animatorList.add(scaleYAnimator);

        return animatorList;
    }
}
