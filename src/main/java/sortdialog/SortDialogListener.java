/*
 * Callbacks a host fragment or activity implements to receive the dialog's result.
 */
package sortdialog;

import com.melsavo.renvovo.AppLogger;

public interface SortDialogListener {
    void onSortDialogDismissed();

    void onSortSelected(AppLogger sortInformation);
}
