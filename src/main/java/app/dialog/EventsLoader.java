package app.dialog;

import android.appwidget.AppWidgetManager;

import java.util.HashMap;
import java.util.List;

import app.calendar.CalendarMonth;
import app.model.NoteBundle;

/**
 * Loads one month's reminders, grouped by day, into the factory's cache on its executor. kind 0
 * is the shown month: once it is in, the widget's list is told to redraw, so the grid gets its
 * event bars; 1 and 2 are the next and previous months, loaded ahead.
 */
public final class EventsLoader implements Runnable {
    public final CalendarRemoteViewsFactory factory;
    public final CalendarMonth yearMonth;
    public final boolean showArchived;
    public final EventsKey key;
    public final int kind;

    public EventsLoader(CalendarRemoteViewsFactory factory, CalendarMonth yearMonth, boolean showArchived, EventsKey key, int kind) {
        this.factory = factory;
        this.yearMonth = yearMonth;
        this.showArchived = showArchived;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        HashMap<Long, List<NoteBundle>> eventsByDay = factory.getEventsByDay(yearMonth, showArchived);
        if (eventsByDay == null) {
            return;
        }
        factory.dayEventsCache.put(key, eventsByDay);
        if (kind == 0) {
            AppWidgetManager.getInstance(factory.context)
                    .notifyAppWidgetViewDataChanged(factory.appWidgetId, android.R.id.list);
        }
    }
}
