package checklistview;

/**
 * Set on a checklist row's text field to be told when its selection changes; the field reads the
 * row's adapter and view from it (see ChecklistEditTextListener).
 */
public interface SelectionChangedListener {
}
