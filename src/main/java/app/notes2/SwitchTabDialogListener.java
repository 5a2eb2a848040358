package app.notes2;

/**
 * The screen whose tab the switch tab dialog changes.
 */
public interface SwitchTabDialogListener {

    void selectTab(int tabIndex);
}
