package app.holiday;

/**
 * The set of holiday visibilities the user chose, held as the OR of their bits. 3 holds both.
 */
public final class HolidayTypes {
    public final int bitwise;

    public HolidayTypes(int bitwise) {
        this.bitwise = bitwise;
    }

    public final boolean contains(HolidayVisibility visibility) {
        return (bitwise & visibility.bit) != 0;
    }
}
