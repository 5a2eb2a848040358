package com.melsavo.renvovo;

/**
 * Implemented by the activity that shows CheckedItemsDialogFragment: keepChecked is true when the
 * checked items are kept, false when they are dropped.
 */
public interface ConfirmDeleteCheckedItemListener {
    void onConfirmDeleteCheckedItem(boolean keepChecked);
}
