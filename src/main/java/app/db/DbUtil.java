package app.db;

import android.graphics.Typeface;

import app.font.FontFamily;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.RenvoVoOptions;

/**
 * The typeface of note text, as the font setting picks it.
 */
public final class DbUtil {

    private DbUtil() {}

    public static Typeface getTypeface() {
        return RenvoVoOptions.INSTANCE.getFontType() == FontFamily.SlabSerif ? Fonts.slabSerif : Fonts.notoSans;
    }

    /**
     * The bold cut of the note typeface, for a title set in it.
     */
    public static Typeface getBoldTypeface() {
        return Typeface.create(getTypeface(), Typeface.BOLD);
    }
}
