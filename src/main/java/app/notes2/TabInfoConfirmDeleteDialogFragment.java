/*
 * Shows a confirm dialog that names the tab from the arguments; Delete queues the tab's removal
 * and marks a sync as needed, while Cancel only closes.
 */
package app.notes2;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.model.TabInfo;
import app.notes.DbRestore;
import app.notes.RepositoryTask;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;

/**
 * Asks before a tab that still has notes is deleted; the notes stay and lose the tab's label.
 * Argument: INTENT_EXTRA_TAB_INFO.
 */
public class TabInfoConfirmDeleteDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        TabInfo tabInfo = requireArguments().getParcelable("INTENT_EXTRA_TAB_INFO");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(getString(R.string.delete_tab_message, tabInfo.name));
        builder.setPositiveButton(R.string.delete, (dialog, which) -> {
            // The deletion runs on DbRestore.executor, off the main thread, and gets the click
            // time as its timestamp.
            DbRestore.executor.execute(new RepositoryTask(2, tabInfo, System.currentTimeMillis()));
            // The sync flag is set at once and does not wait for the queued task to finish.
            RenvoVoOptions.setSyncRequired(true);
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
