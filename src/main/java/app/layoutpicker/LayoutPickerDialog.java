/*
 * Shows a list dialog of ViewMode choices with the current one highlighted and passes the tapped
 * one on through ChoiceClickListener. The factory methods store the choices and the selection in
 * the fragment arguments, and onCreateDialog reads them back, so the dialog can be rebuilt after
 * the fragment is recreated.
 */
package app.layoutpicker;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;


import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ui.tabs.ListSelectionRunnable;

import com.melsavo.renvovo.AppUtils;

import app.layout.ViewMode;

public class LayoutPickerDialog extends DialogFragment {

    public LayoutPickerDialog() {}

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
    
        Bundle args = requireArguments();
        Parcelable[] array = args.getParcelableArray("INTENT_EXTRA_LAYOUTS");
        ViewMode[] layoutArray;
    
        // After the arguments have been restored from a parcel the array can come back as a plain
        // Parcelable[], so its elements are copied into a typed array.
        if((array instanceof ViewMode[])) {
    
            layoutArray = (ViewMode[]) array;
        } else {
    
            layoutArray = new ViewMode[array.length];
    
            System.arraycopy(array, 0, layoutArray, 0, array.length);
        }
        
        ViewMode selectedLayout = (ViewMode)args.getParcelable("INTENT_EXTRA_SELECTED_LAYOUT");
        int selectedIndex = -1;
        int length = layoutArray.length;
    
        // selectedIndex stays -1 when the selection is null or not in the array, and then no
        // scroll is scheduled.
        for(int i = 0; i < length; ++i) {
    
            if(selectedLayout == layoutArray[i]) {
    
                selectedIndex = i;
                break;
            }
        }
    
        FragmentActivity activity = requireActivity();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(2131951675);
        // Adapter and listener share layoutArray so a row position maps to the shown item; the
        // activity is passed as the fallback receiver of the choice.
        builder.setAdapter(new PickerAdapter(activity, layoutArray, selectedLayout), new ChoiceClickListener(this, layoutArray, activity, 0));
        AlertDialog dialog = builder.create();
    
        // The list view only exists after create(), and the scroll to the selected row waits until
        // the list has been laid out.
        if(selectedIndex >= 0) {
    
            ListView listView = dialog.getListView();
            ListSelectionRunnable runnable = new ListSelectionRunnable(listView, selectedIndex, 1);
            AppUtils.runOnLayout(listView, runnable);
        }
        return dialog;
    }

    public static LayoutPickerDialog newInstance(ViewMode selectedViewMode) {

        ViewMode[] layouts = ViewMode.values();
        return newInstanceWithLayouts(layouts, selectedViewMode);
    }

    /**
     * Callers may pass a subset; a selection missing from the array leaves no row highlighted.
     */
    public static LayoutPickerDialog newInstanceWithLayouts(ViewMode[] arrayOfViewMode, ViewMode selectedViewMode) {

        LayoutPickerDialog dialog = new LayoutPickerDialog();
        Bundle args = new Bundle();
        args.putParcelableArray("INTENT_EXTRA_LAYOUTS", arrayOfViewMode);
        args.putParcelable("INTENT_EXTRA_SELECTED_LAYOUT", selectedViewMode);
        dialog.setArguments(args); return dialog;
    }
}
