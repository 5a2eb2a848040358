/*
 * Maps each StickyIcon code to its constant once, at class load, in values() order, so if two
 * constants share a code, the later one is returned.
 */
package app.model;

import android.util.SparseArray;
import com.melsavo.renvovo.sticky.StickyIcon;

public abstract class ExternalEnumLookup {
    public static final SparseArray enumsByCode;

    /**
     * Returns null when no StickyIcon has this code.
     */
    public static StickyIcon fromCode(int code) {
        return (StickyIcon)enumsByCode.get(code);
    }

    static {
        StickyIcon[] values;

        enumsByCode = new SparseArray();
        for (StickyIcon renvoVoEnum : values = StickyIcon.values()) {
            enumsByCode.put(renvoVoEnum.code, renvoVoEnum);
        }
    }
}
