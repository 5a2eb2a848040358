package sortoptions;

import com.melsavo.renvovo.AppLogger;

import sortdialog.SortDialogListener;

/**
 * A SortDialogListener that takes the picked sort option as onThemeChanged; closing the dialog
 * asks nothing of it.
 */
public interface SortOptionsDialogListener extends SortDialogListener {

    void onThemeChanged(AppLogger sortOption);

    @Override
    default void onSortSelected(AppLogger sortOption) {
        onThemeChanged(sortOption);
    }

    @Override
    default void onSortDialogDismissed() {
    }
}
