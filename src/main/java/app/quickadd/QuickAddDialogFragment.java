package app.quickadd;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.attachment.NewItemAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.tabs.DialogClickListener;

/**
 * The add button's chooser when it offers both a note and a checklist; the row tapped opens the
 * new item in the activity.
 */
public class QuickAddDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NewItemAdapter adapter = new NewItemAdapter(requireContext());
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setAdapter(adapter, new DialogClickListener(adapter, 7, requireActivity()));
        return builder.create();
    }
}
