/*
 * Draws a checkerboard backdrop that shows through a translucent colour. onBoundsChange renders
 * the whole pattern once into a bitmap the size of the bounds, and draw only copies that bitmap
 * onto the canvas with paint. The public fields are set from outside, and the two square paints
 * must be in place before bounds arrive.
 */
package colorpicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Checker pattern of white and grey squares of rectangleSize px, drawn under a translucent colour
 * so that its transparency shows. The pattern is rendered once per size of the bounds.
 */
public final class ColorPanelDrawable extends Drawable {

    public int rectangleSize;
    public Paint paint;
    public Paint whitePaint;
    public Paint grayPaint;
    private Bitmap pattern;

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until a valid size has produced a pattern.
        if (pattern != null && !pattern.isRecycled()) {
            canvas.drawBitmap(pattern, null, getBounds(), paint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // A zero-sized area leaves no pattern. A square size of 0 also gives none, which keeps the
        // loops below from never advancing.
        if (bounds.width() <= 0 || bounds.height() <= 0 || rectangleSize <= 0) {
            pattern = null;
            return;
        }
        pattern = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pattern);
        Rect square = new Rect();
        boolean rowStartsWhite = true;
        // Each row starts with the other colour from the row before, so squares alternate both
        // across and down. With bounds 25x20 and rectangleSize 10, row 0 is white, grey, white
        // (the last cut off at 25), and row 1 is grey, white, grey.
        for (int top = 0; top < bounds.height(); top += rectangleSize) {
            boolean white = rowStartsWhite;
            for (int left = 0; left < bounds.width(); left += rectangleSize) {
                square.set(left, top, left + rectangleSize, top + rectangleSize);
                canvas.drawRect(square, white ? whitePaint : grayPaint);
                white = !white;
            }
            rowStartsWhite = !rowStartsWhite;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports OPAQUE whatever alpha or filter is set on paint.
        return PixelFormat.OPAQUE;
    }
}
