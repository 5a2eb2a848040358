/*
 * Builds a confirmation AlertDialog whose positive button, labelled with the restore-from-backup
 * string, hands the ChangeRecord from the "INTENT_EXTRA_BACKUP" argument to a DialogClickListener
 * with code 5. Before building, it resolves two theme attributes into public fields. The dialog
 * also gets a DialogShowListener with code 4. Cancel has no listener, so it only dismisses.
 */
package app.backup2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.DialogFragment;

import com.melsavo.renvovo.R;

import callbacks.DialogShowListener;
import androidx.appcompat.app.AlertDialog;
import ui.tabs.DialogClickListener;
import app.model.ChangeRecord;

/**
 * Confirmation dialog for restoring a backup. The record from the arguments is handed to the click
 * listener.
 */
public class BackupDialogFragment extends DialogFragment
{
    public int styleResId;
    public int themeColor;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        {
            Context context = requireContext();
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            // With resolveRefs true, references are followed, so data holds the final color value
            // rather than a reference id.
            theme.resolveAttribute(R.attr.themeColor, typedValue, true);
            themeColor = typedValue.data;

            theme.resolveAttribute(R.attr.backupTextStyle, typedValue, true);
            styleResId = typedValue.resourceId;
        }

        // requireArguments throws if no arguments were set; a missing key gives a null record,
        // which is passed to the listener unchanged.
        ChangeRecord change = requireArguments().getParcelable(
                "INTENT_EXTRA_BACKUP");

        String title = getString(R.string.restore_backup);

        String message = getString(R.string.action_restore_from_backup);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        AlertDialog.Builder params = builder;
        params.setTitle(title);

        DialogClickListener onClickListener =
                new DialogClickListener(
                        this,
                        5,
                        change);

        builder.setPositiveButton(message, onClickListener);

        builder.setNegativeButton(android.R.string.cancel, null);

        AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(
                new DialogShowListener(this, alertDialog,
                        4));

        return alertDialog;
    }
}
