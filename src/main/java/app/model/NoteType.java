/*
 * A note's kind is written to a Parcel by constant name and read back with valueOf, so the Parcel
 * carries no code.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kinds of note. code is what the database stores in plain_note.type.
 */
public enum NoteType implements Parcelable {
    /**
     * Text is stored as 0 and Checklist as 1; NoteType2.fromCode maps the stored number back and
     * gives null for any other.
     */
    Text(0),
    Checklist(1);

    public static final Parcelable.Creator<NoteType> CREATOR = new Parcelable.Creator<NoteType>() {
        @Override
        public NoteType createFromParcel(Parcel source) {
            // A string that names no constant makes valueOf throw.
            return NoteType.valueOf(source.readString());
        }

        @Override
        public NoteType[] newArray(int size) {
            return new NoteType[size];
        }
    };

    public final int code;

    NoteType(int code) {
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
