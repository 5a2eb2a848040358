/*
 * Maps each text role to a Fonts typeface, read once when the enum class first loads.
 */
package com.melsavo.renvovo;

import android.graphics.Typeface;

/**
 * The app's text faces by role.
 */
public enum FontType {
    PRIMARY(Fonts.primaryTypeface),
    SECONDARY(Fonts.secondaryTypeface),
    TERTIARY(Fonts.tertiaryTypeface);

    public final Typeface typeface;

    FontType(Typeface typeface) {
        this.typeface = typeface;
    }
}
