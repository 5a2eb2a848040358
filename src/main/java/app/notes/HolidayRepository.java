/*
 * Serves the holiday reference tables (countries, languages, subdivisions and events) as
 * observable query results. Each method takes the HolidayRoomDatabase singleton, gets a DAO,
 * prepares a RoomSQLiteQuery, binds any argument and passes both to a callable. Room's
 * invalidation tracker turns that callable into a LiveData that reruns the query whenever a listed
 * table changes. Every method is static, so callers never need the enum's single constant.
 */
package app.notes;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;

import app.tasks.BackgroundTask;

public enum HolidayRepository {
    @SuppressWarnings("unused")
    INSTANCE;
    private static final String TAG = "HolidayPreferenceRepository";

    public static LiveData getCountries() {
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayDao holidayDao = holidayRoomDatabase.holidayDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM holiday_country", 0);
        // Each query passes its own number to HolidayQueryCallable (1 here; 2, 0, 4 and 3 below).
        // The false tells Room not to wrap the query in a transaction.
        return holidayDao.database.getInvalidationTracker().createLiveData(new String[]{"holiday_country"}, false, new HolidayQueryCallable(holidayDao, query, 1));
    }

    public static LiveData getCountryName(String countryCode) {
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayDao holidayDao = holidayRoomDatabase.holidayDao();
        // COLLATE NOCASE matches the code without regard to ASCII case, so "de" finds a row stored
        // as "DE". A null code binds SQL NULL, which no = comparison matches, so no row is found.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT name FROM holiday_country where code = ? COLLATE NOCASE", 1);
        if (countryCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, countryCode);
        }
        return holidayDao.database.getInvalidationTracker().createLiveData(new String[]{"holiday_country"}, false, new HolidayQueryCallable(holidayDao, query, 2));
    }

    public static LiveData getHolidays() {
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayEventDao holidayEventDao = holidayRoomDatabase.holidayEventDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM holiday_event", 0);
        // Events use their own DAO and a BackgroundTask instead of HolidayQueryCallable, and only
        // changes to holiday_event rerun them.
        return holidayEventDao.database.getInvalidationTracker().createLiveData(new String[]{"holiday_event"}, false, new BackgroundTask(7, holidayEventDao, query, false));
    }

    public static LiveData getLanguageName(String languageCode) {
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayDao holidayDao = holidayRoomDatabase.holidayDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT name FROM holiday_language where code = ? COLLATE NOCASE", 1);
        if (languageCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, languageCode);
        }
        return holidayDao.database.getInvalidationTracker().createLiveData(new String[]{"holiday_language"}, false, new HolidayQueryCallable(holidayDao, query, 0));
    }

    public static LiveData getLanguages() {
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayDao holidayDao = holidayRoomDatabase.holidayDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM holiday_language", 0);
        return holidayDao.database.getInvalidationTracker().createLiveData(new String[]{"holiday_language"}, false, new HolidayQueryCallable(holidayDao, query, 4));
    }

    public static LiveData getSubdivisions(String countryCode) {
        AppUtils.requireTrue(!AppUtils.isBlank(countryCode));
        HolidayRoomDatabase holidayRoomDatabase = HolidayRoomDatabase.getInstance();
        HolidayDao holidayDao = holidayRoomDatabase.holidayDao();
        // The join filters subdivisions by the parent country's code rather than its id, compared
        // without regard to ASCII case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT holiday_subdivision.* from holiday_subdivision INNER JOIN holiday_country ON holiday_subdivision.holiday_country_id = holiday_country.id where holiday_country.code = ? COLLATE NOCASE", 1);
        if (countryCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, countryCode);
        }
        // Both joined tables are observed, so a change to country rows or subdivision rows reruns
        // the query.
        return holidayDao.database.getInvalidationTracker().createLiveData(new String[]{"holiday_subdivision", "holiday_country"}, false, new HolidayQueryCallable(holidayDao, query, 3));
    }
}
