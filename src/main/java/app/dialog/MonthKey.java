package app.dialog;

import app.calendar.CalendarMonth;
import app.calendar.FirstDayOfWeek;

/**
 * The key of one month's grid in the calendar widget: the month, and the first day of the week
 * the grid was laid out with.
 */
public final class MonthKey {
    public final CalendarMonth yearMonth;
    public final FirstDayOfWeek weekStart;

    public MonthKey(CalendarMonth yearMonth, FirstDayOfWeek weekStart) {
        this.yearMonth = yearMonth;
        this.weekStart = weekStart;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || MonthKey.class != other.getClass()) {
            return false;
        }
        MonthKey key = (MonthKey) other;
        return weekStart == key.weekStart && yearMonth.equals(key.yearMonth);
    }

    @Override
    public int hashCode() {
        return 31 * yearMonth.hashCode() + weekStart.hashCode();
    }
}
