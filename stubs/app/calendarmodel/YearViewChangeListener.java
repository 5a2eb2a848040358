// Stand-in for the month calendar view's year view listener (com.haibin.calendarview), under the name its callers import.
package app.calendarmodel;

public interface YearViewChangeListener {

    /** True when the year view closes and the month shows again. */
    void onCalendarExpandChanged(boolean isExpanded);
}
