/*
 * Holds the metadata of one recording as a mutable object that Gson maps through the
 * SerializedName keys and Android passes between components as a Parcelable. The checked
 * constructor and the name and directory setters reject a blank name or a null directory, while
 * the other fields take any value, including a null checksum. copy rebuilds through that
 * constructor and then copies the remaining fields one by one. equals and hashCode cover all seven
 * fields, so two records of the same file differ as soon as id, length, size, checksum or
 * plainNoteId differ.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.gson.annotations.SerializedName;
import com.melsavo.renvovo.AppUtils;

import app.attachment.Attachments;

/**
 * Metadata for one voice recording of a note. length is the recording's duration in
 * milliseconds and size its file size in bytes. equals and hashCode dereference name and
 * directory, which is why the constructor and their setters require them.
 */
public final class Recording implements Parcelable {

    /**
     * Lets Parcel rebuild a Recording through the Parcel constructor; newArray only allocates an
     * empty array of the given length.
     */
    public static final Parcelable.Creator<Recording> CREATOR = new Parcelable.Creator<Recording>() {
        @Override
        public Recording createFromParcel(Parcel source) {
            return new Recording(source);
        }

        @Override
        public Recording[] newArray(int size) {
            return new Recording[size];
        }
    };

    /**
     * Public unlike the other fields, so it can be read and written directly as well as through
     * getId and setId.
     */
    @SerializedName("id") public long id;
    @SerializedName("directory") private Attachments directory;
    @SerializedName("name") private String name;
    @SerializedName("length") private long length;
    @SerializedName("size") private long size;
    @SerializedName("checksum") private String checksum;
    @SerializedName("plainNoteId") private long plainNoteId;

    public Recording(@NonNull Attachments directory, @NonNull String name) {
        AppUtils.requireTrue(!AppUtils.isBlank(name));
        AppUtils.requireTrue(directory != null);

        this.directory = directory;
        this.name = name;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public Recording(Parcel in) {
        this.id = in.readLong();
        // Passes the class loader of Attachments so the nested Parcelable's class can be resolved
        // when the parcel is unmarshalled.
        this.directory = in.readParcelable(Attachments.class.getClassLoader());
        this.name = in.readString();
        this.length = in.readLong();
        this.size = in.readLong();
        this.checksum = in.readString();
        this.plainNoteId = in.readLong();
    }

    @NonNull
    public Recording copy() {
        // Going through the checked constructor re-runs the name and directory checks before the
        // other fields are copied one by one.
        Recording recording = new Recording(this.directory, this.name);
        recording.id = this.id;
        recording.length = this.length;
        recording.size = this.size;
        recording.checksum = this.checksum;
        recording.plainNoteId = this.plainNoteId;
        return recording;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @NonNull
    public Attachments getDirectory() {
        return directory;
    }

    public void setDirectory(@NonNull Attachments directory) {
        AppUtils.requireTrue(directory != null);
        this.directory = directory;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        AppUtils.requireTrue(!AppUtils.isBlank(name));
        this.name = name;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Nullable
    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(@Nullable String checksum) {
        this.checksum = checksum;
    }

    public long getPlainNoteId() {
        return plainNoteId;
    }

    public void setPlainNoteId(long plainNoteId) {
        this.plainNoteId = plainNoteId;
    }

    /**
     * The file in directory's recording folder, derived on every call as Attachment.getPath is.
     */
    @NonNull
    public String getPath() {
        return com.bumptech.glide.AppStorageHelper.x(this.directory, this.name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Recording.class != o.getClass()) return false;
        Recording that = (Recording) o;
        if (id != that.id) return false;
        if (length != that.length) return false;
        if (size != that.size) return false;
        if (plainNoteId != that.plainNoteId) return false;
        // directory is compared by identity, not equals, so only the same Attachments instance
        // matches.
        if (directory != that.directory) return false;
        if (!name.equals(that.name)) return false;
        // A null checksum equals only another null checksum.
        return checksum != null ? checksum.equals(that.checksum) : that.checksum == null;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves: for id = (1L << 32) | 1
        // the XOR gives 1L << 32, which casts to 0. Each later field is then mixed in as 31 *
        // result + field.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + directory.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (int) (length ^ (length >>> 32));
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (checksum != null ? checksum.hashCode() : 0);
        result = 31 * result + (int) (plainNoteId ^ (plainNoteId >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in this order, so adding, removing or reordering a
        // write without the matching read shifts every later field.
        dest.writeLong(id);
        dest.writeParcelable(directory, flags);
        dest.writeString(name);
        dest.writeLong(length);
        dest.writeLong(size);
        dest.writeString(checksum);
        dest.writeLong(plainNoteId);
    }
}
