package com.melsavo.renvovo;

import android.graphics.Typeface;

/**
 * Typefaces shared by the screens.
 */
public final class Fonts {
    /**
     * Used for text field labels and calendar labels.
     */
    public static final Typeface labelTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    private Fonts() {}
}
