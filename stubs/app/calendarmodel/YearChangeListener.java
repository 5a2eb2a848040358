// Stand-in for the month calendar view's year change listener (com.haibin.calendarview), under the name its callers import.
package app.calendarmodel;

public interface YearChangeListener {

    void onYearSelected(int year);
}
