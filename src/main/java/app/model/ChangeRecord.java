/*
 * Describes one change entry, made of a BackupType kind, an int state, a timestamp, a version and
 * a string token, and carries it through Android Parcels. kind, version and token are final, while
 * id, state and timestamp are public and mutable. id starts at 0 until it is assigned. The
 * four-argument constructor takes its token from AppUtils.newUuid().
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.melsavo.renvovo.AppUtils;
import parcel.ParcelCreator;

@SuppressWarnings("unused")
public final class ChangeRecord implements Parcelable {
    public long id;
    public final BackupType kind;
    public int state;
    public long timestamp;
    public final long version;
    public final String token;

    public ChangeRecord(BackupType kind, int state, long timestamp, long version) {
        this(kind, state, timestamp, version, AppUtils.newUuid());
    }

    public ChangeRecord(BackupType kind, int state, long timestamp, long version,
                        String token) {
        super();

        this.kind = kind;
        this.state = state;
        this.timestamp = timestamp;
        this.version = version;
        this.token = token;
    }

    public ChangeRecord(Parcel in) {
        this.id = in.readLong();
        this.kind = in.readParcelable(BackupType.class.getClassLoader());
        this.state = in.readInt();
        this.timestamp = in.readLong();
        this.version = in.readLong();
        this.token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || ChangeRecord.class != o.getClass()) {
            return false;
        }

        ChangeRecord that = (ChangeRecord)o;

        // Every field takes part, including the mutable public ones. kind is compared by
        // reference, and a null token equals only another null token.
        if (this.id != that.id) {
            return false;
        }

        if (this.state != that.state) {
            return false;
        }

        if (this.timestamp != that.timestamp) {
            return false;
        }

        if (this.version != that.version) {
            return false;
        }

        if (this.kind != that.kind) {
            return false;
        }

        return this.token != null ? this.token.equals(that.token)
                : that.token == null;
    }

    @Override
    public int hashCode() {
        // hashCode also depends on id, state and timestamp, so changing one of those public fields
        // while the record sits in a HashSet, or serves as a HashMap key, leaves it in the wrong
        // bucket. A null kind or token adds 0.
        int result = (int)(this.id ^ (this.id >>> 32));

        result = 31 * result + (this.kind != null ? this.kind.hashCode() : 0);
        result = 31 * result + this.state;
        result = 31 * result + (int)(this.timestamp ^ (this.timestamp >>> 32));
        result = 31 * result + (int)(this.version ^ (this.version >>> 32));
        result = 31 * result + (this.token != null ? this.token.hashCode() : 0);

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, kind, state, timestamp, version, token) must match the reads in the
        // Parcel constructor.
        dest.writeLong(this.id);
        dest.writeParcelable(this.kind, flags);
        dest.writeInt(this.state);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.version);
        dest.writeString(this.token);
    }

    public static final Parcelable.Creator<ChangeRecord> CREATOR =
            new ParcelCreator(9);
}
