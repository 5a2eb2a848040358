/*
 * Paints a circular colour wheel: hue changes with the angle around the centre, and a white
 * overlay fades out toward the rim. onSizeChanged computes the centre and the radius and rebuilds
 * both shaders. onDraw then fills the same circle twice, hue first and white on top.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.View;

public final class HueCircleView extends View {

    public final Paint huePaint;
    public final Paint shadePaint;

    public float centerX;
    public float centerY;
    public float radius;

    public HueCircleView(Context context) {
        super(context, null, 0);

        int antiAlias = Paint.ANTI_ALIAS_FLAG;
        huePaint = new Paint(antiAlias);
        shadePaint = new Paint(antiAlias);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        canvas.drawCircle(centerX, centerY, radius, shadePaint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {

        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        // The radius is half the smaller padded dimension. Example: 200x150 with 10px padding on
        // every side gives min(180, 130) = 130, so the radius is 65.
        radius = Math.min(width - paddingHorizontal, height - paddingVertical);
        radius *= 0.5f;

        // When the padding exceeds the size, the centre and both shaders are left as they were.
        if (radius < 0) {
            return;
        }

        // The centre uses the full view size, so uneven padding does not shift it.
        centerX = width * 0.5f;
        centerY = height * 0.5f;

        // With null positions, the seven colours are spread evenly, 60 degrees apart. They start
        // at the positive x axis and return to red to close the circle.
        SweepGradient hueGradient = new SweepGradient(
                centerX,
                centerY,
                new int[]{
                        0xFFFF0000, // RED
                        0xFFFF00FF, // MAGENTA
                        0xFF0000FF, // BLUE
                        0xFF00FFFF, // CYAN
                        0xFF00FF00, // GREEN
                        0xFFFFFF00, // YELLOW
                        0xFFFF0000, // RED
                },
                null);

        huePaint.setShader(hueGradient);

        // Opaque white at the centre fades to fully transparent white at the radius; CLAMP keeps
        // the edge colour beyond it.
        RadialGradient shadeGradient = new RadialGradient(
                centerX,
                centerY,
                radius,
                -1, // Color.WHITE
                0x00FFFFFF, // white, a = 0.
                Shader.TileMode.CLAMP);

        shadePaint.setShader(shadeGradient);
    }
}
