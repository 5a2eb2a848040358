package app.model;

import android.util.SparseArray;
import listing.ListCallback;

public abstract class ExternalEnumLookup {
    public static final SparseArray enumsByCode;

    /**
     * Returns null when no ListCallback has this code.
     */
    public static ListCallback fromCode(int code) {
        return (ListCallback)enumsByCode.get(code);
    }

    static {
        ListCallback[] values;

        enumsByCode = new SparseArray();
        for (ListCallback renvoVoEnum : values = ListCallback.values()) {
            enumsByCode.put(renvoVoEnum.code, renvoVoEnum);
        }
    }
}
