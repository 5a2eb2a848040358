/*
 * Builds a confirmation dialog for deleting checked items, with a message pluralized by a count
 * passed in the fragment arguments.
 */
package com.melsavo.renvovo;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class CheckedItemsDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(
            Bundle savedInstanceState) {

        final Bundle w = requireArguments();

        // A missing argument yields 0, which still selects a plural form.
        int checkedCount = w.getInt("INTENT_EXTRA_CHECKED_ITEM_SIZE");
        String text = getResources().getQuantityString(R.plurals.title_delete_checked_items, checkedCount, checkedCount);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());

        builder.setMessage(text);
        // The choices pass ButtonClickListener the codes 0 for all and 1 for only old.
        builder.setPositiveButton(R.string.all, new ButtonClickListener(this, 0));
        builder.setNegativeButton(R.string.only_old, new ButtonClickListener(this, 1));

        return builder.create();
    }
}
