/*
 * Supplies the app's shared static helpers. They format dates and file sizes, render checklist
 * notes into spannable text with search highlights, reorder notes and navigation tabs, zip and
 * copy files, and build the system intents for settings, links and permissions. They also log
 * analytics and errors, and normalise the navigation tab list. Most helpers read
 * `RenvoVoApplication.instance` and its preferences, so they assume the application object already
 * exists; `dpToPxInt`, `getFont`, `reportError` and `showKeyboard` check it for null. Formatters
 * come from the static `DayPool` and `ThreadLocalFormat` fields and are cast to `DateFormat`,
 * `SimpleDateFormat` or `DecimalFormat` where they are used. Checklist JSON is parsed by
 * `serializeList` into `ChecklistItem` lists, which `joinItemTexts`, `buildChecklistSpannable` and
 * `toPlainText` turn back into text.
 */
package com.melsavo.renvovo;

import app.background.DispatchRunnable;

import app.backup2.BackupDirectory;

import app.checklist.ChecklistItem;

import app.cloud.account.CloudProvider;

import app.crash.ItemComparator;
import app.crash.TaskRunnable;

import app.http.AppLink;
import app.http.HttpHelper;

import app.layout.LabelType;
import app.layout.ViewMode;

import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.TabInfo;
import app.model.TabType;

import app.notes.DbRestore;
import app.notes.NoteOrderItem;

import app.reminder.CalendarEventType;
import app.reminder.DayPool;
import app.reminder.ReminderHelper;

import app.storage.StorageHelper;

import app.theme2.ThemeHelper;

import app.util.Pair2;

import dao.DaoProvider;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomDatabase;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Declared abstract and holding only static members, so callers reach every helper through the
 * class name.
 */
public abstract class AppUtils
{
    /**
     * Left null until `logAnalyticsEvent` or `logAnalyticsEventWithBundle` first needs it; each of
     * them fills it from `FirebaseAnalytics.getInstance`.
     */
    public static FirebaseAnalytics analytics;

    /**
     * Built through `newSortOption(CheckMode.None)`. `None` is not one of the three time modes
     * there, so this default is ascending; `sortNotes` leaves a list unchanged for `None`, because
     * that mode reaches the default case.
     */
    @NonNull
    public static final AppLogger defaultSortOption = newSortOption(CheckMode.None);

    /**
     * Holds the external files directory path with a trailing separator, or null while it is
     * unknown. It is volatile, so a path written by one thread is seen by the others. A null value
     * makes `getDataDirectory` try again on the next call.
     */
    public static volatile String cachedDataDirectory = null;

    /**
     * `formatTimestampRelativeTo` and `formatRelativeTime` cast the object from `get()` to
     * `Calendar` and call `setTimeInMillis` on it before reading any field, so no earlier time
     * carries over between calls.
     */
    public static final DayPool calendarLocal = new DayPool(26);
    /**
     * `formatDate` uses the date-only pool. `formatDateTime` and the same-day, yesterday and
     * tomorrow branches of `formatTimestampRelativeTo` choose between the plain pool and the 24
     * pool by `RenvoVoOptions.is24HourClock()`.
     */
    public static final DayPool dateOnlyFormatLocal = new DayPool(27);
    public static final DayPool dateTimeFormatLocal = new DayPool(28);
    public static final DayPool dateTimeFormat24Local = new DayPool(29);

    /**
     * These formats serve the branches of `formatTimestampRelativeTo` for dates other than today,
     * yesterday or tomorrow. `otherYearFormat` covers date-only output within the current year;
     * `timeFormat`, `timeFormat24` and `timeOtherDayFormat24` cover timestamps from another year.
     */
    public static final ThreadLocalFormat otherYearFormat = new ThreadLocalFormat(0);
    public static final ThreadLocalFormat otherYearFormat24 = new ThreadLocalFormat(1);
    public static final ThreadLocalFormat timeFormat = new ThreadLocalFormat(2);
    public static final ThreadLocalFormat timeFormat24 = new ThreadLocalFormat(3);
    public static final ThreadLocalFormat timeOtherDayFormat24 = new ThreadLocalFormat(4);

    /**
     * Each pair is chosen by a condition: the `timeOtherDayFormat` pair by the 24-hour setting for
     * same-year `TimeInOtherDay` output, the `sameYearDateFormat` pair in `formatDateSmart` by
     * whether the year matches, the `shortDateFormat` pair in `formatTimeShort` by the clock
     * setting, and the decimal pair in `formatFileSize` by precision.
     */
    public static final DayPool timeOtherDayFormat = new DayPool(18);
    public static final DayPool timeOtherDayFormatAlt = new DayPool(19);
    public static final DayPool sameYearDateFormat = new DayPool(20);
    public static final DayPool sameYearDateFormat24 = new DayPool(21);
    public static final DayPool shortDateFormat = new DayPool(22);
    public static final DayPool shortDateFormat24 = new DayPool(23);
    public static final DayPool decimalFormat = new DayPool(24);
    public static final DayPool decimalFormat24 = new DayPool(25);

    /**
     * A single worker thread, so tasks submitted here run one at a time in the order they were
     * submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * These two sets are whitelists. `checkAttachmentFile` and `checkBackupFile` call
     * `requireTrue` on membership, so passing a folder or directory outside its set throws instead
     * of preparing it.
     */
    public static final HashSet<AppFolder> attachmentTypes = new HashSet<>();
    public static final HashSet<BackupDirectory> backupTypes = new HashSet<>();

    /**
     * The static initializer fills both sets when the class loads, before any check method can
     * read them.
     */
    static
    {
        attachmentTypes.add(AppFolder.Share);
        attachmentTypes.add(AppFolder.Extract);
        attachmentTypes.add(AppFolder.Camera);
        attachmentTypes.add(AppFolder.Mic);

        backupTypes.add(BackupDirectory.Export);
        backupTypes.add(BackupDirectory.Import);
        backupTypes.add(BackupDirectory.RestoreAttachment);
        backupTypes.add(BackupDirectory.RestoreRecording);
        backupTypes.add(BackupDirectory.Database);
        backupTypes.add(BackupDirectory.Attachment);
        backupTypes.add(BackupDirectory.Recording);
    }

    /**
     * Returns a random (version 4) UUID in its 36-character hyphenated text form, lower-cased.
     */
    @NonNull
    public static String newUuid()
    {
        return UUID.randomUUID().toString().toLowerCase();
    }

    public static boolean isTrashOrBackup(@NonNull FragmentType fragmentType)
    {
        return fragmentType == FragmentType.Trash || fragmentType == FragmentType.Backup;
    }

    /**
     * Runs in two steps: `StorageHelper.prepare` (through `checkAttachmentFile`, with
     * `disableFolder` false) must succeed first, and only then is the directory chain created. A
     * failure at either step gives false; a folder type outside `attachmentTypes` throws.
     */
    public static boolean isAttachmentAvailable(@NonNull AppFolder folderType)
    {
        if (AppUtils.checkAttachmentFile(folderType, false))
        {
            return AppUtils.ensureDirectoryPath(folderType.getPath());
        }
        return false;
    }

    /**
     * Same two steps as `isAttachmentAvailable`, but for backup directories, checked against
     * `backupTypes`.
     */
    public static boolean isBackupAvailable(@NonNull BackupDirectory directoryType)
    {
        if (AppUtils.checkBackupFile(directoryType, false))
        {
            return AppUtils.ensureDirectoryPath(directoryType.getPath());
        }
        return false;
    }

    /**
     * `All` and `Calendar` tabs get a localised fixed title and `Custom` tabs their stored name.
     * `Settings` returns null, and any other `TabType` throws through `requireTrue(false)`.
     */
    @Nullable
    public static String getNavigationTitle(@NonNull TabInfo navigation)
    {
        String title = null;
        switch (navigation.type)
        {
            case All:
                title = RenvoVoApplication.instance.getString(R.string.navigation_title_all_notes);
                break;

            case Calendar:
                title = RenvoVoApplication.instance.getString(R.string.navigation_title_calendar);
                break;

            case Custom:
                title = navigation.name;
                break;

            case Settings:
                break;

            default:
                requireTrue(false);
                break;
        }
        return title;
    }

    /**
     * Divides by 1024 until the value is below 1024 or the largest unit, MB, is reached, so sizes
     * in the gigabyte range still show in MB. For example, 5,000,000 bytes becomes 4882.8 kB, then
     * about 4.77 MB, at index 2. 1023 bytes stays in B.
     */
    @NonNull
    public static String formatFileSize(boolean preciseDisplay, long bytes)
    {
        double val = bytes;

        int index = 0;
        String[] names = new String[] { "B", "kB", "MB" };
        while (val >= 1024 && index < names.length - 1)
        {
            val /= 1024;
            index += 1;
        }

        String size;
        // Only an MB value with `preciseDisplay` set uses `decimalFormat`; every other case,
        // including B and kB, formats through `decimalFormat24`.
        if (preciseDisplay == true && index == (names.length - 1))
        {
            DecimalFormat format = (DecimalFormat) decimalFormat.get();
            size = format.format(val);
        }
        else
        {
            DecimalFormat format = (DecimalFormat) decimalFormat24.get();
            size = format.format(val);
        }

        return size + " " + names[index];
    }

