package app.select;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.R;

/**
 * Asks what to select in a notes list: all notes, or some of them one by one. The answer is
 * posted as the fragment result "SELECT_DIALOG_FRAGMENT_RESULT" ("INTENT_EXTRA_SELECTED_SELECT").
 */
public class SelectDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SelectAction[] actions = {SelectAction.All, SelectAction.Some};
        String[] titles = {getString(R.string.select_dialog_all), getString(R.string.select_dialog_some)};
        return new MaterialAlertDialogBuilder(requireActivity())
                .setItems(titles, (dialog, which) -> {
                    Bundle result = new Bundle();
                    result.putParcelable("INTENT_EXTRA_SELECTED_SELECT", actions[which]);
                    getParentFragmentManager().setFragmentResult("SELECT_DIALOG_FRAGMENT_RESULT", result);
                })
                .create();
    }
}
