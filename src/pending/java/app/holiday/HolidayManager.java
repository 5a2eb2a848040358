package app.holiday;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.model.Holiday;

/**
 * The holidays of the year the calendar shows, as last loaded from the holiday database, looked
 * up by their date (yyyy-MM-dd). Used on the main thread only.
 */
public enum HolidayManager {
    INSTANCE;

    private final HashMap<String, List<Holiday>> holidaysByDate = new HashMap<>();
    /** The year of the loaded holidays, or 0 when none are loaded. */
    private int loadedYear;

    public final void replaceHolidays(List<Holiday> holidays) {
        holidaysByDate.clear();
        loadedYear = holidays.isEmpty() ? 0 : holidays.get(0).getYear();
        for (Holiday holiday : holidays) {
            List<Holiday> list = holidaysByDate.get(holiday.getDate());
            if (list == null) {
                list = new ArrayList<>();
                holidaysByDate.put(holiday.getDate(), list);
            }
            list.add(holiday);
        }
    }

    public final void clear() {
        holidaysByDate.clear();
        loadedYear = 0;
    }

    public final int getLoadedYear() {
        return loadedYear;
    }

    /** month is 1 to 12. */
    public final List<Holiday> getHolidays(int year, int month, int day) {
        String date = String.format(java.util.Locale.ROOT, "%04d-%02d-%02d", year, month, day);
        List<Holiday> list = holidaysByDate.get(date);
        return list == null ? Collections.emptyList() : list;
    }
}
