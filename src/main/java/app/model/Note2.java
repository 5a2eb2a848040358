/*
 * Holds one note's content, flags, color choice, reminder schedule and timestamps, names its
 * fields for Gson with SerializedName, and carries the note across processes as a Parcelable.
 * Colors come from twelve theme attributes: getThemeColors and getThemeAccentColors resolve them
 * once per NoteColor into static EnumMaps, and the per-note color getters index those arrays with
 * colorIndex, or use customColor when ThemeHelper.isUnset accepts the index. Derived text (decoded
 * body, parsed items, preview, spannables) is cached in transient volatile fields, and setBody,
 * setLiteBody and setTitle clear the caches built from the value they replace. The Parcel
 * constructor and writeToParcel must list the fields in the same order.
 */
package app.model;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.util.TypedValue;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

import app.calendar.LockHelper;
import app.cache.TitleSpanCache;
import parcel.ParcelCreator;
import app.reminder.CalendarEventType;
import app.reminder.NoteSort;
import app.cache.SpannableCache;
import com.melsavo.renvovo.sticky.StickyIcon;
import app.theme2.ThemeHelper;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import com.google.gson.annotations.SerializedName;

import java.util.EnumMap;
import java.util.List;

public final class Note2 implements Parcelable {

    /**
     * Each position is a color slot that colorIndex selects after being reduced modulo this
     * array's length of twelve. Each entry is also the key into accentAttrMap, contrastAttrMap and
     * textAttrMap, so a new entry here needs a matching key in all three maps, or their get calls
     * return the SparseIntArray default of 0.
     */
    public static final int[] themeAttrs = new int[] {
        2130970064,
        2130969669,
        2130969522,
        2130970103,
        2130968971,
        2130968702,
        2130969895,
        2130969146,
        2130969633,
        2130969566,
        2130968730,
        2130969152 };

    /**
     * Per-NoteColor arrays of resolved base colors, filled lazily by getThemeColors; the stored
     * array itself is returned, so callers must not write into it.
     */
    public static final EnumMap<NoteColor, int[]> themeColorsCache;
    /**
     * Accent counterpart filled by getThemeAccentColors and read by getBackgroundColorForTheme.
     */
    public static final EnumMap<NoteColor, int[]> themeAccentColorsCache;

    /**
     * Pairs each base attribute in themeAttrs with the attribute getThemeAccentColors resolves for
     * that slot.
     */
    public static final SparseIntArray accentAttrMap;
    /**
     * Pairs each base attribute with the attribute getContrastColor resolves for an indexed color.
     */
    public static final SparseIntArray contrastAttrMap;
    /**
     * Pairs each base attribute with the attribute getTextColor resolves for an indexed color.
     */
    public static final SparseIntArray textAttrMap;

    /**
     * Holds twelve entries, the same count as themeAttrs, and leaves this class only as a copy
     * from getDefaultColors.
     */
    public static final int[] defaultColors;

    public static final Parcelable.Creator<Note2> CREATOR;

    static {
        // Both caches start empty and nothing in this class removes an entry, so each NoteColor's
        // colors are resolved once and then reused.
        themeColorsCache = new EnumMap<>(NoteColor.class);
        themeAccentColorsCache = new EnumMap<>(NoteColor.class);

        // Every key in the three maps below is one of the twelve themeAttrs entries, so a lookup
        // of themeAttrs[colorIndex % 12] finds a paired value in each.
        accentAttrMap = new SparseIntArray();
        accentAttrMap.put(2130970064, 2130970066);
        accentAttrMap.put(2130969669, 2130969671);
        accentAttrMap.put(2130969522, 2130969524);
        accentAttrMap.put(2130970103, 2130970105);
        accentAttrMap.put(2130968971, 2130968973);
        accentAttrMap.put(2130968702, 2130968704);
        accentAttrMap.put(2130969895, 2130969897);
        accentAttrMap.put(2130969146, 2130969148);
        accentAttrMap.put(2130969633, 2130969635);
        accentAttrMap.put(2130969566, 2130969568);
        accentAttrMap.put(2130968730, 2130968732);
        accentAttrMap.put(2130969152, 2130969154);

        contrastAttrMap = new SparseIntArray();
        contrastAttrMap.put(2130970064, 2130970067);
        contrastAttrMap.put(2130969669, 2130969672);
        contrastAttrMap.put(2130969522, 2130969525);
        contrastAttrMap.put(2130970103, 2130970106);
        contrastAttrMap.put(2130968971, 2130968974);
        contrastAttrMap.put(2130968702, 2130968705);
        contrastAttrMap.put(2130969895, 2130969898);
        contrastAttrMap.put(2130969146, 2130969149);
        contrastAttrMap.put(2130969633, 2130969636);
        contrastAttrMap.put(2130969566, 2130969569);
        contrastAttrMap.put(2130968730, 2130968733);
        contrastAttrMap.put(2130969152, 2130969155);

        textAttrMap = new SparseIntArray();
        textAttrMap.put(2130970064, 2130970065);
        textAttrMap.put(2130969669, 2130969670);
        textAttrMap.put(2130969522, 2130969523);
        textAttrMap.put(2130970103, 2130970104);
        textAttrMap.put(2130968971, 2130968972);
        textAttrMap.put(2130968702, 2130968703);
        textAttrMap.put(2130969895, 2130969896);
        textAttrMap.put(2130969146, 2130969147);
        textAttrMap.put(2130969633, 2130969634);
        textAttrMap.put(2130969566, 2130969567);
        textAttrMap.put(2130968730, 2130968731);
        textAttrMap.put(2130969152, 2130969153);

        defaultColors = new int[] {
            2131952680,
            2131952422,
            2131952232,
            2131952693,
            2131951853,
            2131951746,
            2131952609,
            2131952052,
            2131952415,
            2131952281,
            2131951749,
            2131952053
        };

        CREATOR = new ParcelCreator(22);
    }

