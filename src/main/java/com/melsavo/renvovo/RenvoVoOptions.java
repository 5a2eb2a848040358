/*
 * Every stored setting is loaded when the enum constant is first touched. refresh() parses the
 * JSON-backed objects and enum maps into fields, while boolean, int and long flags are read
 * straight from the preferences on each call. Each setter changes its field first and then writes
 * that one key with apply(), so the process sees the new value at once and the disk catches up
 * later. commit() rewrites the theme, text, navigation, calendar, holiday, tab, sort, layout,
 * purchase, trial and colour settings in one synchronous edit. refresh() reloads from disk, which
 * drops any in-memory change that was never written, such as a trial started with save false. All
 * JSON goes through one Gson instance, so a type stored here must round-trip through it.
 */
package com.melsavo.renvovo;

import android.appwidget.AppWidgetManager;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.attachment.ImageQuality;
import com.android.billingclient.api.ProductDetails;
import app.callbacks.PasswordSession;
import app.calendar.FirstDayOfWeek;
import app.cloud.account.AccountCredentials;
import app.cloud.account.CloudProvider;
import app.colorpicker.ColorTarget;
import app.demo.ProductToken;
import app.demo.PurchaseProduct;
import app.fab.QuickAddFab;
import app.font.FontFamily;
import app.holiday.HolidayConfig;
import app.holiday.HolidayTypes;
import app.holiday.HolidayVisibility;
import app.layout.LabelType;
import app.layout.ViewMode;
import app.model.CalendarWidgetConfig;
import app.model.NoteWidgetConfig;
import app.dialog.CalendarSize;
import app.model.TabInfo;
import app.model.TabType;
import app.model.WidgetSettings;
import app.navigation.Navigation;
import app.notes3.DateTimeTextViewMode;
import app.reminder.CalendarEventType;
import app.reminder.TimeOfDay;
import app.reminder.ReminderHelper;
import app.theme2.FontSize;
import app.theme2.TextSize;
import billing.PurchaseRecord;
import com.melsavo.renvovo.cloud.ResetPasswordResponse;
import com.melsavo.renvovo.cloud.SignUpResponse;

/**
 * Enum singleton holding the app's settings in RenvoVoApplication.instance.preferences, the
 * default preferences file the settings screen also writes. Plain values are read on each call;
 * objects and enums are kept as Gson JSON, read once here and written back by their setters.
 */
public enum RenvoVoOptions {
    /**
     * Being an enum constant, the instance is built once, on first use, under the
     * class-initialisation lock.
     */
    INSTANCE;

    /**
     * Keys of the JSON-stored values. Renaming one orphans the old stored value, which then reads
     * back as its default.
     */
    private static final String THEME = "THEME";
    private static final String NOTE_LIST_APP_WIDGET_THEME = "NOTE_LIST_APP_WIDGET_THEME";
    private static final String TEXT_SIZE = "TEXT_SIZE";
    private static final String LINE_SPACING = "LINE_SPACING";
    private static final String FONT_TYPE = "FONT_TYPE";
    private static final String NAVIGATION = "NAVIGATION";
    private static final String QUICK_ADD_FAB = "QUICK_ADD_FAB";
    private static final String FIRST_DAY_OF_WEEK = "FIRST_DAY_OF_WEEK";
    private static final String CLOUD_PROVIDER = "CLOUD_PROVIDER";
    private static final String ATTACHMENT_QUALITY = "ATTACHMENT_QUALITY";
    private static final String DATE_TIME_TEXT_VIEW_MODE = "DATE_TIME_TEXT_VIEW_MODE";
    private static final String LAST_REMINDER_TYPE = "LAST_REMINDER_TYPE";
    private static final String HOLIDAY_CONFIG = "HOLIDAY_CONFIG";
    private static final String SELECTED_TAB_INFO = "SELECTED_TAB_INFO";
    private static final String SELECTED_TAB_KEY = "SELECTED_TAB_KEY";
    private static final String RENVOVO_CLOUD_ACCOUNT = "RENVOVO_CLOUD_ACCOUNT";
    private static final String RENVOVO_CLOUD_SIGN_UP_PURCHASE_INFO = "RENVOVO_CLOUD_SIGN_UP_PURCHASE_INFO";
    private static final String TEMPORARY_PASSWORD = "TEMPORARY_PASSWORD";
    private static final String NOTE_LIST_CONFIG = "NOTE_LIST_CONFIG";
    private static final String STICKY_NOTE_CONFIG = "STICKY_NOTE_CONFIG";
    private static final String CALENDAR_CONFIG = "CALENDAR_CONFIG";
    private static final String WIDGET_SORT_OPTION = "WIDGET_SORT_OPTION";
    private static final String SORT_OPTIONS = "SORT_OPTIONS";
    private static final String LAYOUTS = "LAYOUTS";
    private static final String PURCHASES = "PURCHASES";
    private static final String FREE_TRIAL_START_TIMESTAMPS = "FREE_TRIAL_START_TIMESTAMPS";
    private static final String FREE_TRIAL_LENGTHS = "FREE_TRIAL_LENGTHS";
    private static final String COLOR_PICKER_PAGE_INDEXES = "COLOR_PICKER_PAGE_INDEXES";
    private static final String MOST_RECENT_SELECTED_COLORS = "MOST_RECENT_SELECTED_COLORS";

    /**
     * How many recently picked colors are kept for each color target.
     */
    private static final int MOST_RECENT_SELECTED_COLOR_COUNT = 8;

    /**
     * Taken from the application once, at construction. Every read and write in this enum goes
     * through this one preferences object.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * A default Gson with no custom adapters, so enums are stored as their constant names. A
     * stored name that no constant has any more reads back as null, and read() then falls back to
     * the default.
     */
    private final Gson gson;

