package app.dialog;

import app.calendar.CalendarMonth;
import app.calendar.FirstDayOfWeek;

/**
 * Builds the grid of a month next to the shown one (kind 0 the next, 1 the previous) into the
 * factory's cache on its executor, so that paging to it needs no build.
 */
public final class MonthLoader implements Runnable {
    public final CalendarRemoteViewsFactory factory;
    public final CalendarMonth yearMonth;
    public final FirstDayOfWeek weekStart;
    public final MonthKey key;
    public final int kind;

    public MonthLoader(CalendarRemoteViewsFactory factory, CalendarMonth yearMonth, FirstDayOfWeek weekStart, MonthKey key, int kind) {
        this.factory = factory;
        this.yearMonth = yearMonth;
        this.weekStart = weekStart;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        MonthData monthData = factory.buildMonth(yearMonth, weekStart);
        if (monthData != null) {
            factory.monthCache.put(key, monthData);
        }
    }
}
