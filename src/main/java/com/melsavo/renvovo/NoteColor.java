package com.melsavo.renvovo;

import android.os.Parcel;
import android.os.Parcelable;

import app.checklist.ParcelCreator;
import app.themes.ThemeIcon;

/**
 * The app themes. code is what the database stores; the Black variants of Pink, Purple and Yellow
 * are not offered in the theme pickers and count as their base theme there.
 */
public enum NoteColor implements Parcelable, AppTheme {
    White(0, R.string.theme_white, false, ThemeIcon.None, R.color.primary_text_on_light),
    Dark(1, R.string.theme_dark, false, ThemeIcon.None, R.color.primary_text_on_dark),
    PureDark(2, R.string.theme_pure_dark, true, ThemeIcon.None, R.color.primary_text_on_dark),
    Brown(3, R.string.theme_brown, false, ThemeIcon.None, R.color.primary_text_on_dark),
    Black(4, R.string.theme_black, false, ThemeIcon.None, R.color.primary_text_on_dark),
    Pink(5, R.string.theme_pink, true, ThemeIcon.BlackVariant, R.color.primary_text_on_dark),
    PinkBlack(6, R.string.theme_pink, true, ThemeIcon.None, R.color.primary_text_on_dark),
    Purple(7, R.string.theme_purple, true, ThemeIcon.BlackVariant, R.color.primary_text_on_dark),
    PurpleBlack(8, R.string.theme_purple, true, ThemeIcon.None, R.color.primary_text_on_dark),
    Yellow(9, R.string.theme_yellow, true, ThemeIcon.BlackVariant, R.color.primary_text_on_light),
    YellowBlack(10, R.string.theme_yellow, true, ThemeIcon.None, R.color.primary_text_on_dark),
    Red(11, R.string.theme_red, true, ThemeIcon.None, R.color.primary_text_on_dark),
    Green(12, R.string.theme_green, true, ThemeIcon.None, R.color.primary_text_on_dark),
    Blue(13, R.string.theme_blue, true, ThemeIcon.None, R.color.primary_text_on_dark);

    public static final Creator<NoteColor> CREATOR = new ParcelCreator(14);

    public final int code;
    public final int stringResourceId;
    /**
     * Themes other than White, Dark, Brown and Black need the Theme feature.
     */
    public final boolean premium;
    public final ThemeIcon themeIcon;
    /**
     * Color of text drawn on the theme's bars.
     */
    public final int selectedTextColorResourceId;

    NoteColor(int code, int stringResourceId, boolean premium, ThemeIcon themeIcon, int selectedTextColorResourceId) {
        this.code = code;
        this.stringResourceId = stringResourceId;
        this.premium = premium;
        this.themeIcon = themeIcon;
        this.selectedTextColorResourceId = selectedTextColorResourceId;
    }

    /**
     * The theme a picker shows for this one: a Black variant maps to its base theme.
     */
    private NoteColor baseTheme() {
        if (this == PinkBlack)
            return Pink;
        if (this == PurpleBlack)
            return Purple;
        if (this == YellowBlack)
            return Yellow;
        return this;
    }

    public final boolean matches(NoteColor theme) {
        return theme != null && baseTheme() == theme.baseTheme();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