    /**
     * Returns 3 for `Grid`, 4 for `CompactGrid` and 3 for `StaggeredGrid` in landscape, and 2, 3
     * and 2 in any other orientation. Any other `ViewMode` throws through `requireTrue`, so call
     * this only for grid layouts.
     */
    public static int getGridSpanCount(@NonNull LabelType labelType)
    {
        ViewMode viewMode = RenvoVoOptions.INSTANCE.getLayout(labelType);

        Configuration configuration = RenvoVoApplication.instance.getResources().getConfiguration();
        int orientation = configuration.orientation;

        int gridSpanCount = -1;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            if (viewMode == ViewMode.Grid)
            {
                gridSpanCount = 3;
            }
            else if (viewMode == ViewMode.CompactGrid)
            {
                gridSpanCount = 4;
            }
            else if (viewMode == ViewMode.StaggeredGrid)
            {
                gridSpanCount = 3;
            }
            else
            {
                requireTrue(false);
            }
        }
        else
        {
            if (viewMode == ViewMode.Grid)
            {
                gridSpanCount = 2;
            }
            else if (viewMode == ViewMode.CompactGrid)
            {
                gridSpanCount = 3;
            }
            else if (viewMode == ViewMode.StaggeredGrid)
            {
                gridSpanCount = 2;
            }
            else
            {
                requireTrue(false);
            }
        }
        return gridSpanCount;
    }

    public static boolean isPositive(long value)
    {
        return value > 0;
    }

    /**
     * `isNonZero` and `isNotZero` return the same result; `launchNotificationSettings` uses the
     * second to skip its toast when the resource id is 0.
     */
    public static boolean isNonZero(int value)
    {
        return (value != 0);
    }

    public static boolean isNotZero(int value)
    {
        return (value != 0);
    }

    /**
     * Accepts indexes in the half-open range `[0, size)`; an empty list accepts none.
     */
    public static boolean isValidIndex(int index, List list)
    {
        return index >= 0 && index < list.size();
    }

    public static boolean isValidIndex(int index, int size)
    {
        return index >= 0 && index < size;
    }

    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.isEmpty();
    }

    /**
     * The assertion used throughout this class: a false value throws a bare `RuntimeException`
     * with no message.
     */
    public static void requireTrue(boolean value)
    {
        if (value == false)
        {
            throw new RuntimeException();
        }
    }

    /**
     * Returns the argument itself when it has at most `n` elements. Otherwise it returns a
     * `subList` view backed by it, so writes through the view reach the source, and a structural
     * change to the source invalidates the view. `n` of 0 gives an empty view; a negative `n`
     * throws.
     */
    @NonNull
    public static <T> List<T> firstN(int n, @NonNull List<T> list)
    {
        if (n < 0)
        {
            throw new IllegalArgumentException();
        }

        if (list.size() <= n)
        {
            return list;
        }
        else
        {
            return list.subList(0, n);
        }
    }

    /**
     * Reports true at most once per 24 hours for a preference key and stores the current time when
     * it does. A stored 0 means never run: `now - 0` exceeds a day, so the first call returns
     * true. Example: stored 1,000 and now 86,401,000 gives exactly a day, so it returns true and
     * stores now.
     */
    public static boolean isDailyDue(String key)
    {
        long now = System.currentTimeMillis();
        RenvoVoOptions options = RenvoVoOptions.INSTANCE;
        long lastTimestamp = RenvoVoApplication.instance.preferences.getLong(key, 0);
        if (lastTimestamp != 0)
        {
            // A negative stored time, or one later than now (after the clock moved back), is
            // overwritten with now and gives false, which starts a fresh 24-hour wait.
            if (lastTimestamp < 0)
            {
                RenvoVoOptions.putLong(key, now);
                return false;
            }

            if (now < lastTimestamp)
            {
                RenvoVoOptions.putLong(key, now);
                return false;
            }
        }

        if (now - lastTimestamp < DateUtils.DAY_IN_MILLIS)
        {
            return false;
        }

        RenvoVoOptions.putLong(key, now);
        return true;
    }

    /**
     * Walks from the end and returns the `order` of the last tab that is not `Settings`. An empty
     * list, or one holding only `Settings` tabs, gives 0.
     */
    public static int getLastOrder(@NonNull List<TabInfo> items)
    {
        for (int i = items.size() - 1; i >= 0; --i)
        {
            TabInfo item = items.get(i);
            if (item.type != TabType.Settings)
            {
                return item.order;
            }
        }
        return 0;
    }

    public static boolean areNotificationsEnabled()
    {
        RenvoVoApplication application = RenvoVoApplication.instance;
        return NotificationManagerCompat.from(application).areNotificationsEnabled();
    }

    /**
     * Requires both the `samsung_device` resource flag and a manufacturer string containing
     * "samsung" in any case. A null or blank `Build.MANUFACTURER` skips the second test, so with
     * the flag set it still counts as a Samsung device.
     */
    public static boolean isSamsungDevice()
    {
        Resources lResources = RenvoVoApplication.instance.getResources();
        boolean samsungDevice = lResources.getBoolean(R.bool.samsung_device);
        if (samsungDevice == false)
        {
            return false;
        }

        String manufacturer = Build.MANUFACTURER;
        if (AppUtils.isBlank(manufacturer) == false)
        {
            if (containsIgnoreCase(manufacturer, "samsung") == false)
            {
                return false;
            }
        }

        return true;
    }

    public static boolean hasDataDirectory()
    {
        String dataDirectory = AppUtils.getDataDirectory();
        return (dataDirectory != null);
    }

    /**
     * Resolves the external files directory once and caches it with a trailing separator. It also
     * stores the path in preferences, so a later run can still find it when `getExternalFilesDir`
     * returns null (storage unavailable) or canonicalisation fails. In those cases the stored path
     * is used, and null is returned if none is stored.
     */
    @Nullable
    public static String getDataDirectory()
    {
        if (cachedDataDirectory == null)
        {
            Context application = RenvoVoApplication.instance;
            File directory = application.getExternalFilesDir(null);
            if (directory == null)
            {
                cachedDataDirectory = loadCachedDataDirectory();
                return cachedDataDirectory;
            }
            String path = null;
            try
            {
                path = directory.getCanonicalPath();
            }
            catch (IOException ex)
            {
            }
            // An `IOException` from `getCanonicalPath` leaves `path` null and lands here, falling
            // back to the stored copy like the null-directory case.
            if (path == null)
            {
                cachedDataDirectory = loadCachedDataDirectory();
                return cachedDataDirectory;
            }

            // Callers append file names straight onto this string, so the separator is added once
            // here. For example, ".../files" becomes ".../files/".
            if (path.endsWith(File.separator) == false)
            {
                path = path + File.separator;
            }

            cachedDataDirectory = path;
            String dataDirectory = cachedDataDirectory;
            RenvoVoOptions options = RenvoVoOptions.INSTANCE;
            RenvoVoApplication.instance.preferences.edit().putString("CACHED_USER_DATA_DIRECTORY", dataDirectory).apply();
        }
        return cachedDataDirectory;
    }

    /**
     * Returns the stored path with a trailing separator, but only while that directory still
     * exists on disk. A missing preference or a vanished directory gives null.
     */
    @Nullable
    public static String loadCachedDataDirectory()
    {
        RenvoVoOptions options = RenvoVoOptions.INSTANCE;
        String directory = RenvoVoApplication.instance.preferences.getString("CACHED_USER_DATA_DIRECTORY", null);
        if (directory == null)
        {
            return null;
        }

        if (directory.endsWith(File.separator) == false)
        {
            directory = directory + File.separator;
        }

        File directoryFile = new File(directory);
        if (directoryFile.exists() == false)
        {
            return null;
        }

        return directory;
    }

    /**
     * Reaches through reflection into `TextInputLayout`'s private `collapsingTextHelper` and sets
     * its collapsed typeface to `Fonts.labelTypeface`. The field is set before `recalculate` is
     * invoked so the label is measured with the new font. When the library in use lacks any of
     * these members, the exception is swallowed and the layout stays unchanged.
     */
    public static void resetCollapsedTypeface(TextInputLayout textInputLayout)
    {
        Typeface collapsedTypeface = Fonts.labelTypeface;
        try
        {
            Field collapsingTextHelperField = TextInputLayout.class.getDeclaredField("collapsingTextHelper");
            collapsingTextHelperField.setAccessible(true);
            Object collapsingTextHelper = collapsingTextHelperField.get(textInputLayout);

            Field collapsedTypefaceField = collapsingTextHelper.getClass().getDeclaredField("collapsedTypeface");
            collapsedTypefaceField.setAccessible(true);
            Method recalculateMethod = collapsingTextHelper.getClass().getDeclaredMethod("recalculate");

            collapsedTypefaceField.set(collapsingTextHelper, collapsedTypeface);

            recalculateMethod.invoke(collapsingTextHelper);
        }
        catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException ignore)
        {
        }
    }

    /**
     * Does the same reflective steps as `resetCollapsedTypeface`, but writes the caller's typeface
     * into the expanded (hint-position) slot.
     */
    public static void setExpandedTypeface(TextInputLayout textInputLayout, Typeface expandedTypeface)
    {
        try
        {
            Field collapsingTextHelperField = TextInputLayout.class.getDeclaredField("collapsingTextHelper");
            collapsingTextHelperField.setAccessible(true);
            Object collapsingTextHelper = collapsingTextHelperField.get(textInputLayout);

            Field expandedTypefaceField = collapsingTextHelper.getClass().getDeclaredField("expandedTypeface");
            expandedTypefaceField.setAccessible(true);
            Method recalculateMethod = collapsingTextHelper.getClass().getDeclaredMethod("recalculate");

            expandedTypefaceField.set(collapsingTextHelper, expandedTypeface);

            recalculateMethod.invoke(collapsingTextHelper);
        }
        catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException ignore)
        {
        }
    }

    /**
     * Builds a `ColorStateList` with one empty state set, which matches every state, so the
     * focused label shows `color` however the view is set. With `alsoSetHint` the same list
     * becomes the default hint colour. `updateLabelState(true)` is invoked last so the stored
     * colours are applied; a reflection failure leaves the layout unchanged.
     */
    public static void setFocusedTextColor(TextInputLayout textInputLayout, int color, boolean alsoSetHint)
    {
        try
        {
            Field focusedTextColorField = textInputLayout.getClass().getDeclaredField("focusedTextColor");
            focusedTextColorField.setAccessible(true);
            ColorStateList focusedTextColorStateList = new ColorStateList(new int[][] { new int[0] }, new int[] { color });
            focusedTextColorField.set(textInputLayout, focusedTextColorStateList);

            if (alsoSetHint)
            {
                Field defaultHintTextColorField = TextInputLayout.class.getDeclaredField("defaultHintTextColor");
                defaultHintTextColorField.setAccessible(true);
                defaultHintTextColorField.set(textInputLayout, focusedTextColorStateList);
            }

            Method updateLabelStateMethod = textInputLayout.getClass().getDeclaredMethod("updateLabelState", boolean.class);
            updateLabelStateMethod.setAccessible(true);
            updateLabelStateMethod.invoke(textInputLayout, true);
        }
        catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException ignore)
        {
        }
    }

    /**
     * Sets the typeface on each text view found in the tree and recurses into view groups; views
     * of any other kind are left unchanged.
     */
    public static void applyTypefaceRecursive(@NonNull View view, @NonNull Typeface typeface)
    {
        if (view instanceof TextView textView)
        {
            textView.setTypeface(typeface);
        }
        else if (view instanceof EditText editText)
        {
            editText.setTypeface(typeface);
        }
        else if (view instanceof ViewGroup viewGroup)
        {
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; i++)
            {
                View child = viewGroup.getChildAt(i);
                AppUtils.applyTypefaceRecursive(child, typeface);
            }
        }
    }

    /**
     * Enables or disables the view itself first, then every descendant, depth first.
     */
    public static void setEnabledRecursive(@NonNull View view, boolean enabled)
    {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup viewGroup)
        {
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; i++)
            {
                View child = viewGroup.getChildAt(i);
                AppUtils.setEnabledRecursive(child, enabled);
            }
        }
    }

    /**
     * Returns null on any parse failure instead of throwing. `AssertionError` is caught as well,
     * since Gson can raise it for types it cannot build. A null or empty `json` also yields null
     * from Gson itself.
     */
    @Nullable
    public static Object fromJsonOrNull(Gson gson, String json, Class cls)
    {
        try
        {
            return gson.fromJson(json, cls);
        }
        catch (Exception | AssertionError ignore)
        {
            return null;
        }
    }

    /**
     * The same contract as `fromJsonOrNull`, but takes a reflected `Type`, so generic targets such
     * as lists of a class can be parsed.
     */
    @Nullable
    public static Object fromJsonOrNullByType(Gson gson, String json, Type cls)
    {
        try
        {
            return gson.fromJson(json, cls);
        }
        catch (Exception | AssertionError ignore)
        {
            ignore.getMessage();
            return null;
        }
    }

    /**
     * `DialogFragment.show` throws `IllegalStateException` once the fragment manager has saved its
     * state; this returns false then instead of crashing, and the dialog is not shown.
     */
    public static boolean showDialog(DialogFragment dialogFragment, FragmentManager fragmentManager, String tag)
    {
        try
        {
            dialogFragment.show(fragmentManager, tag);
            return true;
        }
        catch (IllegalStateException ignore)
        {
            return false;
        }
    }

    /**
     * Returns text only for an unencrypted checklist note with a body. The result is the item
     * texts joined by newlines, so malformed JSON yields "" rather than null. Text notes,
     * encrypted notes and null bodies give null; any other `NoteType` throws at the `requireTrue`
     * below.
     */
    @Nullable
    public static String extractText(@Nullable String liteBody, @NonNull NoteType noteType, boolean encrypted)
    {
        if (noteType == NoteType.Text)
        {
            return null;
        }

        if (encrypted == true)
        {
            return null;
        }

        if (liteBody == null)
        {
            return null;
        }

        AppUtils.requireTrue(noteType == NoteType.Checklist);
        return AppUtils.joinItemTexts(AppUtils.serializeList(liteBody));
    }

    /**
     * The note must be unlocked, or this throws. A text note becomes its lite body with search
     * matches highlighted (null when there is no body). Every other type is rendered as a
     * checklist through `buildChecklistSpannable`, with `underline` used as the separator between
     * items.
     */
    @Nullable
    public static SpannableStringBuilder buildNoteSpannable(@NonNull Note2 item,
                                                            @Nullable String underline,
                                                            @ColorInt int underlineColor)
    {
        AppUtils.requireTrue(item.isLocked() == false);

        NoteType noteType = item.getType();
        String searchTerm = item.getSearchedString();
        int textColor = item.getColor();

        if (noteType == NoteType.Text)
        {
            String body = item.getLiteBody();
            if (body == null)
            {
                return null;
            }
            SpannableStringBuilder spannable = new SpannableStringBuilder(body);

            AppUtils.highlightSearch(spannable, searchTerm, textColor);

            return spannable;
        }
        else
        {
            List<ChecklistItem> items = item.getLiteBodyItems();
            return AppUtils.buildChecklistSpannable(items, underline, searchTerm, textColor, underlineColor);
        }
    }

    /**
     * Writes one line per item: a ballot box (U+2610) for unchecked items or a checked box
     * (U+2611) for checked ones, each followed by U+FE0E (text presentation) and a space, so each
     * marker is 3 chars. `underline` separates the items, and the last copy is deleted at the end.
     * Checked item text gets a strikethrough. Search highlighting runs last, so its offsets match
     * the final text.
     */
    @NonNull
    public static SpannableStringBuilder buildChecklistSpannable(@NonNull List<ChecklistItem> items,
                                                                 @NonNull String underline,
                                                                 @Nullable String searchTerm,
                                                                 @ColorInt int textColor,
                                                                 @ColorInt int underlineColor)
    {
        // With move-to-bottom on, unchecked items come first and all checked items follow.
        // Example: [A unchecked, B checked] with separator "\n" gives "☐︎ A\n☑︎ B".
        // `uncheckedEndIndex` is 5, B's strikethrough covers 8..9, and one foreground span tints
        // 5..end.
        if (RenvoVoOptions.isMoveCheckedToBottom() == true)
        {
            List<ChecklistItem> uncheckedItems = new ArrayList<>();
            List<ChecklistItem> checkedItems = new ArrayList<>();
            for (ChecklistItem item : items)
            {
                if (item.isChecked() == true)
                {
                    checkedItems.add(item);
                }
                else
                {
                    uncheckedItems.add(item);
                }
            }

            SpannableStringBuilder spannable = new SpannableStringBuilder();
            for (ChecklistItem item : uncheckedItems)
            {
                spannable.append("\u2610\ufe0e ");
                String itemBody = item.getText();
                if (itemBody != null)
                {
                    spannable.append(itemBody);
                }
                spannable.append(underline);
            }
            int uncheckedEndIndex = spannable.length();
            for (ChecklistItem item : checkedItems)
            {
                spannable.append("\u2611\ufe0e ");
                int spanStart = spannable.length();
                String itemBody = item.getText();
                if (itemBody != null)
                {
                    spannable.append(itemBody);

                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    int end = spanStart + itemBody.length();

                    spannable.setSpan(strikethroughSpan, spanStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannable.append(underline);
            }
            // Drops the trailing separator left by the last item. An empty list leaves an empty
            // builder, where an empty separator matches and deletes zero characters; a non-empty
            // separator is longer, so nothing is deleted.
            int currentLength = spannable.length();
            if (currentLength >= underline.length())
            {
                spannable.delete(currentLength - underline.length(), currentLength);
            }

            // The tint starts right after the last unchecked separator and runs to the end, so it
            // covers every checked item's marker, text and the separators between them. When there
            // are no checked items, the range is empty and no span is added.
            if (uncheckedEndIndex < spannable.length())
            {
                int underlineColorFore = ThemeHelper.getForegroundColor(underlineColor);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(underlineColorFore);
                spannable.setSpan(foregroundColorSpan, uncheckedEndIndex, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            AppUtils.highlightSearch(spannable, searchTerm, textColor);

            return spannable;
        }
        else
        {
            // In list order, each checked item is tinted from its marker to the end of its text,
            // so the separator appended after it stays untinted; unchecked items get no spans.
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            for (ChecklistItem item : items)
            {
                if (item.isChecked() == true)
                {
                    int spanStart = spannable.length();
                    spannable.append("\u2611\ufe0e ");

                    int start = spannable.length();
                    String itemBody = item.getText();
                    if (itemBody != null)
                    {
                        spannable.append(itemBody);

                        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();

                        int end = start + itemBody.length();
                        spannable.setSpan(strikethroughSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (spanStart < spannable.length())
                    {
                        int underlineColorFore = ThemeHelper.getForegroundColor(underlineColor);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(underlineColorFore);
                        spannable.setSpan(foregroundColorSpan, spanStart, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannable.append(underline);
                }
                else
                {
                    spannable.append("\u2610\ufe0e ");
                    String itemBody = item.getText();
                    if (itemBody != null)
                    {
                        spannable.append(itemBody);
                    }
                    spannable.append(underline);
                }
            }

            int currentLength = spannable.length();
            if (currentLength >= underline.length())
            {
                spannable.delete(currentLength - underline.length(), currentLength);
            }

            AppUtils.highlightSearch(spannable, searchTerm, textColor);

            return spannable;
        }
    }

    @NonNull
    public static String formatDate(long timestamp)
    {
        DateFormat df = (DateFormat) dateOnlyFormatLocal.get();
        return df.format(timestamp);
    }

    /**
     * Chooses the 24-hour or the 12-hour `shortDateFormat` pool from the user's clock setting.
     */
    @NonNull
    public static String formatTimeShort(long timestamp)
    {
        if (RenvoVoOptions.is24HourClock() == true)
        {
            return ((SimpleDateFormat) shortDateFormat24.get()).format(timestamp);
        }
        else
        {
            return ((SimpleDateFormat) shortDateFormat.get()).format(timestamp);
        }
    }

    /**
     * The date alone, with the year only when it is not the year of now.
     */
    @NonNull
    public static String formatDateSmart(long sDate, long now)
    {
        // Both times go through the same `toZonedDateTime` conversion, so only their calendar
        // years are compared. For example, Dec 31 and Jan 1 of the next year differ, and the
        // second pool is used.
        int year = ReminderHelper.toZonedDateTime(sDate).getYear();
        int nowYear = ReminderHelper.toZonedDateTime(now).getYear();

        if (year == nowYear)
        {
            return ((SimpleDateFormat) sameYearDateFormat.get()).format(sDate);
        }
        else
        {
            return ((SimpleDateFormat) sameYearDateFormat24.get()).format(sDate);
        }
    }

    @NonNull
    public static String formatDateTime(long timestamp)
    {
        if (RenvoVoOptions.is24HourClock() == true)
        {
            return ((SimpleDateFormat) dateTimeFormat24Local.get()).format(timestamp);
        }
        else
        {
            return ((SimpleDateFormat) dateTimeFormatLocal.get()).format(timestamp);
        }
    }

    /**
     * Uses `Calendar.getInstance()`, the current moment in the default zone, as the reference
     * point for the relative wording.
     */
    @NonNull
    public static String formatTimestamp(long sDate, @NonNull DateStyle dateStyle, boolean setCapitalizationTo, boolean appendDayOfWeekIfTwoDaysAgoAndOlder)
    {
        Calendar now = Calendar.getInstance();
        return AppUtils.formatTimestampRelativeTo(now, sDate, dateStyle, setCapitalizationTo, appendDayOfWeekIfTwoDaysAgoAndOlder);
    }

    /**
     * Tests in fixed order: same day, yesterday, tomorrow, then another day of the same year, then
     * another year. For the DateOnly style, `appendDayOfWeekIfTwoDaysAgoAndOlder` picks the plain
     * string family over the "message" family, and `setCapitalizationTo` picks the capitalised
     * variant. A same-day time under any other style returns the formatted date-time with no
     * "today" wording.
     */
    @NonNull
    public static String formatTimestampRelativeTo(@NonNull Calendar now, long timestamp, @NonNull DateStyle dateStyle, boolean setCapitalizationTo, boolean appendDayOfWeekIfTwoDaysAgoAndOlder)
    {
        Context application = RenvoVoApplication.instance;

        Calendar calendar = (Calendar) calendarLocal.get();
        calendar.setTimeInMillis(timestamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        boolean isOtherYear = false;
        // A different year alone does not rule out the yesterday and tomorrow checks, because
        // those compare full dates. With now Jan 1 and the timestamp Dec 31 of the year before,
        // `isOtherYear` is true, but the yesterday branch still matches.
        if (now.get(Calendar.YEAR) != year)
        {
            isOtherYear = true;
        }

        boolean isSameDay = false;
        if (isOtherYear == false)
        {
            if (now.get(Calendar.MONTH) == month)
            {
                if (now.get(Calendar.DATE) == day)
                {
                    isSameDay = true;
                }
            }
        }

        boolean is24Hour = RenvoVoOptions.is24HourClock();

        if (isSameDay == true)
        {
            if (dateStyle == DateStyle.DateOnly)
            {
                if (appendDayOfWeekIfTwoDaysAgoAndOlder == true)
                {
                    if (setCapitalizationTo == true)
                    {
                        return application.getString(R.string.today_caps);
                    }
                    else
                    {
                        return application.getString(R.string.today);
                    }
                }
                else
                {
                    if (setCapitalizationTo == true)
                    {
                        return application.getString(R.string.today_message_caps);
                    }
                    else
                    {
                        return application.getString(R.string.today_message);
                    }
                }
            }
            else
            {
                if (is24Hour == true)
                {
                    return ((SimpleDateFormat) dateTimeFormat24Local.get()).format(timestamp);
                }
                else
                {
                    return ((SimpleDateFormat) dateTimeFormatLocal.get()).format(timestamp);
                }
            }
        }

        // Cloned so `now` is not modified. `add(DATE, -1)` carries across month and year ends; for
        // example, Mar 1 gives Feb 28 or 29, and Jan 1 gives Dec 31 of the year before.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DATE, -1);

        int yesterdayYear = yesterday.get(Calendar.YEAR);
        int yesterdayMonth = yesterday.get(Calendar.MONTH);
        int yesterdayDay = yesterday.get(Calendar.DATE);
        if (yesterdayYear == year && yesterdayMonth == month && yesterdayDay == day)
        {
            if (dateStyle == DateStyle.DateOnly)
            {
                if (appendDayOfWeekIfTwoDaysAgoAndOlder == true)
                {
                    if (setCapitalizationTo == true)
                    {
                        return application.getString(R.string.yesterday_caps);
                    }
                    else
                    {
                        return application.getString(R.string.yesterday);
                    }
                }
                else
                {
                    if (setCapitalizationTo == true)
                    {
                        return application.getString(R.string.yesterday_message_caps);
                    }
                    else
                    {
                        return application.getString(R.string.yesterday_message);
                    }
                }
            }
            else
            {
                // The "with time" strings take the formatted date-time as their format argument,
                // picked by the same two flags as the date-only strings.
                int res;
                if (appendDayOfWeekIfTwoDaysAgoAndOlder == true)
                {
                    if (setCapitalizationTo == true)
                    {
                        res = R.string.yesterday_with_time_caps;
                    }
                    else
                    {
                        res = R.string.yesterday_with_time;
                    }
                }
                else
                {
                    if (setCapitalizationTo == true)
                    {
                        res = R.string.yesterday_message_with_time_caps;
                    }
                    else
                    {
                        res = R.string.yesterday_message_with_time;
                    }
                }

                if (is24Hour == true)
                {
                    String time = ((SimpleDateFormat) dateTimeFormat24Local.get()).format(timestamp);
                    return application.getString(res, time);
                }
                else
                {
                    String time = ((SimpleDateFormat) dateTimeFormatLocal.get()).format(timestamp);
                    return application.getString(res, time);
                }
            }
        }

        // Moves from yesterday to tomorrow.
        yesterday.add(Calendar.DATE, 2);

        // After the +2 shift, these variables hold tomorrow's date even though they keep the
        // yesterday names; the checks below mirror the yesterday case.
        yesterdayYear = yesterday.get(Calendar.YEAR);
        yesterdayMonth = yesterday.get(Calendar.MONTH);
        yesterdayDay = yesterday.get(Calendar.DATE);
        if (yesterdayYear == year && yesterdayMonth == month && yesterdayDay == day)
        {
            if (dateStyle == DateStyle.DateOnly)
            {
                if (appendDayOfWeekIfTwoDaysAgoAndOlder == true)
                {
                    if (setCapitalizationTo == true)
                    {
                        return application.getString(R.string.tomorrow_caps);
                    }
                    else
                    {
                        return application.getString(R.string.tomorrow);
                    }
                }
                else
                {
                    if (setCapitalizationTo == true)
                    {
                        return application.getString(R.string.tomorrow_message_caps);
                    }
                    else
                    {
                        return application.getString(R.string.tomorrow_message);
                    }
                }
            }
            else
            {
                int res;
                if (appendDayOfWeekIfTwoDaysAgoAndOlder == true)
                {
                    if (setCapitalizationTo == true)
                    {
                        res = R.string.tomorrow_with_time_caps;
                    }
                    else
                    {
                        res = R.string.tomorrow_with_time;
                    }
                }
                else
                {
                    if (setCapitalizationTo == true)
                    {
                        res = R.string.tomorrow_message_with_time_caps;
                    }
                    else
                    {
                        res = R.string.tomorrow_message_with_time;
                    }
                }

                if (is24Hour == true)
                {
                    String time = ((SimpleDateFormat) dateTimeFormat24Local.get()).format(timestamp);
                    return application.getString(res, time);
                }
                else
                {
                    String time = ((SimpleDateFormat) dateTimeFormatLocal.get()).format(timestamp);
                    return application.getString(res, time);
                }
            }
        }

        // Only dates other than yesterday, today and tomorrow reach this point. `TimeInOtherDay`
        // includes a time, while `DateOnly` and `NoTimeInOtherDay` share one date pattern. Any
        // other style throws through `requireTrue`.
        if (isOtherYear == false)
        {
            if (dateStyle == DateStyle.TimeInOtherDay)
            {
                if (is24Hour == true)
                {
                    return ((SimpleDateFormat) timeOtherDayFormatAlt.get()).format(timestamp);
                }
                else
                {
                    return ((SimpleDateFormat) timeOtherDayFormat.get()).format(timestamp);
                }
            }
            else
            {
                requireTrue(dateStyle == DateStyle.DateOnly || dateStyle == DateStyle.NoTimeInOtherDay);
                return ((SimpleDateFormat) otherYearFormat.get()).format(timestamp);
            }
        }
        else
        {
            if (dateStyle == DateStyle.TimeInOtherDay)
            {
                if (is24Hour == true)
                {
                    return ((SimpleDateFormat) timeOtherDayFormat24.get()).format(timestamp);
                }
                else
                {
                    return ((SimpleDateFormat) timeFormat24.get()).format(timestamp);
                }
            }
            else
            {
                requireTrue(dateStyle == DateStyle.DateOnly || dateStyle == DateStyle.NoTimeInOtherDay);
                return ((SimpleDateFormat) timeFormat.get()).format(timestamp);
            }
        }
    }

    /**
     * Past times from today get short relative wording. Within 60 s the result is "just now".
     * Under an hour it uses floored minutes: for example, 150,000 ms is 2.5 minutes and yields the
     * `minutes_ago` plural for 2. The rest of today uses floored hours. Every other day goes to
     * `formatTimestampRelativeTo` with both flags false.
     */
    @NonNull
    public static String formatRelativeTime(long sDate, @NonNull DateStyle dateStyle)
    {
        Context application = RenvoVoApplication.instance;

        Calendar now = Calendar.getInstance();

        Calendar calendar = (Calendar) calendarLocal.get();
        calendar.setTimeInMillis(sDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        boolean isSameDay = false;
        if (now.get(Calendar.YEAR) == year)
        {
            if (now.get(Calendar.MONTH) == month)
            {
                if (now.get(Calendar.DATE) == day)
                {
                    isSameDay = true;
                }
            }
        }

        if (isSameDay == true)
        {
            // Both values are epoch milliseconds, so the difference is independent of time zone;
            // only the same-day test above depends on the calendar.
            long diffMilliSeconds = now.getTimeInMillis() - sDate;
            if (diffMilliSeconds <= 60 * 1000)
            {
                return application.getString(R.string.just_now);
            }
            else if (diffMilliSeconds < 60 * 60 * 1000)
            {
                int minutes = (int) ((diffMilliSeconds / 60.0 / 1000.0));
                return application.getResources().getQuantityString(R.plurals.minutes_ago, minutes, minutes);
            }
            else if (diffMilliSeconds < 24 * 60 * 60 * 1000) // 24 hours
            {
                int hours = (int) ((diffMilliSeconds / 60.0 / 60.0 / 1000.0));
                return application.getResources().getQuantityString(R.plurals.hours_ago, hours, hours);
            }
        }

        return formatTimestampRelativeTo(now, sDate, dateStyle, false, false);
    }

    /**
     * Duplicate values collapse into one entry; an empty array gives an empty set.
     */
    @NonNull
    public static HashSet<Integer> toIntHashSet(@NonNull int[] list)
    {
        HashSet<Integer> set = new HashSet<>();
        for (int item : list)
        {
            set.add(item);
        }
        return set;
    }

    public static int safeLength(@Nullable String string)
    {
        if (string == null)
        {
            return 0;
        }
        return string.length();
    }

    /**
     * Only ids above zero count; 0 and negative ids give false.
     */
    public static boolean hasPositiveValue(@NonNull Note2 item)
    {
        return isPositive(item.getId());
    }

    public static boolean hasPositiveValue(@NonNull NoteBundle item)
    {
        return hasPositiveValue(item.getNote());
    }

    /**
     * Stops at the first unpinned note; an empty list gives false.
     */
    public static boolean containsUnpinned(@NonNull ArrayList<NoteBundle> notes)
    {
        for (NoteBundle note : notes)
        {
            if (note.getNote().isPinned() == false)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first unlocked note; an empty list gives false.
     */
    public static boolean containsUnlocked(@NonNull ArrayList<NoteBundle> notes)
    {
        Iterator<NoteBundle> iterator = notes.iterator();
        while (iterator.hasNext())
        {
            if (iterator.next().getNote().isLocked() == false)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Rounds half up by adding 0.5 before the int cast. For example, 4 dp at density 2.625 is 10.5
     * px, which becomes 11. Without an application object, it records error code 4 with no toast
     * and returns `dp` unscaled.
     */
    public static int dpToPxInt(float dp)
    {
        Context application = RenvoVoApplication.instance;
        if (application == null)
        {
            reportError(4, false);
            return (int) dp;
        }
        else
        {
            double px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, application.getResources().getDisplayMetrics());
            return (int) (px + 0.5);
        }
    }

    /**
     * A plain density multiply with no rounding and no null check on the application.
     */
    public static float dpToPx(float dp)
    {
        final Context application = RenvoVoApplication.instance;
        final float scale = application.getResources().getDisplayMetrics().density;
        return (dp * scale);
    }

    /**
     * Unlike the dp helpers, this goes through `COMPLEX_UNIT_SP`, so the user's font-scale setting
     * also enlarges the result.
     */
    public static float spToPx(final float sp)
    {
        final Context application = RenvoVoApplication.instance;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, application.getResources().getDisplayMetrics());
    }

    /**
     * Gives each listed start index a background span as long as `search`. The span whose index
     * equals `currentHighlightIndex` takes `curColor`, and the rest take `color`. Every index plus
     * the search length must fit inside `text`, or `setSpan` throws. A blank search adds nothing.
     */
    public static void applyHighlightSpans(@NonNull Spannable text,
                                           String search,
                                           @ColorInt final int color,
                                           @NonNull List<Integer> indexes,
                                           int currentHighlightIndex,
                                           @ColorInt final int curColor)
    {
        if (text == null)
        {
            return;
        }

        if (AppUtils.isBlank(search) == true)
        {
            return;
        }

        int length = search.length();
        for (int index : indexes)
        {
            int highlightColor = color;
            if (currentHighlightIndex == index)
            {
                highlightColor = curColor;
            }
            BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(highlightColor);
            text.setSpan(backgroundSpan, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void highlightSearch(@NonNull Spannable text, String search, @ColorInt final int color)
    {
        if (text == null)
        {
            return;
        }

        if (AppUtils.isBlank(search) == true)
        {
            return;
        }

        // The index list returned from that helper call is passed on with -1 as both the current
        // index and the current colour.
        List<Integer> indexes = com.bumptech.glide.SearchAndNotificationHelper.e(text.toString(), search);
        AppUtils.applyHighlightSpans(text, search, color, indexes, -1, -1);
    }

    /**
     * Removes every `BackgroundColorSpan`, including the search highlights added above, and keeps
     * all other span types.
     */
    public static void removeBackgroundSpans(@NonNull Spannable text)
    {
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan span : spans)
        {
            text.removeSpan(span);
        }
    }

    /**
     * Creates a temp file in the default temp directory with a fixed prefix, random characters and
     * ".zip", and marks it for deletion when the VM exits. If zipping returns null, or
     * `createTempFile` throws an `IOException`, the partial file is deleted and null is returned.
     * Any other throwable also deletes the file and is rethrown.
     */
    @Nullable
    public static File zipToTempFile(@NonNull ArrayList<CloudFileEntry> entries)
    {
        File outputFile = null;
        try
        {
            outputFile = File.createTempFile("7db33681-6c38-4335-bd7a-fd53a61b32e7", ".zip");
            outputFile.deleteOnExit();

            File result = AppUtils.zipFiles(entries, outputFile);
            if (result == null)
            {
                outputFile.delete();
            }

            return result;
        }
        catch (IOException e)
        {
            if (outputFile != null)
            {
                outputFile.delete();
            }
            return null;
        }
        catch (Throwable e)
        {
            if (outputFile != null)
            {
                outputFile.delete();
            }
            throw e;
        }
    }

    /**
     * Writes each entry's file under its name, in list order, and returns `outputFile` on success
     * or null after any `IOException`. Platform separators in names become "/", as zip entry names
     * require. Duplicate names make `putNextEntry` throw `ZipException`, an `IOException`, so the
     * result is null. The buffer is 16,384 bytes.
     */
    @Nullable
    public static File zipFiles(@NonNull ArrayList<CloudFileEntry> entries, File outputFile)
    {
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        ZipOutputStream zipOutputStream = null;

        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try
        {
            fileOutputStream = new FileOutputStream(outputFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            zipOutputStream = new ZipOutputStream(bufferedOutputStream);

            byte[] buffer = new byte[128 * 128];
            for (CloudFileEntry entry : entries)
            {
                try
                {
                    fileInputStream = new FileInputStream(entry.file);
                    bufferedInputStream = new BufferedInputStream(fileInputStream);

                    String entryName = entry.name;

                    ZipEntry zipEntry = new ZipEntry(entryName.replace(File.separator, "/"));

                    zipOutputStream.putNextEntry(zipEntry);

                    int length;
                    while (true)
                    {
                        length = bufferedInputStream.read(buffer);
                        if (length == -1)
                        {
                            break;
                        }
                        if (length > 0)
                        {
                            zipOutputStream.write(buffer, 0, length);
                        }
                    }
                }
                finally
                {
                    // The entry is closed, and the input streams released, even when a read or
                    // write fails partway, so no file handle stays open for the next entry or for
                    // the outer catch.
                    try
                    {
                        zipOutputStream.closeEntry();
                    }
                    catch (IOException ignore)
                    {
                    }

                    AppUtils.closeQuietly(bufferedInputStream);
                    AppUtils.closeQuietly(fileInputStream);
                }
            }
            zipOutputStream.flush();
        }
        catch (IOException e)
        {
            outputFile = null;
        }
        finally
        {
            // Closing the zip stream also closes the streams under it; the two later calls then
            // have nothing left to do, but they still close the file stream if the zip stream was
            // never built.
            AppUtils.closeQuietly(zipOutputStream);
            AppUtils.closeQuietly(bufferedOutputStream);
            AppUtils.closeQuietly(fileOutputStream);
        }

        return outputFile;
    }

    /**
     * Null is allowed and ignored, and an `IOException` from `close` is swallowed.
     */
    public static void closeQuietly(@Nullable Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException ignore)
            {
            }
        }
    }

    /**
     * Copies until end of stream in 16,384-byte chunks and then closes both streams, including the
     * caller's, on success and on failure. False means a read or write failed partway, so the
     * output may be incomplete.
     */
    public static boolean copyStream(@NonNull InputStream inputStream, @NonNull FileOutputStream outputStream)
    {
        try
        {
            byte[] buffer = new byte[128 * 128];

            int length;
            while (true)
            {
                length = inputStream.read(buffer);
                if (length == -1)
                {
                    break;
                }
                if (length > 0)
                {
                    outputStream.write(buffer, 0, length);
                }
            }
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            AppUtils.closeQuietly(inputStream);
            AppUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Truncates or creates `outputFile` and copies the bytes in 16,384-byte chunks. A missing
     * input file throws `FileNotFoundException`, an `IOException`, so it returns false, and both
     * streams are closed either way.
     */
    public static boolean copyFile(@NonNull File inputFile, @NonNull File outputFile)
    {
        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            inputStream = new FileInputStream(inputFile);
            outputStream = new FileOutputStream(outputFile);
            byte[] buffer = new byte[128 * 128];
            int length;
            while ((length = inputStream.read(buffer)) != -1)
            {
                if (length > 0)
                {
                    outputStream.write(buffer, 0, length);
                }
            }
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
        finally
        {
            AppUtils.closeQuietly(inputStream);
            AppUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Matches the extension case-insensitively without a leading dot: "png", "webp", "jpeg" or
     * "jpg". Anything else, including ".png" and null, returns false without writing. Quality is
     * 100, which PNG, being lossless, ignores.
     */
    public static boolean compressBitmap(@NonNull Bitmap bitmap, String extension, FileOutputStream outputStream)
    {
        if ("png".equalsIgnoreCase(extension))
        {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
        if ("webp".equalsIgnoreCase(extension))
        {
            return bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
        }
        if (!"jpeg".equalsIgnoreCase(extension) && !"jpg".equalsIgnoreCase(extension))
        {
            return false;
        }
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    }

    /**
     * `inJustDecodeBounds` makes `decodeFile` read only the header into `options` and allocate no
     * pixels. A missing or undecodable file leaves width and height at -1.
     */
    @NonNull
    public static Pair2 getImageSize(@NonNull File imageFile)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        String imageFileAbsolutePath = imageFile.getAbsolutePath();
        BitmapFactory.decodeFile(imageFileAbsolutePath, options);

        Integer width = options.outWidth;
        Integer height = options.outHeight;
        return new Pair2(width, height);
    }

    /**
     * Whitespace-only strings count as blank, since `trim` removes every char up to U+0020.
     */
    public static boolean isBlank(String s)
    {
        return s == null || s.trim().isEmpty();
    }

    /**
     * A reminder counts as 0 when `ReminderHelper.isAlarmDue` returns false for it. If either
     * value is then 0, the comparison is negated so the non-zero one sorts first: reminder1 = 0
     * and reminder2 = 500 give `-compare(0, 500) = 1`. Two zeros tie, and two non-zero values sort
     * earliest first.
     */
    public static int compareByDates(long now,
                                     @NonNull CalendarEventType reminderType1, @NonNull CalendarEventType reminderType2,
                                     long reminder1, long reminder2)
    {
        if (ReminderHelper.isAlarmDue(reminderType1, reminder1, now) == false)
        {
            reminder1 = 0;
        }

        if (ReminderHelper.isAlarmDue(reminderType2, reminder2, now) == false)
        {
            reminder2 = 0;
        }

        if (reminder1 == 0 || reminder2 == 0)
        {
            return -Long.compare(reminder1, reminder2);
        }

        return Long.compare(reminder1, reminder2);
    }

    /**
     * The toast is optional and shows a localised message containing `count`. A `Throwable` whose
     * message is `count` is always recorded to Crashlytics. Both steps are wrapped so a failure,
     * such as Firebase not being initialised, never reaches the caller.
     */
    public static void reportError(int count, boolean displayToast)
    {
        if (displayToast == true)
        {
            try
            {
                Context application = RenvoVoApplication.instance;
                if (application != null)
                {
                    String message = application.getString(R.string.application_internal_error_with_code_message, count);
                    AppUtils.showToast(message);
                }
            }
            catch (Exception ignore)
            {
            }
        }

        try
        {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Throwable throwable = new Throwable(Integer.toString(count));
            crashlytics.recordException(throwable);
        }
        catch (Exception ignore)
        {
        }
    }

    public static void sortNotes(@NonNull List<NoteBundle> items, @NonNull AppLogger sortOption)
    {
        // `ft` is 1 for ascending and -1 for descending and is passed to every comparator. The
        // second argument to `NoteStatementPool` is set per sort mode.
        int ft = 1;
        if (sortOption.ascending == false)
        {
            ft = -1;
        }
        switch (sortOption.checkMode)
        {
            case ModifiedTime:
                Collections.sort(items, new NoteStatementPool(ft, 4));
                break;

            case CreatedTime:
                Collections.sort(items, new NoteStatementPool(ft, 3));
                break;

            case Color:
                Collections.sort(items, new NoteStatementPool(ft, 1));
                break;

            case Check:
                Collections.sort(items, new NoteStatementPool(ft, 2));
                break;

            case TrashedTime:
                Collections.sort(items, new NoteStatementPool(ft, 5));
                break;

            // `now` is read once before sorting, so every comparison judges the reminders against
            // the same instant.
            case Reminder:
            {
                long now = System.currentTimeMillis();
                Collections.sort(items, new ChecklistFragment(ft, now));
                break;
            }

            case Alphabet:
                Collections.sort(items, new NoteStatementPool(ft, 0));
                break;

            // Any other mode, `None` included, leaves the list in its current order.
            default:
                break;
        }
    }

    /**
     * Keeps the same set of order values but hands them out in list position, so ordering by these
     * values follows the list. Example: orders [5, 2, 9] are sorted to [2, 5, 9], so note 0 goes
     * from 5 to 2, note 1 from 2 to 5, and note 2 stays at 9. Only the first two are returned, and
     * only if their ids are above zero.
     */
    @NonNull
    public static ArrayList<NoteOrderItem> normalizeOrders(@NonNull ArrayList<NoteBundle> notes)
    {
        ArrayList<NoteOrderItem> changed = new ArrayList<>();
        ArrayList<Integer> orders = new ArrayList<>();
        for (NoteBundle note : notes)
        {
            orders.add(note.getNote().getOrder());
        }
        Collections.sort(orders);

        // Hands the sorted orders out again in list order; notes whose order moved are reported.
        int size = notes.size();
        for (int i = 0; i < size; i++)
        {
            Note2 item = notes.get(i).getNote();
            int oldOrder = item.getOrder();
            item.setOrder(orders.get(i));
            if (oldOrder != item.getOrder() && isPositive(item.getId()))
            {
                long id = item.getId();
                int order = item.getOrder();
                changed.add(new NoteOrderItem(order, id));
            }
        }
        return changed;
    }

    /**
     * Renumbers tabs 1, 2, 3, ... in list position. Example: orders [0, 2, 2] become [1, 2, 3],
     * and the first and third tabs are reported, provided their ids are above zero. The tabs are
     * changed in place, and the returned list holds only the ones whose order moved.
     */
    @NonNull
    public static ArrayList<NoteOrderItem> renumberTabs(@NonNull List<TabInfo> items)
    {
        ArrayList<NoteOrderItem> changed = new ArrayList<>();
        int size = items.size();
        int i = 0;
        while (i < size)
        {
            TabInfo item = items.get(i);
            int oldSequence = item.order;
            i++;
            item.order = i;
            if (oldSequence != i && isPositive(item.id))
            {
                long id = item.id;
                int sequence = item.order;
                changed.add(new NoteOrderItem(sequence, id));
            }
        }
        return changed;
    }

    /**
     * Focus is requested before the context check, so the field gets focus even when no context is
     * available to show the keyboard. A null context falls back to the application.
     */
    public static void showKeyboard(Context context, EditText editText)
    {
        editText.requestFocus();
        if (context == null)
        {
            context = RenvoVoApplication.instance;
            if (context == null)
            {
                return;
            }
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * `getView()` is null before the view is created or after it is destroyed, and `hideKeyboard`
     * then does nothing.
     */
    public static void hideKeyboardForFragment(@NonNull Fragment fragment)
    {
        AppUtils.hideKeyboard(fragment.getView());
    }

    /**
     * Uses the root view's window token, so the keyboard hides whichever view in that window holds
     * focus. The `instanceof` test also covers a null service.
     */
    public static void hideKeyboard(@Nullable View view)
    {
        if (view == null)
        {
            return;
        }

        View rootView = view.getRootView();
        if (rootView == null)
        {
            return;
        }

        Context context = view.getContext();
        Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService instanceof InputMethodManager)
        {
            InputMethodManager imm = (InputMethodManager) systemService;

            IBinder windowToken = rootView.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Returns false when there is no `PowerManager`. Below API 23 it returns true, because battery
     * optimisation (Doze) does not exist there.
     */
    public static boolean isBatteryOptimizationIgnored()
    {
        Context context = RenvoVoApplication.instance;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null)
        {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String packageName = context.getPackageName();
            return pm.isIgnoringBatteryOptimizations(packageName);
        }
        return true;
    }

    /**
     * Returns false only when the in-memory resumed and editing flags are both false and the
     * stored "on resume" and "editing" preferences are also both false. Missing preference keys
     * and read errors default to true, so uncertainty counts as active.
     */
    public static boolean isAppActive()
    {
        if (AppState.resumed == false && AppState.editing == false)
        {
            RenvoVoOptions options = RenvoVoOptions.INSTANCE;

            boolean onResume = true;
            try
            {
                onResume = RenvoVoApplication.instance.preferences.getBoolean("RENVOVO_APP_ON_RESUME", true);
            }
            catch (Exception ignore)
            {
            }

            if (onResume == false)
            {
                boolean editing = true;
                try
                {
                    editing = RenvoVoApplication.instance.preferences.getBoolean("EDITING_IN_PROGRESS", true);
                }
                catch (Exception ignore)
                {
                }

                if (editing == false)
                {
                    return false;
                }
            }
        }

        return true;
    }

    /** True when the device has the hardware, so the feature that needs it can run. */
    public static boolean isAvailable(Hardware hardware)
    {
        return RenvoVoApplication.instance.getPackageManager().hasSystemFeature(hardware.feature);
    }

    /** True when no phone call holds the audio, so the microphone is free to record. */
    public static boolean isNotInCall()
    {
        android.media.AudioManager audioManager = (android.media.AudioManager)
                RenvoVoApplication.instance.getSystemService(Context.AUDIO_SERVICE);
        // A null audio service counts as free. Any mode other than `MODE_NORMAL`, such as ringing
        // or an ongoing call, counts as busy.
        return audioManager == null || audioManager.getMode() == android.media.AudioManager.MODE_NORMAL;
    }

    /**
     * `TIRAMISU` is API 33.
     */
    public static boolean isAndroid13OrAbove()
    {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU);
    }

    /**
     * The "package:" URI targets this app's own exact-alarm permission screen; the settings action
     * exists from API 31.
     */
    public static void requestExactAlarm(@NonNull ActivityResultLauncher<Intent> launcher)
    {
        Uri uri = Uri.fromParts("package", RenvoVoApplication.instance.getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri);
        launcher.launch(intent);
    }

    public static void launchAppSettings(@NonNull ActivityResultLauncher<Intent> launcher)
    {
        Uri uri = Uri.fromParts("package", RenvoVoApplication.instance.getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        launcher.launch(intent);
    }

    /**
     * On API 24 and above, `FROM_HTML_MODE_LEGACY` keeps the older single-argument parsing, so
     * output matches on both paths.
     */
    @Nullable
    public static Spanned fromHtml(String source)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        else
        {
            return Html.fromHtml(source);
        }
    }

    /**
     * Each HTML link in the string resource is replaced by a `RunnableSpan` built from `callback`,
     * using the same start, end and flags, and the original `URLSpan` is removed. The link targets
     * in the resource are therefore never used.
     */
    public static void setLinkText(@NonNull TextView textView, @StringRes int stringId, @NonNull final Runnable callback)
    {
        String text = RenvoVoApplication.instance.getString(stringId);
        CharSequence charSequence = AppUtils.fromHtml(text);
        SpannableStringBuilder spannable = new SpannableStringBuilder(charSequence);
        URLSpan[] spans = spannable.getSpans(0, charSequence.length(), URLSpan.class);

        for (URLSpan span : spans)
        {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.setSpan(new RunnableSpan(callback), start, end, flags);
            spannable.removeSpan(span);
        }

        textView.setText(spannable);
    }

    /**
     * An `ActivityNotFoundException` (no app handles the URI) returns false, and a long toast is
     * shown when `showError` is set.
     */
    public static boolean openUrl(@NonNull Context context, String url, boolean showError)
    {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            context.startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException ex)
        {
            if (showError)
            {
                AppUtils.showLongToast(context.getString(2131951972, ex.getMessage()));
            }
            return false;
        }
    }

    /**
     * From API 31 a `PendingIntent` must state its mutability, and `FLAG_MUTABLE` is OR-ed in only
     * there. Below API 31 the flags come back unchanged.
     */
    public static int withMutableFlag(int flags)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) // 31
        {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return flags;
    }

    /**
     * OR-s in `FLAG_IMMUTABLE` from API 23, where it first exists. For example,
     * `FLAG_UPDATE_CURRENT` becomes `FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE`.
     */
    public static int withImmutableFlag(int flags)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // 23
        {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    /**
     * Throws unless the platform line separator is "\n"; `joinItemTexts` and `toPlainText` join
     * with a literal "\n".
     */
    public static void checkLineSeparator()
    {
        requireTrue("\n".equals(System.getProperty("line.separator")));
        requireTrue("\n".equals(System.lineSeparator()));
    }

    /**
     * For each message timestamp, a value of 0 or less is set to now. A value further ahead than
     * its cap (30, 30, 7, 45 or 45 days) is pulled back to now plus the cap. Example: a trash
     * timestamp at now + 60 days becomes now + 30 days. A value already within its cap is left as
     * it is.
     */
    public static void updateMessageTimestamps()
    {
        RenvoVoOptions options = RenvoVoOptions.INSTANCE;

        {
            long trash = RenvoVoApplication.instance.preferences.getLong("TRASH_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", 0);
            long now = System.currentTimeMillis();
            if (trash <= 0)
            {
                RenvoVoOptions.setTrashMessageSectionNextShownTimestamp(now);
            }
            else if ((trash - now) > (DateUtils.DAY_IN_MILLIS * 30))
            {
                RenvoVoOptions.setTrashMessageSectionNextShownTimestamp(now + (DateUtils.DAY_IN_MILLIS * 30));
            }
        }

        {
            long remdoesntWork = RenvoVoApplication.instance.preferences.getLong("REMINDER_DOESNT_WORK_MESSAGE_NEXT_SHOWN_TIMESTAMP", 0);
            long now = System.currentTimeMillis();
            if (remdoesntWork <= 0)
            {
                RenvoVoOptions.setReminderDoesntWorkMessageNextShownTimestamp(now);
            }
            else if ((remdoesntWork - now) > (DateUtils.DAY_IN_MILLIS * 30))
            {
                RenvoVoOptions.setReminderDoesntWorkMessageNextShownTimestamp(now + (DateUtils.DAY_IN_MILLIS * 30));
            }
        }

        {
            long samsungKeyboard = RenvoVoApplication.instance.preferences.getLong("SAMSUNG_KEYBOARD_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", 0);
            long now = System.currentTimeMillis();
            if (samsungKeyboard <= 0)
            {
                RenvoVoOptions.setSamsungKeyboardMessageSectionNextShownTimestamp(now);
            }
            else if ((samsungKeyboard - now) > (DateUtils.DAY_IN_MILLIS * 7))
            {
                RenvoVoOptions.setSamsungKeyboardMessageSectionNextShownTimestamp(now + (DateUtils.DAY_IN_MILLIS * 7));
            }
        }

        {
            long sync = RenvoVoApplication.instance.preferences.getLong("SYNC_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", 0);
            long now = System.currentTimeMillis();
            if (sync <= 0)
            {
                RenvoVoOptions.setSyncMessageSectionNextShownTimestamp(now);
            }
            else if ((sync - now) > (DateUtils.DAY_IN_MILLIS * 45))
            {
                RenvoVoOptions.setSyncMessageSectionNextShownTimestamp(now + (DateUtils.DAY_IN_MILLIS * 45));
            }
        }

        {
            // The backup timestamp is only normalised when auto-sync is on, or the stored sync
            // max-shown count is above zero.
            if (AppUtils.isAutoSyncEnabled() == true || RenvoVoApplication.instance.preferences.getInt("SYNC_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0) > 0)
            {
                long backupSync = RenvoVoApplication.instance.preferences.getLong("BACKUP_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", 0);
                long now = System.currentTimeMillis();
                if (backupSync <= 0)
                {
                    RenvoVoOptions.setBackupMessageSectionNextShownTimestamp(now);
                }
                else if ((backupSync - now) > (DateUtils.DAY_IN_MILLIS * 45))
                {
                    RenvoVoOptions.setBackupMessageSectionNextShownTimestamp(now + (DateUtils.DAY_IN_MILLIS * 45));
                }
            }
        }
    }

    /**
     * True when either of the two auto-sync preferences is set; both default to false.
     */
    public static boolean isAutoSyncEnabled()
    {
        RenvoVoOptions options = RenvoVoOptions.INSTANCE;

        SharedPreferences p = RenvoVoApplication.instance.preferences;
        boolean result = p.getBoolean("AUTO_SYNC_TO_GOOGLE_DRIVE", false)
                || p.getBoolean("AUTO_SYNC_TO_RENVOVO_CLOUD", false);
        return result;
    }

    /**
     * Creates the analytics instance on first use. A non-null `value` is sent under the
     * `SCREEN_NAME` parameter; a null value sends the event with no parameters.
     */
    public static void logAnalyticsEvent(@NonNull String type, @Nullable String value)
    {
        if (AppUtils.analytics == null)
        {
            AppUtils.analytics = FirebaseAnalytics.getInstance(RenvoVoApplication.instance);
        }

        FirebaseAnalytics analytics = AppUtils.analytics;
        if (analytics == null)
        {
            return;
        }

        Bundle parameters = null;
        if (value != null)
        {
            parameters = new Bundle();
            parameters.putString(FirebaseAnalytics.Param.SCREEN_NAME, value);
        }

        analytics.logEvent(type, parameters);
    }

    /**
     * Same lazy creation as `logAnalyticsEvent`, but the caller builds the parameters; null is
     * passed through as "no parameters".
     */
    public static void logAnalyticsEventWithBundle(@NonNull String type, @Nullable Bundle parameters)
    {
        if (AppUtils.analytics == null)
        {
            AppUtils.analytics = FirebaseAnalytics.getInstance(RenvoVoApplication.instance);
        }

        if (AppUtils.analytics != null)
        {
            AppUtils.analytics.logEvent(type, parameters);
        }
    }

    /**
     * After edge-to-edge is enabled: content may also draw under a display cutout on the short
     * and the long edges, so no black band is left beside it.
     */
    public static void setupWindow(@NonNull Activity activity)
    {
        // The `ALWAYS` cutout constant exists from API 30; on older releases the window keeps its
        // default cutout mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) // 30
        {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        }
    }

    /**
     * Joins texts with "\n" and skips null texts with no separator, while empty strings still
     * count. Example: [A, null, "", B] gives "A\n\nB". A leading null adds nothing, and an empty
     * list gives "".
     */
    @NonNull
    public static String joinItemTexts(@NonNull List<ChecklistItem> items)
    {
        StringBuilder builder = new StringBuilder();
        boolean alreadyAdded = false;

        int i = 0;
        int size = items.size();
        if (i < size)
        {
            String text = items.get(i).getText();
            if (text != null)
            {
                builder.append(text);
                alreadyAdded = true;
            }
        }

        for (i = 1; i < size; ++i)
        {
            ChecklistItem item = items.get(i);
            String text = item.getText();
            if (text != null)
            {
                if (alreadyAdded == true)
                {
                    builder.append("\n");
                }

                builder.append(text);
                alreadyAdded = true;
            }
        }

        return builder.toString();
    }

    /**
     * Parses checklist JSON and numbers the items' `itemId` from 1 in list order. Blank input
     * gives a new empty list. Malformed JSON, or the literal `null` (which Gson parses to a null
     * list, so the iterator call throws), also ends in the catch and gives an empty list.
     */
    @NonNull
    public static List<ChecklistItem> serializeList(@Nullable String str)
    {
        if (AppUtils.isBlank(str))
        {
            return new ArrayList<>();
        }

        try
        {
            Type type = new Utils$19().getType();
            List list = (List) new GsonBuilder().create().fromJson(str, type);

            // Ids are handed out from 1 in list order.
            Iterator iterator = list.iterator();
            long id = 1L;
            while (iterator.hasNext())
            {
                ((ChecklistItem) iterator.next()).itemId = id;
                id += 1L;
            }
            return list;
        }
        catch (Exception e)
        {
            return new ArrayList<>();
        }
    }

    /**
     * Returns null unless at least one item has non-empty text; whitespace-only text counts as
     * text. When serialised, every item is included, empty ones too.
     */
    @Nullable
    public static String serializeIfAnyText(@NonNull List<ChecklistItem> items)
    {
        boolean notEmpty = false;
        for (ChecklistItem item : items)
        {
            String body = item.getText();
            if (body != null && body.isEmpty() == false)
            {
                notEmpty = true;
                break;
            }
        }

        String result = null;
        if (notEmpty == true)
        {
            Gson gson = new GsonBuilder().create();
            result = gson.toJson(items);
        }
        return result;
    }

    /**
     * Puts the caret after the last character, so typing continues at the end.
     */
    public static void moveCursorToEnd(EditText editText)
    {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Attaches a `RunOnLayoutListener`, built from the view and `runnable`, to the view's tree
     * observer.
     */
    public static void runOnLayout(View view, Callback runnable)
    {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new RunOnLayoutListener(view, runnable));
    }

    /**
     * A null view or a non-positive default size attaches no listener.
     */
    public static void setAutoSizeOnLayout(TextView textView, float defaultTextSize)
    {
        if (textView == null)
        {
            return;
        }

        if (defaultTextSize <= 0)
        {
            return;
        }

        textView.getViewTreeObserver().addOnGlobalLayoutListener(new AutoSizeListener(textView, defaultTextSize));
    }

    public static void showLongToastResource(int resId)
    {
        String text = RenvoVoApplication.instance.getString(resId);
        showLongToast(text);
    }

    public static void showToastResource(int resId)
    {
        String text = RenvoVoApplication.instance.getString(resId);
        showToast(text);
    }

    /**
     * `showToast` and `showLongToast` build the same `ColorCountsListCallable` and differ only in
     * its second argument; both run it through `ThemeHelper.runOnUiThread`.
     */
    public static void showToast(String text)
    {
        ThemeHelper.runOnUiThread(new ColorCountsListCallable(text, 0));
    }

    public static void showLongToast(String text)
    {
        ThemeHelper.runOnUiThread(new ColorCountsListCallable(text, 2));
    }

    /**
     * Puts unchecked items first and checked items after, one per line, each written with the
     * item's `toString`. The last newline is cut, and an empty list gives "".
     */
    @NonNull
    public static String toPlainText(@NonNull List<ChecklistItem> list)
    {
        List<ChecklistItem> uncheckedItems = new ArrayList<>();
        List<ChecklistItem> checkedItems = new ArrayList<>();
        for (ChecklistItem item : list)
        {
            if (item.isChecked() == true)
            {
                checkedItems.add(item);
            }
            else
            {
                uncheckedItems.add(item);
            }
        }

        StringBuilder spannable = new StringBuilder();
        for (ChecklistItem item : uncheckedItems)
        {
            spannable.append(item);
            spannable.append("\n");
        }
        for (ChecklistItem item : checkedItems)
        {
            spannable.append(item);
            spannable.append("\n");
        }
        int currentLength = spannable.length();
        if (currentLength >= 1)
        {
            return spannable.substring(0, currentLength - 1);
        }
        return spannable.toString();
    }

    /**
     * True when any of the notes is not locked: the selection is then locked as a whole, else
     * unlocked.
     */
    public static boolean anyItemNotTrashed(List<NoteBundle> notes)
    {
        for (NoteBundle note : notes)
        {
            if (!note.getNote().isLocked())
                return true;
        }
        return false;
    }

    /**
     * True when any of the notes is not checked off: the selection is then checked as a whole,
     * else unchecked.
     */
    public static boolean anyItemNotDone(List<NoteBundle> notes)
    {
        for (NoteBundle note : notes)
        {
            if (!note.getNote().isChecked())
                return true;
        }
        return false;
    }

    /**
     * Null-safe: two nulls are equal, and a single null is not.
     */
    public static boolean objectsEqual(@Nullable Object lhs, @Nullable Object rhs)
    {
        return (lhs == rhs) || (lhs != null && lhs.equals(rhs));
    }

    public static boolean stringsEqual(@Nullable String lhs, @Nullable String rhs)
    {
        return (lhs == rhs) || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Two nulls are equal; otherwise case is ignored.
     */
    public static boolean stringsEqualIgnoreCase(@Nullable String lhs, @Nullable String rhs)
    {
        return (lhs == rhs) || (lhs != null && lhs.equalsIgnoreCase(rhs));
    }

    /**
     * Case-insensitive substring test in which a blank haystack or needle gives false, unlike
     * `String.contains("")`, which is true.
     */
    public static boolean containsIgnoreCase(@Nullable String a, @Nullable String b)
    {
        if (AppUtils.isBlank(a) || AppUtils.isBlank(b))
        {
            return false;
        }
        String upperA = a.toUpperCase();
        String upperB = b.toUpperCase();
        return upperA.contains(upperB);
    }

    /**
     * A missing settings screen is ignored, but the toast for `messageRes` is still shown. A
     * `messageRes` of 0 shows no toast.
     */
    public static void launchNotificationSettings(@NonNull ActivityResultLauncher<Intent> launcher, @StringRes int messageRes)
    {
        try
        {
            Context context = RenvoVoApplication.instance;
            Intent intent = AppUtils.notificationSettingsIntent(context);
            launcher.launch(intent);
        }
        catch (ActivityNotFoundException ignore)
        {
        }

        if (AppUtils.isNotZero(messageRes))
        {
            AppUtils.showToastResource(messageRes);
        }
    }

    /**
     * API 26 and above uses the documented package extra. API 21 to 25 sends the same action with
     * "app_package" and "app_uid" extras. Older releases open the app details screen through a
     * "package:" URI.
     */
    @NonNull
    public static Intent notificationSettingsIntent(@NonNull Context context)
    {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        else
        {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
        }
        return intent;
    }

    /**
     * Below API 23 nothing is launched, so the launcher's result callback never fires.
     */
    public static void requestIgnoreBatteryOptimization(@NonNull ActivityResultLauncher<Intent> launcher)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String packageName = RenvoVoApplication.instance.getPackageName();
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            launcher.launch(intent);
        }
    }

    /**
     * `NEW_TASK` lets this start from a non-Activity context; with `CLEAR_TASK`, the task holding
     * the settings screen is cleared first.
     */
    public static void openAppSettings(@NonNull Context context)
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Lower-cases with the default locale after trimming whitespace at both ends.
     */
    @NonNull
    public static String trimLowercase(@NonNull String s)
    {
        return s.trim().toLowerCase();
    }

    /**
     * Returns null when the application object is missing; otherwise it loads the font resource
     * through `ResourcesCompat.getFont`.
     */
    @Nullable
    public static Typeface getFont(int resId)
    {
        Context application = RenvoVoApplication.instance;
        Typeface typeface = null;
        if (application == null)
        {
            Integer.toString(resId);
        }
        else
        {
            typeface = ResourcesCompat.getFont(application, resId);
        }
        return typeface;
    }

    /**
     * GoogleDrive and RenvoVoCloud each map to their own package; any other provider throws.
     */
    public static void openSyncAppStore(@NonNull ActivityResultLauncher<Intent> launcher,
                                        @NonNull CloudProvider provider)
    {
        String packageName;
        if (provider == CloudProvider.GoogleDrive)
        {
            packageName = "com.melsavo.renvovo.sync";
        }
        else
        {
            requireTrue(provider == CloudProvider.RenvoVoCloud);
            Set skus = com.melsavo.renvovo.cloud.RenvoVoCloudHelper.PRODUCT_IDS;
            packageName = "com.melsavo.renvovo.cloud";
        }
        // The store page for the chosen package is opened through `ReminderHelper`, which is given
        // a message resource for the case where the store is not installed.
        ReminderHelper.openPlayStore(launcher, packageName, R.string.google_play_store_not_installed_message);
    }

    /**
     * Below API 23 this does nothing. From API 23 it sets or clears only
     * `SYSTEM_UI_FLAG_LIGHT_STATUS_BAR`, which asks for dark status-bar icons, and keeps every
     * other visibility bit.
     */
    public static void setLightStatusBar(@NonNull Activity activity, boolean lightStatusBar)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            View decorView = activity.getWindow().getDecorView();
            int systemUiVisibility;
            if (lightStatusBar == true)
            {
                systemUiVisibility = decorView.getSystemUiVisibility();
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(systemUiVisibility);
            }
            else
            {
                systemUiVisibility = decorView.getSystemUiVisibility();
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(systemUiVisibility);
            }
        }
    }

    public static boolean ensureDirectoryPath(@NonNull String mediaDirectory)
    {
        return ensureDirectory(new File(mediaDirectory));
    }

    /**
     * Creates parents first through recursion, then the folder itself, one level at a time.
     * Example: for /a/b/c with only /a present, /a/b is made, then /a/b/c. The first level that
     * fails returns false. A null parent (above the root) and an existing path both return true.
     */
    public static boolean ensureDirectory(@Nullable File folder)
    {
        if (folder == null)
        {
            return true;
        }

        if (folder.exists() == true)
        {
            return true;
        }

        File parent = folder.getParentFile();
        if (!ensureDirectory(parent))
        {
            return false;
        }

        String absolutePath = folder.getAbsolutePath();
        folder = new File(absolutePath);
        if (!folder.exists())
        {
            if (!folder.mkdir())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Throws if `folder` is outside `attachmentTypes`; otherwise `disableFolder` is passed
     * straight to `StorageHelper.prepare` along with the folder's path.
     */
    public static boolean checkAttachmentFile(@NonNull AppFolder folder, boolean disableFolder)
    {
        AppUtils.requireTrue(attachmentTypes.contains(folder));

        final String filePath = folder.getPath();
        File file = new File(filePath);
        return StorageHelper.prepare(file, disableFolder);
    }

    /**
     * Throws if `directory` is outside `backupTypes`; otherwise it prepares the path like
     * `checkAttachmentFile`.
     */
    public static boolean checkBackupFile(@NonNull BackupDirectory directory, boolean disableFolder)
    {
        AppUtils.requireTrue(backupTypes.contains(directory));

        final String filePath = directory.getPath();
        File file = new File(filePath);
        return StorageHelper.prepare(file, disableFolder);
    }

    /**
     * A non-null current value is delivered at once and no observer is registered. A null value
     * counts as absent: the first value delivered after it goes to observer, null included (a
     * one-row query that finds no row).
     */
    public static void observeOnce(@NonNull LiveData liveData,
                                   @NonNull LifecycleOwner lifecycleOwner,
                                   @NonNull final Selectable observer)
    {
        Object currentValue = liveData.getValue();
        if (currentValue != null)
        {
            observer.accept(currentValue);
            return;
        }

        // The observer removes itself before delivering, so the callback runs at most once, even
        // if `accept` causes another value. If the lifecycle ends first, the callback never runs.
        liveData.observe(lifecycleOwner, new Observer()
        {
            @Override
            public void onChanged(Object value)
            {
                liveData.removeObserver(this);
                observer.accept(value);
            }
        });
    }

    /**
     * Opens the URL for `link`. When no app handles it, `errorMessage` is formatted with the
     * exception's message, or "" when that is null, and shown as a long toast.
     */
    public static void openLink(@NonNull Context context,
                                @NonNull AppLink link,
                                @StringRes int errorMessage)
    {
        String url = HttpHelper.getUrl(link);
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);

        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException ex)
        {
            String message = ex.getLocalizedMessage();
            if (message == null)
            {
                message = "";
            }

            AppUtils.showLongToast(context.getString(errorMessage, message));
        }
    }

    /**
     * Brings the tab list to a fixed shape: one All, one Calendar and one Settings tab, each with
     * its fixed uuid, plus at most one of each of the two seeded custom tabs. It returns true when
     * nothing needed changing and false when changes were written. With `closeAppOnTermination`
     * the write is queued on `DbRestore.executor` and may not have run when this returns.
     */
    public static boolean updateNavigation(@NonNull DaoProvider stickyIcon,
                                           @NonNull List<TabInfo> inputItems,
                                           boolean closeAppOnTermination)
    {
        ArrayList<TabInfo> items = TabInfo.copyAll(inputItems);
        ArrayList<TabInfo> toDelete = new ArrayList<>();

        // An empty input is seeded with two `Custom` tabs (the label and reminders titles) at
        // orders 2 and 3 before the checks below run.
        if (inputItems.isEmpty())
        {
            TabType tabType = TabType.Custom;
            String title = RenvoVoApplication.instance.getString(R.string.label);
            int order = 2;
            TabInfo navigation = new TabInfo(tabType, title, order, 0, "0f096d15-05af-461d-842e-8c62c9ae8687");
            items.add(navigation);
            title = RenvoVoApplication.instance.getString(R.string.reminders);
            order = 3;
            navigation = new TabInfo(tabType, title, order, 0, "426d352b-561f-4fcf-8848-25ce06f34ff6");
            items.add(navigation);
        }

        {
            // The first tab of each fixed kind is kept; duplicates and mismatched ones are deleted.
            boolean foundAll = false;
            // Each kind keeps only its first tab with the right type and uuid. Any later
            // duplicate, any tab of that type with another uuid, and any tab of another type
            // carrying that uuid are marked for deletion. Settings is tested through
            // `isSettings()`.
            boolean foundCalendar = false;
            boolean foundSettings = false;
            boolean foundLabel1 = false;
            boolean foundLabel1Alt = false;
            for (TabInfo item : items)
            {
                if (item.type == TabType.All
                    && "413a9159-7cff-4da9-8af8-f23defe5ba5d".equals(item.uuid))
                {
                    if (foundAll == false)
                    {
                        foundAll = true;
                    }
                    else
                    {
                        toDelete.add(item);
                    }
                }
                else if (item.type == TabType.All)
                {
                    toDelete.add(item);
                }
                else if ("413a9159-7cff-4da9-8af8-f23defe5ba5d".equals(item.uuid))
                {
                    toDelete.add(item);
                }
                else if (item.type == TabType.Calendar
                        && "90df223f-e1af-44c8-a778-2f73713c9dda".equals(item.uuid))
                {
                    if (foundCalendar == false)
                    {
                        foundCalendar = true;
                    }
                    else
                    {
                        toDelete.add(item);
                    }
                }
                else if (item.type == TabType.Calendar)
                {
                    toDelete.add(item);
                }
                else if ("90df223f-e1af-44c8-a778-2f73713c9dda".equals(item.uuid))
                {
                    toDelete.add(item);
                }
                else if (item.isSettings())
                {
                    if (foundSettings == false)
                    {
                        foundSettings = true;
                    }
                    else
                    {
                        toDelete.add(item);
                    }
                }
                else if (item.type == TabType.Settings)
                {
                    toDelete.add(item);
                }
                else if ("c37d62c1-865a-4b16-acaa-35dbf5986b16".equals(item.uuid))
                {
                    toDelete.add(item);
                }
                else if (item.type == TabType.Custom
                        && "0f096d15-05af-461d-842e-8c62c9ae8687".equals(item.uuid))
                {
                    if (foundLabel1 == false)
                    {
                        foundLabel1 = true;
                    }
                    else
                    {
                        toDelete.add(item);
                    }
                }
                else if ("0f096d15-05af-461d-842e-8c62c9ae8687".equals(item.uuid))
                {
                    toDelete.add(item);
                }
                else if (item.type == TabType.Custom
                        && "426d352b-561f-4fcf-8848-25ce06f34ff6".equals(item.uuid))
                {
                    if (foundLabel1Alt == false)
                    {
                        foundLabel1Alt = true;
                    }
                    else
                    {
                        toDelete.add(item);
                    }
                }
                else if ("426d352b-561f-4fcf-8848-25ce06f34ff6".equals(item.uuid))
                {
                    toDelete.add(item);
                }
            }

            // `removeAll` uses `TabInfo.equals`; after it, missing kinds are added: All at index
            // 0, Calendar at 1 and Settings at the end.
            items.removeAll(toDelete);

            if (foundAll == false)
            {
                TabType tabType = TabType.All;
                String title = null;
                TabInfo navigation = new TabInfo(tabType, title, 0, 0, "413a9159-7cff-4da9-8af8-f23defe5ba5d");
                items.add(0, navigation);
            }

            if (foundCalendar == false)
            {
                TabType tabType = TabType.Calendar;
                String title = null;
                TabInfo navigation = new TabInfo(tabType, title, 1, 0, "90df223f-e1af-44c8-a778-2f73713c9dda");
                items.add(1, navigation);
            }

            if (foundSettings == false)
            {
                TabType tabType = TabType.Settings;
                String title = null;
                TabInfo navigation = new TabInfo(tabType, title, 0, 0, "c37d62c1-865a-4b16-acaa-35dbf5986b16");
                items.add(navigation);
            }
        }
        // Sorted by `ItemComparator(7)` before renumbering, so the orders follow that comparator
        // rather than the positions the inserts above chose.
        Collections.sort(items, new ItemComparator(7));

        // Update the order
        int size = items.size();
        int position = 0;
        // Orders become 1..n in sorted position; for example, a fixed All, Calendar, two custom
        // tabs and Settings end with orders 1 to 5.
        while (position < size)
        {
            TabInfo item = items.get(position);
            position++;
            item.order = position;
        }

        // Nothing is written only when the result equals the input, as judged by `TabInfo.equals`,
        // and no tab was removed.
        if (inputItems.equals(items) == true && toDelete.isEmpty() == true)
        {
            return true;
        }

        // All kept tabs share one `syncedTimestamp` for this write.
        long timestamp = System.currentTimeMillis();
        for (TabInfo n : items)
        {
            n.syncedTimestamp = timestamp;
        }

        if (closeAppOnTermination == true)
        {
            DbRestore.executor.execute(new TaskRunnable(stickyIcon, items, toDelete, 10));
        }
        else
        {
            applyNavigationChanges(stickyIcon, items, toDelete);
            // The tabs-modified flag is set only for the primary database and only on the
            // synchronous path.
            if (DbRestore.isPrimaryDatabase(stickyIcon) == true)
            {
                RenvoVoOptions.setTabsModified(true);
            }
        }
        return false;
    }

    public static void applyNavigationChanges(@NonNull DaoProvider stickyIcon,
                                              @NonNull ArrayList<TabInfo> items,
                                              @NonNull ArrayList<TabInfo> deleteIds)
    {
        // Tabs with one of the three fixed uuids are deleted directly through the DAO. Any other
        // tab is deleted only when stickyIcon is a RoomDatabase, through runInTransaction; otherwise it is
        // left as it is.
        for (TabInfo item : deleteIds)
        {
            if ("413a9159-7cff-4da9-8af8-f23defe5ba5d".equals(item.uuid)
                || "90df223f-e1af-44c8-a778-2f73713c9dda".equals(item.uuid)
                || "c37d62c1-865a-4b16-acaa-35dbf5986b16".equals(item.uuid))
            {
                stickyIcon.getTabInfoDao().delete(item);
            }
            else
            {
                if (stickyIcon instanceof RoomDatabase)
                {
                    ((RoomDatabase) stickyIcon).runInTransaction(new DispatchRunnable(stickyIcon, 15, item));
                }
            }
        }

        // Runs after the deletion loop and writes every kept tab through `insertOrReplace`,
        // whether or not a delete was skipped.
        stickyIcon.getTabInfoDao().insertOrReplace(items);
    }

    /**
     * The three time modes start descending and every other mode ascending; `sortNotes` turns that
     * flag into its direction factor.
     */
    @NonNull
    public static AppLogger newSortOption(@NonNull CheckMode checkMode)
    {
        if (checkMode == CheckMode.CreatedTime
                || checkMode == CheckMode.ModifiedTime
                || checkMode == CheckMode.TrashedTime)
        {
            return new AppLogger(checkMode, false);
        }

        return new AppLogger(checkMode, true);
    }
}
