/*
 * Gathers two independent groups of code. Static helpers parse path-data strings such as M1,2L3,4Z
 * into nodes that each hold a command letter and its numbers, then compare, copy or draw them;
 * others build a database only for a usable name, find a controller for a view, clear a framework
 * cache through reflection, work out offsets for a paged layout and pick TextView settings by SDK
 * level. The instance part reads and writes a table named backup through a database and adapters
 * chosen by its constructor. Each write calls h and i on the database, runs inside try, calls y on
 * success and s in finally; each read closes its cursor and calls e on its query in finally.
 */
package app.share;

import app.tasks.BackgroundTask;
import support.SaltHelper;
import E0.A_2;
import E0.o_2;
import E0.r_2;
import E0.x_2;
import common.BackupType;
import J.f_2;
import Q7.h;
import app.notes.TabDeletionAdapter;
import app.notes.EntityInsertAdapter;
import X.p_2;
import X.q_2;
import X.s_2;
import X.u_2;
import X.v_2;
import app.demo.ShopHelper;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Path;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.t_2;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.billing.Affiliate;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;
import g.D_2;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import s0.z_2;
import app.model.ChangeKindLookup;
import app.model.CalendarConfigEntity;
import app.model.ChangeRecord;
import app.model.Attachment;
import app.model.Recording;
import app.demo.Feature;
import app.demo.AffiliateStore;
import app.http.AppLink;
import app.http.HttpHelper;

/**
 * Out for good: library code that the shrinker merged into
 * ShareUtils, kept verbatim as the nested class below; not built.
 */
public final class ShareUtilsInternals {

/**
 * Library code that the shrinker had merged into ShareUtils: AndroidX's path-data parser, Room's
 * database builder, Navigation's controller lookup, AppCompat's resources cache flusher, a
 * snapping layout manager's offsets and TextViewCompat's baseline, precomputed-text and
 * action-mode helpers. No app code calls it; out for good: kept verbatim here, not built.
 */
public final class ShareUtils {

