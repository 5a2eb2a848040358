package checkmode;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.CheckMode;

import ui.tabs.DialogClickListener;

/**
 * Picks the field a list is sorted by from the ones in the arguments ("INTENT_EXTRA_SORT_INFOS",
 * as the sort dialog reads them). The one tapped goes to the target fragment, or else the
 * activity, when it is a SelectionCountHost (DialogClickListener kind 1).
 */
public class CheckModeDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Parcelable[] parcelables = requireArguments().getParcelableArray("INTENT_EXTRA_SORT_INFOS");
        CheckMode[] checkModes = new CheckMode[parcelables.length];
        System.arraycopy(parcelables, 0, checkModes, 0, checkModes.length);
        String[] names = new String[checkModes.length];
        for (int i = 0; i < checkModes.length; i++) {
            names[i] = getString(checkModes[i].stringResourceId);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setItems(names, new DialogClickListener(this, 1, checkModes));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
