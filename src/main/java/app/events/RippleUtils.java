package app.events;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Reads the layers of a ripple background.
 */
public final class RippleUtils {

    private RippleUtils() {}

    /**
     * The ripple's content: its first layer that is a selector, or null when it has none.
     */
    public static Drawable getStateListDrawable(RippleDrawable ripple) {
        int count = ripple.getNumberOfLayers();
        for (int i = 0; i < count; i++) {
            Drawable layer = ripple.getDrawable(i);
            if (layer instanceof StateListDrawable) {
                return layer;
            }
        }
        return null;
    }
}
