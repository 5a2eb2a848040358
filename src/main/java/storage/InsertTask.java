package storage;

import app.model.CodedName;
import app.model.CodedNameItem;
import app.model.HolidaySubdivision;
import app.notes.HolidayDao;

import com.melsavo.renvovo.holiday.holiday_api.Country;
import com.melsavo.renvovo.holiday.holiday_api.Language;
import com.melsavo.renvovo.holiday.holiday_api.Subdivision;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Replaces one downloaded list in the holiday database; the workers run it in a transaction. kind
 * 0 stores the countries with their subdivisions, any other kind the languages. Returns true once
 * the list is stored; a blank code or name throws and rolls the transaction back.
 */
public final class InsertTask implements Callable<Boolean> {
    public final int kind;
    public final List items;

    public InsertTask(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Boolean call() {
        HolidayDao dao = HolidayRoomDatabase.getInstance().holidayDao();
        switch (kind) {
            case 0: {
                dao.deleteAllCountries();
                for (Country country : (List<Country>) items) {
                    long countryId = dao.insertCountry(new CodedNameItem(country.getCode(), country.getName()));
                    List<Subdivision> subdivisions = country.getSubdivisions();
                    if (subdivisions == null || subdivisions.isEmpty()) {
                        continue;
                    }
                    ArrayList<HolidaySubdivision> rows = new ArrayList<>(subdivisions.size());
                    for (Subdivision subdivision : subdivisions) {
                        rows.add(new HolidaySubdivision(subdivision.getCode(), subdivision.getName(), countryId));
                    }
                    dao.insertSubdivisions(rows);
                }
                return Boolean.TRUE;
            }
            default: {
                dao.deleteAllLanguages();
                ArrayList<CodedName> rows = new ArrayList<>(items.size());
                for (Language language : (List<Language>) items) {
                    rows.add(new CodedName(language.getCode(), language.getName()));
                }
                dao.insertLanguages(rows);
                return Boolean.TRUE;
            }
        }
    }
}
