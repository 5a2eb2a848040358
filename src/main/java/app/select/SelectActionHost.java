package app.select;

/**
 * A list screen that acts on the select dialog's answer.
 */
public interface SelectActionHost {
    void onSelectAction(SelectAction action);
}
