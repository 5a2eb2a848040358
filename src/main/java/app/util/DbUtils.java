package app.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch feedback of a tappable area: its label dims while a finger is down. The touch is not
 * consumed, so the area's click still happens. kind 1 is the holiday country dialog's error view.
 */
public final class DbUtils implements View.OnTouchListener {

    public final View label;
    public final int kind;

    public DbUtils(View label, int kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                label.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                label.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
