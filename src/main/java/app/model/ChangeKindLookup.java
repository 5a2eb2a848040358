/*
 * Maps each BackupType code to its constant once, at class load, and an unknown code yields null.
 */
package app.model;

import android.util.SparseArray;

public abstract class ChangeKindLookup {
    public static final SparseArray kindsByCode;

    static {
        BackupType[] kinds;

        kindsByCode = new SparseArray();
        for (BackupType kind : kinds = BackupType.values()) {
            kindsByCode.put(kind.code, kind);
        }
    }
}
