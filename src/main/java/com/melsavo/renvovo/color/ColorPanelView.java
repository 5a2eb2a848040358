/*
 * Shows one color as a swatch: a bordered square over a checkerboard, or a bordered circle. shape
 * is read from the first styleable attribute and defaults to 1, the circle. onSizeChanged builds
 * the square's rects and checker drawable for onDraw to use. The circle takes its geometry from
 * the measured width in onDraw, and onMeasure forces it square. The setters store a value and
 * redraw, and the color survives state save and restore inside a Bundle.
 */
package com.melsavo.renvovo.color;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import colorpicker.ColorPanelDrawable;

public class ColorPanelView extends View
{
    // =========================================================================================
    // INSTANCE FIELDS
    // =========================================================================================

    public final Paint borderPaint;

    public final Paint colorPaint;

    public final int borderWidth;

    /**
     * outerRect and innerRect are built only by onSizeChanged when shape is 0, and drawing the
     * square requires them.
     */
    public Rect outerRect;

    public Rect innerRect;

    /**
     * The checker is drawn under the color fill, so a translucent color shows it through.
     */
    public ColorPanelDrawable transparencyDrawable;

    public int borderColor = 0xFF6E6E6E;

    public int color = 0xFF000000;

    /**
     * 0 draws a square and 1 a circle. Any other value draws nothing and measures with the default
     * rules.
     */
    public int shape;

    public int colorStringResourceId = 0;

    // =========================================================================================
    // CONSTRUCTION
    // =========================================================================================

    public ColorPanelView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);

        new RectF();

        TypedArray typedArray = getContext().obtainStyledAttributes(
                attributeSet,
                R.styleable.ColorPanelView);
        // Shape 0 is a square, 1 is a circle (default)
        shape = typedArray.getInt(0, 1);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(2130968892, typedValue, true);
        int textColor = typedValue.data;
        borderColor = textColor;
        // The fallback runs only when the theme attribute resolves to exactly the default gray.
        // Any other resolved value is kept as the border color.
        if (borderColor == 0xFF6E6E6E)
        {
            // Fall back to the secondary text color
            final int[] attrs = new int[]{android.R.attr.textColorSecondary};
            typedValue = new TypedValue();
            TypedArray tA = context.obtainStyledAttributes(typedValue.data, attrs);
            // getColor keeps the current gray when the attribute isn't found, and recycle returns
            // the array after reading.
            borderColor = tA.getColor(0, borderColor);
            tA.recycle();
        }

        borderWidth = AppUtils.dpToPxInt(1);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
    }

    // =========================================================================================
    // PUBLIC METHODS
    // =========================================================================================

    public int getBorderColor()
    {
        return borderColor;
    }

    public int getColor()
    {
        return color;
    }

    public int getShape()
    {
        return shape;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        borderPaint.setColor(borderColor);
        colorPaint.setColor(color);

        // The border is a filled outer rect. The checker and the color fill then cover the inner
        // rect, leaving a borderWidth ring.
        if (shape == 0)
        {
            if (borderWidth > 0)
            {
                canvas.drawRect(outerRect, borderPaint);
            }

            if (transparencyDrawable != null)
            {
                transparencyDrawable.draw(canvas);
            }

            canvas.drawRect(innerRect, colorPaint);
        }
        else if (shape == 1)
        {
            // The outer radius comes from the measured width, and the color circle is smaller by
            // borderWidth, so the border shows as a ring. The circle draws no checker.
            int outerRadius = getMeasuredWidth() / 2;
            if (borderWidth > 0)
            {
                canvas.drawCircle(
                        getMeasuredWidth() / 2.0f,
                        getMeasuredHeight() / 2.0f,
                        outerRadius,
                        borderPaint);
            }
            canvas.drawCircle(
                    getMeasuredWidth() / 2.0f,
                    getMeasuredHeight() / 2.0f,
                    outerRadius - borderWidth,
                    colorPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (shape == 0)
        {
            // The square takes the spec sizes as they are, whatever the mode.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
        }
        else if (shape == 1)
        {
            // The width spec is passed for both sides and the height is then set to the width, so
            // a width of 48 gives a 48 by 48 circle.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state)
    {
        // This unwraps the Bundle written by onSaveInstanceState, restores color, and passes the
        // nested parent state on. Any other Parcelable goes to the parent unchanged.
        if (state instanceof Bundle)
        {
            Bundle bundle = (Bundle)state;
            color = bundle.getInt("color");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable("instanceState", superState);
        state.putInt("color", color);

        return state;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        if (shape == 0)
        {
            outerRect = new Rect();

            outerRect.left = getPaddingLeft();
            outerRect.right = width - getPaddingRight();
            outerRect.top = getPaddingTop();
            outerRect.bottom = height - getPaddingBottom();

            // The inner rect is inset by borderWidth on each side. A 100 by 60 view with no
            // padding and a 3-pixel border gives an outer rect of 0,0,100,60 and an inner one of
            // 3,3,97,57.
            innerRect = new Rect(
                    outerRect.left + borderWidth, outerRect.top + borderWidth,
                    outerRect.right - borderWidth,
                    outerRect.bottom - borderWidth);

            int patternSize = AppUtils.dpToPxInt(4);
            ColorPanelDrawable palettebd = new ColorPanelDrawable();
            palettebd.rectangleSize = 10;

            palettebd.paint = new Paint();

            Paint palettePaint1 = new Paint();
            palettebd.whitePaint = palettePaint1;

            Paint palettePaint2 = new Paint();
            palettebd.grayPaint = palettePaint2;
            // Checker cells end up 4 dp, drawn with white and light gray paints.
            palettebd.rectangleSize = patternSize;

            palettePaint1.setColor(0xffffffff);
            palettePaint2.setColor(0xffCBCBCB);
            this.transparencyDrawable = palettebd;

            // The checker's bounds match innerRect, so it sits only under the color fill.
            transparencyDrawable.setBounds(
                    Math.round(innerRect.left),
                    Math.round(innerRect.top),
                    Math.round(innerRect.right),
                    Math.round(innerRect.bottom));
        }
    }

    public void setBorderColor(int color)
    {
        borderColor = color;
        invalidate();
    }

    public void setColor(int color)
    {
        this.color = color;
        invalidate();
    }

    public void setColorStringResourceId(int colorStringResourceId)
    {
        this.colorStringResourceId = colorStringResourceId;
    }

    public void setOriginalColor(int color)
    {
    }

    /**
     * Switching to 0 rebuilds the square's rects from the current size. Switching to 1 leaves any
     * old rects in place, and circle drawing doesn't read them.
     */
    public void setShape(int shape)
    {
        this.shape = shape;
        // A square draws from the rects that a size change builds; the size may stay the same.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }
}
