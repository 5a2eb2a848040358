/*
 * Holds a year, month and day as an immutable value with value-based equality that can travel in a
 * Parcel. The Parcel constructor reads the three ints in the same order writeToParcel writes them,
 * so the two must change together.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.parcel.ParcelableCreator;

public final class YearMonthDay implements Parcelable {
    @NonNull
    public static final Creator<YearMonthDay> CREATOR = new ParcelableCreator(13);
    public final int year;
    public final int month;
    public final int day;

    public YearMonthDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public YearMonthDay(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Requires an exact class match, so only another YearMonthDay can be equal.
        if ((other == null) || (YearMonthDay.class != other.getClass())) {
            return false;
        }
        YearMonthDay otherTyped = (YearMonthDay)other;
        if (year != otherTyped.year) {
            return false;
        }
        if (month != otherTyped.month) {
            return false;
        }
        return day == otherTyped.day;
    }

    @Override
    public int hashCode() {
        // Example: (1, 2, 3) gives 1, then 31 + 2 = 33, then 33 * 31 + 3 = 1026.
        int r = year;
        r = 31 * r + month;
        r = 31 * r + day;
        return r;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }
}
