/*
 * Draws the picker's position marker as two stroked rings around currentPoint: a black ring of 4dp
 * radius inside a white ring of 6dp radius, both with a 2dp stroke. The radii and the stroke are
 * converted from dp once, in the constructor.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.melsavo.renvovo.AppUtils;

public final class ColorPointerView extends View {

    public final Paint paint;

    public final float outerRadius;
    public final float innerRadius;
    public PointF currentPoint;

    public ColorPointerView(Context context) {
        super(context, null, 0);
        paint = new Paint();
        outerRadius = AppUtils.dpToPxInt(6.0F);
        innerRadius = AppUtils.dpToPxInt(4.0F);
        float strokeWidth = AppUtils.dpToPxInt(2.0F);

        currentPoint = new PointF();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = this.paint;

        paint.setColor(Color.BLACK);
        canvas.drawCircle(currentPoint.x, currentPoint.y, innerRadius, paint);

        paint.setColor(Color.WHITE);
        canvas.drawCircle(currentPoint.x, currentPoint.y, outerRadius, paint);
    }

    /**
     * Keeps the given PointF itself, not a copy, and redraws. Changing that object later moves the
     * marker only on the next redraw.
     */
    public void setCurrentPoint(PointF point) {
        currentPoint = point;
        invalidate();
    }
}
