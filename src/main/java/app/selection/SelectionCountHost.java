package app.selection;

import com.melsavo.renvovo.CheckMode;

/**
 * A list screen that takes the sort field picked in the sort dialog.
 */
public interface SelectionCountHost {

    void onCheckModeSelected(CheckMode checkMode);
}
