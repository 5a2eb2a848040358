package widgetsupport;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import app.model.WidgetSettings;

import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.widget.NoteListAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.SortLauncherFragmentActivity;

/**
 * Runs a note list widget's header action once the widget's stored config has loaded: kind 3
 * (CONTROL_ACTION) reopens the configure screen with that config, kind 4 (SORT_ACTION) opens the
 * sort picker with the widget's current sort option.
 */
public final class WidgetActionCallback implements Selectable<Object> {
    public final int appWidgetId;
    public final int kind;
    public final Context context;

    public WidgetActionCallback(int appWidgetId, int kind, Context context) {
        this.appWidgetId = appWidgetId;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void accept(Object value) {
        WidgetSettings config = (WidgetSettings) value;
        Intent intent;
        switch (kind) {
            case 3:
                intent = new Intent(context, NoteListAppWidgetConfigureFragmentActivity.class);
                intent.putExtra("INTENT_EXTRA_NOTE_LIST_CONFIG", config);
                break;
            case 4:
                intent = new Intent(context, SortLauncherFragmentActivity.class);
                intent.putExtra("INTENT_EXTRA_SELECTED_SORT_OPTION", config.getSortOption());
                break;
            default:
                return;
        }
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // A receiver has no task of its own, so the screen starts in a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
