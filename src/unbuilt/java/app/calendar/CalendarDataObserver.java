package app.calendar;

import com.haibin.calendarview.CalendarView;

/**
 * Out for good: the calendar view library's clearSchemeDate() as the shrinker inlined it into
 * CalendarDataObserver.onDayLoaded (its delegate's scheme map and selected day, and the year,
 * month and week pagers); the built class calls calendarView.clearSchemeDate(). Not built.
 */
final class CalendarDataObserver {

    static void clearSchemeDate(CalendarView calendarView) {
            calendarView.q.i0 = null;
            D5.f_2 selectedCalendar = calendarView.q.o0;
            selectedCalendar.z = "";
            selectedCalendar.A = 0;
            selectedCalendar.B = null;
            calendarView.u.z();
            calendarView.r.A();
            calendarView.s.z();
    }
}
