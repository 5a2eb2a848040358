/*
 * Lists the reminder kinds, each with an integer code for storage. They pass through a Parcel by
 * constant name, so the Parcel form does not depend on declaration order.
 */
package app.reminder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kinds of reminder a note can hold. code is what the database stores in reminder_type.
 */
public enum CalendarEventType implements Parcelable {
    None(0),
    DateTime(1),
    AllDay(2);

    public static final Parcelable.Creator<CalendarEventType> CREATOR = new Parcelable.Creator<CalendarEventType>() {
        @Override
        public CalendarEventType createFromParcel(Parcel source) {
            // valueOf throws IllegalArgumentException for an unknown name, so the reader must find
            // exactly the one string writeToParcel wrote.
            return CalendarEventType.valueOf(source.readString());
        }

        @Override
        public CalendarEventType[] newArray(int size) {
            return new CalendarEventType[size];
        }
    };

    /**
     * The stored value, kept apart from the ordinal so reordering the constants does not change
     * saved data.
     */
    public final int code;

    CalendarEventType(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
