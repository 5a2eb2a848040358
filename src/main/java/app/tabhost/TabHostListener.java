package app.tabhost;

/**
 * The tabs screen, told when the number of selected notes in its current list changed.
 */
public interface TabHostListener {

    void onSelectionCountChanged();
}
