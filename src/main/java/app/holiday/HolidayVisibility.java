package app.holiday;

/**
 * Which holidays the calendar shows. bit is this visibility's flag in HolidayTypes.bitwise.
 */
public enum HolidayVisibility {
    Public(1),
    NonPublic(2);

    public final int bit;

    HolidayVisibility(int bit) {
        this.bit = bit;
    }
}
