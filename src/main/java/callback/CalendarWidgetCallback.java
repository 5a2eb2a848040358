package callback;

import android.app.Activity;
import android.appwidget.AppWidgetManager;

import app.model.CalendarWidgetConfig;

import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;

/**
 * Runs once the calendar widget settings screen has saved its config (kind 16): the widget's
 * cached config is replaced and the widget is redrawn with it, on the screen's main thread.
 */
public final class CalendarWidgetCallback implements Runnable {
    public final Activity activity;
    public final int kind;
    public final CalendarWidgetConfig config;

    public CalendarWidgetCallback(Activity activity, int kind, CalendarWidgetConfig config) {
        this.activity = activity;
        this.kind = kind;
        this.config = config;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            CalendarAppWidgetProvider.widgetConfigs.put(config.getAppWidgetId(), config);
            CalendarAppWidgetProvider.updateWidget(activity, AppWidgetManager.getInstance(activity),
                    config.getAppWidgetId(), config);
        });
    }
}
