// Stand-in for the month calendar view's day selection listener (com.haibin.calendarview), under the name its callers import.
package app.calendarmodel;

public interface CalendarSelectListener {

    /** isClick is true when the user tapped the day, false when the view moved the selection. */
    void onCalendarSelect(CalendarDay calendar, boolean isClick);
}
