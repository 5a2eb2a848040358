/*
 * Shows a single-choice dialog with one row per ImageQuality, in declaration order, and pre-checks
 * the stored setting. A tap stores the chosen quality at once and closes the dialog. When the
 * target fragment is a SettingsFragment, the tap also updates the summary of that fragment's
 * attachment quality preference.
 */
package app.attachment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.settings.SettingsFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;

/**
 * Picks how much attached images are scaled down. The choice is stored at once, and the settings
 * screen that opened the dialog shows it in its summary.
 */
public final class AttachmentQualityDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageQuality[] qualities = ImageQuality.values();
        CharSequence[] labels = new CharSequence[qualities.length];
        for (int i = 0; i < qualities.length; i++) {
            labels[i] = getString(qualities[i].stringResourceId);
        }
        // Checking by ordinal works because the labels come from values() in the same order; for
        // example, Excellent, the third constant, checks row 2.
        int checked = RenvoVoOptions.INSTANCE.getAttachmentQuality().ordinal();
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.attachment_quality)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    ImageQuality quality = qualities[which];
                    RenvoVoOptions.INSTANCE.setAttachmentQuality(quality);
                    Fragment target = getTargetFragment();
                    // With any other target, or none, only the stored value changes.
                    if (target instanceof SettingsFragment) {
                        ((SettingsFragment) target).attachmentQualityPref.setSummary(quality.stringResourceId);
                    }
                    dismiss();
                })
                .create();
    }
}
