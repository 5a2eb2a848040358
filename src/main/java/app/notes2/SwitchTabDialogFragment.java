/*
 * Builds a single-choice dialog of tab titles from the arguments and passes the index of the
 * chosen row to the target fragment before closing.
 */
package app.notes2;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.AppUtils;

import java.util.ArrayList;

import app.model.TabInfo;

/**
 * Lists the tabs by title with the current one checked; picking one switches the target fragment,
 * a SwitchTabDialogListener, to it. Arguments: INTENT_EXTRA_TAB_INFOS, INTENT_EXTRA_SELECTED_INDEX.
 */
public final class SwitchTabDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        // The list must be in the arguments: size() is called on it with no null check.
        ArrayList<TabInfo> tabInfos = arguments.getParcelableArrayList("INTENT_EXTRA_TAB_INFOS");
        // Bundle.getInt gives 0 when the key is absent, so the first tab is then shown checked.
        int selectedIndex = arguments.getInt("INTENT_EXTRA_SELECTED_INDEX");
        CharSequence[] titles = new CharSequence[tabInfos.size()];
        for (int i = 0; i < titles.length; i++) {
            // Titles keep the list's order, so the row index given to selectTab is also the tab's
            // index in INTENT_EXTRA_TAB_INFOS.
            titles[i] = AppUtils.getNavigationTitle(tabInfos.get(i));
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(titles, selectedIndex, (dialog, which) -> {
                    // With no target fragment, or one that is not a SwitchTabDialogListener, the
                    // choice is dropped, but the dialog still closes.
                    Fragment target = getTargetFragment();
                    if (target instanceof SwitchTabDialogListener) {
                        ((SwitchTabDialogListener) target).selectTab(which);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
