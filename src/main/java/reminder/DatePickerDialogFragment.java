/*
 * newInstance puts the year, month, day and minDate into the arguments Bundle. onCreateDialog
 * reads them back into a DatePickerDialog and registers this fragment as its listener, and
 * onDateSet passes the picked date on. Fragment arguments are kept when the fragment is recreated,
 * so the dialog reopens on the same day.
 */
package reminder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.reminder.DateSetListener;

/**
 * The system date picker, opened at the given day (month zero-based). A positive minDate is the
 * earliest day that can be picked. The picked date goes to the target fragment, when it is a
 * DateSetListener.
 */
public final class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * month is zero-based, as DatePickerDialog expects, so 2 opens March.
     */
    public static DatePickerDialogFragment newInstance(int year, int month, int day, long minDate) {
        Bundle arguments = new Bundle();
        arguments.putInt("INTENT_EXTRA_YEAR", year);
        arguments.putInt("INTENT_EXTRA_MONTH", month);
        arguments.putInt("INTENT_EXTRA_DAY", day);
        arguments.putLong("INTENT_EXTRA_MIN_DATE", minDate);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this,
                arguments.getInt("INTENT_EXTRA_YEAR"),
                arguments.getInt("INTENT_EXTRA_MONTH"),
                arguments.getInt("INTENT_EXTRA_DAY"));
        // Bundle.getLong returns 0 for a missing key. A value of 0 or less leaves the picker
        // without a lower bound; a positive value is epoch milliseconds, as setMinDate expects.
        long minDate = arguments.getLong("INTENT_EXTRA_MIN_DATE");
        if (minDate > 0) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // When there is no target, or the target is not a DateSetListener, the picked date goes
        // nowhere.
        Fragment target = getTargetFragment();
        if (target instanceof DateSetListener) {
            ((DateSetListener) target).onDateSet(year, month, day);
        }
    }
}