    /* From parcel constructor */

    public Note2(Parcel parcel) {
        // Fields are read in exactly the order writeToParcel writes them; a Parcel carries no
        // field names, so adding, removing or moving a field on one side without the other shifts
        // every later value.
        noteId = parcel.readLong();
        label = parcel.readString();
        title = parcel.readString();
        liteBody = parcel.readString();
        body = parcel.readString();

        bodyLength = parcel.readInt();

        // The enum-like values are read with readParcelable and their own class loaders, matching
        // the writeParcelable calls.
        type = parcel.readParcelable(NoteType.class.getClassLoader());

        colorIndex = parcel.readInt();
        customColor = parcel.readInt();

        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        locked = parcel.readByte() != 0;
        pinned = parcel.readByte() != 0;
        checked = parcel.readByte() != 0;
        archived = parcel.readByte() != 0;
        trashed = parcel.readByte() != 0;
        sticky = parcel.readByte() != 0;

        stickyIcon = parcel.readParcelable(StickyIcon.class.getClassLoader());

        order = parcel.readInt();
        searchedString = parcel.readString();

        reminderType = parcel.readParcelable(CalendarEventType.class.getClassLoader());
        reminderTimestamp = parcel.readLong();
        reminderRepeat = parcel.readParcelable(NoteSort.class.getClassLoader());
        reminderEndTimestamp = parcel.readLong();
        reminderActiveTimestamp = parcel.readLong();
        reminderLastTimestamp = parcel.readLong();
        reminderRepeatFrequency = parcel.readInt();
        reminderDayOfWeek = parcel.readParcelable(WeekdayMask.class.getClassLoader());

        createdTimestamp = parcel.readLong();
        modifiedTimestamp = parcel.readLong();
        trashedTimestamp = parcel.readLong();
        syncedTimestamp = parcel.readLong();

        // This constructor does not go through Note2(String), so the reminder and stickyIcon
        // defaults set there do not apply; every value comes from the parcel.
        uuid = parcel.readString();
        // contentKey is transient, so Gson skips it, but it is parceled, so it crosses process
        // boundaries and is lost only on JSON round trips.
        contentKey = parcel.readString();
    }
    
    /* Constructor */

    public Note2() {
        // Gives a note built without arguments a fresh uuid from AppUtils.newUuid plus the
        // defaults set by Note2(String).
        this(AppUtils.newUuid());
    }

    /**
     * Reminder fields start as None, zero timestamps and WeekdayMask.EMPTY, so equals and
     * hashCode can dereference them. type stays null until setType is called.
     */
    public Note2(String uuid) {
        this.uuid = uuid;
        // stickyIcon also gets a non-null default, which hashCode dereferences; label, title and
        // the bodies stay null.
        stickyIcon = StickyIcon.None;

        reminderType = CalendarEventType.None;
        reminderRepeat = NoteSort.None;
        reminderTimestamp = 0;
        reminderEndTimestamp = 0;
        reminderActiveTimestamp = 0;
        reminderLastTimestamp = 0;
        reminderRepeatFrequency = 0;
        reminderDayOfWeek = WeekdayMask.EMPTY;
    }

    /* Static helpers */

    public static int[] getThemeColors(NoteColor noteTheme) {
        // Resolves and stores the array only on the first request for noteTheme; later calls
        // return that same stored array object.
        if (!themeColorsCache.containsKey(noteTheme)) {
            int[] themeColors = new int[themeAttrs.length];

            // Wrapping the application instance with the Main activity style for noteTheme lets
            // attributes resolve to that theme's values without an Activity.
            ContextThemeWrapper themedContext = new ContextThemeWrapper(RenvoVoApplication.instance, ThemeHelper.resolveThemeStyle(ActivityTheme.Main, noteTheme));
            TypedValue typedValue = new TypedValue();
            Resources.Theme appTheme = themedContext.getTheme();

            // One TypedValue is reused, each resolveAttribute call with resolveRefs true
            // overwrites it, and data is copied out at once. Slot i of the result matches
            // themeAttrs[i], the order that colorIndex relies on.
            for (int i = 0; i < themeAttrs.length; i++) {
                appTheme.resolveAttribute(themeAttrs[i], typedValue, true);
                themeColors[i] = typedValue.data;
            }

            themeColorsCache.put(noteTheme, themeColors);
        }

        return themeColorsCache.get(noteTheme);
    }

