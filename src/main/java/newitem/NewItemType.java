package newitem;

import com.melsavo.renvovo.R;

/**
 * What the add button's chooser offers, each with the text of its row.
 */
public enum NewItemType {
    Note(R.string.quick_add_widget_note),
    Checklist(R.string.quick_add_widget_checklist);

    public final int stringResourceId;

    NewItemType(int stringResourceId) {
        this.stringResourceId = stringResourceId;
    }
}
