package app.model;

import android.util.SparseArray;

/**
 * Maps each TabType code to its constant; fromCode returns null for an unknown code.
 */
public abstract class TabTypeFactory {
    public static final SparseArray valuesByCode;

    public static TabType fromCode(int code) {
        return (TabType) valuesByCode.get(code);
    }

    static {
        valuesByCode = new SparseArray();
        for (TabType type : TabType.values()) {
            valuesByCode.put(type.code, type);
        }
    }
}
