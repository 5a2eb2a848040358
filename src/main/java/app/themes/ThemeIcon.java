package app.themes;

/**
 * The mark a theme shows in the theme picker: BlackVariant themes open a second page offering the
 * theme with black bars.
 */
public enum ThemeIcon {
    None,
    BlackVariant
}
