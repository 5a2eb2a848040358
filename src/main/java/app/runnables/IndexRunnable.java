/*
 * Runs one deferred step chosen by kind: it either scrolls a picker's RecyclerView to a position
 * or redraws one home-screen widget. What index and target mean depends on kind. For kind 5,
 * target is an AppWidgetIdType and index a widget id; for other kinds, target is the matching
 * fragment and index a list position. A mismatch fails with a cast error when the step runs.
 */
package app.runnables;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.colorbar.LayoutPickerFragment;
import app.colorbar.SwatchPageFragment;
import app.colorbar.SortPickerFragment;
import app.model.CalendarWidgetConfig;
import app.notes.WorkHelper;

import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.widget.AppWidgetIdType;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetProvider;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetProvider;

/**
 * Posted to a picker's list once it is laid out: scrolls the list to the selected option's index.
 * Kind 6 serves SwatchPageFragment, kind 7 LayoutPickerFragment, any other kind
 * SortPickerFragment. Kind 5 redraws the home-screen widget whose id is index and whose
 * AppWidgetIdType is target, after a note opened from it was saved.
 */
public final class IndexRunnable implements Runnable {

    public final int index;
    public final int kind;
    public final Object target;

    public IndexRunnable(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                // The application instance supplies the context, so the redraw does not depend on
                // any screen being open.
                Context context = RenvoVoApplication.instance;
                AppWidgetManager manager = AppWidgetManager.getInstance(context);
                int appWidgetId = this.index;
                // A target that is not an AppWidgetIdType throws ClassCastException, and a null
                // target throws NullPointerException from the enum switch.
                switch ((AppWidgetIdType) this.target) {
                    case NoteList:
                        WorkHelper.notifyWidget(appWidgetId);
                        return;
                    case MiniNote:
                        MiniNoteAppWidgetProvider.updateAppWidget(context, manager, appWidgetId);
                        return;
                    case StickyNote:
                        StickyNoteAppWidgetProvider.updateAppWidget(context, manager, appWidgetId);
                        return;
                    default:
                        // Every other widget type is treated as a calendar widget. Its config is
                        // loaded first, and the widget is redrawn in the callback with that
                        // config.
                        CalendarAppWidgetProvider.loadConfig(appWidgetId, config -> CalendarAppWidgetProvider.updateWidget(
                                context, manager, appWidgetId, (CalendarWidgetConfig) config));
                        return;
                }
            }
            case 6:
                ((SwatchPageFragment) this.target).recyclerView.scrollToPosition(this.index);
                return;
            case 7:
                ((LayoutPickerFragment) this.target).recyclerView.scrollToPosition(this.index);
                return;
            // Kinds other than 5, 6 and 7 all land here, so a target of the wrong fragment type
            // shows up as a ClassCastException.
            default:
                ((SortPickerFragment) this.target).recyclerView.scrollToPosition(this.index);
        }
    }
}
