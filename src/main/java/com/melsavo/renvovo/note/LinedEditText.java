/*
 * Re-applies the saved line spacing on devices below API 28 whenever an edit changes the text
 * length, by first resetting it to neutral values and then restoring it.
 */
package com.melsavo.renvovo.note;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LinedEditText extends AppCompatEditText
    {
    public LinedEditText(Context context, AttributeSet attrs) { super(context, attrs, 0); }

    // Re-applies the line spacing when the text length changes below API 28.
    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
        {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            { return; }

        // Replacements of equal length skip the reset, so only insertions and deletions trigger
        // it.
        if (lengthBefore == lengthAfter)
            { return; }

        float spacingAdd = getLineSpacingExtra();
        float spacingMultiplier = getLineSpacingMultiplier();
        // Neutral values first make the restoring call differ from the current spacing, so it lays
        // the text out again instead of doing nothing.
        setLineSpacing(0.f, 1.f);
        setLineSpacing(spacingAdd, spacingMultiplier);
        }
    }