    /**
     * Cached copies of the JSON-stored settings. refresh() fills them and their setters replace
     * them, so getters return them without touching the disk.
     */
    private NoteColor theme;
    private NoteColor noteListAppWidgetTheme;
    private TextSize textSize;
    private FontSize lineSpacing;
    private FontFamily fontType;
    private Navigation navigation;
    private QuickAddFab quickAddFab;
    private FirstDayOfWeek firstDayOfWeek;
    private CloudProvider cloudProvider;
    private ImageQuality attachmentQuality;
    private DateTimeTextViewMode dateTimeTextViewMode;
    private CalendarEventType lastReminderType;
    private HolidayConfig holidayConfig;
    private TabInfo selectedTabInfo;
    private AccountCredentials renvoVoCloudAccount;
    private ProductToken renvoVoCloudSignUpPurchaseInfo;
    private PasswordSession temporaryPassword;
    private WidgetSettings noteListConfig;
    private NoteWidgetConfig stickyNoteConfig;
    private CalendarWidgetConfig calendarConfig;
    private AppLogger widgetSortOption;
    /**
     * The enum maps hold only the entries that were set. A missing key falls back to the default
     * in its getter, so no map needs an entry for every constant.
     */
    private EnumMap<FragmentType, AppLogger> sortOptions;
    private EnumMap<LabelType, ViewMode> layouts;
    private EnumMap<PurchaseProduct, PurchaseRecord> purchases;
    private EnumMap<PurchaseProduct, Long> freeTrialStartTimestamps;
    private EnumMap<PurchaseProduct, Long> freeTrialLengths;
    private EnumMap<ColorTarget, Integer> colorPickerPageIndexes;
    private EnumMap<ColorTarget, List<Integer>> mostRecentSelectedColors;
    /**
     * Not stored on disk, and refresh() leaves it alone.
     */
    private final HashMap<String, ProductDetails> productDetails = new HashMap<>();
    private boolean cachedCompactView;

    /**
     * Runs on first access to any member, so RenvoVoApplication.instance must already be set by
     * then. A missing, blank or unparsable entry keeps its default.
     */
    RenvoVoOptions() {
        // If the application instance is still null here, construction throws and the enum's class
        // initialisation fails, so every later use of this enum fails too.
        sharedPreferences = RenvoVoApplication.instance.preferences;
        gson = new GsonBuilder().create();
        // Loading runs inside the constructor, so whichever thread first touches any member parses
        // every stored value.
        refresh();
    }

    /**
     * Reads the stored objects again, dropping what memory holds.
     */
    public final void refresh() {
        // Defaults.DEFAULT_COLOR is used when THEME is unset, blank or unparsable.
        theme = read(THEME, NoteColor.class, Defaults.DEFAULT_COLOR);
        // Must come after the theme is read, because the widget theme defaults to the theme just
        // loaded.
        noteListAppWidgetTheme = read(NOTE_LIST_APP_WIDGET_THEME, NoteColor.class, theme);
        textSize = read(TEXT_SIZE, TextSize.class, TextSize.Medium);
        lineSpacing = read(LINE_SPACING, FontSize.class, FontSize.Medium);
        fontType = read(FONT_TYPE, FontFamily.class, Defaults.DEFAULT_FONT);
        navigation = read(NAVIGATION, Navigation.class, Navigation.Tab);
        quickAddFab = read(QUICK_ADD_FAB, QuickAddFab.class, QuickAddFab.None);
        firstDayOfWeek = read(FIRST_DAY_OF_WEEK, FirstDayOfWeek.class, Defaults.DEFAULT_WEEK_START);
        cloudProvider = read(CLOUD_PROVIDER, CloudProvider.class, CloudProvider.RenvoVoCloud);
        attachmentQuality = read(ATTACHMENT_QUALITY, ImageQuality.class, ImageQuality.Great);
        dateTimeTextViewMode = read(DATE_TIME_TEXT_VIEW_MODE, DateTimeTextViewMode.class, DateTimeTextViewMode.ModifiedTimestamp);
        lastReminderType = read(LAST_REMINDER_TYPE, CalendarEventType.class, CalendarEventType.DateTime);
        // A null default here is replaced below for holidayConfig and selectedTabInfo. The cloud
        // account, sign-up purchase info, temporary password and widget configs stay null until
        // something sets them.
        holidayConfig = read(HOLIDAY_CONFIG, HolidayConfig.class, null);
        selectedTabInfo = read(SELECTED_TAB_INFO, TabInfo.class, null);
        renvoVoCloudAccount = read(RENVOVO_CLOUD_ACCOUNT, AccountCredentials.class, null);
        renvoVoCloudSignUpPurchaseInfo = read(RENVOVO_CLOUD_SIGN_UP_PURCHASE_INFO, ProductToken.class, null);
        temporaryPassword = read(TEMPORARY_PASSWORD, PasswordSession.class, null);
        noteListConfig = read(NOTE_LIST_CONFIG, WidgetSettings.class, null);
        stickyNoteConfig = read(STICKY_NOTE_CONFIG, NoteWidgetConfig.class, null);
        calendarConfig = read(CALENDAR_CONFIG, CalendarWidgetConfig.class, null);
        widgetSortOption = read(WIDGET_SORT_OPTION, AppLogger.class, new AppLogger(CheckMode.None, true));
        // A plain boolean preference, not JSON, so the settings screen can write it directly.
        cachedCompactView = sharedPreferences.getBoolean("COMPACT_VIEW", false);

        // With no stored config, holidays follow the device locale's country and language. Both
        // public and non-public holidays show, their bits OR-ed into one mask.
        if (holidayConfig == null) {
            Locale locale = Locale.getDefault();
            holidayConfig = new HolidayConfig(locale.getCountry(), null, locale.getLanguage(), new HolidayTypes(HolidayVisibility.Public.bit | HolidayVisibility.NonPublic.bit));
        }
        if (selectedTabInfo == null) {
            // With no stored tab, the selection starts on the All tab.
            selectedTabInfo = new TabInfo(TabType.All, null, 0, 0, "413a9159-7cff-4da9-8af8-f23defe5ba5d");
        }

        // Each map is parsed with the full generic type its token supplies, because Java's erasure
        // leaves an EnumMap's key and value types unknown at run time. A missing or unreadable map
        // starts empty for its key enum.
        sortOptions = readMap(SORT_OPTIONS, new RenvoVoOptions$6().getType(), FragmentType.class);
        layouts = readMap(LAYOUTS, new RenvoVoOptions$11().getType(), LabelType.class);
        purchases = readMap(PURCHASES, new RenvoVoOptions$3().getType(), PurchaseProduct.class);
        freeTrialStartTimestamps = readMap(FREE_TRIAL_START_TIMESTAMPS, new RenvoVoOptions$4().getType(), PurchaseProduct.class);
        freeTrialLengths = readMap(FREE_TRIAL_LENGTHS, new RenvoVoOptions$5().getType(), PurchaseProduct.class);
        colorPickerPageIndexes = readMap(COLOR_PICKER_PAGE_INDEXES, new RenvoVoOptions$7().getType(), ColorTarget.class);
        mostRecentSelectedColors = readMap(MOST_RECENT_SELECTED_COLORS, new RenvoVoOptions$8().getType(), ColorTarget.class);
    }

