package app.dialog;

import android.content.Context;
import android.view.View;

import app.adapter.ListItemHolder;
import app.events.UploadRunner;
import app.model.CalendarWidgetConfig;
import app.sync.CriticalSection;
import app.transport.TransportContext;

import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.widget.CalendarAppWidgetProvider;

/**
 * The fields are typed Object, so the constructor used decides which method works: accept needs
 * the YearMonthDay/Context constructor, and call needs the UploadRunner/TransportContext one. Any
 * other pairing throws ClassCastException.
 */
public final class CalendarWidgetUpdater
        implements
        com.melsavo.renvovo.Selectable,
        CriticalSection {
    public final int widgetId;
    public final Object target;
    public final Object extra;

    public CalendarWidgetUpdater(final int widgetId, final YearMonthDay target,
                                 final Context extra) {
        this.widgetId = widgetId;
        this.target = target;
        this.extra = extra;
    }

    public CalendarWidgetUpdater(final UploadRunner target, final TransportContext extra,
                                 final int widgetId) {
        this.target = target;
        this.extra = extra;
        this.widgetId = widgetId;
    }

    public CalendarWidgetUpdater(final ListItemHolder target, final int widgetId,
                                 final View extra) {
        this.target = target;
        this.widgetId = widgetId;
        this.extra = extra;
    }

    @Override
    public void accept(Object o) {
        // Only the date is taken from target; every other setting is copied from the incoming
        // config.
        CalendarWidgetConfig config = (CalendarWidgetConfig) o;

        YearMonthDay yearMonthDay = (YearMonthDay) target;
        int year = yearMonthDay.year;
        int month = yearMonthDay.month;
        int day = yearMonthDay.day;
        NoteColor noteColor = config.getTheme();
        CalendarWidgetConfig newConfig =
                new CalendarWidgetConfig(
                        widgetId,
                        year,
                        month,
                        day,
                        config.isHolidayVisible(),
                        config.isWeekNumberVisible(),
                        config.getAlpha(),
                        config.getCalendarSize(),
                        config.getFontType(),
                        config.getTextSize(),
                        config.getLayout(),
                        config.getListViewRow(),
                        config.getVisibleAttachmentCount(),
                        noteColor);
        CalendarAppWidgetProvider.updateAppWidget((Context) extra, widgetId, newConfig);
    }

    @Override
    public Object call() {
        final TransportContext request = (TransportContext) extra;
        // The job id is one above widgetId, so widgetId 0 schedules job 1.
        final int jobId = 1 + widgetId;

        ((UploadRunner) target).workScheduler.schedule(request, jobId);

        return null;
    }
}
