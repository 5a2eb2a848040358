/*
 * Implements the Selectable callback that receives the widget's loaded config. The value supplies
 * only the display settings: the date comes from the held YearMonthDay and the widget id from the
 * field, and the rebuilt config goes to the provider's save-and-update call.
 */
package K8;

import android.content.Context;

import app.dialog.YearMonthDay;
import app.model.CalendarWidgetConfig;

import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;

/**
 * A tap on a day of the calendar widget's grid: the widget's loaded config gets that day as its
 * selected date, and the widget is saved and redrawn with it.
 */
public final class CalendarDayCallback implements Selectable<Object> {
    /**
     * Used both as the widget key and as the rebuilt config's id, so the loaded config's own id is
     * never read.
     */
    public final int appWidgetId;
    public final YearMonthDay yearMonthDay;
    public final Context context;

    public CalendarDayCallback(int appWidgetId, YearMonthDay yearMonthDay, Context context) {
        this.appWidgetId = appWidgetId;
        this.yearMonthDay = yearMonthDay;
        this.context = context;
    }

    @Override
    public void accept(Object value) {
        CalendarWidgetConfig config = (CalendarWidgetConfig) value;
        // Only year, month and day differ from the loaded config; every other setting is copied
        // unchanged through its getter.
        CalendarAppWidgetProvider.saveAndUpdateWidget(
                context,
                appWidgetId,
                new CalendarWidgetConfig(
                        appWidgetId,
                        yearMonthDay.year,
                        yearMonthDay.month,
                        yearMonthDay.day,
                        config.isShowLunarCalendar(),
                        config.isAutoSwitchToToday(),
                        config.getAlpha(),
                        config.getCalendarSize(),
                        config.getFontType(),
                        config.getTextSize(),
                        config.getLayout(),
                        config.getListViewRow(),
                        config.getVisibleAttachmentCount(),
                        config.getTheme()));
    }
}
