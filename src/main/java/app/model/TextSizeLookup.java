package app.model;

import android.util.SparseArray;

import app.theme2.TextSize;

/**
 * Maps each TextSize code to its constant; fromCode returns null for an unknown code.
 */
public abstract class TextSizeLookup {
    public static final SparseArray valuesByCode;

    public static TextSize fromCode(int code) {
        return (TextSize) valuesByCode.get(code);
    }

    static {
        valuesByCode = new SparseArray();
        for (TextSize size : TextSize.values()) {
            valuesByCode.put(size.code, size);
        }
    }
}
