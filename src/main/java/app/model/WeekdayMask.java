package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.DayOfWeek;

/**
 * The days of the week a weekly reminder repeats on, one bit per day, Monday in bit 0 through
 * Sunday in bit 6. bitwise is stored whole in reminder_day_of_week_bitwise. EMPTY selects no day:
 * a weekly reminder then repeats on the weekday of its own time.
 */
public final class WeekdayMask implements Parcelable {

    public static final WeekdayMask EMPTY = new WeekdayMask(0);

    public static final Parcelable.Creator<WeekdayMask> CREATOR = new Parcelable.Creator<WeekdayMask>() {
        @Override
        public WeekdayMask createFromParcel(Parcel source) {
            return new WeekdayMask(source.readInt());
        }

        @Override
        public WeekdayMask[] newArray(int size) {
            return new WeekdayMask[size];
        }
    };

    public final int bitwise;

    public WeekdayMask(int bitwise) {
        this.bitwise = bitwise;
    }

    public boolean contains(DayOfWeek dayOfWeek) {
        return (bitwise & (1 << (dayOfWeek.getValue() - 1))) != 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return bitwise == ((WeekdayMask) obj).bitwise;
    }

    @Override
    public int hashCode() {
        return bitwise;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bitwise);
    }
}
