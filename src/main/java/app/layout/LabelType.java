package app.layout;

/**
 * The lists that keep their own view mode.
 */
public enum LabelType {
    All,
    Calendar
}
