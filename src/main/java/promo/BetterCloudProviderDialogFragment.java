package promo;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.cloud.account.CloudProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.R;

/**
 * Shown when Google Drive is picked as the sync provider: it offers RenvoVo Cloud instead. The
 * provider chosen goes back as the fragment result "BETTER_CLOUD_PROVIDER_DIALOG_FRAGMENT_RESULT"
 * ("INTENT_EXTRA_SELECTED_CLOUD_PROVIDER") to the settings screen that shows this dialog.
 */
public class BetterCloudProviderDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setTitle(R.string.better_cloud_provider_title);
        builder.setMessage(R.string.better_cloud_provider_message);
        builder.setPositiveButton(R.string.main_drawer_renvovo_cloud, (dialog, which) -> choose(CloudProvider.RenvoVoCloud));
        builder.setNegativeButton(R.string.main_drawer_google_drive, (dialog, which) -> choose(CloudProvider.GoogleDrive));
        return builder.create();
    }

    private void choose(CloudProvider provider) {
        Bundle result = new Bundle();
        result.putParcelable("INTENT_EXTRA_SELECTED_CLOUD_PROVIDER", provider);
        getParentFragmentManager().setFragmentResult("BETTER_CLOUD_PROVIDER_DIALOG_FRAGMENT_RESULT", result);
    }
}