    /**
     * Loads the singleton; called once at application start.
     */
    public static void initialize() {
        // Calling any instance member forces the enum's class initialisation, which runs the
        // constructor and loads every setting. The returned theme is discarded.
        INSTANCE.getTheme();
    }

    /**
     * Writes every held object again and waits for the disk, so nothing is lost when the process
     * goes to the background.
     */
    public final void commit() {
        // One editor collects every put, so all of them are stored in the same write.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(THEME, gson.toJson(theme));
        editor.putString(NOTE_LIST_APP_WIDGET_THEME, gson.toJson(noteListAppWidgetTheme));
        editor.putString(TEXT_SIZE, gson.toJson(textSize));
        editor.putString(LINE_SPACING, gson.toJson(lineSpacing));
        editor.putString(FONT_TYPE, gson.toJson(fontType));
        editor.putString(NAVIGATION, gson.toJson(navigation));
        editor.putString(QUICK_ADD_FAB, gson.toJson(quickAddFab));
        editor.putString(FIRST_DAY_OF_WEEK, gson.toJson(firstDayOfWeek));
        editor.putString(CLOUD_PROVIDER, gson.toJson(cloudProvider));
        editor.putString(ATTACHMENT_QUALITY, gson.toJson(attachmentQuality));
        editor.putString(DATE_TIME_TEXT_VIEW_MODE, gson.toJson(dateTimeTextViewMode));
        editor.putString(LAST_REMINDER_TYPE, gson.toJson(lastReminderType));
        editor.putString(HOLIDAY_CONFIG, gson.toJson(holidayConfig));
        editor.putString(SELECTED_TAB_INFO, gson.toJson(selectedTabInfo));
        editor.putString(WIDGET_SORT_OPTION, gson.toJson(widgetSortOption));
        // Each map is serialized with an explicit generic type, so Gson writes its keys and values
        // by their declared types rather than their run-time classes.
        editor.putString(SORT_OPTIONS, gson.toJson(sortOptions, new RenvoVoOptions$13().getType()));
        editor.putString(LAYOUTS, gson.toJson(layouts, new RenvoVoOptions$14().getType()));
        editor.putString(PURCHASES, gson.toJson(purchases, new RenvoVoOptions$12().getType()));
        editor.putString(FREE_TRIAL_START_TIMESTAMPS, gson.toJson(freeTrialStartTimestamps, new RenvoVoOptions$10().getType()));
        editor.putString(FREE_TRIAL_LENGTHS, gson.toJson(freeTrialLengths, new RenvoVoOptions$10().getType()));
        editor.putString(COLOR_PICKER_PAGE_INDEXES, gson.toJson(colorPickerPageIndexes, new RenvoVoOptions$15().getType()));
        editor.putString(MOST_RECENT_SELECTED_COLORS, gson.toJson(mostRecentSelectedColors, new RenvoVoOptions$16().getType()));
        // Unlike the apply() that every setter uses, commit() returns only after the write has
        // reached disk.
        editor.commit();
    }

    /**
     * Returns the stored JSON parsed as cls. It returns defaultValue when the key is absent, blank
     * or the JSON literal null, or when parsing throws.
     */
    private <T> T read(String key, Class<T> cls, T defaultValue) {
        try {
            // A null default means a missing key behaves like a blank one.
            String json = sharedPreferences.getString(key, null);
            if (AppUtils.isBlank(json) == false) {
                // Gson turns the text null into a null value, which is treated as not stored.
                T value = gson.fromJson(json, cls);
                if (value != null)
                    return value;
            }
        } catch (Exception | AssertionError e) {
            // A malformed stored value leaves the default in place.
        }
        // A default object passed in, such as the widget sort option, is new on each refresh() and
        // is not stored until its setter runs.
        return defaultValue;
    }

    /**
     * Has the same fallbacks as read(), but the fallback is a new empty map, never null. Callers
     * can therefore get and put without null checks.
     */
    private <K extends Enum<K>, V> EnumMap<K, V> readMap(String key, Type type, Class<K> keyClass) {
        try {
            String json = sharedPreferences.getString(key, null);
            if (AppUtils.isBlank(json) == false) {
                EnumMap<K, V> value = gson.fromJson(json, type);
                if (value != null)
                    return value;
            }
        } catch (Exception | AssertionError e) {
            // A malformed stored map starts empty.
        }
        // The empty map is typed by keyClass, which EnumMap needs in order to order and check its
        // keys.
        return new EnumMap<>(keyClass);
    }

    /**
     * Always stores JSON, even for an empty map, so clearing a map stores it as empty rather than
     * removing the key.
     */
    private void write(String key, Object value, Type type) {
        sharedPreferences.edit().putString(key, gson.toJson(value, type)).apply();
    }