    /**
     * Only the command letter a and the number of values in b are compared, not the values, so M
     * with 1,2 matches M with 5,6. A null on either side, or arrays of different lengths, gives
     * false.
     */
    public static boolean isSameShape(f_2[] items1, f_2[] items2) {
        if (items1 == null || items2 == null) {
            return false;
        }
        if (items1.length != items2.length) {
            return false;
        }
        for (int i = 0; i < items1.length; ++i) {
            f_2 item1 = items1[i];
            f_2 item2 = items2[i];
            if (item1.a != item2.a) {
                return false;
            }
            if (item1.b.length != item2.b.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the first min(newCount, array.length) values into a fresh array of length newCount
     * and leaves the rest at 0: [1,2,3] resized to 2 gives [1,2], to 5 gives [1,2,3,0,0]. A
     * negative count throws IllegalArgumentException.
     */
    public static float[] resizeFloatArray(float[] array, int newCount) {
        if (newCount < 0) throw new IllegalArgumentException();
        int originalCount = array.length;
        if (originalCount < 0) throw new ArrayIndexOutOfBoundsException();
        int n = Math.min(newCount, originalCount);
        float[] newArray = new float[newCount];
        System.arraycopy(array, 0, newArray, 0, n);
        return newArray;
    }

    /**
     * start marks the first character of the current segment and end the next command letter, so
     * each segment runs from one command letter to just before the next. For M1,2L3,4Z the loop
     * yields M1,2 and L3,4, then stops with start at the Z. A null string gives null and an empty
     * string gives an empty array.
     */
    public static f_2[] parsePathData(String pathData) {
        if (pathData == null) {
            return null;
        }
        ArrayList<f_2> list = new ArrayList<>();
        int start = 0;
        int end = 1;

        while (end < pathData.length()) {
            end = findSegmentEnd(pathData, end);
            String segment = pathData.substring(start, end).trim();
            if (segment.length() > 0) {
                float[] values = getFloats(segment);
                char command = segment.charAt(0);
                list.add(new f_2(command, values));
            }
            start = end;
            ++end;
        }
        // A single letter left at the very end, such as the final Z, is never handled by the loop,
        // so it is added here as a node with no values.
        if ((end - start) == 1 && start < pathData.length()) {
            char command = pathData.charAt(start);
            float[] values = new float[0];
            list.add(new f_2(command, values));
        }
        return list.toArray(new f_2[list.size()]);
    }

    // Returns the index of the next command letter (any letter except an exponent 'e'/'E').
    private static int findSegmentEnd(String pathData, int end) {
        // Starts at end, so the letter that opened the current segment is not matched again.
        while  (end < pathData.length()) {
            char charCodeAt = pathData.charAt(end);
            boolean notCommand = true;
            // (c - 90) * (c - 65) is zero or negative exactly when c lies between A and Z, and the
            // second product does the same for a to z; e and E are excluded because they occur
            // inside numbers as exponents.
            if (((charCodeAt - 90) * (charCodeAt - 65) <= 0 || (charCodeAt - 122) * (charCodeAt - 97) <= 0) && charCodeAt != 'e' && charCodeAt != 'E') {
                notCommand = false;
            }
            if (!notCommand) {
                return end;
            }
            ++end;
        }
        return end;
    }

    /**
     * Values are parsed after the command letter at index 0. The buffer has one slot per character
     * of the segment, enough for every number it can hold, and is trimmed to the parsed count at
     * the end. Z and z take no numbers and give an empty array.
     */
    private static float[] getFloats(String segment) {
        float[] buffer;
        if (segment.charAt(0) == 'z' || segment.charAt(0) == 'Z') {
            buffer = new float[0];
        } else {
            try {
                int startPosition = 1;
                int endPosition = 0;
                int currentIndex = startPosition;
                buffer = new float[segment.length()];
                int count = 0;
                int len = segment.length();
                while (currentIndex < len) {
                    boolean endWithNegOrDot = false;
                    boolean isExponential = false;
                    boolean isPurePositiveFloat = false;
                    boolean endWithSpaceOrComma = false;
                    // The inner loop ends a number at a space or comma, at a minus sign that is
                    // not an exponent's sign, or at a second dot. Example M-1.5-2: the first minus
                    // sits at the start, so -1.5 is read up to the next minus, then -2 is read to
                    // the end, giving [-1.5, -2].
                    for (endPosition = currentIndex; endPosition < segment.length(); ++endPosition) {
                        char currentChar = segment.charAt(endPosition);
                        if (currentChar != ' ') {
                            if (currentChar != 'E' && currentChar != 'e') {
                                switch (currentChar) {
                                    case ',':
                                        isExponential = false;
                                        endWithSpaceOrComma = true;
                                        break;
                                    case '-':
                                        // A minus sign starts a new number unless it is the exponent's sign.
                                        if (endPosition != currentIndex && !isExponential) {
                                            endWithSpaceOrComma = true;
                                            endWithNegOrDot = true;
                                            break;
                                        }
                                        isExponential = false;
                                        break;
                                    case '.':
                                        if (!isPurePositiveFloat) {
                                            isExponential = false;
                                            isPurePositiveFloat = true;
                                            break;
                                        }
                                        // A second dot starts a new number.
                                        isExponential = false;
                                        endWithSpaceOrComma = true;
                                        endWithNegOrDot = true;
                                        break;
                                    default:
                                        isExponential = false;
                                        break;
                                }
                            } else {
                                // Marks that the next character may be the exponent's sign, so
                                // 1e-3 stays one number.
                                isExponential = true;
                            }
                        } else {
                            isExponential = false;
                            endWithSpaceOrComma = true;
                        }
                        if (endWithSpaceOrComma) {
                            break;
                        }
                    }
                    if (currentIndex < endPosition) {
                        // Empty pieces, such as the gap between two commas, are skipped rather
                        // than parsed.
                        buffer[count] = Float.parseFloat(segment.substring(currentIndex, endPosition));
                        ++count;
                    }
                    if (endWithNegOrDot) {
                        // When the number ended at a minus sign or a dot, that character belongs
                        // to the next number, so scanning restarts on it instead of past it; .5.5
                        // is read as 0.5 and then .5.
                        currentIndex = endPosition;
                    } else {
                        currentIndex = endPosition + 1;
                    }
                }
                buffer = resizeFloatArray(buffer, count);
            } catch (NumberFormatException e) {
                // A piece that is not a valid float is rethrown with the whole segment in the
                // message.
                throw new RuntimeException(BackupType.concat("error in parsing \"", segment, "\""), e);
            }
        }
        return buffer;
    }

    /**
     * Returns null for a null string; otherwise the parsed nodes and a new Path go to f_2.b, and
     * any RuntimeException it throws is rethrown with the path data in the message.
     */
    public static Path toPath(String pathData) {
        Path path = new Path();
        f_2[] nodes = parsePathData(pathData);
        if (nodes != null) {
            try {
                f_2.b(nodes, path);
                return path;
            } catch (RuntimeException e) {
                throw new RuntimeException(SaltHelper.concat("Error in parsing ", pathData), e);
            }
        }
        return null;
    }

    public static final o_2 buildDatabase(Context context, Class cls, String str) {
        h.f(context, "context");
        // Throws when str is null or X7.k_2.o(str) is true: the inner choice is then 1, and 1 ^ 1
        // is 0; for any other name it is 0, 1 ^ 0 is 1, and the builder is returned.
        if ((1 ^ (str != null && !X7.k_2.o(str) ? 0 : 1)) == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder".toString());
        }
        return new o_2(context, cls, str);
    }

    /**
     * A null input stays null; otherwise each slot of a new array gets a new f_2 built from the
     * matching node.
     */
    public static f_2[] copyPathData(f_2[] nodesToCopy) {
        if (nodesToCopy == null) {
            return null;
        }
        f_2[] copyOfNodes = new f_2[nodesToCopy.length];
        for (int i = 0; i < nodesToCopy.length; ++i) {
            copyOfNodes[i] = new f_2(nodesToCopy[i]);
        }
        return  copyOfNodes;
    }

    /**
     * Takes the first element of the W7 sequence chain built from view with s0.c_2.y and s0.c_2.z;
     * when the chain is empty or that element is null, throws IllegalStateException naming the
     * view.
     */
    public static final z_2 findNavController(View view) {
        h.f(view, "view");
        W7.f_2 views = W7.g_2.y(view, s0.c_2.y);
        s0.c_2 mapper = s0.c_2.z;
        W7.d_2 mapped = new W7.d_2(2, mapper, views);
        W7.d_2 nonNull = new W7.d_2(mapped);
        W7.c_2 iterator = new W7.c_2(nonNull);
        z_2 obj = (z_2) (!iterator.hasNext() ? null : iterator.next());
        if (obj == null) {
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return obj;
    }

    public static Field cachedField;
    public static boolean cachedFlag;
    /**
     * The class is looked up at most once: themedResourceCacheChecked is set even when the lookup
     * fails, so a missing class is not searched for again.
     */
    public static Class<?> themedResourceCacheClass;
    public static boolean themedResourceCacheChecked;
    /**
     * Same rule for the field: unthemedEntriesChecked is set after one attempt whether or not the
     * field was found.
     */
    public static Field unthemedEntriesField;
    public static boolean unthemedEntriesChecked;
    public static Field otherCachedField;
    public static boolean otherCachedFlag;

    // Clears the unthemed entries of the framework's themed resource cache, looked up by reflection.
    public static void clearUnthemedCache(Object themedCache) {
        // Returns quietly at each step when the class, the field or its value is unavailable, and
        // otherwise hands the found LongSparseArray to D_2.a.
        final String CLASS_NAME = "android.content.res.ThemedResourceCache";
        final String UNTHEMED_ENTRIES_FIELD = "mUnthemedEntries";
        if (!themedResourceCacheChecked) {
            try {
                themedResourceCacheClass = Class.forName(CLASS_NAME);
            } catch (ClassNotFoundException ignored) {
            }
            themedResourceCacheChecked = true;
        }

        if (themedResourceCacheClass == null) {
            return;
        }

        if (!unthemedEntriesChecked) {
            try {
                unthemedEntriesField = themedResourceCacheClass.getDeclaredField(UNTHEMED_ENTRIES_FIELD);
                // The field is not public, so access is enabled once and kept in the static for
                // later calls.
                unthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
            unthemedEntriesChecked = true;
        }

        if (unthemedEntriesField == null) {
            return;
        }

        LongSparseArray mUnthemedEntries = null;
        try {
            mUnthemedEntries = (LongSparseArray) unthemedEntriesField.get(themedCache);
        } catch (IllegalAccessException ignored) {
        }
        if (mUnthemedEntries != null) {
            D_2.a(mUnthemedEntries);
        }
    }

    /**
     * A null layout gives 0. For a HORIZONTAL layout the stacked offset for snappedPosition is
     * added to e; for the other orientation it is added to f.
     */
    public static int computeOffset(N5.a_2 layout, int snappedPosition) {
        if (layout == null) {
            return 0;
        }

        if (layout.b() == N5.b_2.HORIZONTAL) {
            if (layout.b() == N5.b_2.HORIZONTAL) {
                return layout.e + computeStackedOffset(layout, snappedPosition);
            } else {
                int offset = layout.c;
                if (layout.a() == K5.a_2.DROP) {
                    offset *= 3;
                }
                return layout.e + offset;
            }
        } else {
            if (layout.b() == N5.b_2.HORIZONTAL) {
                int offset = layout.c;
                if (layout.a() == K5.a_2.DROP) {
                    offset *= 3;
                }
                return layout.f + offset;
            } else {
                int offset = computeStackedOffset(layout, snappedPosition);
                return layout.f + offset;
            }
        }
    }

    /**
     * Walks items 0 to s - 1, each taking c + i/2 before its point and c + d + i/2 after it.
     * Example c = 10, d = 4, i = 6: item 0 gives 13, item 1 gives 43, a step of 30 per item; i/2
     * rounds down, so i = 7 also adds 3. A position outside the range returns the offset past all
     * s items, plus 2c when a() is DROP.
     */
    public static int computeStackedOffset(N5.a_2 layout, int snappedPosition) {
        int offset = 0;
        for (int i = 0, n = layout.s; i < n; ++i) {
            int preOutlineLeft = offset + layout.c + layout.i / 2;
            if (snappedPosition == i) {
                return preOutlineLeft;
            }
            offset = preOutlineLeft + layout.c + layout.d + layout.i / 2;
        }
        if (layout.a() == K5.a_2.DROP) {
            offset += layout.c * 2;
        }
        return offset;
    }

    public static R.c_2 createPrecomputedParams(TextView textView) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // From P on, the parameters come straight from u_2.b; the rest of the method serves
            // older versions.
            return new R.c_2(u_2.b(textView));
        }
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // A new TextPaint built from the view's paint, so the parameters do not share the view's
        // paint object.
        final TextPaint textPaint = new TextPaint(textView.getPaint());
        // Both values start at 1 on M and above and 0 below; on M and above they are then replaced
        // by the view's own settings.
        int breakStrategy = sdkInt >= android.os.Build.VERSION_CODES.M ? 1 : 0;
        int hyphenationFrequency = sdkInt >= android.os.Build.VERSION_CODES.M ? 1 : 0;
        android.text.TextDirectionHeuristic textDir = android.text.TextDirectionHeuristics.FIRSTSTRONG_LTR;

        if (sdkInt >= android.os.Build.VERSION_CODES.M) {
            breakStrategy = X.r_2.a(textView);
            hyphenationFrequency = X.r_2.d(textView);
        }

        // Text shown through a password transformation is always laid out left to right.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDir = android.text.TextDirectionHeuristics.LTR;
        } else if (sdkInt >= android.os.Build.VERSION_CODES.P
                && (textView.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            final int firstIndex = u_2.a(
                    s_2.a(q_2.d(textView)))[0].codePointAt(0);
            final byte digitDir = Character.getDirectionality(firstIndex);
            if (digitDir == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || digitDir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                textDir = android.text.TextDirectionHeuristics.RTL;
            } else {
                textDir = android.text.TextDirectionHeuristics.LTR;
            }
        } else {
            // Each explicit text direction maps to its matching heuristic; FIRST_STRONG and any
            // unlisted value fall back on the layout direction, so an RTL layout gives
            // FIRSTSTRONG_RTL and any other gives FIRSTSTRONG_LTR.
            int directionality = q_2.b(textView);
            final boolean defaultIsRtl = (directionality == View.LAYOUT_DIRECTION_RTL);
            switch (q_2.c(textView)) {
                case View.TEXT_DIRECTION_FIRST_STRONG:
                    textDir = defaultIsRtl ? android.text.TextDirectionHeuristics.FIRSTSTRONG_RTL
                            : android.text.TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case View.TEXT_DIRECTION_ANY_RTL:
                    textDir = android.text.TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case View.TEXT_DIRECTION_LTR:
                    textDir = android.text.TextDirectionHeuristics.LTR;
                    break;
                case View.TEXT_DIRECTION_RTL:
                    textDir = android.text.TextDirectionHeuristics.RTL;
                    break;
                case View.TEXT_DIRECTION_LOCALE:
                    textDir = android.text.TextDirectionHeuristics.LOCALE;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                    textDir = android.text.TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                    textDir = android.text.TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    textDir = defaultIsRtl ? android.text.TextDirectionHeuristics.FIRSTSTRONG_RTL
                            : android.text.TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
            }
        }
        return new R.c_2(textPaint, textDir, breakStrategy, hyphenationFrequency);
    }

    /**
     * Below P, the top padding becomes height + ascent; ascent is negative, so height 40 with
     * ascent -30 gives padding 10. fm.top replaces ascent when p_2.a is true. When height is not
     * above the ascent's size, the padding is left as it is.
     */
    public static void setFirstBaselineToTop(TextView textView, int firstBaselineToTopHeight) {
        a.a_2.d(firstBaselineToTopHeight);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            u_2.c(textView, firstBaselineToTopHeight);
        } else {
            int fontAscent;
            android.graphics.Paint.FontMetricsInt fm = textView.getPaint().getFontMetricsInt();
            if (p_2.a(textView)) {
                fontAscent = fm.top;
            } else {
                fontAscent = fm.ascent;
            }
            boolean setPadding = firstBaselineToTopHeight > Math.abs(fontAscent);
            if (setPadding) {
                textView.setPadding(textView.getPaddingLeft(), firstBaselineToTopHeight + fontAscent,
                        textView.getPaddingRight(), textView.getPaddingBottom());
            }
        }
    }

    /**
     * Bottom padding becomes height - descent; descent is positive, so height 20 with descent 8
     * gives 12. fm.bottom replaces descent when p_2.a is true, and padding is changed only when
     * height exceeds the descent's size.
     */
    public static void setLastBaselineToBottom(TextView textview, int height) {
        a.a_2.d(height);
        int descent;
        android.graphics.Paint.FontMetricsInt fm = textview.getPaint().getFontMetricsInt();
        if (p_2.a(textview)) {
            descent = fm.bottom;
        } else {
            descent = fm.descent;
        }
        boolean setPadding = height > Math.abs(descent);
        if (setPadding) {
            textview.setPadding(textview.getPaddingLeft(), textview.getPaddingTop(),
                    textview.getPaddingRight(), height - descent);
        }
    }

    public static void setTextAppearanceCompat(
            TextView textView,
            int resId) {
        // M added the overload without a Context; older versions need the view's own context.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
        } else {
            textView.setTextAppearance(textView.getContext(), resId);
        }
    }

    /**
     * Only on O and above is a wrapped callback opened to its inner callback a; anything else,
     * including null, comes back unchanged.
     */
    public static android.view.ActionMode.Callback unwrapCallback(
            android.view.ActionMode.Callback cb) {
        if (cb instanceof v_2
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            return ((v_2) cb).a;
        } else {
            return cb;
        }
    }

    public static android.view.ActionMode.Callback wrapCallback(
            android.view.ActionMode.Callback cb,
            TextView textView) {
        // Wraps only on O and O_MR1, skips null and callbacks that are already wrapped so no
        // callback is wrapped twice; unwrapCallback reverses it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O_MR1
                && !(cb instanceof v_2)
                && cb != null) {
            android.view.ActionMode.Callback wrapped = new v_2(cb, textView);
            return wrapped;
        } else {
            return cb;
        }
    }

