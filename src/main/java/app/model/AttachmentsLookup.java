package app.model;

import android.util.SparseArray;

import app.attachment.Attachments;

/**
 * Maps each Attachments code to its constant; fromCode returns null for an unknown code.
 */
public abstract class AttachmentsLookup {
    public static final SparseArray valuesByCode;

    public static Attachments fromCode(int code) {
        return (Attachments) valuesByCode.get(code);
    }

    static {
        valuesByCode = new SparseArray();
        for (Attachments directory : Attachments.values()) {
            valuesByCode.put(directory.code, directory);
        }
    }
}
