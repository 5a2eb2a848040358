/*
 * Holds a note list's sort choice, a sort mode plus its direction, which can travel in a Parcel
 * and is compared by value. The Parcel constructor reads in the order writeToParcel writes: the
 * mode as a Parcelable, then the direction as one byte.
 */
package com.melsavo.renvovo;

import android.os.Parcel;
import android.os.Parcelable;

import app.checklist.ParcelCreator;

/**
 * A note list's sort option: the sort mode and its direction.
 */
public final class AppLogger implements Parcelable {
    public static final Creator<AppLogger> CREATOR = new ParcelCreator(13);

    public final CheckMode checkMode;
    public final boolean ascending;

    public AppLogger(CheckMode checkMode, boolean ascending) {
        this.checkMode = checkMode;
        this.ascending = ascending;
    }

    public AppLogger(Parcel in) {
        checkMode = in.readParcelable(CheckMode.class.getClassLoader());
        // Any non-zero byte reads as ascending.
        ascending = in.readByte() != 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof AppLogger))
            return false;
        AppLogger other = (AppLogger) o;
        return checkMode == other.checkMode && ascending == other.ascending;
    }

    @Override
    public final int hashCode() {
        // Ascending and descending of the same mode hash differently, matching equals, which
        // compares both fields.
        return checkMode.hashCode() * 31 + (ascending ? 1 : 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(checkMode, flags);
        dest.writeByte((byte) (ascending ? 1 : 0));
    }
}
