/*
 * Implements the Selectable callback that runs once a widget's config is loaded; the config
 * supplies both the widget id extra and the config extra for the settings activity, which is
 * started from the held context.
 */
package T2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.model.CalendarWidgetConfig;

import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.widget.CalendarAppWidgetPreferenceFragmentActivity;

/**
 * Opens the calendar widget's settings screen with the widget's loaded config.
 */
public final class SettingsCallback implements Selectable<Object> {
    public final Context context;

    public SettingsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void accept(Object value) {
        CalendarWidgetConfig config = (CalendarWidgetConfig) value;
        Intent intent = new Intent(context, CalendarAppWidgetPreferenceFragmentActivity.class);
        // The id is read from the loaded config, so a null value fails here with a
        // NullPointerException.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, config.getAppWidgetId());
        intent.putExtra("INTENT_EXTRA_CALENDAR_CONFIG", config);
        // NEW_TASK is required to start an activity from a receiver's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With NEW_TASK, CLEAR_TASK clears the target task before the settings activity starts, so
        // it comes up as that task's only activity.
        context.startActivity(intent);
    }
}
