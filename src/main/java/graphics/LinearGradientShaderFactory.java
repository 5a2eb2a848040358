package graphics;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * A linear gradient over the drawable's bounds, from (x0, y0) to (x1, y1) given as fractions of its
 * width and height, with the colors spread evenly.
 */
public final class LinearGradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final float x0;
    public final float y0;
    public final float x1;
    public final float y1;
    public final int[] colors;

    public LinearGradientShaderFactory(float x0, float y0, float x1, float y1, int[] colors) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.colors = colors;
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(width * x0, height * y0, width * x1, height * y1, colors, null, Shader.TileMode.CLAMP);
    }
}