    // The local-backup DAO half of ShareUtils (the instance part, first commit lines 852-1134):
    // dao.BackupDao_Impl does this job under the real Room names; kept verbatim, not built.

    public int implId;
    /**
     * Database used by every DAO method; the no-argument constructor leaves it null, so DAO
     * methods need one of the other constructors.
     */
    public r_2 database;
    public E0.d_2 insertionAdapter;
    public E0.d_2 deletionAdapter;
    public A_2 clearStatement;

    public ShareUtils() {}

    /**
     * implId 0 with insert adapter kind 27, delete adapter kind 5 and ClearStatement kind 0; both
     * cases of each DAO method run the same code on these fields, so only what is passed here
     * differs.
     */
    public ShareUtils(r_2 root) {
        implId = 0;
        this.database = root;

        insertionAdapter = new EntityInsertAdapter(root, 27);
        deletionAdapter = new TabDeletionAdapter(root, 5);
        this.clearStatement = new ClearStatement(root, 0);
    }

    /**
     * implId 1 with adapter kinds 28 and 6 and ClearStatement kind 1; observeBackups is the only
     * method whose steps differ by implId.
     */
    public ShareUtils(LocalBackupRoomDatabase root) {
        implId = 1;
        this.database = root;

        insertionAdapter = new EntityInsertAdapter(root, 28);
        deletionAdapter = new TabDeletionAdapter(root, 6);

        this.clearStatement = new ClearStatement(root, 1);
    }

