package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.theme2.ThemeHelper;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppUtils;

/**
 * Main-thread and theme helpers of the main screen.
 */
public final class UiUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The margin, in pixels, between the add button and the screen edge (16dp).
     */
    public static final int defaultMargin = AppUtils.dpToPxInt(16.0F);

    private UiUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static boolean isDarkTheme() {
        return ThemeHelper.isDarkTheme();
    }

    public static boolean isBlackTheme() {
        return ThemeHelper.isBlackTheme();
    }

    public static int getThemeResId(ActivityTheme activityTheme, Context context) {
        return ThemeHelper.getThemeId(activityTheme, context);
    }
}
