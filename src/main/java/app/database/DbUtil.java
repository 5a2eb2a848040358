package app.database;

import app.model.RenvoVoEnumLookup;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.CheckMode;

/**
 * Column values for types that the database stores as numbers.
 */
public final class DbUtil {

    private DbUtil() {
    }

    /**
     * A sort option as note_list_config.sort_option holds it: the sort mode's code shifted left by
     * one, with the lowest bit set when the order is ascending.
     */
    public static long toDbValue(AppLogger sortOption) {
        return ((long) sortOption.checkMode.code << 1) | (sortOption.ascending ? 1L : 0L);
    }

    /**
     * The sort option that toDbValue stored; a mode code with no CheckMode reads as None.
     */
    public static AppLogger fromDbValue(long value) {
        CheckMode checkMode = (CheckMode) RenvoVoEnumLookup.enumsByCode.get((int) (value >> 1));
        return new AppLogger(checkMode == null ? CheckMode.None : checkMode, (value & 1L) != 0L);
    }
}
