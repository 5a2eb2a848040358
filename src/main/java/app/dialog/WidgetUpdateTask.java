/*
 * Refreshes the home-screen widget whose id the configuration activity holds, and can finish that
 * activity with a success result. Action 0 only re-posts this task as action 1 onto the activity's
 * UI thread, so it can be started from any thread; any other action does the update in the thread
 * that runs it.
 */
package app.dialog;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetProvider;

public final class WidgetUpdateTask implements Runnable {
    public final StickyNoteAppWidgetConfigureFragmentActivity activity;
    public final boolean finishOnDone;
    public final int action;

    public WidgetUpdateTask(
            final StickyNoteAppWidgetConfigureFragmentActivity activity,
            final boolean finishOnDone,
            final int action) {
        this.action = action;
        this.activity = activity;

        this.finishOnDone = finishOnDone;
    }

    @Override
    public final void run() {
        final boolean finishOnDone = this.finishOnDone;
        final StickyNoteAppWidgetConfigureFragmentActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.runOnUiThread(new WidgetUpdateTask(activity, finishOnDone, 1));
                break;
            }
            default: {
                int appWidgetId = activity.appWidgetId;
                // The widget is redrawn through the provider with the application instance as
                // context, not the activity.
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RenvoVoApplication.instance);
                StickyNoteAppWidgetProvider.updateAppWidget(RenvoVoApplication.instance, appWidgetManager, appWidgetId);

                if (finishOnDone) {
                    // A widget configuration activity reports its widget id under the standard
                    // AppWidgetManager extra key "appWidgetId"; RESULT_OK tells the host to keep
                    // the widget.
                    Intent resultValue = new Intent();
                    int id = activity.appWidgetId;
                    resultValue.putExtra("appWidgetId", id);
                    activity.setResult(Activity.RESULT_OK, resultValue);
                    activity.finish();
                }
                break;
            }
        }
    }
}
