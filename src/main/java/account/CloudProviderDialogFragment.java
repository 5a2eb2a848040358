package account;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.cloud.account.CloudProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Picks where notes are synced to. Opens with the current provider checked
 * ("INTENT_EXTRA_SELECTED_CLOUD_PROVIDER") and posts the one tapped under the same key as the
 * fragment result "BETTER_CLOUD_PROVIDER_DIALOG_FRAGMENT_RESULT", to the target fragment's own
 * fragment manager, where the settings screen listens for it.
 */
public class CloudProviderDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CloudProvider selected = requireArguments().getParcelable("INTENT_EXTRA_SELECTED_CLOUD_PROVIDER");
        final CloudProvider[] providers = CloudProvider.values();
        String[] names = new String[providers.length];
        int checked = -1;
        for (int i = 0; i < providers.length; i++) {
            names[i] = getString(providers[i].stringResourceId);
            if (providers[i] == selected) {
                checked = i;
            }
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setSingleChoiceItems(names, checked, (dialog, which) -> {
            Bundle result = new Bundle();
            result.putParcelable("INTENT_EXTRA_SELECTED_CLOUD_PROVIDER", providers[which]);
            Fragment target = getTargetFragment();
            FragmentManager fragmentManager = target != null ? target.getChildFragmentManager() : getParentFragmentManager();
            fragmentManager.setFragmentResult("BETTER_CLOUD_PROVIDER_DIALOG_FRAGMENT_RESULT", result);
            dismiss();
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
