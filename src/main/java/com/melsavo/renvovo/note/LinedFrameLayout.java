/*
 * Draws horizontal ruled lines behind a hosted LinedEditText, one under each text line. The
 * paint's color comes from the theme's noteLineColor attribute, and its font settings come from
 * the edit text. onDraw reads the edit text's layout values, so setLinedEditText must run before
 * the first draw.
 */
package com.melsavo.renvovo.note;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.melsavo.renvovo.R;

public class LinedFrameLayout extends FrameLayout
    {
    public int lineColor;
    public LinedEditText editText;
    public final Paint linePaint = new Paint();

    public LinedFrameLayout(Context context, AttributeSet attrs)
        {
        super(context, attrs);

        Context c = getContext();
        TypedValue typedValue = new TypedValue();
        c.getTheme().resolveAttribute(R.attr.noteLineColor, typedValue, true);
        this.lineColor = typedValue.data;

        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setColor(lineColor);
        this.linePaint.setStrokeWidth(1);

        // FrameLayout skips onDraw by default, so this call enables it.
        setWillNotDraw(false);
        }

    @Override
    public final void onDraw(Canvas canvas)
        {
        int absoluteLeftCanvas = editText.getLeft();
        int absoluteRightCanvas = editText.getRight();
        int topPadding = editText.getPaddingTop();
        int bottomPadding = editText.getPaddingBottom();
        // These hold the left and right padding, which inset each line horizontally.
        int scrollY = editText.getPaddingLeft();
        int scrollX = editText.getPaddingRight();
        int relativeBottomCanvas = getHeight();
        int lineHeight = editText.getLineHeight();
        float lineSpacingMultiplier = editText.getLineSpacingMultiplier();
        // This is the line height without the multiplier, so 60 at 1.5 gives 40.
        float lineSpacingMultiplierOffsInverse = lineHeight / lineSpacingMultiplier;

        int bottomEdgeExclusive = relativeBottomCanvas - bottomPadding;

        if (bottomEdgeExclusive <= 0.f)
            {
            super.onDraw(canvas);
            return;
            }

        // Drawing stops after at most 1024 lines.
        int maxIterations = 1024;
        for (int neededLines = 1; neededLines <= maxIterations; ++neededLines)
            {
            float baseline = neededLines * lineHeight + topPadding - this.linePaint.descent() - (lineHeight - lineSpacingMultiplierOffsInverse);
            if (baseline <= 0.f)
                { break; }

            if (baseline > bottomEdgeExclusive)
                { break; }

            canvas.drawLine(absoluteLeftCanvas + scrollY, baseline + 8.f, absoluteRightCanvas - scrollX, baseline + 8.f, this.linePaint);
            }
        super.onDraw(canvas);
        }

    public void setLinedEditText(LinedEditText editText_)
        {
        editText = editText_;
        // Matching font settings make linePaint.descent() equal the edit text's descent.
        this.linePaint.setTypeface(this.editText.getTypeface());
        this.linePaint.setTextSize(this.editText.getTextSize());
        this.linePaint.setFlags(this.editText.getPaintFlags());
        }

    public void setNoteLineColor(int lineColor_)
        {
        lineColor = lineColor_;
        this.linePaint.setColor(lineColor);
        // Redraws so the new color shows.
        invalidate();
        }
    }
