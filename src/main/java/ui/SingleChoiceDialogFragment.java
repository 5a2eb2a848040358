package ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.DialogButtonListener;

/**
 * A list of titles with one checked. The title, items, checked index and request code come from
 * the arguments; a tap goes to DialogButtonListener, which hands the index to the target fragment
 * and closes the dialog.
 */
public class SingleChoiceDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = requireArguments();

        int title = arguments.getInt("INTENT_EXTRA_TITLE");
        String[] items = arguments.getStringArray("INTENT_EXTRA_ITEMS");
        int checkedItem = arguments.getInt("INTENT_EXTRA_CHECKED_ITEM");
        int requestCode = arguments.getInt("INTENT_EXTRA_REQUEST_CODE");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, checkedItem, new DialogButtonListener(this, requestCode, 2));
        return builder.create();
    }
}
