package app.highlight;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A note's uuid with the synced timestamp it was saved under. The editor hands it back when it
 * closes, so the list can find and highlight the note it saved, and the on-pause restore reads the
 * saved copy by it.
 */
public final class HighlightState implements Parcelable {

    public static final Parcelable.Creator<HighlightState> CREATOR = new Parcelable.Creator<HighlightState>() {
        @Override
        public HighlightState createFromParcel(Parcel source) {
            return new HighlightState(source.readString(), source.readLong());
        }

        @Override
        public HighlightState[] newArray(int size) {
            return new HighlightState[size];
        }
    };

    public final String uuid;
    public final long timestamp;

    public HighlightState(String uuid, long timestamp) {
        this.uuid = uuid;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || HighlightState.class != o.getClass()) return false;
        HighlightState that = (HighlightState) o;
        return timestamp == that.timestamp && Objects.equals(uuid, that.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeLong(timestamp);
    }
}
