/*
 * Stores a widget's note settings (app widget id, note id, three display flags and an alpha value)
 * for Gson JSON and Android Parcels. The constructor takes everything except id, which stays 0
 * until setId, and no value is range-checked. equals and hashCode cover all seven fields, and
 * writeToParcel and the Parcel constructor must keep the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelCreator;
import com.google.gson.annotations.SerializedName;

public final class NoteWidgetConfig implements Parcelable {
    /**
     * Each SerializedName key equals its field name, so renaming a Java field leaves the JSON key,
     * and JSON already stored, unchanged.
     */
    @SerializedName("id") private long id;
    @SerializedName("appWidgetId") private int appWidgetId;
    @SerializedName("plainNoteId") private long plainNoteId;
    @SerializedName("showTitleBar") private boolean showTitleBar;
    @SerializedName("showControlButton") private boolean showControlButton;
    @SerializedName("showAttachments") private boolean showAttachments;
    @SerializedName("alpha") private int alpha;

    public NoteWidgetConfig(
            int appWidgetId,
            long plainNoteId,
            boolean showTitleBar,
            boolean showControlButton,
            boolean showAttachments,
            int alpha) {
        super();

        this.appWidgetId = appWidgetId;
        this.plainNoteId = plainNoteId;
        this.showTitleBar = showTitleBar;
        this.showControlButton = showControlButton;
        this.showAttachments = showAttachments;
        this.alpha = alpha;
    }

    public NoteWidgetConfig(Parcel in) {
        this.id = in.readLong();
        this.appWidgetId = in.readInt();
        this.plainNoteId = in.readLong();
        // The three flags are read as single bytes, and any nonzero byte means true, mirroring the
        // 1 or 0 that writeToParcel writes.
        this.showTitleBar = in.readByte() != 0;
        this.showControlButton = in.readByte() != 0;
        this.showAttachments = in.readByte() != 0;
        this.alpha = in.readInt();
    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getAppWidgetId() {
        return this.appWidgetId;
    }

    public long getId() {
        return this.id;
    }

    public long getPlainNoteId() {
        return this.plainNoteId;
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

        if (o == null || NoteWidgetConfig.class != o.getClass()) {
            return false;
        }

        NoteWidgetConfig that = (NoteWidgetConfig)o;

        // Every field is compared, id included, so two configs with the same settings but
        // different ids are unequal.
        if (this.id != that.id) {
            return false;
        }

        if (this.appWidgetId != that.appWidgetId) {
            return false;
        }

        if (this.plainNoteId != that.plainNoteId) {
            return false;
        }

        if (this.showTitleBar != that.showTitleBar) {
            return false;
        }

        if (this.showControlButton != that.showControlButton) {
            return false;
        }

        if (this.showAttachments != that.showAttachments) {
            return false;
        }

        return this.alpha == that.alpha;
    }

    public boolean isShowAttachments() {
        return this.showAttachments;
    }

    public boolean isShowControlButton() {
        return this.showControlButton;
    }

    public boolean isShowTitleBar() {
        return this.showTitleBar;
    }

    @Override
    public int hashCode() {
        // The longs id and plainNoteId are folded by XOR of their two 32-bit halves, e.g.
        // plainNoteId 0x500000007 gives 5 ^ 7 = 2, and each boolean adds 1 or 0. Every field can
        // change through a setter, so a config must not be modified while it serves as a hash key.
        int result = (int)(this.id ^ (this.id >>> 32));

        result = 31 * result + this.appWidgetId;
        result = 31 * result + (int)(this.plainNoteId ^ (this.plainNoteId >>> 32));
        result = 31 * result + (this.showTitleBar ? 1 : 0);
        result = 31 * result + (this.showControlButton ? 1 : 0);
        result = 31 * result + (this.showAttachments ? 1 : 0);
        result = 31 * result + this.alpha;

        return result;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlainNoteId(long plainNoteId) {
        this.plainNoteId = plainNoteId;
    }

    public void setShowAttachments(boolean showAttachments) {
        this.showAttachments = showAttachments;
    }

    public void setShowControlButton(boolean showControlButton) {
        this.showControlButton = showControlButton;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, appWidgetId, plainNoteId, the three flags as bytes, then alpha, and the
        // Parcel constructor reads the same sequence.
        dest.writeLong(this.id);
        dest.writeInt(this.appWidgetId);
        dest.writeLong(this.plainNoteId);
        dest.writeByte((byte) (this.showTitleBar ? 1 : 0));
        dest.writeByte((byte) (this.showControlButton ? 1 : 0));
        dest.writeByte((byte) (this.showAttachments ? 1 : 0));
        dest.writeInt(this.alpha);
    }

    /**
     * Android uses this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<NoteWidgetConfig> CREATOR =
            new ParcelCreator(25);
}
