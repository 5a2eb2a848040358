package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of password_recovery_email: the email address a forgotten app lock password is sent to.
 * It travels to the recovery email dialog as "INTENT_EXTRA_PASSWORD_RECOVERY_EMAIL".
 */
public final class Backup implements Parcelable {
    public final long id;
    public final String value;
    public final long syncedTimestamp;

    public Backup(long id, String value, long syncedTimestamp) {
        this.id = id;
        this.value = value;
        this.syncedTimestamp = syncedTimestamp;
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    public Backup(Parcel in) {
        this.id = in.readLong();
        this.value = in.readString();
        this.syncedTimestamp = in.readLong();
    }

    /**
     * The recovery email address (the value column).
     */
    public String getEmail() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(value);
        dest.writeLong(syncedTimestamp);
    }

    public static final Parcelable.Creator<Backup> CREATOR = new Parcelable.Creator<Backup>() {
        @Override
        public Backup createFromParcel(Parcel in) {
            return new Backup(in);
        }

        @Override
        public Backup[] newArray(int size) {
            return new Backup[size];
        }
    };
}
