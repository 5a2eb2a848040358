package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The app lock's password, the one row of the password table. value holds the encoded password
 * and type how it is entered. The lock screens get it as a Parcelable argument.
 */
public final class Alarm implements Parcelable {
    private final long id;
    private final PasswordType type;
    private final String value;
    private final long syncedTimestamp;

    public Alarm(long id, PasswordType type, String value, long syncedTimestamp) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.syncedTimestamp = syncedTimestamp;
    }

    /**
     * A new password: id and syncedTimestamp are 0.
     */
    public Alarm(PasswordType type, String value) {
        this(0, type, value, 0);
    }

    public long getId() {
        return id;
    }

    public PasswordType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * The password as it is typed or drawn: value is its UTF-8 bytes in Base64, reversed.
     */
    public String getPassword() {
        if (value == null || value.isEmpty()) {
            return value;
        }
        String base64 = new StringBuilder(value).reverse().toString();
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public long getSyncedTimestamp() {
        return syncedTimestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(type.name());
        dest.writeString(value);
        dest.writeLong(syncedTimestamp);
    }

    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in.readLong(), PasswordType.valueOf(in.readString()), in.readString(), in.readLong());
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
