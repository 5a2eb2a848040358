/*
 * Shows a list dialog of five quick-add choices and, on a tap, starts the matching launcher from
 * the host activity. onCreateDialog passes each item's position to launch. launch reads everything
 * else from requireArguments, so the fragment must be given its arguments before it is shown.
 * Tapping a list item closes the dialog, and onDismiss then runs.
 */
package widgetkit;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.YearMonthDay;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.widget.AppWidgetIdType;
import com.melsavo.renvovo.widget.QuickAddAppWidgetProvider;

/**
 * The quick-add choices (note, checklist, photo, drawing, recording) for a widget: the chosen
 * launcher starts with the label, day, widget id and widget type of the launch extras, and the
 * host closes with the dialog.
 */
public final class QuickAddDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This order fixes the positions that launch switches on: 0 note, 1 checklist, 2 photo, 3
        // drawing, 4 recording. Reordering one side without the other opens the wrong kind.
        String[] choices = {
                getString(R.string.quick_add_widget_note),
                getString(R.string.quick_add_widget_checklist),
                getString(R.string.quick_add_widget_photo),
                getString(R.string.quick_add_widget_drawing),
                getString(R.string.quick_add_widget_recording)};
        return new AlertDialog.Builder(requireActivity())
                .setItems(choices, (dialog, which) -> launch(which))
                .create();
    }

    public final void launch(int which) {
        FragmentActivity activity = requireActivity();
        Bundle arguments = requireArguments();
        String label = arguments.getString("INTENT_EXTRA_LABEL");
        YearMonthDay yearMonthDay = arguments.getParcelable("INTENT_EXTRA_YEAR_MONTH_DAY");
        // A missing widget id falls back to 0. A missing label, day or type comes back null and is
        // passed on as it is.
        int appWidgetId = arguments.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        AppWidgetIdType type = arguments.getParcelable("INTENT_EXTRA_APP_WIDGET_ID_TYPE");
        Intent intent;
        switch (which) {
            case 0:
                intent = QuickAddAppWidgetProvider.newTextNoteIntent(activity, label, yearMonthDay, appWidgetId, type);
                break;
            case 1:
                intent = QuickAddAppWidgetProvider.newChecklistNoteIntent(activity, label, yearMonthDay, appWidgetId, type);
                break;
            case 2:
                intent = QuickAddAppWidgetProvider.takePhotoLauncherIntent(activity, label, yearMonthDay, appWidgetId, type);
                break;
            case 3:
                intent = QuickAddAppWidgetProvider.launcherDrawingIntent(activity, label, yearMonthDay, appWidgetId, type);
                break;
            // Position 4, and any other value, opens the recording launcher.
            default:
                intent = QuickAddAppWidgetProvider.recordingLauncherIntent(activity, label, yearMonthDay, appWidgetId, type);
                break;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host only carries this dialog, so it closes with it, unless the dialog is only being
        // recreated.
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, so a dismiss that arrives after that
        // finishes nothing.
        if (activity != null && !activity.isChangingConfigurations()) {
            activity.finish();
        }
    }
}
