/*
 * Carries one widget's display and list options as a mutable object, with a getter and a setter
 * for each field, and passes them between components as a Parcelable. The constructor takes every
 * setting except the row id, which keeps its default until setId. writeToParcel and the Parcel
 * constructor match field by field: type travels as its enum constant name, the option types as
 * nested Parcelables, and the rest as ints and longs.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.font.FontFamily;
import app.layout.ViewMode;
import app.theme2.TextSize;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.NoteColor;

/**
 * Settings for one note list app widget, a row of note_list_config. type and name pick the tab
 * the widget lists, set when a tab is chosen on the configure screen; id stays 0 until setId runs.
 */
public final class WidgetSettings implements Parcelable {

    /**
     * Rebuilds a WidgetSettings through the Parcel constructor; newArray only allocates an empty
     * array.
     */
    public static final Parcelable.Creator<WidgetSettings> CREATOR = new Parcelable.Creator<WidgetSettings>() {
        @Override
        public WidgetSettings createFromParcel(Parcel source) {
            return new WidgetSettings(source);
        }

        @Override
        public WidgetSettings[] newArray(int size) {
            return new WidgetSettings[size];
        }
    };

    /**
     * The stored row's id, written and read first in the parcel.
     */
    private long id;
    /**
     * The Android app widget this row configures; set by the constructor and changeable through
     * setAppWidgetId.
     */
    private int appWidgetId;
    private TabType type;
    private String name;
    /**
     * Taken and returned as given; no range is enforced here.
     */
    private int alpha;
    private FontFamily fontType;
    private TextSize textSize;
    private ViewMode layout;
    private int listViewRow;
    private int visibleAttachmentCount;
    private AppLogger sortOption;
    private NoteColor theme;

    /**
     * Stores each argument as given, with no null or range checks; id is not a parameter and keeps
     * its default.
     */
    public WidgetSettings(int appWidgetId, TabType type, String name, int alpha, FontFamily fontType,
                          TextSize textSize, ViewMode layout, int listViewRow,
                          int visibleAttachmentCount, AppLogger sortOption, NoteColor theme) {
        this.appWidgetId = appWidgetId;
        this.type = type;
        this.name = name;
        this.alpha = alpha;
        this.fontType = fontType;
        this.textSize = textSize;
        this.layout = layout;
        this.listViewRow = listViewRow;
        this.visibleAttachmentCount = visibleAttachmentCount;
        this.sortOption = sortOption;
        this.theme = theme;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public WidgetSettings(Parcel in) {
        this.id = in.readLong();
        this.appWidgetId = in.readInt();
        // TabType.valueOf throws IllegalArgumentException for a name that matches no constant, and
        // NullPointerException for a null name.
        this.type = TabType.valueOf(in.readString());
        this.name = in.readString();
        this.alpha = in.readInt();
        // Each nested Parcelable is read with its own type's class loader so its CREATOR can be
        // found; a value written as null comes back as null.
        this.fontType = in.readParcelable(FontFamily.class.getClassLoader());
        this.textSize = in.readParcelable(TextSize.class.getClassLoader());
        this.layout = in.readParcelable(ViewMode.class.getClassLoader());
        this.listViewRow = in.readInt();
        this.visibleAttachmentCount = in.readInt();
        this.sortOption = in.readParcelable(AppLogger.class.getClassLoader());
        this.theme = in.readParcelable(NoteColor.class.getClassLoader());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public TabType getType() {
        return type;
    }

    public void setType(TabType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public FontFamily getFontType() {
        return fontType;
    }

    public void setFontType(FontFamily fontType) {
        this.fontType = fontType;
    }

    public TextSize getTextSize() {
        return textSize;
    }

    public void setTextSize(TextSize textSize) {
        this.textSize = textSize;
    }

    public ViewMode getLayout() {
        return layout;
    }

    public void setLayout(ViewMode layout) {
        this.layout = layout;
    }

    public int getListViewRow() {
        return listViewRow;
    }

    public void setListViewRow(int listViewRow) {
        this.listViewRow = listViewRow;
    }

    public int getVisibleAttachmentCount() {
        return visibleAttachmentCount;
    }

    public void setVisibleAttachmentCount(int visibleAttachmentCount) {
        this.visibleAttachmentCount = visibleAttachmentCount;
    }

    public AppLogger getSortOption() {
        return sortOption;
    }

    public void setSortOption(AppLogger sortOption) {
        this.sortOption = sortOption;
    }

    public NoteColor getTheme() {
        return theme;
    }

    public void setTheme(NoteColor theme) {
        this.theme = theme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(appWidgetId);
        // type must be non-null here, because name() is called on it; the constant's name is
        // written, and valueOf turns it back into the constant.
        dest.writeString(type.name());
        dest.writeString(name);
        dest.writeInt(alpha);
        // writeParcelable records each object's class before its contents and accepts null, so
        // unlike type these fields may be null when parceled.
        dest.writeParcelable(fontType, flags);
        dest.writeParcelable(textSize, flags);
        dest.writeParcelable(layout, flags);
        dest.writeInt(listViewRow);
        dest.writeInt(visibleAttachmentCount);
        dest.writeParcelable(sortOption, flags);
        dest.writeParcelable(theme, flags);
    }
}
