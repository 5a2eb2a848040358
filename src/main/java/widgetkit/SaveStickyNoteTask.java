package widgetkit;

import android.appwidget.AppWidgetManager;

import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetProvider;

/**
 * Runs once the sticky note widget's config is stored (kind 0): the widget is redrawn from it, on
 * the main thread.
 */
public final class SaveStickyNoteTask implements Runnable {
    public final StickyNoteAppWidgetConfigureFragmentActivity activity;
    public final boolean savingForUnpin;
    public final int kind;

    public SaveStickyNoteTask(StickyNoteAppWidgetConfigureFragmentActivity activity, boolean savingForUnpin, int kind) {
        this.activity = activity;
        this.savingForUnpin = savingForUnpin;
        this.kind = kind;
    }

    @Override
    public void run() {
        final int appWidgetId = activity.appWidgetId;
        activity.runOnUiThread(() -> StickyNoteAppWidgetProvider.updateAppWidget(
                activity.getApplicationContext(), AppWidgetManager.getInstance(activity), appWidgetId));
    }
}