    /**
     * Order: h, then i, then the insert through adapter z inside try; y runs only if the insert
     * returns, and s always runs in finally, so a throwing insert skips y. Returns the id given by
     * z.
     */
    public final long insertBackup(final ChangeRecord record) {
        switch (implId) {
            case 0:
                final r_2 database_1 = database;
                database_1.h();
                database_1.i();
                try {
                    final long insertedId = ((EntityInsertAdapter)insertionAdapter)
                            .z(record);
                    database_1.y();
                    return insertedId;
                } finally {
                    database_1.s();
                }
            default:
                final r_2 database_2 = database;
                database_2.h();
                database_2.i();
                try {
                    final long insertedId = ((EntityInsertAdapter)insertionAdapter)
                            .z(record);
                    database_2.y();
                    return insertedId;
                } finally {
                    database_2.s();
                }
        }
    }

    /**
     * Same call order as insertBackup with the delete adapter's w; nothing is returned.
     */
    public final void deleteBackup(final ChangeRecord record) {
        switch (implId) {
            case 0:
                final r_2 database_1 = database;
                database_1.h();
                database_1.i();
                try {
                    ((TabDeletionAdapter)deletionAdapter)
                            .w(record);
                    database_1.y();
                } finally {
                    database_1.s();
                }
                break;
            default:
                final r_2 database_2 = database;
                database_2.h();
                database_2.i();
                try {
                    ((TabDeletionAdapter)deletionAdapter)
                            .w(record);
                    database_2.y();
                } finally {
                    database_2.s();
                }
                break;
        }
    }

