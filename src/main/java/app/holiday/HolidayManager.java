package app.holiday;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.model.Holiday;

/**
 * The holidays of the year the calendar shows, as last loaded from the holiday database, looked
 * up in map by their date as the calendar's days name it (yyyyMMdd). Used on the main thread only.
 */
public enum HolidayManager {
    INSTANCE;

    public final HashMap<String, List<Holiday>> map = new HashMap<>();
    /** The year of the loaded holidays, or 0 when none are loaded. */
    private int loadedYear;

    public final void replaceHolidays(List<Holiday> holidays) {
        map.clear();
        loadedYear = holidays.isEmpty() ? 0 : holidays.get(0).getYear();
        for (Holiday holiday : holidays) {
            String date = holiday.getDate().replace("-", "");
            List<Holiday> list = map.get(date);
            if (list == null) {
                list = new ArrayList<>();
                map.put(date, list);
            }
            list.add(holiday);
        }
    }

    public final void clear() {
        map.clear();
        loadedYear = 0;
    }

    public final int getLoadedYear() {
        return loadedYear;
    }

    /** month is 1 to 12. */
    public final List<Holiday> getHolidays(int year, int month, int day) {
        String date = String.format(java.util.Locale.ROOT, "%04d%02d%02d", year, month, day);
        List<Holiday> list = map.get(date);
        return list == null ? Collections.emptyList() : list;
    }
}
