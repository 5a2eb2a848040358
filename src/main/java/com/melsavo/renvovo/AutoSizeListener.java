package com.melsavo.renvovo;

import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * After each layout pass, shrinks the text below defaultTextSize (in pixels) until it fits the
 * view's width on one line, and grows it back when it fits again.
 */
public final class AutoSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView textView;
    public final float defaultTextSize;

    public AutoSizeListener(TextView textView, float defaultTextSize) {
        this.textView = textView;
        this.defaultTextSize = defaultTextSize;
    }

    @Override
    public void onGlobalLayout() {
        int available = textView.getWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = textView.getText().toString();
        TextPaint paint = new TextPaint(textView.getPaint());
        float size = defaultTextSize;
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Only a changed size is set, so the layout it causes does not loop.
        if (size != textView.getTextSize()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
