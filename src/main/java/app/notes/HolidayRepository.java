package app.notes;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;

/**
 * Single-instance holder of static holiday lookups. Each query carries a distinct kind that
 * selects how HolidayQueryCallable reads it.
 */
public enum HolidayRepository {
    @SuppressWarnings("unused")
    INSTANCE;
    private static final String TAG = "HolidayPreferenceRepository";

    public static E0.x_2 getCountries() {
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayDao holidayDao = holidayRoomDatabase.holidayDao();
        E0.u_2 query = E0.u_2.d(0, "SELECT * FROM holiday_country");
        return ((E0.r_2) holidayDao.database).e.b(new String[]{"holiday_country"}, false, new HolidayQueryCallable(holidayDao, query, 1));
    }

    public static E0.x_2 getCountryName(String countryCode) {
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayDao holidayDao = holidayRoomDatabase.holidayDao();
        // COLLATE NOCASE makes the code match case-insensitively, so "us" finds "US".
        E0.u_2 query = E0.u_2.d(1, "SELECT name FROM holiday_country where code = ? COLLATE NOCASE");
        if (countryCode == null) {
            query.i(1);
        } else {
            query.f(1, countryCode);
        }
        return ((E0.r_2) holidayDao.database).e.b(new String[]{"holiday_country"}, false, new HolidayQueryCallable(holidayDao, query, 2));
    }

    public static E0.x_2 getLanguageName(String languageCode) {
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayDao holidayDao = holidayRoomDatabase.holidayDao();
        E0.u_2 query = E0.u_2.d(1, "SELECT name FROM holiday_language where code = ? COLLATE NOCASE");
        if (languageCode == null) {
            query.i(1);
        } else {
            query.f(1, languageCode);
        }
        return ((E0.r_2) holidayDao.database).e.b(new String[]{"holiday_language"}, false, new HolidayQueryCallable(holidayDao, query, 0));
    }

    public static E0.x_2 getLanguages() {
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayDao holidayDao = holidayRoomDatabase.holidayDao();
        E0.u_2 query = E0.u_2.d(0, "SELECT * FROM holiday_language");
        return ((E0.r_2) holidayDao.database).e.b(new String[]{"holiday_language"}, false, new HolidayQueryCallable(holidayDao, query, 4));
    }

    public static E0.x_2 getSubdivisions(String countryCode) {
        // A blank country code is rejected before any query is built.
        AppUtils.requireTrue(!AppUtils.isBlank(countryCode));
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayDao holidayDao = holidayRoomDatabase.holidayDao();
        E0.u_2 query = E0.u_2.d(1,
                "SELECT holiday_subdivision.* from holiday_subdivision INNER JOIN holiday_country ON holiday_subdivision.holiday_country_id = holiday_country.id where holiday_country.code = ? COLLATE NOCASE");
        if (countryCode == null) {
            query.i(1);
        } else {
            query.f(1, countryCode);
        }
        // Both joined tables are passed with the query, not just holiday_subdivision.
        return ((E0.r_2) holidayDao.database).e.b(new String[]{"holiday_subdivision", "holiday_country"}, false, new HolidayQueryCallable(holidayDao, query, 3));
    }
}
