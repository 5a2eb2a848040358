/*
 * Draws a vertical brightness slider for one hue and saturation and reports the picked color.
 * onDraw builds a capsule whose end radius is half the view width. It layers background caps and a
 * middle block, then inset colored caps, then a gradient from full brightness down to black, then
 * a ring handle at the current value. Touches map y to a value and call setV, while setColor
 * supplies hue and saturation. Both setters rebuild selectedColor in the shared hsv array, redraw,
 * and pass the result to colorListener, which must already be set.
 */
package com.melsavo.renvovo.color;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;


import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;

import app.colorpicker.ColorListener;

import androidx.core.content.ContextCompat;

import app.theme2.ThemeHelper;

public class BrightnessPickerView extends View
{
    // =========================================================================================
    // INSTANCE FIELDS
    // =========================================================================================

    public final Paint fillPaint;

    public final Paint gradientPaint;

    public final Paint strokePaint;

    public final int backgroundColor;

    public final int checkerLight;

    public final int checkerDark;

    // Style parameters
    public final float strokeWidth = AppUtils.dpToPxInt(4);

    public final int edgePadding;

    /**
     * This scratch array is shared by onDraw, setColor and setV, and each overwrites it. onDraw
     * restores the value entry after borrowing it.
     */
    public final float[] hsv = new float[3]; // Hue, Sat, Brightness

    /**
     * selectedColor is the output, color is the last input from setColor, and only color's hue and
     * saturation are used.
     */
    public int selectedColor;

    public int color;

    public ColorListener colorListener;

    /**
     * Brightness runs from 0 to 1, and 1 puts the handle at the top.
     */
    public float value = 1.0f;

    // =========================================================================================
    // CONSTRUCTION
    // =========================================================================================

    public BrightnessPickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        fillPaint = new Paint();
        gradientPaint = new Paint();
        strokePaint = new Paint();

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The background color is resolved once, at construction, so a later theme change doesn't
        // update it.
        theme.resolveAttribute(2130968892, typedValue, true);
        backgroundColor = typedValue.data;

