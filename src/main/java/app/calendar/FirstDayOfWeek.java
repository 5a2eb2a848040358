package app.calendar;

import java.time.DayOfWeek;

/**
 * The day the calendar's weeks start on.
 */
public enum FirstDayOfWeek {
    Sunday(DayOfWeek.SUNDAY),
    Monday(DayOfWeek.MONDAY),
    Saturday(DayOfWeek.SATURDAY);

    public final DayOfWeek dayOfWeek;

    FirstDayOfWeek(DayOfWeek dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