    /**
     * Same lazy per-theme resolution as getThemeColors, but slot i resolves the accent attribute
     * paired with themeAttrs[i] in accentAttrMap, and the result is kept in its own cache.
     */
    public static int[] getThemeAccentColors(NoteColor noteTheme) {
        if (!themeAccentColorsCache.containsKey(noteTheme)) {
            int[] themeColors = new int[themeAttrs.length];

            ContextThemeWrapper themedContext = new ContextThemeWrapper(RenvoVoApplication.instance, ThemeHelper.resolveThemeStyle(ActivityTheme.Main, noteTheme));
            TypedValue typedValue = new TypedValue();
            Resources.Theme appTheme = themedContext.getTheme();

            for (int i = 0; i < themeAttrs.length; i++) {
                appTheme.resolveAttribute(accentAttrMap.get(themeAttrs[i]), typedValue, true);
                themeColors[i] = typedValue.data;
            }

            themeAccentColorsCache.put(noteTheme, themeColors);
        }

        return themeAccentColorsCache.get(noteTheme);
    }

    /**
     * Returns a fresh copy on each call, so a caller that edits the array cannot change
     * defaultColors for anyone else.
     */
    public static int[] getDefaultColors() {
        int[] colors = new int[defaultColors.length];
        System.arraycopy(defaultColors, 0, colors, 0, defaultColors.length);
        return colors;
    }

    /**
     * Reads the user's current theme from RenvoVoOptions, then copies the cached array from
     * getThemeColors so the caller may modify the result without touching themeColorsCache.
     */
    public static int[] getCurrentThemeColors() {
        NoteColor theme = RenvoVoOptions.INSTANCE.getTheme();
        int[] source = getThemeColors(theme);
        int[] colors = new int[source.length];
        System.arraycopy(source, 0, colors, 0, colors.length);
        return colors;
    }

    /* Fields */

    @SerializedName("id")
    private long noteId;

    @SerializedName("label")
    private String label;

    @SerializedName("title")
    private String title;

    /**
     * Kept apart from body: getLiteBody requires it to be null on a locked note, and the preview,
     * the parsed lite-body items and both spannables are derived from it.
     */
    @SerializedName("lite_body")
    private String liteBody;

    /**
     * For a locked note this holds the encoded form that getBodyText decodes.
     */
    @SerializedName("body")
    private String body;

    /**
     * setBody leaves it alone; in this class only setBodyAndUpdateLength, setBodyLength, copy and
     * the parcel constructor change it, so it can lag behind body.
     */
    @SerializedName("bodyLength")
    private int bodyLength;

    /**
     * Selects how the text is read: getChecklistItems and getLiteBodyItems require Checklist, and
     * getPreviewText returns the lite body directly only for Text.
     */
    @SerializedName("type")
    private NoteType type;

    /**
     * Reduced modulo themeAttrs.length before indexing the color tables; when ThemeHelper.isUnset
     * accepts it, customColor is used instead.
     */
    @SerializedName("colorIndex")
    private int colorIndex;

    /**
     * Color int returned as-is by getColor and getBackgroundColor when colorIndex is unset, and
     * the starting point for the derived contrast and text colors.
     */
    @SerializedName("customColor")
    private int customColor;

    @SerializedName("locked")
    private boolean locked;

    @SerializedName("pinned")
    private boolean pinned;

    @SerializedName("checked")
    private boolean checked;

    @SerializedName("archived")
    private boolean archived;

    @SerializedName("trashed")
    private boolean trashed;

    @SerializedName("sticky")
    private boolean sticky;

    @SerializedName("stickyIcon")
    private StickyIcon stickyIcon;

    @SerializedName("order")
    private int order;

    @SerializedName("searchedString")
    private String searchedString;

    @SerializedName("reminderType")
    private CalendarEventType reminderType;

    @SerializedName("reminderTimestamp")
    private long reminderTimestamp;

    @SerializedName("reminderRepeat")
    private NoteSort reminderRepeat;

    @SerializedName("reminderEndTimestamp")
    private long reminderEndTimestamp;

    @SerializedName("reminderActiveTimestamp")
    private long reminderActiveTimestamp;

    @SerializedName("reminderLastTimestamp")
    private long reminderLastTimestamp;

    @SerializedName("reminderRepeatFrequency")
    private int reminderRepeatFrequency;

    /**
     * Serialized under the key reminderDayOfWeekBitwise; setReminderDayOfWeek checks it is
     * non-null through AppUtils.requireTrue, and equals and hashCode dereference it.
     */
    @SerializedName("reminderDayOfWeekBitwise")
    private WeekdayMask reminderDayOfWeek;

    @SerializedName("createdTimestamp")
    private long createdTimestamp;

    @SerializedName("modifiedTimestamp")
    private long modifiedTimestamp;

    @SerializedName("trashedTimestamp")
    private long trashedTimestamp;

    @SerializedName("syncedTimestamp")
    private long syncedTimestamp;

    /**
     * Final, so a note with a different uuid only comes from a constructor or copy(String).
     */
    @SerializedName("uuid")
    private final String uuid;

