package app.backup;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.layoutpicker.PickerAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.R;

import ui.tabs.DialogClickListener;

/**
 * Lists the launcher icons, starting from the one in "INTENT_EXTRA_SELECTED_APP_ICON"; the icon
 * picked goes back as the "APP_ICON_DIALOG_FRAGMENT_RESULT" fragment result.
 */
public final class AppIconDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PickerOption selected = requireArguments().getParcelable("INTENT_EXTRA_SELECTED_APP_ICON");
        PickerAdapter adapter = new PickerAdapter(requireContext(), selected);
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.app_icon)
                .setAdapter(adapter, new DialogClickListener(this, 3, adapter))
                .create();
    }
}
