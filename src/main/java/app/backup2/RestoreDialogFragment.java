package app.backup2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.DialogFragment;

import com.melsavo.renvovo.R;

import androidx.appcompat.app.AlertDialog;
import ui.tabs.DialogClickListener;
import app.model.ChangeRecord;

/**
 * Confirmation dialog for deleting a backup. When no backup record is passed, it asks about
 * deleting every backup instead.
 */
public class RestoreDialogFragment extends DialogFragment
{
    public int iconResId;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        {
            Context context = requireContext();
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(android.R.attr.alertDialogIcon, typedValue, true);
            // Kept as a resource id because it becomes the dialog icon when no backup record is
            // given.
            iconResId = typedValue.resourceId;
        }

        ChangeRecord change = requireArguments().getParcelable(
                "INTENT_EXTRA_BACKUP");

        String title, message;
        // A null record switches the title and button wording to deleting every backup.
        if (change == null)
        {
            title = getString(R.string.delete_all_backups);
            message = getString(R.string.delete);
        }
        else
        {
            title = getString(R.string.delete_backup);
            message = getString(R.string.delete);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        AlertDialog.Builder params = builder;
        params.setTitle(title);

        DialogClickListener onClickListener =
                new DialogClickListener(
                        this,
                        4,
                        change);

        // The button label is the reminder text. The listener receives the record, which may be
        // null.
        builder.setPositiveButton(message, onClickListener);

        // A null listener means cancel just dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);

        // Without a backup the dialog deletes them all, shown with an extra warning and icon.
        if (change == null)
        {
            builder.setMessage(R.string.delete_all_backups_message);
            params.setIcon(iconResId);
        }

        return builder.create();
    }
}
