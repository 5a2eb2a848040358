package app.dialog;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.melsavo.renvovo.widget.MiniNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetProvider;

/**
 * Runs on the database executor once the note chosen for a mini note widget is stored (kind 0):
 * on the main thread the widget is drawn with its note and the configure screen closes with
 * RESULT_OK, which keeps the widget on the home screen.
 */
public final class CalendarListener implements Runnable {
    public final MiniNoteAppWidgetConfigureFragmentActivity activity;
    public final int kind;

    public CalendarListener(MiniNoteAppWidgetConfigureFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        final int appWidgetId = activity.appWidgetId;
        activity.runOnUiThread(() -> {
            MiniNoteAppWidgetProvider.updateAppWidget(
                    activity.getApplicationContext(), AppWidgetManager.getInstance(activity), appWidgetId);
            Intent result = new Intent();
            result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        });
    }
}
