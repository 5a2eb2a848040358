package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.http.AppLink;

/**
 * The Creator of AppLink (kind 3), which travels as its constant's name.
 */
public final class EnumParcelCreator implements Parcelable.Creator {

    public final int kind;

    public EnumParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return AppLink.valueOf(parcel.readString());
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppLink[size];
    }
}
