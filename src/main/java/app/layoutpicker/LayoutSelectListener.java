/*
 * Receives the ViewMode the user taps in LayoutPickerDialog.
 */
package app.layoutpicker;

import app.layout.ViewMode;

public interface LayoutSelectListener {
    void onLayoutSelected(ViewMode layout);
}
