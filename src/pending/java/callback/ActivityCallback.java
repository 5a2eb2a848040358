package callback;

import app.notes.WorkHelper;

import com.melsavo.renvovo.AppUtils;

import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.widget.SortLauncherFragmentActivity;

/**
 * Callbacks of the app's activities, picked by kind; target is the activity.
 */
public class ActivityCallback implements Selectable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public ActivityCallback(Object target, int kind) {
        this(target, kind, null);
    }

    public ActivityCallback(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 21: {
                // The widget's config is stored: redraw the widget with the chosen sort option
                // and close the picker.
                SortLauncherFragmentActivity activity = (SortLauncherFragmentActivity) target;
                WorkHelper.notifyWidget(activity.appWidgetId);
                activity.finish();
                return;
            }
            default:
                // Every kind a caller passes has a case above.
                AppUtils.requireTrue(false);
                return;
        }
    }
}
