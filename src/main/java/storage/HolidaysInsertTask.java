package storage;

import app.holiday.HolidayTypes;
import app.holiday.HolidayVisibility;
import app.notes.HolidayEventDao;

import com.melsavo.renvovo.holiday.holiday_api.Holiday;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Replaces the stored holidays of one year with the downloaded ones that the user's choices keep;
 * HolidayEventsWorker runs it in a transaction. Returns true once they are stored.
 */
public final class HolidaysInsertTask implements Callable<Boolean> {
    public final HolidayEventDao dao;
    public final int year;
    public final List<Holiday> holidays;
    public final HolidayTypes types;
    public final String countryCode;
    public final String subdivisionCode;
    public final String languageCode;

    public HolidaysInsertTask(HolidayEventDao dao, int year, List<Holiday> holidays, HolidayTypes types,
            String countryCode, String subdivisionCode, String languageCode) {
        this.dao = dao;
        this.year = year;
        this.holidays = holidays;
        this.types = types;
        this.countryCode = countryCode;
        this.subdivisionCode = subdivisionCode;
        this.languageCode = languageCode;
    }

    @Override
    public final Boolean call() {
        dao.deleteByYear(year);
        ArrayList<app.model.Holiday> rows = new ArrayList<>(holidays.size());
        for (Holiday holiday : holidays) {
            HolidayVisibility visibility = holiday.isPublic() ? HolidayVisibility.Public : HolidayVisibility.NonPublic;
            if (!types.contains(visibility)) {
                continue;
            }
            // A holiday that lists subdivisions is regional: it is kept, under the chosen
            // subdivision's code, only when that subdivision is among them.
            String holidaySubdivisionCode = null;
            List<String> subdivisions = holiday.getSubdivisions();
            if (subdivisions != null && !subdivisions.isEmpty()) {
                if (!subdivisions.contains(subdivisionCode)) {
                    continue;
                }
                holidaySubdivisionCode = subdivisionCode;
            }
            rows.add(new app.model.Holiday(holiday.getName(), holiday.getDate(), holiday.getObserved(), year,
                    countryCode, holidaySubdivisionCode, languageCode, holiday.isPublic()));
        }
        dao.insert(rows);
        return Boolean.TRUE;
    }
}
