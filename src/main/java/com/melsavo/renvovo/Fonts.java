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

    public static final Typeface Regular = Typeface.create("sans-serif", Typeface.NORMAL);

    // The note text's font families, as the font setting picks them.
    public static final Typeface notoSans = Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Typeface slabSerif = Typeface.create("serif", Typeface.NORMAL);

    // Row text, its secondary lines and messages (the backup list).
    public static final Typeface primaryTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public static final Typeface secondaryTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Typeface tertiaryTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

    // The shop rows.
    public static final Typeface titleFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public static final Typeface subtitleFont = Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Typeface bodyFont = Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Typeface countFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);
    public static final Typeface badgeFont = Typeface.create("sans-serif", Typeface.BOLD);

    // Section headers and the load-more row of the note lists.
    public static final Typeface heading = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    private Fonts() {}

    // The PIN lock screen: the masked PIN, its message and the keypad.
    public static final Typeface PASSWORD = Typeface.create("monospace", Typeface.NORMAL);
    public static final Typeface MESSAGE = Typeface.create("sans-serif", Typeface.NORMAL);
    public static final Typeface KEYPAD = Typeface.create("sans-serif-light", Typeface.NORMAL);
}
