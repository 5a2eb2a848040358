package app.cache;

import android.text.SpannableStringBuilder;

/**
 * A note's built title spannable, with the content key and text color it was built for.
 */
public final class TitleSpanCache {
    public final String contentKey;
    public final int textColor;
    public final SpannableStringBuilder spannable;

    public TitleSpanCache(String contentKey, int textColor, SpannableStringBuilder spannable) {
        this.contentKey = contentKey;
        this.textColor = textColor;
        this.spannable = spannable;
    }
}
