/*
 * A FrameLayout that can draw a diagonal line over its content, from the bottom-left to the
 * top-right corner, in a themed color with a 2dp stroke. The line is drawn only while showLine is
 * set.
 */
package com.melsavo.renvovo.smart_bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.melsavo.renvovo.AppUtils;

public class FrameLayoutWithDiagonalLine extends FrameLayout
{
    public final Paint linePaint;
    public boolean showLine = false;

    public FrameLayoutWithDiagonalLine(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        Context contextThemeWrapper = getContext();
        TypedValue typedValue = new TypedValue();
        // The line color is resolved once from the current theme, at construction.
        contextThemeWrapper.getTheme().resolveAttribute(2130968892, typedValue, true);
        int lineColor = typedValue.data;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(AppUtils.dpToPx(2.0F));
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (showLine)
        {
            int width = getWidth();
            // The line runs from (0, height-1) to (width-1, 0); for example, a 100×50 view gets a
            // line from (0,49) to (99,0).
            canvas.drawLine(0, getHeight() - 1, width - 1, 0, linePaint);
        }
    }

    public void setShowLine(boolean showLine)
    {
        // Only stores the flag; the line appears or disappears at the next draw.
        this.showLine = showLine;
    }
}