    /**
     * The statement is taken from clearStatement.a() before i and handed back with m in finally
     * after s, so it is returned even when b or y throws.
     */
    public final void deleteAllBackups() {
        switch (implId) {
            case 0:
                final r_2 database_1 = database;
                database_1.h();
                final A_2 statement_1 = clearStatement;
                final J0.k_2 statement_2 = statement_1.a();
                database_1.i();
                try {
                    statement_2.b();
                    database_1.y();
                } finally {
                    database_1.s();
                    statement_1.m(statement_2);
                }
                break;
            default:
                final r_2 database_2 = database;
                database_2.h();
                final A_2 statement_3 = clearStatement;
                final J0.k_2 statement_4 = statement_3.a();
                database_2.i();
                try {
                    statement_4.b();
                    database_2.y();
                } finally {
                    database_2.s();
                    statement_3.m(statement_4);
                }
                break;
        }
    }

    /**
     * Reads the single count from the first row; a cursor with no rows gives 0. The cursor is
     * closed before e is called on the query.
     */
    public final int getBackupCount() {
        switch (implId) {
            case 0:
                final E0.u_2 sqlQuery_1 =
                        E0.u_2.d(0,
                                "SELECT COUNT(*) FROM backup");
                final r_2 database_1 = database;
                database_1.h();
                final Cursor query_1 =
                        x4.b_2.q(database_1, sqlQuery_1, false);
                try {
                    if (query_1.moveToFirst()) {
                        return query_1.getInt(0);
                    }
                    return 0;
                } finally {
                    query_1.close();
                    sqlQuery_1.e();
                }
            default:
                final E0.u_2 sqlQuery_2 =
                        E0.u_2.d(0,
                                "SELECT COUNT(*) FROM backup");
                final r_2 database_2 = database;
                database_2.h();
                final Cursor query_2 =
                        x4.b_2.q(database_2, sqlQuery_2, false);
                try {
                    if (query_2.moveToFirst()) {
                        return query_2.getInt(0);
                    }
                    return 0;
                } finally {
                    query_2.close();
                    sqlQuery_2.e();
                }
        }
    }

