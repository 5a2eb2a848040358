/*
 * Serves two unrelated roles, chosen by the constructor that filled the shared Object fields. The
 * (int, YearMonthDay, Context) form is used through accept: it copies a calendar widget config
 * with its year, month and day replaced, then saves it and refreshes the widget. The
 * (NoteListAdapter, int, View) form is used through run, which resets a view's background. Each
 * method casts the fields for its own form, so calling the method for the other form fails on a
 * cast.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.notes3.NoteListAdapter;
import app.model.CalendarWidgetConfig;

import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;

public final class CalendarWidgetUpdater
        implements
        com.melsavo.renvovo.Selectable, Runnable {
    /**
     * In the second form this holds the int that run passes to tintSelectorColor.
     */
    public final int widgetId;
    /**
     * A YearMonthDay for accept, or a NoteListAdapter that run never reads.
     */
    public final Object target;
    /**
     * The Context that accept saves with, or the View that run restyles.
     */
    public final Object extra;

    public CalendarWidgetUpdater(final int widgetId, final YearMonthDay target,
                                 final Context extra) {
        this.widgetId = widgetId;
        this.target = target;
        this.extra = extra;
    }

    public CalendarWidgetUpdater(final NoteListAdapter target, final int widgetId,
                                 final View extra) {
        this.target = target;
        this.widgetId = widgetId;
        this.extra = extra;
    }

    @Override
    public void accept(Object o) {
        CalendarWidgetConfig config = (CalendarWidgetConfig) o;

        YearMonthDay yearMonthDay = (YearMonthDay) target;
        int year = yearMonthDay.year;
        int month = yearMonthDay.month;
        int day = yearMonthDay.day;
        NoteColor noteColor = config.getTheme();
        // Every field except the widget id and the date is copied from the incoming config, so
        // only the target date changes.
        CalendarWidgetConfig newConfig =
                new CalendarWidgetConfig(
                        widgetId,
                        year,
                        month,
                        day,
                        config.isShowLunarCalendar(),
                        config.isAutoSwitchToToday(),
                        config.getAlpha(),
                        config.getCalendarSize(),
                        config.getFontType(),
                        config.getTextSize(),
                        config.getLayout(),
                        config.getListViewRow(),
                        config.getVisibleAttachmentCount(),
                        noteColor);
        // The new config is saved under this instance's widgetId, not the incoming config's id.
        CalendarAppWidgetProvider.saveAndUpdateWidget((Context) extra, widgetId, newConfig);
    }

    /**
     * The end of a note card's sparkle (NoteListAdapter constructor): the card gets its plain
     * selectable background back, tinted to the note's color.
     */
    @Override
    public void run() {
        View view = (View) extra;
        android.util.TypedValue outValue = new android.util.TypedValue();
        // Resolving with resolveRefs set to true gives the theme's selectable background as a
        // drawable resource id in outValue.resourceId.
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        android.graphics.drawable.Drawable background = androidx.core.content.ContextCompat.getDrawable(view.getContext(), outValue.resourceId);
        view.setBackground(background);
        // The tint is applied to the drawable after it has been attached to the view.
        NoteListAdapter.tintSelectorColor(background, widgetId);
    }
}
