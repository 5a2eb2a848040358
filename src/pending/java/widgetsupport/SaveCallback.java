package widgetsupport;

import android.appwidget.AppWidgetManager;

import com.melsavo.renvovo.widget.NoteListAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.NoteListAppWidgetProvider;

/**
 * Runs once the note list widget's config is stored (kind 0): the widget is redrawn from it, on
 * the main thread.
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
        activity.runOnUiThread(() -> NoteListAppWidgetProvider.updateAppWidget(
                activity.getApplicationContext(), AppWidgetManager.getInstance(activity), appWidgetId));
    }
}
