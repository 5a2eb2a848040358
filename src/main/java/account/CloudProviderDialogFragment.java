package account;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.cloud.account.CloudAccountAdapter;
import app.cloud.account.CloudProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.tabs.DialogClickListener;

/**
 * Picks where notes are synced to. Opens with the current provider checked
 * ("INTENT_EXTRA_SELECTED_CLOUD_PROVIDER"); the one tapped goes to the target fragment, the
 * settings screen, through DialogClickListener kind 6.
 */
public class CloudProviderDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CloudProvider selected = requireArguments().getParcelable("INTENT_EXTRA_SELECTED_CLOUD_PROVIDER");
        CloudAccountAdapter adapter = new CloudAccountAdapter(requireActivity(), selected);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setAdapter(adapter, new DialogClickListener(this, 6, adapter));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
