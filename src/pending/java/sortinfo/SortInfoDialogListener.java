package sortinfo;

import com.melsavo.renvovo.CheckMode;

/**
 * A SortInfoListener that takes the picked sort mode as onSyncResult.
 */
public interface SortInfoDialogListener extends SortInfoListener {

    void onSyncResult(CheckMode checkMode);

    @Override
    default void onSortSelected(CheckMode checkMode) {
        onSyncResult(checkMode);
    }
}
