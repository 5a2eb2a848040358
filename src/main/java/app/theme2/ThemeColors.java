/*
 * Resolves a fixed set of color resources against the application context and exposes them as int
 * constants plus three lookup tables keyed by a resolved color value. Each table has one entry for
 * each of the same 36 color resources, added in the same order. textColorMap picks the text color
 * for a key, iconColorMap picks the icon color, and darkThemeMap flags the key as dark. Each key
 * that gets lightTextColor also gets lightIconColor and true, and each key that gets darkTextColor
 * also gets darkIconColor and false. Callers pass an ARGB int, not a resource id, so two resources
 * that resolve to the same color share one entry.
 */
package app.theme2;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;

/**
 * Static holder for colors resolved once when the class is first loaded.
 * RenvoVoApplication.instance must already be set by then, because every value below is read
 * through it. The fields are final, so later resource or configuration changes are never picked up
 * in this process.
 */
public abstract class ThemeColors {
    /**
     * Maps a resolved color to either lightTextColor or darkTextColor. get(key) on a color that
     * was never added returns 0, which is fully transparent black, so a lookup that may miss needs
     * get(key, fallback).
     */
    public static final SparseIntArray textColorMap;
    /**
     * Uses the same keys as textColorMap, each mapped to lightIconColor or darkIconColor in step
     * with the text choice for that key.
     */
    public static final SparseIntArray iconColorMap;
    /**
     * Holds true for exactly the keys whose text and icon entries use the light variants, and
     * false for the rest. An absent key reads as false from get(key), the same as an explicit
     * false, so the two cases can't be told apart without indexOfKey.
     */
    public static final SparseBooleanArray darkThemeMap;
    /**
     * Holds a resolved ARGB value, not a resource id. The maps below store these values as their
     * entries.
     */
    public static final int lightTextColor;
    public static final int darkTextColor;
    public static final int lightIconColor;
    public static final int darkIconColor;
    public static final int accentColor;
    public static final int accentTextColor;
    public static final int primaryLineColor;
    public static final int secondaryLineColor;

    static {
        // The maps start empty and grow as append adds entries. They are filled only in this
        // initializer.
        textColorMap = new SparseIntArray();
        iconColorMap = new SparseIntArray();
        darkThemeMap = new SparseBooleanArray();

        // Each getColor call reads RenvoVoApplication.instance's resources. If instance is null,
        // the call throws, class initialization fails with ExceptionInInitializerError, and every
        // later use of ThemeColors in the process throws NoClassDefFoundError.
        int lightTextColor0 = ContextCompat.getColor(RenvoVoApplication.instance, 2131100081);
        int darkTextColor0 = ContextCompat.getColor(RenvoVoApplication.instance, 2131100078);
        int lightIconColor0 = ContextCompat.getColor(RenvoVoApplication.instance, 2131100111);
        int darkIconColor0 = ContextCompat.getColor(RenvoVoApplication.instance, 2131100110);
        // These blank finals must be assigned before the append blocks below read them by simple
        // name. Moving those blocks above this point would fail to compile.
        lightTextColor = lightTextColor0;
        darkTextColor = darkTextColor0;
        lightIconColor = lightIconColor0;
        darkIconColor = darkIconColor0;

        // Resolved once, like the text and icon colors. The three maps don't use this value or the
        // three constants below it.
        accentColor = ContextCompat.getColor(RenvoVoApplication.instance, 2131100052);
        accentTextColor = ContextCompat.getColor(RenvoVoApplication.instance, 2131100051);
        // Lines of a lined note: the primary one on dark notes, the secondary one on light notes.
        primaryLineColor = ContextCompat.getColor(RenvoVoApplication.instance, R.color.note_line_on_dark_note);
        secondaryLineColor = ContextCompat.getColor(RenvoVoApplication.instance, R.color.note_line_on_light_note);

        // append keeps keys sorted: when a key is not greater than the last one, it falls back to
        // put. The order of these lines therefore doesn't change lookups, but if two resources
        // resolve to the same color, the later line's value replaces the earlier one. Keys are
        // ARGB ints, so an opaque color, with alpha 0xFF, is a negative int and sorts before any
        // color whose alpha is below 0x80.
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100169), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100102), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100057), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100175), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099822), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099687), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100150), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099927), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100093), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100066), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099702), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099934), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100172), lightTextColor);
        // The choice is made per entry, not per run. This fourteenth key gets darkTextColor
        // although its neighbours get lightTextColor, and its icon and dark-theme entries below
        // follow with darkIconColor and false.
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100105), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100060), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100178), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099825), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099690), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100153), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099930), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100096), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100069), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099705), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099937), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100168), darkTextColor);
        // Light and dark choices alternate from here on. A key's choice must stay in step with the
        // same key in iconColorMap and darkThemeMap, since nothing ties the three tables together
        // except the matching lines.
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099765), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099764), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099691), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099931), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100106), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100061), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100097), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100179), lightTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099821), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099939), darkTextColor);
        textColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099938), darkTextColor);

        // Repeats textColorMap's resource list line for line, with lightIconColor in place of
        // lightTextColor and darkIconColor in place of darkTextColor. Adding a color means adding
        // a line at the same place in all three blocks. Each resource is resolved again here
        // rather than reused, so each table makes its own 36 getColor calls.
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100169), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100102), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100057), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100175), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099822), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099687), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100150), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099927), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100093), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100066), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099702), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099934), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100172), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100105), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100060), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100178), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099825), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099690), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100153), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099930), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100096), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100069), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099705), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099937), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100168), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099765), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099764), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099691), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099931), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100106), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100061), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100097), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100179), lightIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099821), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099939), darkIconColor);
        iconColorMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099938), darkIconColor);

        // True where the paired text entry is lightTextColor and false where it is darkTextColor.
        // For example, the first key gets lightTextColor, lightIconColor and true, while the
        // fourteenth gets darkTextColor, darkIconColor and false. SparseBooleanArray.append
        // follows the same sorted-insert and last-write-wins rule as the int maps.
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100169), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100102), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100057), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100175), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099822), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099687), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100150), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099927), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100093), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100066), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099702), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099934), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100172), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100105), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100060), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100178), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099825), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099690), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100153), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099930), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100096), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100069), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099705), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099937), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100168), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099765), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099764), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099691), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099931), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100106), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100061), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100097), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131100179), true);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099821), false);
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099939), false);
        // All three tables end with this key and share the same key list, so each holds 36
        // entries. If two resources resolve to one color, every table loses one entry to the
        // overwrite, and their sizes stay equal.
        darkThemeMap.append(ContextCompat.getColor(RenvoVoApplication.instance, 2131099938), false);
    }
}
