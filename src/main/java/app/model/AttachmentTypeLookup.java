/*
 * Maps each AttachmentKind code to its constant once, at class load. An unknown code yields null,
 * and a duplicate code keeps the later constant.
 */
package app.model;

import android.util.SparseArray;

public abstract class AttachmentTypeLookup {
    public static final SparseArray typesByCode;

    public static AttachmentKind fromCode(int code) {
        return (AttachmentKind)typesByCode.get(code);
    }

    static {
        AttachmentKind[] types;

        typesByCode = new SparseArray();
        for (AttachmentKind type : types = AttachmentKind.values()) {
            typesByCode.put(type.code, type);
        }
    }
}
