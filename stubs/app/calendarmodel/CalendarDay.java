// Stand-in for the month calendar view's day model (com.haibin.calendarview), under the name its callers import.
package app.calendarmodel;

import java.util.List;

/**
 * One day of the month calendar: its date, the mark text and colour drawn under it, and the
 * small marks of each note on that day.
 */
public class CalendarDay {

    public int year;
    /** 1 to 12. */
    public int month;
    public int day;
    /** Day of the week, 0 = Sunday to 6 = Saturday; set by CalendarDayUtils.fill. */
    public int week;
    public boolean isWeekend;
    public boolean isCurrentDay;
    /** Whether the day lies in the month shown around it. */
    public boolean isCurrentMonth;
    /** The Chinese calendar's month and day ("8/15"); set by CalendarDayUtils.fill. */
    public String lunar;
    public String countText;
    public int colorIndex;
    public List<DayMark> marks;

    public CalendarDay() {
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public final boolean hasMarks() {
        return (countText != null && !countText.isEmpty()) || (marks != null && !marks.isEmpty());
    }

    /** The key under which the view looks the day up in its marked dates: yyyyMMdd. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" + month : String.valueOf(month)) + (day < 10 ? "0" + day : String.valueOf(day));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }
}
