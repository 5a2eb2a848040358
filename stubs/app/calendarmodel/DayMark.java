// Stand-in for the month calendar view's per-note day mark (com.haibin.calendarview), under the name its callers import.
package app.calendarmodel;

/**
 * A small mark drawn under a day, one per note: type 1 for a checklist, 0 otherwise, in the
 * note's colour.
 */
public class DayMark {

    public final int type;
    public final int color;

    public DayMark(int type, int color) {
        this.type = type;
        this.color = color;
    }
}