    /**
     * Rows come newest first by timestamp. Column positions are looked up by name once before the
     * loop. Each row's type code is mapped through ChangeKindLookup.byCode, a null uuid stays
     * null, and id is set after construction because the constructor does not take it.
     */
    public final ArrayList<ChangeRecord> getAllBackups() {
        switch (implId) {
            case 0:
                final E0.u_2 sqlQuery_1 =
                        E0.u_2.d(0,
                                "SELECT * FROM backup ORDER BY \"timestamp\" DESC");
                final r_2 database_1 = database;
                database_1.h();
                final Cursor query_1 =
                        x4.b_2.q(database_1, sqlQuery_1, false);
                try {
                    final int columnIdIndex_1 =
                            x1.p_2.c(query_1, "id");
                    final int columnTypeIndex_1 =
                            x1.p_2.c(query_1, "type");
                    final int columnCountIndex_1 =
                            x1.p_2.c(query_1, "count");
                    final int columnSizeIndex_1 =
                            x1.p_2.c(query_1, "size");
                    final int columnTimestampIndex_1 =
                            x1.p_2.c(query_1, "timestamp");
                    final int columnUuidIndex_1 =
                            x1.p_2.c(query_1, "uuid");
                    // Presized to the row count so adding every row needs no growth.
                    final ArrayList<ChangeRecord> backups = new ArrayList<>(query_1.getCount());
                    while (query_1.moveToNext()) {
                        int type = query_1.getInt(columnTypeIndex_1);
                        CalendarConfigEntity kind = ChangeKindLookup.byCode.get(type);
                        int count = query_1.getInt(columnCountIndex_1);
                        long size = query_1.getLong(columnSizeIndex_1);
                        long timestamp = query_1.getLong(columnTimestampIndex_1);
                        String uuid = query_1.isNull(columnUuidIndex_1) ? null : query_1.getString(columnUuidIndex_1);
                        ChangeRecord record = new ChangeRecord(kind, count, size, timestamp, uuid);
                        long id = query_1.getLong(columnIdIndex_1);
                        record.id = id;
                        backups.add(record);
                    }
                    return backups;
                } finally {
                    query_1.close();
                    sqlQuery_1.e();
                }
            default:
                final E0.u_2 sqlQuery_2 =
                        E0.u_2.d(0,
                                "SELECT * FROM backup ORDER BY \"timestamp\" DESC");
                final r_2 database_2 = database;
                database_2.h();
                final Cursor query_2 =
                        x4.b_2.q(database_2, sqlQuery_2, false);
                try {
                    final int columnIdIndex_2 =
                            x1.p_2.c(query_2, "id");
                    final int columnTypeIndex_2 =
                            x1.p_2.c(query_2, "type");
                    final int columnCountIndex_2 =
                            x1.p_2.c(query_2, "count");
                    final int columnSizeIndex_2 =
                            x1.p_2.c(query_2, "size");
                    final int columnTimestampIndex_2 =
                            x1.p_2.c(query_2, "timestamp");
                    final int columnUuidIndex_2 =
                            x1.p_2.c(query_2, "uuid");
                    final ArrayList<ChangeRecord> backups = new ArrayList<>(query_2.getCount());
                    while (query_2.moveToNext()) {
                        int type = query_2.getInt(columnTypeIndex_2);
                        CalendarConfigEntity kind = ChangeKindLookup.byCode.get(type);
                        int count = query_2.getInt(columnCountIndex_2);
                        long size = query_2.getLong(columnSizeIndex_2);
                        long timestamp = query_2.getLong(columnTimestampIndex_2);
                        String uuid = query_2.isNull(columnUuidIndex_2) ? null : query_2.getString(columnUuidIndex_2);
                        ChangeRecord record = new ChangeRecord(kind, count, size, timestamp, uuid);
                        long id = query_2.getLong(columnIdIndex_2);
                        record.id = id;
                        backups.add(record);
                    }
                    return backups;
                } finally {
                    query_2.close();
                    sqlQuery_2.e();
                }
        }
    }

    /**
     * Runs no query here: the table name backup and a BackgroundTask holding this and the query,
     * kind 12 for implId 0 and 13 otherwise, go to database.e.b, and that call's result is
     * returned.
     */
    public final x_2 observeBackups() {
        switch (implId) {
            case 0:
                final E0.u_2 sqlQuery_1 =
                        E0.u_2.d(0,
                                "SELECT * FROM backup ORDER BY \"timestamp\" DESC");
                String[] strings = new String[] {
                        "backup"
                };
                return database.e.b(strings, false, new BackgroundTask(12, this, sqlQuery_1, false));
            default:
                final E0.u_2 sqlQuery_2 =
                        E0.u_2.d(0,
                                "SELECT * FROM backup ORDER BY \"timestamp\" DESC");
                String[] strings_2 = new String[] {
                        "backup"
                };
                return database.e.b(strings_2, false, new BackgroundTask(13, this, sqlQuery_2, false));
        }
    }
}
}
