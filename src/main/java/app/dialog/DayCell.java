package app.dialog;

import java.time.LocalDate;

/**
 * One cell of the calendar widget's month grid: its date, and whether it falls in the shown
 * month or pads the grid from a neighbouring one.
 */
public final class DayCell {
    public final LocalDate date;
    public final boolean inMonth;

    public DayCell(LocalDate date, boolean inMonth) {
        this.date = date;
        this.inMonth = inMonth;
    }
}