        edgePadding = AppUtils.dpToPxInt(1);

        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        // Stroke Paint for the rounded handle
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        checkerLight = ContextCompat.getColor(RenvoVoApplication.instance, 2131100083);
        checkerDark = ContextCompat.getColor(RenvoVoApplication.instance, 2131100080);
    }

    // =========================================================================================
    // PUBLIC METHODS
    // =========================================================================================

    @Override
    public final void onDraw(Canvas canvas)
    {
        final float[] hsv = this.hsv;
        float originalV = hsv[2];
        // The value is set to 1 and then 0 to get the two gradient ends, then restored. HSV with
        // value 0 is always black, so the bottom color is opaque black for any hue.
        hsv[2] = 1.0f;
        int topColor = Color.HSVToColor(hsv);
        hsv[2] = 0;
        int bottomColor = Color.HSVToColor(hsv);
        hsv[2] = originalV;

        // Though named halfHeight, this is taken from the width and is the end-cap radius. With
        // width 40 and height 200, the caps are 20 pixels tall and the straight track runs from y
        // 20 to y 180.
        float halfHeight = getWidth() / 2.0f;
        Paint fillPaint = this.fillPaint;

        {
            // Draw Background Arcs
            fillPaint.setColor(backgroundColor);
            float arcsize = (float)(halfHeight * 2.0f);
            float left = 0;
            float right = left + arcsize;
            float top = 0;
            float bottom = top + arcsize;
            float startAngle = 180;
            float sweepAngle = 180;
            // Canvas angles run clockwise from 3 o'clock, so 180 to 360 is the upper half. With
            // useCenter true, the arc is a filled half-disk.
            canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, true, fillPaint);

            top = getHeight() - (halfHeight * 2.0f);
            bottom = top + arcsize;
            left = 0;
            right = left + arcsize;
            startAngle = 0;
            sweepAngle = 180;
            canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, true, fillPaint);

            // Draw edge arcs in the top and bottom colors

            // Top Arc (Bright)
            fillPaint.setColor(topColor);
            // The colored caps sit edgePadding inside the background caps, leaving a one-dp
            // background edge around them.
            left = edgePadding;
            top = edgePadding;
            arcsize = (float)((halfHeight - edgePadding) * 2.0f);
            right = left + arcsize;
            bottom = top + arcsize;
            startAngle = 180;
            sweepAngle = 180;

            canvas.drawArc(
                    left, top, right, bottom,
                    startAngle, sweepAngle,
                    true, fillPaint);

            // Bottom Arc (Dark)
            fillPaint.setColor(bottomColor);
            left = edgePadding;
            top = getHeight() - (halfHeight * 2.0f) + edgePadding;
            arcsize = (float)((halfHeight - edgePadding) * 2.0f);
            right = left + arcsize;
            bottom = top + arcsize;
            startAngle = 0;
            sweepAngle = 180;
            canvas.drawArc(
                    left, top, right, bottom,
                    startAngle, sweepAngle,
                    true, fillPaint);
        }

        {
            // 3. Draw Background Blocks (to connect the arcs)
            fillPaint.setColor(backgroundColor);
            float left = 0;
            float top = halfHeight;
            float right = getWidth();
            float bottom = getHeight() - halfHeight;
            canvas.drawRect(left, top, right, bottom, fillPaint);
        }

        {
            // 5. Draw Gradient
            float left = this.edgePadding;
            float top = halfHeight;
            float right = this.edgePadding;
            float bottom = getHeight() - halfHeight;
            // Both gradient points share x, so the gradient is purely vertical. CLAMP holds the
            // end colors beyond its range.
            final Shader shader = new LinearGradient(
                    left, top,
                    right, bottom,
                    topColor, bottomColor,
                    Shader.TileMode.CLAMP);

            final Paint gradientPaint = this.gradientPaint;
            gradientPaint.setShader(shader);
            gradientPaint.setColor(topColor);

            left = edgePadding;
            top = halfHeight;
            right = getWidth() - edgePadding;
            bottom = getHeight() - halfHeight;
            canvas.drawRect(
                    left, top,
                    right, bottom,
                    gradientPaint);
        }

        {
            // 6. Draw Selection Stroke (Dynamic Color) - DRAWN LAST TO BE ON TOP

            // Contrast Color: Sample dynamically
            final float half_stroke_width = strokeWidth / 2.0f;
            float cx = halfHeight;
            // This maps value to the handle center. With width 40 and height 200, value 1 gives y
            // 20, value 0 gives 161 + 20 = 181, and value 0.5 gives 100.5.
            float cy = (float) (((getHeight() - halfHeight - halfHeight+1) * (1.0f - value)) + halfHeight);
            // The radius leaves room for edgePadding and half the stroke, so the ring stays inside
            // the colored cap.
            float radius = halfHeight - edgePadding - half_stroke_width;
            final int checkerLight = this.checkerLight;
            final int checkerDark = this.checkerDark;
            final Paint strokePaint = this.strokePaint;

            final int color = ThemeHelper.pickContrastingColor(checkerLight, checkerDark, selectedColor);
            strokePaint.setColor(color);

            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();

        // Only down, up and move update the value. Other actions, such as cancel, return false and
        // leave the value unchanged.
        if (action != MotionEvent.ACTION_DOWN
            && action != MotionEvent.ACTION_UP
            && action != MotionEvent.ACTION_MOVE)
        {
            return false;
        }

        float x = event.getX();
        int y = (int)event.getY();
        final float halfHeight = getWidth() / 2.0f;
        float range = getHeight() - halfHeight - halfHeight;

        // This converts y to a 0..1 track position, then inverts it. With width 40 and height 200,
        // y 20 gives v 1, y 180 gives v 0 and y 100 gives v 0.5. Positions beyond the ends clamp.
        float v = (y - halfHeight) / range;
        v = Math.max(0.0f, v);
        v = Math.min(1.0f, v);

        v = 1.0f - v;

        setV(v);

        return true;
    }

    /**
     * Takes hue and saturation from color but keeps the current value. A ColorListener must
     * already be set, or the call throws.
     */
    public void setColor(int color)
    {
        this.color = color;
        final float[] hsv = this.hsv;
        // colorToHSV overwrites all three entries, then the value is put back, so a new hue keeps
        // the handle where it was.
        Color.colorToHSV(color, hsv);
        hsv[2] = this.value;
        this.selectedColor = Color.HSVToColor(hsv);

        invalidate();
        ((ColorListener) colorListener).applyColor(selectedColor);
    }

    public void setColorSelectedListener(ColorListener listener)
    {
        colorListener = listener;
    }

    /**
     * This rebuilds from color, not selectedColor, so repeated calls don't drift in hue. Before
     * any setColor, color is 0, which gives hue and saturation 0 and so a gray. As with setColor,
     * the listener must already be set.
     */
    public void setV(float v)
    {
        this.value = v;
        final int color = this.color;
        final float[] hsv = this.hsv;
        Color.colorToHSV(color, hsv);
        hsv[2] = v;
        this.selectedColor = Color.HSVToColor(hsv);
        invalidate();
        ((ColorListener) colorListener).applyColor(selectedColor);
    }
}
