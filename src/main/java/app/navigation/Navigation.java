package app.navigation;

/**
 * How the labels are reached: a drawer, or tabs over the note list.
 */
public enum Navigation {
    Drawer,
    Tab
}
