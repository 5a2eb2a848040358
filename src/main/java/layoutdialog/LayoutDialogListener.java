package layoutdialog;

import app.layout.ViewMode;
import app.layoutpicker.LayoutSelectListener;

/**
 * A LayoutSelectListener that takes the picked layout as onLayoutChanged.
 */
public interface LayoutDialogListener extends LayoutSelectListener {

    void onLayoutChanged(ViewMode layout);

    @Override
    default void onLayoutSelected(ViewMode layout) {
        onLayoutChanged(layout);
    }
}
