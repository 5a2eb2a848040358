package app.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The colour picker's hue wheel: HueCircleView draws the wheel and ColorPointerView marks the
 * picked point. The angle gives the hue and the distance from the centre the saturation, at full
 * brightness; each colour picked, by touch or setColor, goes to colorListener.
 */
public final class ColorWheelView extends FrameLayout {

    public final HueCircleView hueCircle;
    public final ColorPointerView pointer;
    public ColorListener colorListener;

    /**
     * Hue and saturation of the colour shown; the pointer is placed from them whenever the wheel
     * is laid out again.
     */
    public final float[] hsv = new float[] { 0.0f, 0.0f, 1.0f };

    public ColorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hueCircle = new HueCircleView(context);
        pointer = new ColorPointerView(context);
        addView(hueCircle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(pointer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setColorListener(ColorListener listener) {
        colorListener = listener;
    }

    /**
     * Shows the hue and saturation of color; its brightness is left to the brightness bar.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        hsv[2] = 1.0f;
        placePointer();
        colorListener.applyColor(Color.HSVToColor(hsv));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placePointer();
    }

    /**
     * The wheel's sweep runs clockwise from red at 3 o'clock through magenta and blue, so a
     * clockwise screen angle a is the hue 360 - a.
     */
    public void placePointer() {
        HueCircleView circle = hueCircle;
        double angle = Math.toRadians(360.0f - hsv[0]);
        float distance = hsv[1] * circle.radius;
        pointer.setCurrentPoint(new PointF(circle.centerX + (float) (Math.cos(angle) * distance),
                circle.centerY + (float) (Math.sin(angle) * distance)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return false;
        }
        HueCircleView circle = hueCircle;
        if (circle.radius <= 0) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        float dx = event.getX() - circle.centerX;
        float dy = event.getY() - circle.centerY;
        // Touches outside the wheel pick the nearest point on its rim.
        float distance = Math.min((float) Math.hypot(dx, dy), circle.radius);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        hsv[0] = ((360.0f - angle) % 360.0f + 360.0f) % 360.0f;
        hsv[1] = distance / circle.radius;
        hsv[2] = 1.0f;
        placePointer();
        colorListener.applyColor(Color.HSVToColor(hsv));
        return true;
    }
}
