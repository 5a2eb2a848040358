/*
 * Paints a fading shadow as the view's background, drawn as a gradient of the theme's shadowColor
 * in which only the alpha changes across 8 stops.
 */
package com.melsavo.renvovo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.melsavo.renvovo.R;

import graphics.LinearGradientShaderFactory;

public class ShadowView extends View
{
    public ShadowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.shadowColor, typedValue, true);
        int customColor = typedValue.data;

        int shadowElevationDp = 2;
        // With shadowElevationDp = 2, this gives max(8, 2) = 8 colour stops.
        int steps = Math.max(4 * shadowElevationDp, 2);

        PaintDrawable drawable = new PaintDrawable();
        RectShape rectShape = new RectShape();
        drawable.setShape(rectShape);

        int[] colors = new int[steps];

        int targetAlpha = Color.alpha(customColor);
        for (int i = 0; i < steps; ++i)
        {
            float ratio = 1.0f * i / (steps - 1);
            // The alpha follows a cubic curve. For targetAlpha 255 and i = 4, ratio = 4/7 ≈ 0.571,
            // cubed ≈ 0.187, so alpha = 47. At i = 7 it reaches 255.
            int alpha = (int)(targetAlpha * Math.max(0.0f, Math.min(1.0f, (float)Math.pow(ratio, 3))));

            // The RGB part of shadowColor is kept and only its alpha byte is replaced.
            colors[i] = alpha << 24 | (0xffffff & customColor);
        }

        LinearGradientShaderFactory shaderFactory = new LinearGradientShaderFactory(0, 0, 0, 1, colors);
        drawable.setShaderFactory(shaderFactory);

        setBackground(drawable);
    }
}