    /**
     * Skipped by Gson because it is transient, yet it is parceled, copied, compared in equals and
     * isSimilarTo, hashed, and stored in each SpannableCache built here.
     */
    public transient String contentKey;

    /**
     * Lazily built caches: transient so they never reach JSON, volatile so a value written on one
     * thread is seen by others. Null means not yet built, and the setter that changes their source
     * resets them to null.
     */
    public transient volatile List checklistItemsCache;
    public transient volatile List liteBodyItemsCache;
    public transient volatile String previewTextCache;
    public transient volatile String bodyTextCache;

    /**
     * titleLayoutCache is cleared by setTitle, bodyLayoutCache by setBody, and the two spanned
     * caches by setLiteBody; only the two spanned caches are filled in this class.
     */
    public transient volatile TitleSpanCache titleLayoutCache = null;
    public transient volatile SpannableCache bodyLayoutCache = null;
    public transient volatile SpannableCache newlineSpannedCache = null;
    public transient volatile SpannableCache spaceSpannedCache = null;

    public final long getReminderActiveTimestamp() {
        return reminderActiveTimestamp;
    }

    public final void setTrashed(boolean b) {
        this.trashed = b;
    }

    public final WeekdayMask getReminderDayOfWeek() {
        return reminderDayOfWeek;
    }

    public final void setTrashedTimestamp(long l) {
        this.trashedTimestamp = l;
    }

    public final long getReminderEndTimestamp() {
        return reminderEndTimestamp;
    }

    public final void setType(NoteType noteType) {
        this.type = noteType;
    }

    public final long getReminderLastTimestamp() {
        return reminderLastTimestamp;
    }

    public final NoteSort getReminderRepeat() {
        return reminderRepeat;
    }

    public final int getReminderRepeatFrequency() {
        return reminderRepeatFrequency;
    }

    public final long getReminderTimestamp() {
        return reminderTimestamp;
    }

    public final CalendarEventType getReminderType() {
        return reminderType;
    }

    /**
     * Uses the theme currently chosen in RenvoVoOptions, so the result can change when the user
     * switches themes even though the note has not changed.
     */
    public final int getBackgroundColor() {
        NoteColor theme = RenvoVoOptions.INSTANCE.getTheme();
        return getBackgroundColorForTheme(theme);
    }

    /**
     * Example: with colorIndex 14 and the index set, 14 % 12 = 2, so the accent color resolved for
     * the third themeAttrs entry is returned. This reads the accent table, while getColorForTheme
     * reads the base table.
     */
    public final int getBackgroundColorForTheme(NoteColor theme) {
        if (ThemeHelper.isUnset(colorIndex)) {
            return customColor;
        } else {
            return getThemeAccentColors(theme)[colorIndex % themeAttrs.length];
        }
    }

    public final String getSearchedString() {
        return searchedString;
    }

    public final StickyIcon getStickyIcon() {
        return stickyIcon;
    }

    public final long getSyncedTimestamp() {
        return syncedTimestamp;
    }

    public final String getTitle() {
        return title;
    }

    public final long getTrashedTimestamp() {
        return trashedTimestamp;
    }

    public final NoteType getType() {
        return type;
    }

    public final String getUuid() {
        return uuid;
    }

    /**
     * Same current-theme lookup as getBackgroundColor, but through the base color table.
     */
    public final int getColor() {
        NoteColor theme = RenvoVoOptions.INSTANCE.getTheme();
        return getColorForTheme(theme);
    }

    /**
     * A custom color gets a shade computed on each call, while an indexed color resolves the
     * contrast attribute paired with its slot, using a context built from
     * ThemeHelper.getThemeStyle(ActivityTheme.Main); neither result is cached.
     */
    public final int getContrastColor() {
        if (ThemeHelper.isUnset(colorIndex)) {
            // For a custom color, pick whichever of a darker or lighter shade contrasts more with it
            int color = getColor();

            float[] darkerHsv = new float[3];
            Color.colorToHSV(color, darkerHsv);
            // The HSV value is shifted by 0.3 and clamped to 0 to 1. Example: value 0.9 gives a
            // darker shade at 0.6 and a lighter one clamped to 1.0; value 0.5 gives 0.2 and 0.8.
            darkerHsv[2] = Math.max(0.0f, darkerHsv[2] - 0.3f);
            int darkerColor = Color.HSVToColor(darkerHsv);

            float[] lighterHsv = new float[3];
            Color.colorToHSV(color, lighterHsv);
            lighterHsv[2] = Math.min(1.0f, lighterHsv[2] + 0.3f);
            int lighterColor = Color.HSVToColor(lighterHsv);

            // The shade with the larger calculateContrast value against color is returned. A tie goes to
            // lighterColor.
            return ColorUtils.calculateContrast(color, darkerColor) > ColorUtils.calculateContrast(color, lighterColor) ? darkerColor : lighterColor;
        } else {
            ContextThemeWrapper context = new ContextThemeWrapper(RenvoVoApplication.instance, ThemeHelper.getThemeStyle(ActivityTheme.Main));
            TypedValue typedValue = new TypedValue();
            Resources.Theme appTheme = context.getTheme();
            // colorIndex % 12 picks the base attribute, and its paired contrast attribute is
            // resolved; colorIndex 12, for example, uses the entry for themeAttrs[0].
            int contrastAttr = contrastAttrMap.get(themeAttrs[colorIndex % themeAttrs.length]);
            appTheme.resolveAttribute(contrastAttr, typedValue, true);
            return typedValue.data;
        }
    }

