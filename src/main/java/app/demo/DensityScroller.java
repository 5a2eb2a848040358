/*
 * Smooth scroller whose mode picks one override: mode 0 aligns the target to the start, mode 1
 * slows scrolling, and other modes keep the defaults.
 */
package app.demo;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityScroller extends androidx.recyclerview.widget.LinearSmoothScroller
{
    public final int mode;

    public DensityScroller(Context context, int mode)
    {
        super(context);
        this.mode = mode;
    }

    @Override
    public int getVerticalSnapPreference()
    {
        switch (mode) {
            case 0:
                // -1 is SNAP_TO_START, which puts the target's top edge at the list's top.
                return -1;
            default:
                return super.getVerticalSnapPreference();
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
    {
        switch (mode) {
            case 1:
                // densityDpi is pixels per inch, so this gives 100 ms per inch. At 400 dpi it is
                // 0.25 ms per pixel.
                return 100f / (float)displayMetrics.densityDpi;
            default:
                return super.calculateSpeedPerPixel(displayMetrics);
        }
    }
}
