package handlers;

import android.app.Activity;

/**
 * Rebuilds a screen whose theme changed elsewhere (kind 6, the note list widget setup).
 */
public final class RecreateRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public RecreateRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recreate();
    }
}