    public final boolean isArchived() {
        return archived;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final boolean isPinned() {
        return pinned;
    }

    public final boolean isSticky() {
        return sticky;
    }

    public final boolean isTrashed() {
        return trashed;
    }

    public final void setArchived(boolean b) {
        this.archived = b;
    }

    /**
     * Clears only the caches derived from body and leaves bodyLength as is; use
     * setBodyAndUpdateLength when the length must follow the text.
     */
    public final void setBody(String s) {
        this.body = s;
        checklistItemsCache = null;
        bodyLayoutCache = null;
        bodyTextCache = null;
    }

    /**
     * Keeps bodyLength in step with the new text through AppUtils.safeLength.
     */
    public final void setBodyAndUpdateLength(String s) {
        setBody(s);
        bodyLength = AppUtils.safeLength(s);
    }

    public final void setBodyLength(int i) {
        this.bodyLength = i;
    }

    /**
     * Keeps the same uuid, so the copy equals the note it came from until either one is changed.
     */
    public final Note2 copy() {
        return copy(uuid);
    }

    /**
     * Same as copy, except that the copy carries the given uuid.
     */
    public final Note2 copy(String uuid) {
        // Starting from Note2(uuid) supplies the defaults, which are then overwritten field by
        // field; the caches are not carried over, so the copy builds its own.
        Note2 note = new Note2(uuid);
        note.contentKey = contentKey;
        note.noteId = noteId;
        note.type = type;
        note.colorIndex = colorIndex;
        note.customColor = customColor;
        note.locked = locked;
        note.pinned = pinned;
        note.checked = checked;
        note.archived = archived;
        note.trashed = trashed;
        note.sticky = sticky;
        note.stickyIcon = stickyIcon;
        note.order = order;
        note.searchedString = searchedString;
        note.reminderType = reminderType;
        note.reminderTimestamp = reminderTimestamp;
        note.reminderRepeat = reminderRepeat;
        note.reminderEndTimestamp = reminderEndTimestamp;
        note.reminderLastTimestamp = reminderLastTimestamp;
        note.reminderActiveTimestamp = reminderActiveTimestamp;
        note.reminderRepeatFrequency = reminderRepeatFrequency;
        // The day mask, title, lite body and body go through setters, which reset the fresh note's
        // caches and, for the day mask, run the non-null check.
        note.setReminderDayOfWeek(reminderDayOfWeek);
        note.createdTimestamp = createdTimestamp;
        note.modifiedTimestamp = modifiedTimestamp;
        note.trashedTimestamp = trashedTimestamp;
        note.syncedTimestamp = syncedTimestamp;
        note.label = label;
        note.setTitle(title);
        // getLiteBody is used instead of the field, so copying a locked note runs the requirement
        // that its lite body is null.
        note.setLiteBody(getLiteBody());
        note.setBody(body);
        // Assigned after setBody so the stored length is kept rather than recomputed.
        note.bodyLength = bodyLength;
        return note;
    }

    public final void setChecked(boolean b) {
        this.checked = b;
    }

    /**
     * Compares the same fields as equals except reminderActiveTimestamp and reminderLastTimestamp,
     * so two notes that differ only in those two values are similar but not equal.
     */
    public final boolean isSimilarTo(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Note2 other = (Note2) obj;
        if (noteId != other.noteId) return false;
        if (colorIndex != other.colorIndex) return false;
        if (customColor != other.customColor) return false;
        if (locked != other.locked) return false;
        if (pinned != other.pinned) return false;
        if (checked != other.checked) return false;
        if (archived != other.archived) return false;
        if (trashed != other.trashed) return false;
        if (sticky != other.sticky) return false;
        if (order != other.order) return false;
        if (reminderTimestamp != other.reminderTimestamp) return false;
        if (reminderEndTimestamp != other.reminderEndTimestamp) return false;
        if (reminderRepeatFrequency != other.reminderRepeatFrequency) return false;
        if (createdTimestamp != other.createdTimestamp) return false;
        if (modifiedTimestamp != other.modifiedTimestamp) return false;
        if (trashedTimestamp != other.trashedTimestamp) return false;
        if (syncedTimestamp != other.syncedTimestamp) return false;
        if (label != null ? !label.equals(other.label) : other.label != null) return false;
        if (title != null ? !title.equals(other.title) : other.title != null) return false;
        if (liteBody != null ? !liteBody.equals(other.liteBody) : other.liteBody != null)
            return false;
        if (body != null ? !body.equals(other.body) : other.body != null) return false;
        if (bodyLength != other.bodyLength) return false;
        if (type != other.type) return false;
        if (stickyIcon != other.stickyIcon) return false;
        if (searchedString != null ? !searchedString.equals(other.searchedString) : other.searchedString != null)
            return false;
        if (reminderType != other.reminderType) return false;
        if (reminderRepeat != other.reminderRepeat) return false;
        if (!reminderDayOfWeek.equals(other.reminderDayOfWeek)) return false;
        if (!uuid.equals(other.uuid)) return false;
        return contentKey != null ? contentKey.equals(other.contentKey) : other.contentKey == null;
    }

    public final void setColorIndex(int i) {
        this.colorIndex = i;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setCreatedTimestamp(long l) {
        this.createdTimestamp = l;
    }

    @Override
    public final boolean equals(Object obj) {
        // Enum-like fields are compared by reference and strings by value, with null matching
        // null; uuid and reminderDayOfWeek are dereferenced directly, relying on them being
        // non-null.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Note2 other = (Note2) obj;
        if (noteId != other.noteId) return false;
        if (colorIndex != other.colorIndex) return false;
        if (customColor != other.customColor) return false;
        if (locked != other.locked) return false;
        if (pinned != other.pinned) return false;
        if (checked != other.checked) return false;
        if (archived != other.archived) return false;
        if (trashed != other.trashed) return false;
        if (sticky != other.sticky) return false;
        if (order != other.order) return false;
        if (reminderTimestamp != other.reminderTimestamp) return false;
        if (reminderEndTimestamp != other.reminderEndTimestamp) return false;
        if (reminderActiveTimestamp != other.reminderActiveTimestamp) return false;
        if (reminderLastTimestamp != other.reminderLastTimestamp) return false;
        if (reminderRepeatFrequency != other.reminderRepeatFrequency) return false;
        if (createdTimestamp != other.createdTimestamp) return false;
        if (modifiedTimestamp != other.modifiedTimestamp) return false;
        if (trashedTimestamp != other.trashedTimestamp) return false;
        if (syncedTimestamp != other.syncedTimestamp) return false;
        if (label != null ? !label.equals(other.label) : other.label != null) return false;
        if (title != null ? !title.equals(other.title) : other.title != null) return false;
        if (liteBody != null ? !liteBody.equals(other.liteBody) : other.liteBody != null)
            return false;
        if (body != null ? !body.equals(other.body) : other.body != null) return false;
        if (bodyLength != other.bodyLength) return false;
        if (type != other.type) return false;
        if (stickyIcon != other.stickyIcon) return false;
        if (searchedString != null ? !searchedString.equals(other.searchedString) : other.searchedString != null)
            return false;
        if (reminderType != other.reminderType) return false;
        if (reminderRepeat != other.reminderRepeat) return false;
        if (!reminderDayOfWeek.equals(other.reminderDayOfWeek)) return false;
        if (!uuid.equals(other.uuid)) return false;
        return contentKey != null ? contentKey.equals(other.contentKey) : other.contentKey == null;
    }

    public final String getBody() {
        return body;
    }

    public final void setCustomColor(int i) {
        this.customColor = i;
    }

    public final int getBodyLength() {
        return bodyLength;
    }

    public final void setId(long l) {
        this.noteId = l;
    }

    /**
     * Parses getBodyText rather than body, so a locked checklist is decoded before
     * AppUtils.serializeList reads it; the list is cached until setBody clears it.
     */
    public final List<app.checklist.ChecklistItem> getChecklistItems() {
        if (type != NoteType.Checklist) {
            AppUtils.requireTrue(false);
        }

        // Reads the volatile field once into a local so the null check and the return see the same
        // value.
        List cached = checklistItemsCache;
        if (cached != null) {
            return cached;
        }

        cached = AppUtils.serializeList(getBodyText());
        checklistItemsCache = cached;
        return cached;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    @Override
    public final int hashCode() {
        // Each long is folded as (int)(x ^ (x >>> 32)), mixing its high and low halves; for noteId
        // 4294967297 (2^32 + 1) both halves are 1, so the fold gives 0. Fields are then combined
        // in a fixed order with multiplier 31, covering the same fields as equals.
        int result = (int) (noteId ^ (noteId >>> 32));
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (liteBody != null ? liteBody.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + bodyLength;
        result = 31 * result + type.hashCode();
        result = 31 * result + colorIndex;
        result = 31 * result + customColor;
        result = 31 * result + (locked ? 1 : 0);
        result = 31 * result + (pinned ? 1 : 0);
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + (archived ? 1 : 0);
        result = 31 * result + (trashed ? 1 : 0);
        result = 31 * result + (sticky ? 1 : 0);
        result = 31 * result + stickyIcon.hashCode();
        result = 31 * result + order;
        result = 31 * result + (searchedString != null ? searchedString.hashCode() : 0);
        result = 31 * result + reminderType.hashCode();
        result = 31 * result + (int) (reminderTimestamp ^ (reminderTimestamp >>> 32));
        result = 31 * result + reminderRepeat.hashCode();
        result = 31 * result + (int) (reminderEndTimestamp ^ (reminderEndTimestamp >>> 32));
        result = 31 * result + (int) (reminderActiveTimestamp ^ (reminderActiveTimestamp >>> 32));
        result = 31 * result + (int) (reminderLastTimestamp ^ (reminderLastTimestamp >>> 32));
        result = 31 * result + reminderRepeatFrequency;
        // The day mask contributes its bitwise field rather than its hashCode.
        result = 31 * result + reminderDayOfWeek.bitwise;
        result = 31 * result + (int) (createdTimestamp ^ (createdTimestamp >>> 32));
        result = 31 * result + (int) (modifiedTimestamp ^ (modifiedTimestamp >>> 32));
        result = 31 * result + (int) (trashedTimestamp ^ (trashedTimestamp >>> 32));
        result = 31 * result + (int) (syncedTimestamp ^ (syncedTimestamp >>> 32));
        result = 31 * result + uuid.hashCode();
        result = 31 * result + (contentKey != null ? contentKey.hashCode() : 0);
        return result;
    }

    /**
     * Returns customColor unchanged when the index is unset; otherwise the base color for slot
     * colorIndex % 12 under the given theme.
     */
    public final int getColorForTheme(NoteColor theme) {
        if (ThemeHelper.isUnset(colorIndex)) {
            return customColor;
        } else {
            return getThemeColors(theme)[colorIndex % themeAttrs.length];
        }
    }

    /**
     * Clears every cache derived from liteBody: the parsed items, both spanned caches and the
     * preview text.
     */
    public final void setLiteBody(String s) {
        this.liteBody = s;
        liteBodyItemsCache = null;
        newlineSpannedCache = null;
        spaceSpannedCache = null;
        previewTextCache = null;
    }

    public final void setLocked(boolean b) {
        this.locked = b;
    }

    public final int getColorIndex() {
        return colorIndex;
    }

    public final void setModifiedTimestamp(long l) {
        this.modifiedTimestamp = l;
    }

    public final void setOrder(int i) {
        this.order = i;
    }

    public final void setPinned(boolean b) {
        this.pinned = b;
    }

    public final long getCreatedTimestamp() {
        return createdTimestamp;
    }

    public final void setReminderActiveTimestamp(long l) {
        this.reminderActiveTimestamp = l;
    }

    public final int getCustomColor() {
        return customColor;
    }

    /**
     * Runs AppUtils.requireTrue on the mask before assigning it, since equals and hashCode
     * dereference this field.
     */
    public final void setReminderDayOfWeek(WeekdayMask weekdayMask) {
        AppUtils.requireTrue(weekdayMask != null);
        this.reminderDayOfWeek = weekdayMask;
    }

    /**
     * For a custom color, picks whichever of whiteColor and blackColor has the higher contrast
     * against ThemeHelper.getBackgroundColor(getColor()), and a tie goes to blackColor. An indexed
     * color resolves the text attribute paired with its slot, again on each call.
     */
    public final int getTextColor() {
        if (ThemeHelper.isUnset(colorIndex)) {
            int whiteColor = ContextCompat.getColor(RenvoVoApplication.instance, 2131100050);
            int blackColor = ContextCompat.getColor(RenvoVoApplication.instance, 2131100049);
            int backgroundColor = ThemeHelper.getBackgroundColor(getColor());

            double whiteContrast = ColorUtils.calculateContrast(backgroundColor, whiteColor);
            double blackContrast = ColorUtils.calculateContrast(backgroundColor, blackColor);

            return whiteContrast > blackContrast ? whiteColor : blackColor;
        } else {
            ContextThemeWrapper context = new ContextThemeWrapper(RenvoVoApplication.instance, ThemeHelper.getThemeStyle(ActivityTheme.Main));
            TypedValue typedValue = new TypedValue();
            Resources.Theme appTheme = context.getTheme();
            int textAttr = textAttrMap.get(themeAttrs[colorIndex % themeAttrs.length]);
            appTheme.resolveAttribute(textAttr, typedValue, true);
            return typedValue.data;
        }
    }

    public final void setReminderEndTimestamp(long l) {
        this.reminderEndTimestamp = l;
    }

    public final long getId() {
        return noteId;
    }

    public final void setReminderLastTimestamp(long l) {
        this.reminderLastTimestamp = l;
    }

    public final String getLabel() {
        return label;
    }

    public final void setReminderRepeat(NoteSort noteSort) {
        this.reminderRepeat = noteSort;
    }

    /**
     * A locked note must carry no lite body, and the check runs before the field is returned.
     */
    public final String getLiteBody() {
        if (locked) {
            AppUtils.requireTrue(liteBody == null);
        }
        return liteBody;
    }

    public final void setReminderRepeatFrequency(int i) {
        this.reminderRepeatFrequency = i;
    }

    /**
     * The highlight setting is read before the lookup, so a rebuilt spannable is stored with the
     * setting that was in force when it was built. The cached value is reused only when its
     * isValid check accepts this note and color. Otherwise it is rebuilt with the lite-body pieces
     * joined by newlines.
     */
    public final SpannableStringBuilder getLiteBodyWithNewlines(int toColor) {
        boolean canHighlight = RenvoVoOptions.canHighlight();

        SpannableCache cached = newlineSpannedCache;
        if (cached != null && cached.isValid(this, toColor)) {
            return cached.spannable;
        } else {
            SpannableStringBuilder spannable = AppUtils.buildNoteSpannable(this, "\n", toColor);
            cached = new SpannableCache(toColor, canHighlight, contentKey, spannable);
            newlineSpannedCache = cached;
            return cached.spannable;
        }
    }

    public final void setReminderTimestamp(long l) {
        this.reminderTimestamp = l;
    }

    /**
     * Same cached flow as getLiteBodyWithNewlines, but the pieces are joined with a single space
     * and kept in a separate cache field, so both forms can be held at once without evicting each
     * other.
     */
    public final SpannableStringBuilder getLiteBodyWithSpaces(int toColor) {
        boolean canHighlight = RenvoVoOptions.canHighlight();

        SpannableCache cached = spaceSpannedCache;
        if (cached != null && cached.isValid(this, toColor)) {
            return cached.spannable;
        } else {
            SpannableStringBuilder spannable = AppUtils.buildNoteSpannable(this, " ", toColor);
            cached = new SpannableCache(toColor, canHighlight, contentKey, spannable);
            spaceSpannedCache = cached;
            return cached.spannable;
        }
    }

    public final void setReminderType(CalendarEventType calendarEventType) {
        this.reminderType = calendarEventType;
    }

    /**
     * Cached in previewTextCache until setLiteBody clears it. A locked note stores null, which the
     * next call treats as a miss, so locked notes repeat the work on every call. Text notes use
     * the lite body directly, and other types join getLiteBodyItems through
     * AppUtils.joinItemTexts.
     */
    public final String getPreviewText() {
        if (previewTextCache != null) {
            return previewTextCache;
        }

        AppLogger logger = AppUtils.defaultSortOption;

        if (isLocked()) {
            previewTextCache = null;
        } else if (getType() == NoteType.Text) {
            previewTextCache = getLiteBody();
        } else {
            previewTextCache = AppUtils.joinItemTexts(getLiteBodyItems());
        }

        return previewTextCache;
    }

    public final void setSearchedString(String s) {
        this.searchedString = s;
    }

    /**
     * Requires an unlocked Checklist note, then parses getLiteBody with AppUtils.serializeList and
     * caches the list until setLiteBody clears it.
     */
    public final List getLiteBodyItems() {
        if (locked) {
            AppUtils.requireTrue(false);
        }

        if (type != NoteType.Checklist) {
            AppUtils.requireTrue(false);
        }

        if (liteBodyItemsCache != null) {
            return liteBodyItemsCache;
        }

        liteBodyItemsCache = AppUtils.serializeList(getLiteBody());
        return liteBodyItemsCache;
    }

    public final void setSticky(boolean b) {
        this.sticky = b;
    }

    public final long getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public final int getOrder() {
        return order;
    }

    public final void setSyncedTimestamp(long l) {
        this.syncedTimestamp = l;
    }

    /**
     * Unlocked notes return body unchanged and cache nothing. A locked note's body is decoded once
     * through LockHelper.decodeReversedBase64 and held in bodyTextCache until setBody resets it.
     */
    public final String getBodyText() {
        if (!locked) {
            return body;
        } else {
            if (bodyTextCache != null) {
                return bodyTextCache;
            }

            bodyTextCache = LockHelper.decodeReversedBase64(body);
            return bodyTextCache;
        }
    }

    /**
     * Clearing titleLayoutCache makes the next layout use the new text.
     */
    public final void setTitle(String s) {
        this.title = s;
        titleLayoutCache = null;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Null strings are allowed: writeString records null, and readString in the parcel
        // constructor returns it as null.
        out.writeLong(noteId);
        out.writeString(label);
        out.writeString(title);
        out.writeString(liteBody);
        out.writeString(body);

        out.writeInt(bodyLength);

        out.writeParcelable(type, flags);

        out.writeInt(colorIndex);
        out.writeInt(customColor);

        // Booleans become single bytes, 1 or 0, read back with a nonzero test.
        out.writeByte((byte) (locked ? 1 : 0));
        out.writeByte((byte) (pinned ? 1 : 0));
        out.writeByte((byte) (checked ? 1 : 0));
        out.writeByte((byte) (archived ? 1 : 0));
        out.writeByte((byte) (trashed ? 1 : 0));
        out.writeByte((byte) (sticky ? 1 : 0));

        out.writeParcelable(stickyIcon, flags);

        out.writeInt(order);
        out.writeString(searchedString);

        out.writeParcelable(reminderType, flags);
        out.writeLong(reminderTimestamp);
        out.writeParcelable(reminderRepeat, flags);
        out.writeLong(reminderEndTimestamp);
        out.writeLong(reminderActiveTimestamp);
        out.writeLong(reminderLastTimestamp);
        out.writeInt(reminderRepeatFrequency);
        out.writeParcelable(reminderDayOfWeek, flags);

        out.writeLong(createdTimestamp);
        out.writeLong(modifiedTimestamp);
        out.writeLong(trashedTimestamp);
        out.writeLong(syncedTimestamp);

        out.writeString(uuid);
        out.writeString(contentKey);
    }

    public final void setStickyIcon(StickyIcon listCallback) {
        this.stickyIcon = listCallback;
    }
}
