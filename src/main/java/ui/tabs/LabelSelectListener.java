/*
 * Receives the chosen label name, or null for the edit-label row.
 */
package ui.tabs;

public interface LabelSelectListener {
    void onLabelSelected(String label);
}
