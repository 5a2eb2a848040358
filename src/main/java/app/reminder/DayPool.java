package app.reminder;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.calendarmodel.CalendarDay;

/**
 * Per-thread pooled Calendar and format objects, since none of them is safe to share across
 * threads. The kind picks what initialValue builds; the date patterns follow the user's locale.
 */
public final class DayPool extends ThreadLocal<Object> {
    public final int kind;

    public DayPool(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        switch (kind) {
            case 7:
            case 8:
                // The day that CalendarFragment and CalendarFragment2 fill for a day header.
                return new CalendarDay();
            case 18:
                // Same year, with a 12-hour time.
                return localized("MMMdhmma");
            case 19:
                // Same year, with a 24-hour time.
                return localized("MMMdHHmm");
            case 20:
                return localized("MMMd");
            case 21:
                return localized("yMMMd");
            case 22:
                return localized("yMMMdhmma");
            case 23:
                return localized("yMMMdHHmm");
            case 24:
                return new DecimalFormat("#,##0.##");
            case 25:
                return new DecimalFormat("#,##0.#");
            case 26:
                return Calendar.getInstance();
            case 27:
                return DateFormat.getDateInstance(DateFormat.MEDIUM);
            case 28:
                return localized("hmma");
            case 29:
                return localized("HHmm");
            default:
                throw new IllegalArgumentException("DayPool kind " + kind);
        }
    }

    /**
     * Builds a SimpleDateFormat from the locale's best pattern for the skeleton.
     */
    public static SimpleDateFormat localized(String skeleton) {
        Locale locale = Locale.getDefault();
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, skeleton);
        return new SimpleDateFormat(pattern, locale);
    }
}
