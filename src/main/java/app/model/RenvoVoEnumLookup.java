/*
 * Maps each CheckMode code to its constant once, at class load. Lookups go through the public map,
 * and an unknown code gives null.
 */
package app.model;

import android.util.SparseArray;
import com.melsavo.renvovo.CheckMode;

public abstract class RenvoVoEnumLookup {
    public static final SparseArray enumsByCode;

    static {
        CheckMode[] values;

        enumsByCode = new SparseArray();
        for (CheckMode renvoVoEnum : values = CheckMode.values()) {
            enumsByCode.put(renvoVoEnum.code, renvoVoEnum);
        }
    }
}
