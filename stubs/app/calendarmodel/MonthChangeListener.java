// Stand-in for the month calendar view's month change listener (com.haibin.calendarview), under the name its callers import.
package app.calendarmodel;

public interface MonthChangeListener {

    /** month is 1 to 12. */
    void onYearMonthChanged(int year, int month);
}
