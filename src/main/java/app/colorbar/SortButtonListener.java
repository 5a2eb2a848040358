/*
 * Handles clicks on the sort picker's up and down buttons. It wraps the adapter's selected
 * CheckMode in an AppLogger with true for action 0 and false otherwise. It then passes that to
 * onSmartTabChanged on the parent fragment, if the parent is a ColorTabListener.
 */
package app.colorbar;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.CheckMode;

public final class SortButtonListener implements View.OnClickListener {

    public final int action;
    public final SortPickerFragment owner;

    public SortButtonListener(SortPickerFragment sortPickerFragment, int i) {
        this.action = i;
        this.owner = sortPickerFragment;
    }

    @Override
    public final void onClick(View view) {
        // The two branches differ only in the boolean, so any action other than 0 acts like 1.
        switch (this.action) {
            case 0:
                SortPickerFragment sortPickerFragment = this.owner;
                CheckMode sortInfo = (CheckMode) sortPickerFragment.adapter.selected;
                AppLogger info = new AppLogger(sortInfo, true);
                Fragment fragment = sortPickerFragment.getParentFragment();
                // When the parent fragment is not a ColorTabListener, the click has no effect.
                if (fragment instanceof ColorTabListener) {
                    ((ColorTabListener) fragment).onSmartTabChanged(info);
                    return;
                }
                return;
            default:
                SortPickerFragment sortPickerFragment2 = this.owner;
                CheckMode sortInfo2 = (CheckMode) sortPickerFragment2.adapter.selected;
                AppLogger info2 = new AppLogger(sortInfo2, false);
                Fragment fragment2 = sortPickerFragment2.getParentFragment();
                if (fragment2 instanceof ColorTabListener) {
                    ((ColorTabListener) fragment2).onSmartTabChanged(info2);
                    return;
                }
                return;
        }
    }
}
