/*
 * Stores calendar settings keyed by an app widget id: the shown year, month and day, two display
 * flags, alpha, size, font, text size, layout, list row, visible attachment count and theme, for
 * Gson JSON and Android Parcels. The public constructor and setTheme both limit theme to
 * NoteColor.Dark, NoteColor.PureDark or Defaults.DEFAULT_COLOR, while other setters store values
 * unchecked. id is not a constructor argument and stays 0 until setId. getDate, getYearMonth and
 * getYearMonthDay build new date objects from year, month and selectedDate on every call.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import app.calendar.CalendarMonth;
import app.dialog.CalendarSize;
import app.dialog.YearMonthDay;
import app.theme2.TextSize;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Defaults;
import com.melsavo.renvovo.NoteColor;
import java.time.LocalDate;
import app.layout.ViewMode;
import app.font.FontFamily;
import parcel.ParcelCreator;
import com.google.gson.annotations.SerializedName;

public final class CalendarWidgetConfig implements Parcelable {

    /**
     * Each SerializedName key equals its field name, so the JSON keys stay stable if a Java field
     * is renamed.
     */
    @SerializedName("id") private long id;
    @SerializedName("appWidgetId") private int appWidgetId;
    @SerializedName("year") private int year;
    @SerializedName("month") private int month;
    @SerializedName("selectedDate") private int selectedDate;
    @SerializedName("showLunarCalendar") private boolean showLunarCalendar;
    @SerializedName("autoSwitchToToday") private boolean autoSwitchToToday;
    /**
     * alpha, listViewRow and visibleAttachmentCount are stored as given, with no range check in
     * the constructor or the setters.
     */
    @SerializedName("alpha") private int alpha;
    @SerializedName("calendarSize") private CalendarSize calendarSize;
    @SerializedName("fontType") private FontFamily fontType;
    @SerializedName("textSize") private TextSize textSize;
    @SerializedName("layout") private ViewMode layout;
    @SerializedName("listViewRow") private int listViewRow;
    @SerializedName("visibleAttachmentCount") private int visibleAttachmentCount;
    @SerializedName("theme") private NoteColor theme;

    public CalendarWidgetConfig(
            int appWidgetId,
            int year,
            int month,
            int selectedDate,
            boolean showLunarCalendar,
            boolean autoSwitchToToday,
            int alpha,
            CalendarSize calendarSize,
            FontFamily fontType,
            TextSize textSize,
            ViewMode layout,
            int listViewRow,
            int visibleAttachmentCount,
            NoteColor theme) {
        super();

        // theme must be one of three values. setTheme makes the same check, so both entry points
        // apply one three-value rule through AppUtils.requireTrue, and the Parcel constructor does
        // not repeat it.
        AppUtils.requireTrue(
                theme == NoteColor.Dark
                        || theme == NoteColor.PureDark
                        || theme == Defaults.DEFAULT_COLOR);

        this.appWidgetId = appWidgetId;
        this.year = year;
        this.month = month;
        this.selectedDate = selectedDate;
        this.showLunarCalendar = showLunarCalendar;
        this.autoSwitchToToday = autoSwitchToToday;
        this.alpha = alpha;
        this.calendarSize = calendarSize;
        this.fontType = fontType;
        this.textSize = textSize;
        this.layout = layout;
        this.listViewRow = listViewRow;
        this.visibleAttachmentCount = visibleAttachmentCount;
        this.theme = theme;
    }

    /**
     * Reads in writeToParcel's order, so a change on either side must be mirrored on the other.
     * Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
     * back as true.
     */
    public CalendarWidgetConfig(Parcel in) {
        this.id = in.readLong();
        this.appWidgetId = in.readInt();
        this.year = in.readInt();
        this.month = in.readInt();
        this.selectedDate = in.readInt();
        this.showLunarCalendar = in.readByte() != 0;
        this.autoSwitchToToday = in.readByte() != 0;
        this.alpha = in.readInt();
        this.calendarSize = in.readParcelable(CalendarSize.class.getClassLoader());
        this.fontType = in.readParcelable(FontFamily.class.getClassLoader());
        this.textSize = in.readParcelable(TextSize.class.getClassLoader());
        this.layout = in.readParcelable(ViewMode.class.getClassLoader());
        this.listViewRow = in.readInt();
        this.visibleAttachmentCount = in.readInt();
        this.theme = in.readParcelable(NoteColor.class.getClassLoader());
    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getAppWidgetId() {
        return this.appWidgetId;
    }

    @NonNull
    public CalendarSize getCalendarSize() {
        return this.calendarSize;
    }

    @NonNull
    public FontFamily getFontType() {
        return this.fontType;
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

        if (o == null || CalendarWidgetConfig.class != o.getClass()) {
            return false;
        }

        CalendarWidgetConfig that = (CalendarWidgetConfig)o;

        // All fifteen fields take part: the primitives first, then calendarSize, fontType,
        // textSize, layout and theme by reference. The last line simply returns whether theme ==
        // that.theme.
        if (this.id != that.id) {
            return false;
        }

        if (this.appWidgetId != that.appWidgetId) {
            return false;
        }

        if (this.year != that.year) {
            return false;
        }

        if (this.month != that.month) {
            return false;
        }

        if (this.selectedDate != that.selectedDate) {
            return false;
        }

        if (this.showLunarCalendar != that.showLunarCalendar) {
            return false;
        }

        if (this.autoSwitchToToday != that.autoSwitchToToday) {
            return false;
        }

        if (this.alpha != that.alpha) {
            return false;
        }

        if (this.listViewRow != that.listViewRow) {
            return false;
        }

        if (this.visibleAttachmentCount != that.visibleAttachmentCount) {
            return false;
        }

        if (this.calendarSize != that.calendarSize) {
            return false;
        }

        if (this.fontType != that.fontType) {
            return false;
        }

        if (this.textSize != that.textSize) {
            return false;
        }

        if (this.layout != that.layout) {
            return false;
        }

        return !(this.theme != that.theme);
    }

    public long getId() {
        return this.id;
    }

    public ViewMode getLayout() {
        return this.layout;
    }

    public int getListViewRow() {
        return this.listViewRow;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme over the same fields as equals, with booleans adding 1 or
        // 0 and id folded by XOR of its halves. calendarSize, fontType, textSize, layout and theme
        // are dereferenced directly, so all five must be non-null before hashing, e.g. before the
        // config is used as a HashMap key.
        int result = (int) (this.id ^ (this.id >>> 32));

        result = (31 * result) + this.appWidgetId;
        result = (31 * result) + this.year;
        result = (31 * result) + this.month;
        result = (31 * result) + this.selectedDate;
        result = (31 * result) + (this.showLunarCalendar ? 1 : 0);
        result = (31 * result) + (this.autoSwitchToToday ? 1 : 0);
        result = (31 * result) + this.alpha;
        result = (31 * result) + this.calendarSize.hashCode();
        result = (31 * result) + this.fontType.hashCode();
        result = (31 * result) + this.textSize.hashCode();
        result = (31 * result) + this.layout.hashCode();
        result = (31 * result) + this.listViewRow;
        result = (31 * result) + this.visibleAttachmentCount;
        result = (31 * result) + this.theme.hashCode();

        return result;
    }

    @NonNull
    public LocalDate getDate() {
        // java.time rejects an invalid combination with DateTimeException, e.g. month 2 with
        // selectedDate 30, and months are 1-based, so month 0 also throws. setYear, setMonth and
        // setSelectedDate each change one part, so an invalid triple can exist between calls and
        // only surfaces here.
        return LocalDate.of(this.year, this.month, this.selectedDate);
    }

    public int getMonth() {
        return this.month;
    }

    public int getSelectedDate() {
        return this.selectedDate;
    }

    @NonNull
    public TextSize getTextSize() {
        return this.textSize;
    }

    @NonNull
    public NoteColor getTheme() {
        return this.theme;
    }

    public int getVisibleAttachmentCount() {
        return this.visibleAttachmentCount;
    }

    public int getYear() {
        return this.year;
    }

    @NonNull
    public CalendarMonth getYearMonth() {
        // Builds a new CalendarMonth from year and month on each call, and selectedDate is not
        // included.
        return new CalendarMonth(this.year, this.month);
    }

    @NonNull
    public YearMonthDay getYearMonthDay() {
        // Passes the three stored ints as they are, and this method itself does no date check,
        // unlike getDate.
        return new YearMonthDay(this.year, this.month, this.selectedDate);
    }

    public boolean isAutoSwitchToToday() {
        return this.autoSwitchToToday;
    }

    public boolean isShowLunarCalendar() {
        return this.showLunarCalendar;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public void setCalendarSize(@NonNull CalendarSize calendarSize) {
        this.calendarSize = calendarSize;
    }

    public void setFontType(@NonNull FontFamily fontType) {
        this.fontType = fontType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLayout(ViewMode layout) {
        this.layout = layout;
    }

    public void setListViewRow(int listViewRow) {
        this.listViewRow = listViewRow;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSelectedDate(int selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setTextSize(@NonNull TextSize textSize) {
        this.textSize = textSize;
    }

    public void setTheme(@NonNull NoteColor theme) {
        // Applies the same three-value rule as the constructor, so any other NoteColor fails the
        // requireTrue check.
        AppUtils.requireTrue(
                theme == NoteColor.Dark
                        || theme == NoteColor.PureDark
                        || theme == Defaults.DEFAULT_COLOR);

        this.theme = theme;
    }

    public void setVisibleAttachmentCount(int visibleAttachmentCount) {
        this.visibleAttachmentCount = visibleAttachmentCount;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly: id, appWidgetId, year, month,
        // selectedDate, the two flags as bytes, alpha, four Parcelables, listViewRow,
        // visibleAttachmentCount, then theme.
        dest.writeLong(id);
        dest.writeInt(appWidgetId);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(selectedDate);
        dest.writeByte((byte) (showLunarCalendar ? 1 : 0));
        dest.writeByte((byte) (autoSwitchToToday ? 1 : 0));
        dest.writeInt(alpha);
        dest.writeParcelable(calendarSize, flags);
        dest.writeParcelable(fontType, flags);
        dest.writeParcelable(textSize, flags);
        dest.writeParcelable(layout, flags);
        dest.writeInt(listViewRow);
        dest.writeInt(visibleAttachmentCount);
        dest.writeParcelable(theme, flags);
    }

    /**
     * Android reads this public static CREATOR when rebuilding configs from a Parcel.
     */
    public static final Creator<CalendarWidgetConfig> CREATOR =
            new ParcelCreator(11);
}
