/*
 * Holds an attachment's metadata (directory, file name, kind, pixel width and height, byte size,
 * MIME type, checksum and plainNoteId) and moves it through Gson JSON, Android Parcels and copies.
 * The public constructor and the setters for name, directory and type keep those three required.
 * Every other field starts at zero or null until a setter fills it. writeToParcel and the Parcel
 * constructor must keep the same field order, and equals, hashCode, isSameContent and copy each
 * list the fields by hand, so a new field has to be added to all of them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melsavo.renvovo.AppUtils;
import parcel.ParcelCreator;
import com.google.gson.annotations.SerializedName;
import app.attachment.Attachments;

@SuppressWarnings("WeakerAccess")
public final class Attachment implements Parcelable {
    /**
     * Each SerializedName key equals its field name, so renaming a Java field keeps the JSON key
     * unchanged, while changing a key would stop Gson from reading JSON written with the old key.
     */
    @SerializedName("id") private long id;
    @SerializedName("directory") private Attachments directory;
    @SerializedName("name") private String name;
    @SerializedName("width") private int width;
    @SerializedName("height") private int height;
    @SerializedName("size") private long size;
    @SerializedName("type") private AttachmentKind type;
    @SerializedName("mimeType") private String mimeType;
    @SerializedName("checksum") private String checksum;
    @SerializedName("plainNoteId") private long plainNoteId;

    /**
     * Create a new attachment.
     *
     * @param directory The directory of the attachment.
     * @param name The file name of the attachment.
     * @param type The type of the attachment.
     */
    public Attachment(@NonNull Attachments directory, @NonNull String name, @NonNull AttachmentKind type) {
        // Preconditions, checked through AppUtils.requireTrue: the name is not blank and the
        // directory and type are non-null. id, width, height, size and plainNoteId start at 0, and
        // mimeType and checksum start at null.
        AppUtils.requireTrue(!AppUtils.isBlank(name));
        AppUtils.requireTrue(directory != null);
        AppUtils.requireTrue(type != null);

        this.directory = directory;
        this.name = name;
        this.type = type;
    }

    public Attachment(Parcel in) {
        // Reads in exactly the order writeToParcel writes: id, directory, name, width, height,
        // size, type, mimeType, checksum, plainNoteId. Swapping or skipping one field shifts every
        // later read.
        this.id = in.readLong();
        this.directory = in.readParcelable(Attachments.class.getClassLoader());
        this.name = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readLong();
        this.type = in.readParcelable(AttachmentKind.class.getClassLoader());
        this.mimeType = in.readString();
        this.checksum = in.readString();
        this.plainNoteId = in.readLong();
    }

    @NonNull
    public Attachment copy() {
        // Goes through the checking constructor, then copies the remaining fields one by one.
        // directory and type are the same references as in the source, so the copy is shallow.
        Attachment attachment = new Attachment(this.directory, this.name, this.type);

        attachment.id = this.id;
        attachment.width = this.width;
        attachment.height = this.height;
        attachment.size = this.size;
        attachment.mimeType = this.mimeType;
        attachment.checksum = this.checksum;
        attachment.plainNoteId = this.plainNoteId;

        return attachment;
    }

    // Compares all fields except the directory.
    public boolean isSameContent(@Nullable Attachment attachment) {
        if (this == attachment) {
            return true;
        }

        if (attachment == null) {
            return false;
        }

        // Checks the primitive fields first, then name, then type by reference, then the two
        // nullable strings, and returns false at the first mismatch. Two null mimeType values, or
        // two null checksum values, count as equal.
        if (this.id != attachment.id) {
            return false;
        }

        if (this.width != attachment.width) {
            return false;
        }

        if (this.height != attachment.height) {
            return false;
        }

        if (this.size != attachment.size) {
            return false;
        }

        if (this.plainNoteId != attachment.plainNoteId) {
            return false;
        }

        if (!this.name.equals(attachment.name)) {
            return false;
        }

        if (this.type != attachment.type) {
            return false;
        }

        if (this.mimeType != null ? !this.mimeType.equals(attachment.mimeType)
                : attachment.mimeType != null) {
            return false;
        }

        return this.checksum != null ? this.checksum.equals(attachment.checksum)
                : attachment.checksum == null;
    }

    @Nullable
    public String getChecksum() {
        return this.checksum;
    }

    @NonNull
    public Attachments getDirectory() {
        return this.directory;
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

        if (o == null || Attachment.class != o.getClass()) {
            return false;
        }

        Attachment that = (Attachment)o;

        if (this.id != that.id) {
            return false;
        }

        if (this.width != that.width) {
            return false;
        }

        if (this.height != that.height) {
            return false;
        }

        if (this.size != that.size) {
            return false;
        }

        if (this.plainNoteId != that.plainNoteId) {
            return false;
        }

        // Unlike isSameContent, equals also compares the directory, by reference just as it
        // compares type.
        if (this.directory != that.directory) {
            return false;
        }

        if (!this.name.equals(that.name)) {
            return false;
        }

        if (this.type != that.type) {
            return false;
        }

        if (this.mimeType != null ? !this.mimeType.equals(that.mimeType)
                : that.mimeType != null) {
            return false;
        }

        return this.checksum != null ? this.checksum.equals(that.checksum)
                : that.checksum == null;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    @Nullable
    public String getMimeType() {
        return this.mimeType;
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XOR of its high and low 32 bits, e.g. id 0x100000002
        // gives 1 ^ 2 = 3. Each later step multiplies by 31 before adding the next field.
        // directory, name and type are dereferenced without a null check, so they must be set
        // before hashing.
        int result = (int)(this.id ^ (this.id >>> 32));

        result = 31 * result + this.directory.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.width;
        result = 31 * result + this.height;
        result = 31 * result + (int)(this.size ^ (this.size >>> 32));
        result = 31 * result + this.type.hashCode();
        result = 31 * result + (this.mimeType != null ? this.mimeType.hashCode() : 0);
        result = 31 * result + (this.checksum != null ? this.checksum.hashCode() : 0);
        result = 31 * result + (int)(this.plainNoteId ^ (this.plainNoteId >>> 32));

        return result;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getPath() {
        // Only directory and name are passed here, so calling setDirectory or setName changes what
        // this returns, and no other field feeds into it.
        return com.bumptech.glide.AppStorageHelper.q(this.directory, this.name);
    }

    public long getPlainNoteId() {
        return this.plainNoteId;
    }

    public long getSize() {
        return this.size;
    }

    @NonNull
    public AttachmentKind getType() {
        return this.type;
    }

    public int getWidth() {
        return width;
    }

    public boolean hasSameDimensions(@NonNull Attachment attachment) {
        // The argument must be non-null, since reading its width throws NullPointerException on
        // null.
        return attachment.width == this.width && attachment.height == this.height;
    }

    public void setChecksum(@Nullable String checksum) {
        this.checksum = checksum;
    }

    public void setDirectory(@NonNull Attachments directory) {
        AppUtils.requireTrue(directory != null);

        this.directory = directory;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMimeType(@Nullable String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(@NonNull String name) {
        AppUtils.requireTrue(!AppUtils.isBlank(name));

        this.name = name;
    }

    public void setPlainNoteId(long plainNoteId) {
        this.plainNoteId = plainNoteId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.directory, flags);
        dest.writeString(this.name);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.size);
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.mimeType);
        dest.writeString(this.checksum);
        dest.writeLong(this.plainNoteId);
    }

    public void setType(@NonNull AttachmentKind type) {
        AppUtils.requireTrue(type != null);
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Android rebuilds Parcelable objects through this public static CREATOR field, and here that
     * field is a ParcelCreator instance.
     */
    public static final Parcelable.Creator<Attachment> CREATOR =
            new ParcelCreator(7);
}
