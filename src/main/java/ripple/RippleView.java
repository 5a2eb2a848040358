package ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.melsavo.renvovo.recording.RippleBackground;

/**
 * The circle a RippleBackground pulses: drawn with the background's paint, filling the view.
 */
public final class RippleView extends View {

    public final RippleBackground background;

    public RippleView(RippleBackground background, Context context) {
        super(context);
        this.background = background;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2.0f;
        canvas.drawCircle(radius, radius, radius, background.paint);
    }
}
