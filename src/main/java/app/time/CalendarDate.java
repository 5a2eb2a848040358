package app.time;

import java.time.LocalDate;

/**
 * A day of the calendar: year, month (1 to 12) and day of the month.
 */
public final class CalendarDate {
    public final int year;
    public final int month;
    public final short day;

    public CalendarDate(int year, int month, short day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** Today in the device's zone. */
    public static CalendarDate today() {
        LocalDate now = LocalDate.now();
        return new CalendarDate(now.getYear(), now.getMonthValue(), (short) now.getDayOfMonth());
    }
}
