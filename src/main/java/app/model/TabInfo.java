package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;

import app.theme2.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One navigation tab, a row of tab_info. Custom tabs are labels and carry their name; the fixed
 * All, Calendar and Settings tabs are told apart by type and their fixed uuid. colorIndex -1 means
 * customColor is used.
 */
public final class TabInfo implements Parcelable {

    public static final String SETTINGS_UUID = "c37d62c1-865a-4b16-acaa-35dbf5986b16";

    public static final Parcelable.Creator<TabInfo> CREATOR = new Parcelable.Creator<TabInfo>() {
        @Override
        public TabInfo createFromParcel(Parcel source) {
            return new TabInfo(source);
        }

        @Override
        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };

    @SerializedName("id") public long id;
    @SerializedName("type") public TabType type;
    @SerializedName("name") public String name;
    @SerializedName("colorIndex") public int colorIndex;
    @SerializedName("customColor") public int customColor;
    @SerializedName("order") public int order;
    @SerializedName("syncedTimestamp") public long syncedTimestamp;
    @SerializedName("uuid") public String uuid;

    /**
     * id, order and syncedTimestamp start at 0 and are set afterwards.
     */
    public TabInfo(TabType type, String name, int colorIndex, int customColor, String uuid) {
        this.type = type;
        this.name = name;
        this.colorIndex = colorIndex;
        this.customColor = customColor;
        this.uuid = uuid;
    }

    public TabInfo(Parcel in) {
        this.id = in.readLong();
        this.type = TabType.valueOf(in.readString());
        this.name = in.readString();
        this.colorIndex = in.readInt();
        this.customColor = in.readInt();
        this.order = in.readInt();
        this.syncedTimestamp = in.readLong();
        this.uuid = in.readString();
    }

    @NonNull
    public static ArrayList<TabInfo> copyAll(@NonNull List<TabInfo> tabInfos) {
        ArrayList<TabInfo> copies = new ArrayList<>(tabInfos.size());
        for (TabInfo tabInfo : tabInfos) {
            copies.add(tabInfo.copy());
        }
        return copies;
    }

    @NonNull
    public TabInfo copy() {
        TabInfo tabInfo = new TabInfo(type, name, colorIndex, customColor, uuid);
        tabInfo.id = id;
        tabInfo.order = order;
        tabInfo.syncedTimestamp = syncedTimestamp;
        return tabInfo;
    }

    /**
     * The key the selected tab is remembered by.
     */
    public String getKey() {
        return uuid;
    }

    public boolean hasUuid() {
        return uuid != null;
    }

    /**
     * The one fixed Settings tab: type and uuid must both match.
     */
    public boolean isSettings() {
        return type == TabType.Settings && SETTINGS_UUID.equals(uuid);
    }

    /**
     * The colours of the eight tab colour slots in the current note theme, each slot taking the
     * note colour that ThemeHelper.themeIndexMap gives it; colorIndex is an index into this array.
     */
    public static int[] getColors() {
        int[] noteColors = Note2.getCurrentThemeColors();
        int[] colors = new int[ThemeHelper.themeIndexMap.size()];
        for (int slot = 0; slot < colors.length; slot++) {
            colors[slot] = noteColors[ThemeHelper.themeIndexMap.get(slot)];
        }
        return colors;
    }

    /**
     * The colour this tab is drawn in: its own custom colour, or its slot's colour in the current
     * theme.
     */
    public int getColor() {
        if (ThemeHelper.isUnset(colorIndex)) {
            return customColor;
        }
        return getColors()[colorIndex];
    }

    /**
     * The fixed tabs, which can't be renamed or removed.
     */
    public boolean isSystemTab() {
        return type != TabType.Custom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TabInfo.class != o.getClass()) return false;
        TabInfo that = (TabInfo) o;
        if (id != that.id) return false;
        if (colorIndex != that.colorIndex) return false;
        if (customColor != that.customColor) return false;
        if (order != that.order) return false;
        if (syncedTimestamp != that.syncedTimestamp) return false;
        if (type != that.type) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + colorIndex;
        result = 31 * result + customColor;
        result = 31 * result + order;
        result = 31 * result + (int) (syncedTimestamp ^ (syncedTimestamp >>> 32));
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(type.name());
        dest.writeString(name);
        dest.writeInt(colorIndex);
        dest.writeInt(customColor);
        dest.writeInt(order);
        dest.writeLong(syncedTimestamp);
        dest.writeString(uuid);
    }
}
