package com.melsavo.renvovo.ui;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text, when the workaround is on, is cut after its last visible line and ends
 * with an ellipsis: TextView's own ellipsize does not do that for more than one line.
 */
public class EllipsizeTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026";

    private boolean enableEllipsizeWorkaround = false;
    private boolean cutting = false;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableEllipsizeWorkaround(boolean enable) {
        if (this.enableEllipsizeWorkaround != enable) {
            this.enableEllipsizeWorkaround = enable;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!enableEllipsizeWorkaround || cutting) {
            return;
        }
        Layout layout = getLayout();
        int maxLines = getMaxLines();
        if (layout == null || maxLines <= 0 || layout.getLineCount() <= maxLines) {
            return;
        }
        CharSequence text = getText();
        int end = layout.getLineEnd(maxLines - 1);
        // Room for the ellipsis is taken from the last visible line.
        int cut = Math.max(0, end - ELLIPSIS.length());
        while (cut > 0 && Character.isWhitespace(text.charAt(cut - 1))) {
            cut--;
        }
        cutting = true;
        try {
            setText(new SpannableStringBuilder(text, 0, cut).append(ELLIPSIS), BufferType.SPANNABLE);
        } finally {
            cutting = false;
        }
    }
}
