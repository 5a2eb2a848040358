package checklistview;

/**
 * Told when the selection of a checklist row's text field changes.
 */
public interface SelectionChangedListener {

    void onSelectionChanged(int selStart, int selEnd);
}
