package app.model;

/**
 * Which notes a calendar screen loads: a year and month (month -1 while the year view shows) and
 * how many 512-note pages, starting at 1.
 */
public final class CalendarKey {
    public final int year;
    public final int month;
    public int page = 1;

    public CalendarKey(int year, int month) {
        this.year = year;
        this.month = month;
    }
}
