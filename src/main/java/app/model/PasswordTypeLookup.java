package app.model;

import android.util.SparseArray;

/**
 * Maps each PasswordType code to its constant; fromCode returns null for an unknown code.
 */
public abstract class PasswordTypeLookup {
    public static final SparseArray valuesByCode;

    public static PasswordType fromCode(int code) {
        return (PasswordType) valuesByCode.get(code);
    }

    static {
        valuesByCode = new SparseArray();
        for (PasswordType type : PasswordType.values()) {
            valuesByCode.put(type.code, type);
        }
    }
}
