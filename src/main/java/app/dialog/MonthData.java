package app.dialog;

import java.util.List;

import app.calendar.FirstDayOfWeek;

/**
 * One month's grid in the calendar widget: its cells in display order, six rows of seven, and
 * the first day of the week they start on.
 */
public final class MonthData {
    public final List<DayCell> cells;
    public final FirstDayOfWeek weekStart;

    public MonthData(List<DayCell> cells, FirstDayOfWeek weekStart) {
        this.cells = cells;
        this.weekStart = weekStart;
    }
}
