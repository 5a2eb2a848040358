/*
 * A single Parcelable.Creator serves four types, chosen by the kind given at construction. Both
 * methods switch on the same four kind values, so a new type must be added to both. Any other kind
 * throws on first use.
 */
package app.reminder;

import android.os.Parcel;
import android.os.Parcelable;

import app.archive.NoteKey;
import app.backup2.BackupDirectory;
import app.demo.PurchaseProduct;
import app.pagelist.PageCycler;

/**
 * The CREATOR of NoteKey (kind 10), BackupDirectory (13), PurchaseProduct (20) and PageCycler
 * (22). The enums are written by name.
 */
public final class PageCycleCreator implements Parcelable.Creator
{
    /**
     * Fixed for the creator's life; it selects the type for both methods.
     */
    public final int kind;

    public PageCycleCreator(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        switch (kind) {
            case 10:
                // Classes read their own fields from the parcel. Enums read one string and resolve
                // it with valueOf, which throws on an unknown name.
                return new NoteKey(parcel);
            case 13:
                return BackupDirectory.valueOf(parcel.readString());
            case 20:
                return PurchaseProduct.valueOf(parcel.readString());
            case 22:
                return new PageCycler(parcel);
            default:
                // Throws instead of returning null, so a wrong kind shows up where it is used.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }

    @Override
    public final Object[] newArray(int size)
    {
        // Returns arrays of the exact type, so a cast to that type's array succeeds.
        switch (kind) {
            case 10:
                return new NoteKey[size];
            case 13:
                return new BackupDirectory[size];
            case 20:
                return new PurchaseProduct[size];
            case 22:
                return new PageCycler[size];
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
