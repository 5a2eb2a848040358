/*
 * Builds a label dialog from the tabs passed to newInstance, showing only Custom tabs plus a
 * trailing edit-label row, with the current label highlighted. The arguments travel in the
 * fragment Bundle, so onCreateDialog rebuilds the same list after recreation. Clicks go through
 * DialogClickListener kind 0 to the target fragment's LabelSelectListener.
 */
package ui.tabs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import app.model.TabInfo;
import app.model.TabType;

public class LabelSelectDialogFragment extends DialogFragment {

    public static LabelSelectDialogFragment newInstance(String selectedLabel, ArrayList<TabInfo> tabInfos) {
        LabelSelectDialogFragment labelSelectDialogFragment = new LabelSelectDialogFragment();

        Bundle args = new Bundle();
        args.putString("INTENT_EXTRA_SELECTED_LABEL", selectedLabel);
        args.putParcelableArrayList("INTENT_EXTRA_TAB_INFOS", tabInfos);
        labelSelectDialogFragment.setArguments(args);
        return labelSelectDialogFragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String selectedLabel = this.requireArguments().getString("INTENT_EXTRA_SELECTED_LABEL");
        @SuppressWarnings("ConstantConditions")
        ArrayList<TabInfo> tabInfos = this.requireArguments().getParcelableArrayList("INTENT_EXTRA_TAB_INFOS");
        ArrayList<TabInfo> customTabInfos = new ArrayList<>();
        // Index into the filtered list, not into tabInfos; the first Custom tab with a matching
        // name wins, and -1 means none. With tabs [non-custom, Work, Home] and the label Home, it
        // becomes 1.
        int selectedIndex = -1;
        for (TabInfo tabInfo : tabInfos) {
            if (tabInfo.type != TabType.Custom) {
                continue;
            }

            if (selectedIndex < 0 && tabInfo.name.equals(selectedLabel)) {
                selectedIndex = customTabInfos.size();
            }

            customTabInfos.add(tabInfo);
        }

        // Trailing null entry is shown as "edit label".
        customTabInfos.add(null);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setTitle(R.string.labels);

        TabAdapter labelAdapter = new TabAdapter(requireActivity(), customTabInfos, selectedIndex);
        // The same list goes to the adapter, which copies it, and to the listener, so a clicked
        // position maps to the row that was shown.
        builder.setAdapter(labelAdapter, new DialogClickListener(this, 0, customTabInfos));
        AlertDialog dialog = builder.create();
        // Without a matching label, no selection is scheduled.
        if (selectedIndex >= 0) {
            ListView listView = dialog.getListView();
            AppUtils.runOnLayout(listView, new ListSelectionRunnable(listView, selectedIndex, 0));
        }

        return dialog;
    }
}
