/*
 * Detects whether the soft keyboard is shown by comparing the height of the fragment's root view
 * with the window's visible frame on each global layout pass. When the state changes from shown to
 * hidden, it calls BaseNotesFragment.hideKeyboard, which takes focus off the title fields.
 */
package app.notes2;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseNotesFragment fragment;

    public boolean keyboardVisible;

    // Obscured height in dp from which the soft keyboard counts as shown
    public final int thresholdDp;

    public final Rect visibleFrame;

    /**
     * thresholdDp is 148 on API 21 and later, and 100 below that.
     */
    public KeyboardVisibilityListener(BaseNotesFragment fragment) {
        this.fragment = fragment;
        int sdkInt = Build.VERSION.SDK_INT;
        int dimension = 0;
        if (sdkInt >= 21) {
            dimension = 48;
        }
        dimension += 100;
        this.thresholdDp = dimension;
        this.visibleFrame = new Rect();
    }

    @Override
    public final void onGlobalLayout() {
        BaseNotesFragment fragment = this.fragment;
        View view = fragment.getView();
        if (view == null) return;

        View v = view.getRootView();
        if (v == null) return;

        int thresholdDp = this.thresholdDp;
        int type = 1;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the threshold is converted from dp to pixels.
        // Example: at density 2.0, 148dp becomes 296px.
        DisplayMetrics display_metrics = v.getResources().getDisplayMetrics();
        float f2 = (float) thresholdDp;
        int threshold_px = (int) TypedValue.applyDimension(type, f2, display_metrics);
        Rect visibleFrame = this.visibleFrame;
        // visibleFrame is reused on every pass, so no new Rect is created per layout.
        v.getWindowVisibleDisplayFrame(visibleFrame);
        int rootHeight = v.getHeight();
        int frameHeight = visibleFrame.height();
        // Example: a root height of 2000px and a frame height of 1200px leave 800px obscured. That
        // is at least 296px, so the keyboard counts as shown.
        int obscured_height = rootHeight - frameHeight;
        boolean keyboard_visible = true;
        if (obscured_height < threshold_px) {
            keyboard_visible = false;
        }
        boolean old = this.keyboardVisible;
        // The listener only acts on changes. keyboardVisible starts false, so a first pass with
        // the keyboard hidden does nothing.
        if (keyboard_visible == old) return;

        // The keyboard has just been closed
        if (old) {
            if (!keyboard_visible) {
                fragment.hideKeyboard();
            }
        }
        this.keyboardVisible = keyboard_visible;
    }

}
