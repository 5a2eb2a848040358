package sortinfo;

import com.melsavo.renvovo.CheckMode;

/**
 * Receives the sort mode picked in a SortInfoDialogFragment.
 */
public interface SortInfoListener {
    void onSortSelected(CheckMode checkMode);
}
