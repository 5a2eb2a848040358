package com.melsavo.renvovo;

import android.os.Parcel;
import android.os.Parcelable;

import app.checklist.ParcelCreator;

/**
 * The note lists a fragment can show; each keeps its own sort option and sort modes.
 */
public enum FragmentType implements Parcelable {
    Notes,
    Archive,
    Trash,
    Backup;

    public static final Creator<FragmentType> CREATOR = new ParcelCreator(11);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
