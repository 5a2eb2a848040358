/*
 * A toggle button that, after the normal measure pass, may trim its longer side to match the
 * shorter one so it is drawn square; setSuggestedWidth takes a width and ignores it.
 */
package com.melsavo.renvovo.reminder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

public class WeekButton extends ToggleButton {

    public WeekButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // Make the button square on its shorter side, unless that side is measured exactly.
        boolean flip = (height > 0 && width > 0);
        // Both sides must be positive, otherwise the measured size is kept. Example: measured 40
        // wide and 60 tall with height mode AT_MOST becomes 40 by 40, but with height mode EXACTLY
        // it stays 40 by 60, since a fixed height from the parent wins.
        if (flip) {
            if (width < height) {
                int heightState = heightMeasureSpec;
                if (View.MeasureSpec.getMode(heightState) != View.MeasureSpec.EXACTLY) {
                    height = width;
                }
            } else if (height < width) {
                int widthState = widthMeasureSpec;
                if (View.MeasureSpec.getMode(widthState) != View.MeasureSpec.EXACTLY) {
                    width = height;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    public static void setSuggestedWidth(int width) {
        // No-op.
    }
}
