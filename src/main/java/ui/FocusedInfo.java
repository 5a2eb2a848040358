package ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.theme2.TextSelection;

/**
 * The focused field of the checklist editor, kept across a configuration change: its section, the
 * row within the section (-1 for the title) and the text selection in it.
 */
public final class FocusedInfo implements Parcelable {

    public static final Parcelable.Creator<FocusedInfo> CREATOR = new Parcelable.Creator<FocusedInfo>() {
        @Override
        public FocusedInfo createFromParcel(Parcel in) {
            FocusSection section = FocusSection.valueOf(in.readString());
            int position = in.readInt();
            TextSelection selection = in.readParcelable(TextSelection.class.getClassLoader());
            return new FocusedInfo(section, position, selection);
        }

        @Override
        public FocusedInfo[] newArray(int size) {
            return new FocusedInfo[size];
        }
    };

    public final FocusSection section;
    public final int position;
    public final TextSelection selection;

    public FocusedInfo(FocusSection section, int position, TextSelection selection) {
        this.section = section;
        this.position = position;
        this.selection = selection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(section.name());
        dest.writeInt(position);
        dest.writeParcelable(selection, flags);
    }
}
