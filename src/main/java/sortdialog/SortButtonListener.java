/*
 * Handles clicks on the two sort-direction buttons: it reads the option currently selected in the
 * fragment's adapter, pairs it with a direction in an AppLogger and hands that to the fragment's
 * deliverSelection.
 */
package sortdialog;

import android.view.View;

import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.AppLogger;

public final class SortButtonListener implements View.OnClickListener
{
    public final int index;
    public final SortDialogFragment fragment;

    public SortButtonListener(SortDialogFragment fragment, int index)
    {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Index 0 gives an ascending result; any other index, including the 1 used for the second
        // button, gives a descending one.
        switch (this.index)
        {
            case 0:
            {
                CheckMode checkMode = ((CheckMode)fragment.mAdapter.selected);

                AppLogger selectedSortInfo = new AppLogger(checkMode, /* ascending= */ true);

                fragment.deliverSelection(selectedSortInfo);
                break;
            }
            default:
            {
                CheckMode checkMode = ((CheckMode)fragment.mAdapter.selected);

                AppLogger selectedSortInfo = new AppLogger(checkMode, /* ascending= */ false);

                fragment.deliverSelection(selectedSortInfo);
                break;
            }
        }
    }
}
