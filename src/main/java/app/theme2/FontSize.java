package app.theme2;

/**
 * The line spacing setting: checklist rows are 32, 40 or 48dp high and text lines are spaced by
 * ThemeHelper.getFontScale.
 */
public enum FontSize {
    Small,
    Medium,
    Large
}
