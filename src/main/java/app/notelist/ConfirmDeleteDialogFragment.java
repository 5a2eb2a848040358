package app.notelist;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melsavo.renvovo.R;

import ui.tabs.DialogClickListener;

/**
 * Asks before the trash deletes notes for good: the selected positions, or every note when none
 * is selected. The target fragment is the trash list.
 */
public class ConfirmDeleteDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        SelectedPositions selected = requireArguments().getParcelable("INTENT_EXTRA_SELECTED_POSITION_IN_SECTION_ITEMS");
        int message = selected.positions.isEmpty() ? R.string.delete_all_forever_message : R.string.delete_forever_message;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.delete_forever, new DialogClickListener(this, 9, selected.positions));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
