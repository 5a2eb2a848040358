/*
 * Holds a year and month, steps between months across year ends, and turns a month into its
 * millisecond range in the device's time zone; equality and hash use both fields, so it can key
 * maps.
 */
package app.calendar;

import androidx.annotation.Nullable;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * An immutable year and month (1 to 12) of the calendar widget.
 */
public final class CalendarMonth {
    public final int year;
    public final int month;

    public CalendarMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public CalendarMonth previousMonth() {
        // January steps back into December of the previous year: (2024, 1) gives (2023, 12).
        if (month == 1) {
            return new CalendarMonth(year - 1, 12);
        }
        return new CalendarMonth(year, month - 1);
    }

    public CalendarMonth nextMonth() {
        if (month == 12) {
            return new CalendarMonth(year + 1, 1);
        }
        return new CalendarMonth(year, month + 1);
    }

    /** Start of the month's first day, in the device's zone. */
    public long startMillis() {
        return LocalDate.of(year, month, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The last millisecond of the month's last day. */
    public long endMillis() {
        // The start of the next month minus one: for (2024, 2) that is the start of 1 March minus
        // 1 ms, the last millisecond of 29 February.
        return LocalDate.of(year, month, 1).plusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if ((other == null) || (CalendarMonth.class != other.getClass())) {
            return false;
        }
        CalendarMonth otherTyped = (CalendarMonth) other;
        return year == otherTyped.year && month == otherTyped.month;
    }

    @Override
    public int hashCode() {
        return (31 * year) + month;
    }
}
