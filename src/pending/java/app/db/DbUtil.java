package app.db;

import android.graphics.Typeface;

import app.font.FontFamily;

import com.melsavo.renvovo.RenvoVoOptions;

/**
 * The typeface of note text, as the font setting picks it.
 */
public final class DbUtil {

    private static final Typeface NOTO_SANS = Typeface.create("sans-serif", Typeface.NORMAL);
    private static final Typeface SLAB_SERIF = Typeface.create("serif", Typeface.NORMAL);

    private DbUtil() {}

    public static Typeface getTypeface() {
        return RenvoVoOptions.INSTANCE.getFontType() == FontFamily.SlabSerif ? SLAB_SERIF : NOTO_SANS;
    }

    /**
     * The bold cut of the note typeface, for a title set in it.
     */
    public static Typeface getBoldTypeface() {
        return Typeface.create(getTypeface(), Typeface.BOLD);
    }
}
