package app.calendar;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * The period whose reminders the calendar shows: one month (1 to 12) of a year, or the whole
 * year when month is -1 (the year view).
 */
public final class MonthKey {

    public final int year;
    public final int month;

    public MonthKey(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public final boolean isWholeYear() {
        return month == -1;
    }

    public final LocalDate getFirstDay() {
        return isWholeYear() ? LocalDate.of(year, 1, 1) : LocalDate.of(year, month, 1);
    }

    /** Start of the period's first day, in the device's zone. */
    public final long getStartMillis() {
        return getFirstDay().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The last millisecond of the period's last day. */
    public final long getEndMillis() {
        LocalDate next = isWholeYear() ? getFirstDay().plusYears(1) : getFirstDay().plusMonths(1);
        return next.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
    }

    public final MonthKey getPrevious() {
        if (isWholeYear()) {
            return new MonthKey(year - 1, -1);
        }
        LocalDate previous = getFirstDay().minusMonths(1);
        return new MonthKey(previous.getYear(), previous.getMonthValue());
    }

    public final MonthKey getNext() {
        if (isWholeYear()) {
            return new MonthKey(year + 1, -1);
        }
        LocalDate next = getFirstDay().plusMonths(1);
        return new MonthKey(next.getYear(), next.getMonthValue());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || MonthKey.class != other.getClass()) {
            return false;
        }
        MonthKey key = (MonthKey) other;
        return year == key.year && month == key.month;
    }

    @Override
    public final int hashCode() {
        return 31 * year + month;
    }

    @Override
    public final String toString() {
        return "MonthKey(year=" + year + ", month=" + month + ")";
    }
}
