package widgetsupport;

import android.appwidget.AppWidgetManager;

import com.melsavo.renvovo.widget.NoteListAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.NoteListAppWidgetProvider;

/**
 * Runs once the note list widget's config is stored (kind 0): the widget is redrawn from it, on
 * the main thread, and when the config was saved from a chosen tab the configure screen closes.
 */
public final class SaveCallback implements Runnable {
    public final NoteListAppWidgetConfigureFragmentActivity activity;
    public final boolean descriptionEqual;
    public final int kind;

    public SaveCallback(NoteListAppWidgetConfigureFragmentActivity activity, boolean descriptionEqual, int kind) {
        this.activity = activity;
        this.descriptionEqual = descriptionEqual;
        this.kind = kind;
    }

    @Override
    public void run() {
        final int appWidgetId = activity.appWidgetId;
        activity.runOnUiThread(() -> {
            NoteListAppWidgetProvider.updateAppWidget(
                    activity.getApplicationContext(), AppWidgetManager.getInstance(activity), appWidgetId);
            // Saved from a chosen tab: the widget is configured, so the screen closes with it.
            if (descriptionEqual) {
                activity.setResult(android.app.Activity.RESULT_OK,
                        new android.content.Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
                activity.finish();
            }
        });
    }
}
