/*
 * Offers a single-choice list of sort modes. newInstance packs the modes and the current one into
 * the arguments. onCreateDialog reads them back into titles and a checked index, and a tap hands
 * the tapped mode to deliverSelection, which notifies a listener and closes the dialog. The
 * arguments must hold the array, because onCreateDialog reads its length without a null check.
 */
package sortinfo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.theme2.ThemeHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.FragmentType;

/**
 * Picks a sort mode only, without the ascending/descending choice of SortDialogFragment. The pick
 * goes to the target fragment if it is a SortInfoListener, else to the activity.
 */
public class SortInfoDialogFragment extends DialogFragment {

    public static SortInfoDialogFragment newInstance(CheckMode[] checkModes, CheckMode selectedCheckMode) {
        SortInfoDialogFragment fragment = new SortInfoDialogFragment();

        Bundle args = new Bundle();
        // Both values travel in the arguments, so they survive the fragment being recreated.
        args.putParcelableArray("INTENT_EXTRA_SORT_INFOS", checkModes);
        args.putParcelable("INTENT_EXTRA_SELECTED_SORT_INFO", selectedCheckMode);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The sort modes of that list, with its current sort mode selected.
     */
    public static SortInfoDialogFragment newInstance(FragmentType fragmentType) {
        return newInstance(ThemeHelper.getFragmentItems(fragmentType), ThemeHelper.getFragmentConfig(fragmentType).checkMode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Bundle bundle = requireArguments();

        // The bundle returns a Parcelable[]. arraycopy moves it into a CheckMode[], checking each
        // element's type and throwing ArrayStoreException on any element that is not a CheckMode.
        Parcelable[] parcelables = bundle.getParcelableArray("INTENT_EXTRA_SORT_INFOS");
        final CheckMode[] checkModes = new CheckMode[parcelables.length];
        System.arraycopy(parcelables, 0, checkModes, 0, checkModes.length);
        CheckMode selectedCheckMode = bundle.getParcelable("INTENT_EXTRA_SELECTED_SORT_INFO");

        String[] titles = new String[checkModes.length];
        // -1 leaves no row checked when the selected mode is null or is not in the list.
        int checkedItem = -1;
        for (int index = 0; index < checkModes.length; index++) {
            titles[index] = activity.getString(checkModes[index].stringResourceId);
            // Compares by reference, so a row is checked only when its mode is the same instance
            // as the selected one.
            if (checkModes[index] == selectedCheckMode) {
                checkedItem = index;
            }
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(2131951689);
        builder.setSingleChoiceItems(titles, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row, the same index into checkModes as into titles.
                deliverSelection(checkModes[which]);
            }
        });
        return builder.create();
    }

    public final void deliverSelection(CheckMode checkMode) {
        Fragment fragment = getTargetFragment();
        FragmentActivity activity = requireActivity();
        // The target fragment wins over the activity. When neither is a SortInfoListener, the pick
        // is dropped, yet dismiss still runs.
        if (fragment instanceof SortInfoListener) {
            ((SortInfoListener) fragment).onSortSelected(checkMode);
        } else if (activity instanceof SortInfoListener) {
            ((SortInfoListener) activity).onSortSelected(checkMode);
        }
        dismiss();
    }
}
