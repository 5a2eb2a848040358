package app.calendar;

import android.content.Context;

/**
 * System services looked up by name.
 */
public final class SystemServices {
    private SystemServices() {
    }

    public static Object getAppWidgetService(Context context) {
        return context.getSystemService(Context.APPWIDGET_SERVICE);
    }
}
