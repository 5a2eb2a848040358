/*
 * Supplies the three pages of the ColorTabDialogFragment's ViewPager2. Page 0 is a
 * SwatchPageFragment for colors, page 1 a SortPickerFragment over the notes sort options, and page
 * 2 a LayoutPickerFragment over every ViewMode. Each page is built fresh with an arguments Bundle.
 * The bundle carries the page's items and current selection, read from the host dialog or
 * RenvoVoOptions.INSTANCE when the page is created.
 */
package app.colorbar;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.layout.LabelType;
import app.layout.ViewMode;
import app.theme2.ThemeHelper;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.Arrays;

public final class PickerPagerAdapter extends FragmentStateAdapter {

    public final ColorTabDialogFragment host;

    public PickerPagerAdapter(ColorTabDialogFragment colorTabDialogFragment) {
        super(colorTabDialogFragment);
        this.host = colorTabDialogFragment;
    }

    @Override
    public final int getItemCount() {
        // Must match the index branches in createFragment; a larger count without a new branch
        // reaches requireTrue(false).
        return 3;
    }

    @Override
    public final Fragment createFragment(int i) {
        if (i == 0) {
            String label = this.host.label;
            Integer selectedColor = this.host.currentColor;
            Fragment fragment = new SwatchPageFragment();
            Bundle args = new Bundle();
            args.putString("INTENT_EXTRA_LABEL", label);
            // A Bundle int cannot hold null, so no current color is expressed by the key being
            // absent.
            if (selectedColor == null) {
                args.remove("INTENT_EXTRA_SELECTED_COLOR");
            } else {
                args.putInt("INTENT_EXTRA_SELECTED_COLOR", selectedColor);
            }
            fragment.setArguments(args);
            return fragment;
        }
        if (i == 1) {
            // The array from ThemeHelper is copied into an ArrayList because
            // putParcelableArrayList takes an ArrayList.
            ArrayList<CheckMode> sortInfos = new ArrayList<>(Arrays.asList(ThemeHelper.getFragmentItems(FragmentType.Notes)));
            CheckMode selectedSortInfo = RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode;
            Fragment fragment = new SortPickerFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("INTENT_EXTRA_SORT_INFOS", sortInfos);
            args.putParcelable("INTENT_EXTRA_SELECTED_SORT_INFO", selectedSortInfo);
            fragment.setArguments(args);
            return fragment;
        }
        if (i == 2) {
            ArrayList<ViewMode> layouts = new ArrayList<>(Arrays.asList(ViewMode.values()));
            // The preselected layout is the one stored for LabelType.All.
            ViewMode selectedLayout = RenvoVoOptions.INSTANCE.getLayout(LabelType.All);
            Fragment fragment = new LayoutPickerFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("INTENT_EXTRA_LAYOUTS", layouts);
            args.putParcelable("INTENT_EXTRA_SELECTED_LAYOUT", selectedLayout);
            fragment.setArguments(args);
            return fragment;
        }
        // Reached only for an index outside 0 to 2, which getItemCount never yields.
        AppUtils.requireTrue(false);
        return null;
    }
}
