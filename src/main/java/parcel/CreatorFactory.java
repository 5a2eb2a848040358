/*
 * Rebuilds RegisterInfo objects from a Parcel for Android's parceling framework: createFromParcel
 * reads one through its Parcel constructor, and newArray returns a typed array of the requested
 * size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsavo.renvovo.cloud.RegisterInfo;

/**
 * The Creator of RegisterInfo (kind 7), read through its Parcel constructor.
 */
public final class CreatorFactory implements Parcelable.Creator {

    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RegisterInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RegisterInfo[size];
    }
}