    /**
     * A null value removes the key instead of storing the text null. The next refresh() then
     * returns the default for that key.
     */
    private void write(String key, Object value) {
        if (value == null)
            sharedPreferences.edit().remove(key).apply();
        else
            sharedPreferences.edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * The static helpers reach the preferences through INSTANCE, so calling any of them also
     * triggers the full load.
     */
    private static SharedPreferences preferences() {
        return INSTANCE.sharedPreferences;
    }

    private static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    private static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    private static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    private static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    private static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    /* Themes */

    public final NoteColor getTheme() {
        return theme;
    }

    public final void setTheme(NoteColor theme) {
        this.theme = theme;
        // Passing null removes the key, so the next refresh() reads Defaults.DEFAULT_COLOR, while
        // memory keeps null until then.
        write(THEME, theme);
    }

    public static boolean isDarkTheme() {
        // Only Dark and PureDark count. Black and the Black colour variants do not.
        return INSTANCE.theme == NoteColor.Dark || INSTANCE.theme == NoteColor.PureDark;
    }

    public final NoteColor getNoteListAppWidgetTheme() {
        return noteListAppWidgetTheme;
    }

    public final void setNoteListAppWidgetTheme(NoteColor theme) {
        noteListAppWidgetTheme = theme;
        write(NOTE_LIST_APP_WIDGET_THEME, theme);
    }

    /**
     * Settings a new note list widget starts from: the last one configured, or the app's own list
     * settings in the widget's list layout before any.
     */
    public final WidgetSettings getNoteListConfig() {
        // Once a widget config is saved, that object is returned as it is. Later changes to the
        // text size, font, sort or widget theme then no longer reach new widgets.
        if (noteListConfig != null)
            return noteListConfig;
        // These two preferences are stored as strings, hence parseInt. When unset they give -1,
        // and text that is not a number makes parseInt throw NumberFormatException.
        int listViewRow = Integer.parseInt(sharedPreferences.getString("LIST_VIEW_ROW", "-1"));
        int visibleAttachmentCount = Integer.parseInt(sharedPreferences.getString("VISIBLE_ATTACHMENT_COUNT", "-1"));
        // The id is INVALID_APPWIDGET_ID because no widget exists yet. The other fields are taken
        // from the current font, text size, widget sort option and widget theme.
        return new WidgetSettings(AppWidgetManager.INVALID_APPWIDGET_ID, TabType.All, null, 255, fontType, textSize,
                ViewMode.List, listViewRow, visibleAttachmentCount, widgetSortOption, noteListAppWidgetTheme);
    }

    public final void saveNoteListConfig(WidgetSettings config) {
        noteListConfig = config;
        write(NOTE_LIST_CONFIG, config);
    }

    /**
     * Settings a new sticky note widget starts from: the last one configured, or a title bar,
     * control button and attachments at full opacity before any.
     */
    public final NoteWidgetConfig getStickyNoteConfig() {
        if (stickyNoteConfig != null)
            return stickyNoteConfig;
        return new NoteWidgetConfig(AppWidgetManager.INVALID_APPWIDGET_ID, 0L, true, true, true, 255);
    }

    public final void setStickyNoteConfig(NoteWidgetConfig config) {
        stickyNoteConfig = config;
        write(STICKY_NOTE_CONFIG, config);
    }

    /**
     * Settings a new calendar widget starts from: the last one configured, or the app's own list
     * settings on today before any.
     */
    public final CalendarWidgetConfig getCalendarConfig() {
        if (calendarConfig != null)
            return calendarConfig;
        int listViewRow = Integer.parseInt(sharedPreferences.getString("LIST_VIEW_ROW", "-1"));
        int visibleAttachmentCount = Integer.parseInt(sharedPreferences.getString("VISIBLE_ATTACHMENT_COUNT", "-1"));
        // LocalDate.now() uses the device's default time zone, so a default calendar widget opens
        // on the local date.
        LocalDate today = LocalDate.now();
        // getMonthValue() runs from 1 to 12, not the 0 to 11 of java.util.Calendar.
        return new CalendarWidgetConfig(AppWidgetManager.INVALID_APPWIDGET_ID, today.getYear(), today.getMonthValue(),
                today.getDayOfMonth(), false, true, 255, CalendarSize.Normal, fontType, textSize, ViewMode.List,
                listViewRow, visibleAttachmentCount, Defaults.DEFAULT_COLOR);
    }

    public final void setCalendarConfig(CalendarWidgetConfig config) {
        calendarConfig = config;
        write(CALENDAR_CONFIG, config);
    }

    /* Text and layout */

    public final TextSize getTextSize() {
        return textSize;
    }

    public final void setTextSize(TextSize textSize) {
        this.textSize = textSize;
        write(TEXT_SIZE, textSize);
    }

    public final FontSize getLineSpacing() {
        return lineSpacing;
    }

    public final void setLineSpacing(FontSize lineSpacing) {
        this.lineSpacing = lineSpacing;
        write(LINE_SPACING, lineSpacing);
    }

    public final FontFamily getFontType() {
        return fontType;
    }

    public final void setFontType(FontFamily fontType) {
        this.fontType = fontType;
        write(FONT_TYPE, fontType);
    }

    public final Navigation getNavigation() {
        return navigation;
    }

    public final void setNavigation(Navigation navigation) {
        this.navigation = navigation;
        write(NAVIGATION, navigation);
    }

    public final QuickAddFab getQuickAddFab() {
        return quickAddFab;
    }

    public final void setQuickAddFab(QuickAddFab quickAddFab) {
        this.quickAddFab = quickAddFab;
        write(QUICK_ADD_FAB, quickAddFab);
    }

    public static boolean isTabAtBottom() {
        return getBoolean("TAB_AT_BOTTOM", false);
    }

    /**
     * The bottom bar shows the tabs when they sit at the bottom and tab navigation is on.
     */
    public static boolean isBottomBarVisible() {
        return isTabAtBottom() && INSTANCE.navigation == Navigation.Tab;
    }

    public static boolean isColorFilterBar() {
        return getBoolean("COLOR_FILTER_BAR", false);
    }

    /**
     * The color the list is filtered by, or null for none. The notes fragments write it under
     * FILTER_COLOR.
     */
    public static Integer getFilterColor() {
        SharedPreferences preferences = preferences();
        // The contains check tells "no filter" apart from a stored color of 0, which getInt alone
        // would return in both cases.
        return preferences.contains("FILTER_COLOR") ? preferences.getInt("FILTER_COLOR", 0) : null;
    }

    /**
     * The COMPACT_VIEW preference as read at load or at the last notifyCompactViewChanged(), so
     * list items bound while it changes keep one spacing.
     */
    public static boolean isCachedCompactView() {
        return INSTANCE.cachedCompactView;
    }

    /**
     * Called after the COMPACT_VIEW preference changes; list items are measured again with the
     * new spacing.
     */
    public final void notifyCompactViewChanged() {
        // Re-reads the raw preference. Until this runs, isCachedCompactView() keeps the old value
        // even after COMPACT_VIEW has changed.
        cachedCompactView = getBoolean("COMPACT_VIEW", false);
    }

    public final ViewMode getLayout(LabelType labelType) {
        // A label type never set falls back by kind: the calendar label gets a list and every
        // other label gets a staggered grid. The fallback is not stored.
        ViewMode viewMode = layouts.get(labelType);
        if (viewMode != null)
            return viewMode;
        return labelType == LabelType.Calendar ? ViewMode.List : ViewMode.StaggeredGrid;
    }

    public final void setLayout(LabelType labelType, ViewMode viewMode) {
        layouts.put(labelType, viewMode);
        // The whole map is written again on each change, not just the changed entry.
        write(LAYOUTS, layouts, new RenvoVoOptions$14().getType());
    }

    public final DateTimeTextViewMode getDateTimeTextViewMode() {
        return dateTimeTextViewMode;
    }

    public final void setDateTimeTextViewMode(DateTimeTextViewMode dateTimeTextViewMode) {
        this.dateTimeTextViewMode = dateTimeTextViewMode;
        write(DATE_TIME_TEXT_VIEW_MODE, dateTimeTextViewMode);
    }

    public static boolean is24HourClock() {
        // With no stored choice, the device's 12/24-hour system setting decides, so the clock
        // follows the system until the user picks a format.
        return getBoolean("_24_HOUR_CLOCK", android.text.format.DateFormat.is24HourFormat(RenvoVoApplication.instance));
    }

    /* Sorting */

    private AppLogger getSortOption(FragmentType fragmentType) {
        AppLogger sortOption = sortOptions.get(fragmentType);
        if (sortOption != null)
            return sortOption;
        // Trash defaults to sorting by trashed time, and the other lists default to
        // CheckMode.None. A new default object is built on each call and is stored only when a
        // setter runs.
        return fragmentType == FragmentType.Trash ? new AppLogger(CheckMode.TrashedTime, false) : new AppLogger(CheckMode.None, true);
    }

    private void putSortOption(FragmentType fragmentType, AppLogger sortOption) {
        sortOptions.put(fragmentType, sortOption);
        write(SORT_OPTIONS, sortOptions, new RenvoVoOptions$13().getType());
    }

    /**
     * The four list getters and setters share one map keyed by FragmentType, so each list keeps
     * its own sort.
     */
    public final AppLogger getNotesSortOption() {
        return getSortOption(FragmentType.Notes);
    }

    public final void setNotesSortOption(AppLogger sortOption) {
        putSortOption(FragmentType.Notes, sortOption);
    }

    public final AppLogger getArchiveSortOption() {
        return getSortOption(FragmentType.Archive);
    }

    public final void setArchiveSortOption(AppLogger sortOption) {
        putSortOption(FragmentType.Archive, sortOption);
    }

    public final AppLogger getTrashSortOption() {
        return getSortOption(FragmentType.Trash);
    }

    public final void setTrashSortOption(AppLogger sortOption) {
        putSortOption(FragmentType.Trash, sortOption);
    }

    public final AppLogger getBackupSortOption() {
        return getSortOption(FragmentType.Backup);
    }

    public final void setBackupSortOption(AppLogger sortOption) {
        putSortOption(FragmentType.Backup, sortOption);
    }

    public final AppLogger getWidgetSortOption() {
        return widgetSortOption;
    }

    public final void setWidgetSortOption(AppLogger sortOption) {
        // Null removes the stored option, and the next refresh() rebuilds the CheckMode.None
        // default.
        widgetSortOption = sortOption;
        write(WIDGET_SORT_OPTION, sortOption);
    }

    /**
     * The sort picker offers the ascending/descending choice and the sort options menu.
     */
    public static boolean useSortOptions() {
        return getBoolean("SORT_OPTIONS_ENABLED", true);
    }

    /* Checklists */

    public static boolean isMoveCheckedToBottom() {
        return getBoolean("MOVE_CHECKED_ITEM_TO_BOTTOM", true);
    }

    public static void setCheckedStateChanged(boolean changed) {
        putBoolean("CHECKED_STATE_CHANGED", changed);
    }

    /* Links */

    public static boolean isAutoLinkWebEnabled() {
        return getBoolean("AUTO_LINK_WEB", true);
    }

    public static boolean isAutoLinkPhoneEnabled() {
        return getBoolean("AUTO_LINK_PHONE", true);
    }

    /* Editing */

    public static boolean isDoubleTapToEdit() {
        return getBoolean("DOUBLE_TAP_TO_EDIT", true);
    }

    public static boolean isDoubleBackEnabled() {
        return getBoolean("DOUBLE_BACK_PRESSED_TO_QUIT_EDIT", false);
    }

    /**
     * AppUtils.isAppActive reads this flag; the application sets it on resume and clears it on
     * pause.
     */
    public static void setAppOnResume(boolean onResume) {
        putBoolean("RENVOVO_APP_ON_RESUME", onResume);
    }

    public static void setEditorOpen(boolean open) {
        putBoolean("EDITING_IN_PROGRESS", open);
    }

    public static boolean canHighlight() {
        return getBoolean("SEARCH_HIGHLIGHT", true);
    }

    public static boolean useTabColor() {
        return getBoolean("USE_TAB_COLOR", true);
    }

    public static boolean isStickEnabled() {
        return getBoolean("STICK_ENABLED", true);
    }

    public final ImageQuality getAttachmentQuality() {
        return attachmentQuality;
    }

    public final void setAttachmentQuality(ImageQuality attachmentQuality) {
        this.attachmentQuality = attachmentQuality;
        write(ATTACHMENT_QUALITY, attachmentQuality);
    }

    /* Colors */

    /**
     * The color a new note gets: the last one picked, index and custom color kept as a pair.
     */
    public static int getSelectedColorIndex() {
        return getInt("SELECTED_COLOR_INDEX", 0);
    }

    public static void setSelectedColorIndex(int colorIndex) {
        putInt("SELECTED_COLOR_INDEX", colorIndex);
    }

    public static int getSelectedCustomColor() {
        return getInt("SELECTED_CUSTOM_COLOR", 0);
    }

    public static void setSelectedCustomColor(int customColor) {
        putInt("SELECTED_CUSTOM_COLOR", customColor);
    }

    public final int getSelectedColorPickerPageIndex(ColorTarget colorTarget) {
        Integer pageIndex = colorPickerPageIndexes.get(colorTarget);
        // A target that was never set opens its picker at page 0.
        return pageIndex == null ? 0 : pageIndex;
    }

    public final void setSelectedColorPickerPageIndex(ColorTarget colorTarget, int pageIndex) {
        colorPickerPageIndexes.put(colorTarget, pageIndex);
        write(COLOR_PICKER_PAGE_INDEXES, colorPickerPageIndexes, new RenvoVoOptions$15().getType());
    }

    /**
     * Moves the color to the front of the target's recent colors, keeping the newest
     * MOST_RECENT_SELECTED_COLOR_COUNT.
     */
    public final void addMostRecentSelectedColor(ColorTarget colorTarget, int color) {
        List<Integer> colors = mostRecentSelectedColors.get(colorTarget);
        // Works on a copy, so the list held in the map is not changed in place and is replaced as
        // a whole below.
        colors = colors == null ? new ArrayList<>() : new ArrayList<>(colors);
        // Integer.valueOf makes remove() drop the color by value. Passing the int would call
        // remove(int) and drop by index instead.
        colors.remove(Integer.valueOf(color));
        // Example: with [5, 7, 9], picking 7 gives [7, 5, 9], and picking 3 gives [3, 5, 7, 9].
        colors.add(0, color);
        // Trims from the oldest end down to eight colors, so a ninth distinct color pushes out the
        // one that was last.
        while (colors.size() > MOST_RECENT_SELECTED_COLOR_COUNT)
            colors.remove(colors.size() - 1);
        mostRecentSelectedColors.put(colorTarget, colors);
        write(MOST_RECENT_SELECTED_COLORS, mostRecentSelectedColors, new RenvoVoOptions$16().getType());
    }

    /* Tabs */

    public static int getSelectedTabIndex() {
        return getInt("SELECTED_TAB_INDEX", 0);
    }

    public static void setSelectedTabIndex(int index) {
        putInt("SELECTED_TAB_INDEX", index);
    }

    public final TabInfo getSelectedTabInfo() {
        return selectedTabInfo;
    }

    public final void setSelectedTabInfo(TabInfo tabInfo) {
        selectedTabInfo = tabInfo;
        write(SELECTED_TAB_INFO, tabInfo);
    }

    public final void setSelectedTabKey(String key) {
        // Stored as a raw string, not JSON, and not cached in a field or read back by this enum.
        sharedPreferences.edit().putString(SELECTED_TAB_KEY, key).apply();
    }

    public static void setTabsModified(boolean modified) {
        putBoolean("TABS_MODIFIED", modified);
    }

    /* Calendar */

    public final FirstDayOfWeek getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public final void setFirstDayOfWeek(FirstDayOfWeek firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        write(FIRST_DAY_OF_WEEK, firstDayOfWeek);
    }

    public static boolean isFullscreenCalendar() {
        return getBoolean("FULLSCREEN_CALENDAR", false);
    }

    public static boolean isCompactCalendar() {
        // Both methods read the same preference, so exactly one of them is true.
        return isFullscreenCalendar() == false;
    }

    public static boolean isShowArchivedReminderInCalendar() {
        return getBoolean("SHOW_ARCHIVED_REMINDER_IN_CALENDAR", false);
    }

    /**
     * The month and week views draw their days as a grid of touching cells rather than circles.
     */
    public static boolean isCalendarGridStyle() {
        return getBoolean("CALENDAR_GRID_STYLE", false);
    }

    /**
     * The calendar's day cells show their notes' titles under the day number.
     */
    public static boolean isCalendarLabelVisible() {
        return getBoolean("CALENDAR_LABEL_VISIBLE", true);
    }

    public static boolean isCalendarShowAllNotes() {
        return getBoolean("CALENDAR_SHOW_ALL_NOTES", false);
    }

    /**
     * Day info (lunar dates and such) shows under the calendar's days.
     */
    public static boolean showDayInfo() {
        return getBoolean("SHOW_DAY_INFO", false);
    }

    /* Holidays */

    public static boolean isHolidayEnabled() {
        return getBoolean("HOLIDAY_ENABLED", false);
    }

    public final HolidayConfig getHolidayConfig() {
        return holidayConfig;
    }

    public final void setHolidayConfig(HolidayConfig holidayConfig) {
        this.holidayConfig = holidayConfig;
        write(HOLIDAY_CONFIG, holidayConfig);
    }

    /* Reminders */

    public static String getReminderSound() {
        // The default sound is asked from ReminderHelper on each call while no sound is stored.
        return preferences().getString("REMINDER_SOUND", ReminderHelper.getDefaultReminderSound());
    }

    /**
     * Request codes for reminder alarms, unique across restarts.
     */
    public static synchronized int generateRequestCode() {
        // Being static synchronized stops two threads from reading the same counter value.
        // Example: a stored 41 returns 42, and the first call ever returns 1.
        int requestCode = getInt("REQUEST_CODE", 0) + 1;
        // commit() stores the new value before it is returned, so a restart cannot hand out a code
        // again.
        preferences().edit().putInt("REQUEST_CODE", requestCode).commit();
        return requestCode;
    }

    public final CalendarEventType getDefaultReminderType() {
        return lastReminderType;
    }

    public final void setLastReminderType(CalendarEventType reminderType) {
        lastReminderType = reminderType;
        write(LAST_REMINDER_TYPE, reminderType);
    }

    public final LocalTime getReminderDefaultLocalTime(TimeOfDay timeOfDay) {
        int defaultMinutes;
        // The defaults by part of day are 08:00 for morning, 13:00 for afternoon, 18:00 for
        // evening and 20:00 for any other value, all kept as minutes since midnight.
        if (timeOfDay == TimeOfDay.Morning)
            defaultMinutes = 8 * 60;
        else if (timeOfDay == TimeOfDay.Afternoon)
            defaultMinutes = 13 * 60;
        else if (timeOfDay == TimeOfDay.Evening)
            defaultMinutes = 18 * 60;
        else
            defaultMinutes = 20 * 60;
        // Each part of day has its own key, suffixed with the enum name. Example: a stored 510
        // gives LocalTime.of(8, 30); the setter only stores values from 0 to 1439, which this
        // split accepts.
        int minutes = getInt("REMINDER_DEFAULT_LOCAL_TIME_" + timeOfDay.name(), defaultMinutes);
        return LocalTime.of(minutes / 60, minutes % 60);
    }

    public final void setReminderDefaultLocalTime(TimeOfDay timeOfDay, LocalTime time) {
        // Seconds and nanoseconds are dropped, so 18:45:30 is stored as 1125.
        putInt("REMINDER_DEFAULT_LOCAL_TIME_" + timeOfDay.name(), time.getHour() * 60 + time.getMinute());
    }

    /* Messages shown in the note list */

    /**
     * RenvoVoApplication counts each start under APP_LAUNCHED_COUNT.
     */
    public static long getAppLaunchedCount() {
        return getLong("APP_LAUNCHED_COUNT", 0);
    }

    /**
     * A message section shows only while no editor is open and no backup is being viewed.
     */
    public static boolean isMessageSectionAllowed() {
        // Both flags must be clear. Either an open editor or a backup being viewed hides the
        // section.
        return getBoolean("EDITING_IN_PROGRESS", false) == false && getBoolean("BACKUP_VIEWING_IN_PROGRESS", false) == false;
    }

    public static void setBackupViewingInProgress(boolean inProgress) {
        putBoolean("BACKUP_VIEWING_IN_PROGRESS", inProgress);
    }

    public static int getSamsungKeyboardMessageMaxShownCount() {
        return getInt("SAMSUNG_KEYBOARD_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0);
    }

    public static void setSamsungKeyboardMessageMaxShownCount(int count) {
        putInt("SAMSUNG_KEYBOARD_MESSAGE_SECTION_MAX_SHOWN_COUNT", count);
    }

    public static void setSamsungKeyboardMessageSectionNextShownTimestamp(long timestamp) {
        putLong("SAMSUNG_KEYBOARD_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", timestamp);
    }

    public static void setSyncMessageSectionNextShownTimestamp(long timestamp) {
        putLong("SYNC_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", timestamp);
    }

    public static void setBackupMessageSectionNextShownTimestamp(long timestamp) {
        putLong("BACKUP_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", timestamp);
    }

    public static void setTrashMessageSectionNextShownTimestamp(long timestamp) {
        putLong("TRASH_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", timestamp);
    }

    public static void setReminderDoesntWorkMessageNextShownTimestamp(long timestamp) {
        putLong("REMINDER_DOESNT_WORK_MESSAGE_NEXT_SHOWN_TIMESTAMP", timestamp);
    }

    public static void setLastSyncMessageTimestamp(long timestamp) {
        putLong("LAST_SYNC_MESSAGE_TIMESTAMP", timestamp);
    }

    /* Sync and data state */

    public static boolean isSyncRequired() {
        return getBoolean("SYNC_REQUIRED", false);
    }

    public static void setSyncRequired(boolean required) {
        putBoolean("SYNC_REQUIRED", required);
    }

    /**
     * The settings screen's switches: auto sync to Google Drive, and to RenvoVo Cloud.
     */
    public static boolean isSyncEnabled() {
        return getBoolean("AUTO_SYNC_TO_GOOGLE_DRIVE", false);
    }

    public static boolean isCloudEnabled() {
        return getBoolean("AUTO_SYNC_TO_RENVOVO_CLOUD", false);
    }

    public static void setDataChanged(boolean changed) {
        putBoolean("DATA_CHANGED", changed);
    }

    public static void setBackupRestored(boolean restored) {
        putBoolean("BACKUP_RESTORED", restored);
    }

    public static void setForegroundServiceErrorFlag(boolean error) {
        putBoolean("FOREGROUND_SERVICE_ERROR_FLAG", error);
    }

    public final CloudProvider getCloudProvider() {
        return cloudProvider;
    }

    public final void setCloudProvider(CloudProvider cloudProvider) {
        this.cloudProvider = cloudProvider;
        write(CLOUD_PROVIDER, cloudProvider);
    }

    public final AccountCredentials getRenvoVoCloudAccount() {
        return renvoVoCloudAccount;
    }

    public final void setRenvoVoCloudAccount(AccountCredentials account) {
        renvoVoCloudAccount = account;
        // Null removes the stored account, so hasRenvoVoCloudAccount() turns false at once and
        // also after a restart.
        write(RENVOVO_CLOUD_ACCOUNT, account);
    }

    /**
     * The server's answer to the last sign-up and to the last password reset, kept while their
     * verification code is awaited.
     */
    public final void setSignUpResponse(SignUpResponse response) {
        // Written to disk only; no field caches it and this enum never reads it back.
        write("RENVOVO_CLOUD_SIGN_UP_RESPONSE", response);
    }

    public final void setResetPasswordResponse(ResetPasswordResponse response) {
        write("RENVOVO_CLOUD_RESET_PASSWORD_RESPONSE", response);
    }

    public static boolean hasRenvoVoCloudAccount() {
        return INSTANCE.renvoVoCloudAccount != null;
    }

    /* App lock */

    public static boolean isLockRenvoVoApp() {
        return getBoolean("LOCK_RENVOVO_APP", false);
    }

    public final PasswordSession getTemporaryPassword() {
        return temporaryPassword;
    }

    /**
     * Changes memory only; saveTemporaryPassword() stores it.
     */
    public final void setTemporaryPassword(PasswordSession session) {
        temporaryPassword = session;
    }

    public final void saveTemporaryPassword() {
        // A null session removes the stored one. Until this runs, a change made by
        // setTemporaryPassword() lasts only for the process.
        write(TEMPORARY_PASSWORD, temporaryPassword);
    }

    /* Shop */

    public final void putPurchase(PurchaseProduct product, PurchaseRecord purchase) {
        purchases.put(product, purchase);
        write(PURCHASES, purchases, new RenvoVoOptions$12().getType());
    }

    public final void clearPurchases() {
        // The empty map is written, so isPremium() turns false. Products that never started a
        // trial report their free trial as available again.
        purchases.clear();
        write(PURCHASES, purchases, new RenvoVoOptions$12().getType());
    }

    /**
     * True while the billing records hold a premium purchase or subscription.
     */
    public final boolean isPremium() {
        // Only the key matters here: an entry with a null record still counts as premium, while
        // getProductToken() skips such entries.
        for (PurchaseProduct product : purchases.keySet()) {
            if (isPremiumProduct(product))
                return true;
        }
        return false;
    }

    private static boolean isPremiumProduct(PurchaseProduct product) {
        // Nine products count as premium. Any other purchase, even when it is recorded, leaves
        // isPremium() false.
        return product == PurchaseProduct.PremiumSubscription2
                || product == PurchaseProduct.PremiumSubscription
                || product == PurchaseProduct.PaywallMonthlySubscription
                || product == PurchaseProduct.PaywallYearlySubscription
                || product == PurchaseProduct.DiscountMonthlySubscription
                || product == PurchaseProduct.DiscountYearlySubscription
                || product == PurchaseProduct.PremiumOneTime
                || product == PurchaseProduct.Premium
                || product == PurchaseProduct.Combo;
    }

    /**
     * The recorded purchases, by product.
     */
    public final Map<PurchaseProduct, PurchaseRecord> getBusiness() {
        // An unmodifiable view rather than a copy: it shows later puts and clears, and throws on
        // any attempt to change it.
        return Collections.unmodifiableMap(purchases);
    }

    /**
     * A product's free trial is available until one has been started for it.
     */
    public final boolean isShopFreeTrialAvailable(PurchaseProduct product) {
        // Both conditions must hold, so a purchased product never offers a trial, even if it has
        // never had one.
        return freeTrialStartTimestamps.containsKey(product) == false && purchases.containsKey(product) == false;
    }

    /**
     * Starts the product's one free trial, lasting length ms from startTimestamp. Returns false,
     * changing nothing, when the product had a trial already or is purchased. save writes it at
     * once; otherwise commitFreeTrial() does.
     */
    public final boolean startFreeTrial(PurchaseProduct product, long startTimestamp, long length, boolean save) {
        if (isShopFreeTrialAvailable(product) == false)
            return false;
        // Both maps are updated together, so isFreeTrialActive() never sees a start without a
        // length from this path.
        freeTrialStartTimestamps.put(product, startTimestamp);
        freeTrialLengths.put(product, length);
        // With save false, the trial lives only in memory until commitFreeTrial() runs. A
        // refresh() or the end of the process before then loses it, and the product reads as
        // trial-available again.
        if (save)
            commitFreeTrial();
        return true;
    }

    public final void commitFreeTrial() {
        write(FREE_TRIAL_START_TIMESTAMPS, freeTrialStartTimestamps, new RenvoVoOptions$10().getType());
        write(FREE_TRIAL_LENGTHS, freeTrialLengths, new RenvoVoOptions$10().getType());
    }

    /**
     * True from the trial's start until its length has passed.
     */
    public final boolean isFreeTrialActive(PurchaseProduct product) {
        Long start = freeTrialStartTimestamps.get(product);
        Long length = freeTrialLengths.get(product);
        if (start == null || length == null)
            return false;
        long now = System.currentTimeMillis();
        // Example: with a start of 1,000 and a length of 500, the trial is active for times 1,000
        // through 1,499. A start in the future is not active yet.
        return start <= now && now < start + length;
    }

    public final ProductDetails getProductDetails(String productId) {
        // Null for a product whose details were not put in this process.
        return productDetails.get(productId);
    }

    /**
     * Product details as the billing library last returned them, kept for this process.
     */
    public final void putProductDetails(String productId, ProductDetails productInfo) {
        productDetails.put(productId, productInfo);
    }

    /**
     * The product id and purchase token of the premium purchase the billing records hold, or null.
     */
    public final ProductToken getProductToken() {
        // EnumMap iterates in declaration order, so when several premium purchases are recorded,
        // the first declared one with a non-null record supplies the token.
        for (PurchaseProduct product : purchases.keySet()) {
            PurchaseRecord purchase = purchases.get(product);
            // product_id and the record's token form the pair, and a premium product with a null
            // record is passed over.
            if (purchase != null && isPremiumProduct(product))
                return new ProductToken(product.product_id, purchase.token);
        }
        return null;
    }

    /**
     * The purchase the RenvoVo Cloud account was signed up with.
     */
    public final ProductToken getCloudProductToken() {
        return renvoVoCloudSignUpPurchaseInfo;
    }

    public final void setRenvoVoCloudSignUpPurchaseInfo(ProductToken purchaseInfo) {
        renvoVoCloudSignUpPurchaseInfo = purchaseInfo;
        // Null removes the stored purchase, and getCloudProductToken() returns null until a new
        // one is set.
        write(RENVOVO_CLOUD_SIGN_UP_PURCHASE_INFO, purchaseInfo);
    }
}
