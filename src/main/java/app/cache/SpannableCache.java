package app.cache;

import android.text.SpannableStringBuilder;

import com.melsavo.renvovo.RenvoVoOptions;

import app.model.Note2;

import java.util.Objects;

/**
 * A note's built body spannable, with the color, highlight setting and content key it was built
 * for. isValid accepts it again only while all three still hold.
 */
public final class SpannableCache {
    public final int color;
    public final boolean canHighlight;
    public final String contentKey;
    public final SpannableStringBuilder spannable;

    public SpannableCache(int color, boolean canHighlight, String contentKey, SpannableStringBuilder spannable) {
        this.color = color;
        this.canHighlight = canHighlight;
        this.contentKey = contentKey;
        this.spannable = spannable;
    }

    public boolean isValid(Note2 note, int color) {
        return this.color == color
                && this.canHighlight == RenvoVoOptions.canHighlight()
                && Objects.equals(this.contentKey, note.contentKey);
    }
}
