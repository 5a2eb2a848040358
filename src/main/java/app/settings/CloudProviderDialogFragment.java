/*
 * Builds a confirmation dialog from its arguments: the display name is formatted into the message,
 * the positive button hands the parcelled cloud provider to a DialogClickListener with action 2,
 * and cancel only closes the dialog.
 */
package app.settings;

import app.cloud.account.CloudProvider;

import ui.tabs.DialogClickListener;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class CloudProviderDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is created; without them this bundle is null and
        // the next line throws NullPointerException.
        Bundle bundle = getArguments();
        CloudProvider cloudProvider = bundle.getParcelable("INTENT_EXTRA_CLOUD_PROVIDER");
        String displayName = getString(2131952346, bundle.getString("INTENT_EXTRA_DISPLAY_NAME"));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setMessage(displayName);
        builder.setPositiveButton(2131952345, new DialogClickListener(this, 2, cloudProvider));
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }
}
