package listeners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds a purchase screen still while billing works: from show() to hide() it is blocking, and the
 * screen's dispatchTouchEvent swallows every touch. Should billing not answer within the timeout,
 * the screen's timeout task runs, which gives the screen back.
 */
public final class BottomSheetController {

    public static final long TIMEOUT_MILLIS = 30_000L;

    public final Activity activity;
    public final Runnable timeoutTask;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean blocking;

    public BottomSheetController(Activity activity, Runnable timeoutTask) {
        this.activity = activity;
        this.timeoutTask = timeoutTask;
    }

    public final void show() {
        blocking = true;
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
    }

    public final void hide() {
        blocking = false;
        handler.removeCallbacks(timeoutTask);
    }
}
