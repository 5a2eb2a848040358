/*
 * Builds a modal sort picker inside a Material alert dialog. newInstance packs the available modes
 * and the current choice into the arguments, and onCreateDialog unpacks them into a list adapter
 * plus ascending and descending buttons. A button press goes through SortButtonListener to
 * deliverSelection, which passes the result on and dismisses the dialog. The adapter is shared
 * state: updateButtons and the button listeners both read its selected option, so it must exist
 * before either runs.
 */
package sortdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class SortDialogFragment extends DialogFragment {
    public View mContentView;
    public OptionAdapter mAdapter;
    public Button mAscendingButton;
    public Button mDescendingButton;

    /**
     * Values go through the arguments Bundle so they outlive fragment re-creation; onCreateDialog
     * reads them back under the same two keys.
     */
    public static SortDialogFragment newInstance(CheckMode[] checkModes, AppLogger selectedSortInfo) {
        SortDialogFragment fragment = new SortDialogFragment();

        Bundle args = new Bundle();
        args.putParcelableArray("INTENT_EXTRA_SORT_INFOS", checkModes);
        args.putParcelable("INTENT_EXTRA_SELECTED_SORT_OPTION", selectedSortInfo);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        FragmentActivity activity = this.requireActivity();

        // Inflated into a local that shadows the field; the field is assigned only at the end,
        // after the buttons and adapter are wired.
        View mContentView = LayoutInflater.from(activity).inflate(2131558698, null, false);

        RecyclerView mContentViewRecyclerView = (RecyclerView) mContentView.findViewById(2131362644);

        this.mAscendingButton = (Button) mContentView.findViewById(2131361944);
        this.mDescendingButton = (Button) mContentView.findViewById(2131362192);

        mContentViewRecyclerView.setHasFixedSize(true);

        this.requireContext();
        mContentViewRecyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), 1, false));

        Bundle bundle = this.requireArguments();

        Parcelable[] tempCheckModes = bundle.getParcelableArray("INTENT_EXTRA_SORT_INFOS");

        CheckMode[] checkModes;
        // After restoration the array can come back typed as Parcelable[] rather than CheckMode[],
        // so it is copied into a correctly typed array instead of cast.
        if (tempCheckModes instanceof CheckMode[]) {
            checkModes = (CheckMode[]) tempCheckModes;
        }
        else {
            checkModes = new CheckMode[tempCheckModes.length];
            System.arraycopy(tempCheckModes, 0, checkModes, 0, checkModes.length);
        }

        AppLogger selectedSortInfo = (AppLogger) bundle.getParcelable("INTENT_EXTRA_SELECTED_SORT_OPTION");
        CheckMode selectedCheckMode = selectedSortInfo.checkMode;

        mAdapter = new OptionAdapter(this, checkModes, selectedCheckMode);
        mContentViewRecyclerView.setAdapter(mAdapter);

        // Matches by reference, not equals, so an equal but distinct instance leaves position at
        // -1; with modes [A, B, C] and B selected, position becomes 1.
        int position = -1;
        for(int index = 0, length = checkModes.length; index < length; ++index) {
            if (selectedCheckMode == checkModes[index]) {
                position = index;
                break;
            }
        }

        // Only a found index is passed to AppUtils.runOnLayout with a PositionCallback; -1
        // schedules nothing.
        if (position >= 0) {
            AppUtils.runOnLayout(mContentViewRecyclerView, new PositionCallback(position, mContentViewRecyclerView));
        }

        this.mAscendingButton.setOnClickListener(new SortButtonListener(this, 0));
        this.mDescendingButton.setOnClickListener(new SortButtonListener(this, 1));
        // Must run after mAdapter is set, because updateButtons reads the adapter's selection and
        // items.
        this.updateButtons();

        this.mContentView = mContentView;

        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        materialAlertDialogBuilder.setTitle(2131951689);
        AlertDialog.Builder alertController = materialAlertDialogBuilder;
        alertController.setView(this.mContentView);
        return materialAlertDialogBuilder.create();
    }

    /**
     * The target fragment is checked first, so it wins when both it and the activity implement
     * SortDialogListener; if neither does, the result is dropped, but the dialog is dismissed
     * either way.
     */
    public final void deliverSelection(AppLogger selectedSortInfo) {
        FragmentActivity activity = this.requireActivity();
        Fragment fragment = getTargetFragment();

        if(fragment instanceof SortDialogListener) {
            ((SortDialogListener) fragment).onSortSelected(selectedSortInfo);
        }
        else if (activity instanceof SortDialogListener) {
            ((SortDialogListener) activity).onSortSelected(selectedSortInfo);
        }

        this.dismiss();
    }

    /**
     * Both buttons are enabled only when the selected mode is, by reference, one of the adapter's
     * items; any other selection disables both.
     */
    public final void updateButtons() {
        CheckMode selectedCheckMode = (CheckMode) this.mAdapter.selected;

        boolean found = false;
        CheckMode[] items = (CheckMode[]) this.mAdapter.items;
        for (CheckMode checkMode : items) {
            if (selectedCheckMode == checkMode) {
                found = true;
                break;
            }
        }

        this.mAscendingButton.setEnabled(found);
        this.mDescendingButton.setEnabled(found);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view stored by onCreateDialog, which is null if that method has not run yet.
        return this.mContentView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        FragmentActivity activity = this.getActivity();
        // Skipped during configuration changes, when the dialog is rebuilt rather than closed.
        // Because deliverSelection calls dismiss, an activity listener also receives
        // onSortDialogDismissed after onSortSelected.
        if(activity != null && !activity.isChangingConfigurations() && (activity instanceof SortDialogListener)) {
            ((SortDialogListener)activity).onSortDialogDismissed();
        }

        super.onDismiss(dialog);
    }
}
