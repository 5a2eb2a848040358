// Stand-in for the month calendar view's day helpers (com.haibin.calendarview), under the name its callers import.
package app.calendarmodel;

import android.icu.util.ChineseCalendar;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;

public final class CalendarDayUtils {

    private CalendarDayUtils() {
    }

    /**
     * Fills the derived fields of a day whose year, month and day are set: the day of the week,
     * weekend, today, and the Chinese calendar date.
     */
    public static void fill(CalendarDay calendar) {
        LocalDate date = LocalDate.of(calendar.year, calendar.month, calendar.day);
        DayOfWeek dayOfWeek = date.getDayOfWeek();
        calendar.week = dayOfWeek.getValue() % 7;
        calendar.isWeekend = dayOfWeek == DayOfWeek.SATURDAY || dayOfWeek == DayOfWeek.SUNDAY;
        calendar.isCurrentDay = date.equals(LocalDate.now());

        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        int lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        calendar.lunar = lunarMonth + "/" + lunarDay;
    }
}
