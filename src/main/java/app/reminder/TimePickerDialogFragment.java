/*
 * Wraps the platform time picker and sends the picked time to the fragment given to setTarget,
 * tagged with a request code so one listener can tell several pickers apart. The code is saved
 * with the instance state and restored in onCreate, so a pick made after recreation still carries
 * it.
 */
package app.reminder;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Picks a time of day, starting at the INTENT_EXTRA_DEFAULT_HOUR_OF_DAY / INTENT_EXTRA_DEFAULT_MINUTE
 * arguments, and hands the chosen time with the request code to its target (a
 * ReminderTimeListener).
 */
public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private static final String REQUEST_CODE_KEY = "REQUEST_CODE_KEY";

    /**
     * Kept here as well as on the target, because onTimeSet passes it on and only
     * onSaveInstanceState keeps it across recreation.
     */
    private int requestCode;

    public final void setTarget(int requestCode, Fragment target) {
        this.requestCode = requestCode;
        setTargetFragment(target, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, when the value set by setTarget stays as it is.
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt(REQUEST_CODE_KEY);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws if no arguments were set; a missing key reads as 0, so the picker starts at
        // midnight.
        Bundle arguments = requireArguments();
        int hourOfDay = arguments.getInt("INTENT_EXTRA_DEFAULT_HOUR_OF_DAY");
        int minute = arguments.getInt("INTENT_EXTRA_DEFAULT_MINUTE");
        // The 12- or 24-hour form follows the device setting here, not the app's options.
        return new TimePickerDialog(requireContext(), this, hourOfDay, minute,
                DateFormat.is24HourFormat(requireContext()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Fragment target = getTargetFragment();
        // A target that is gone or is not a ReminderTimeListener makes the pick a no-op.
        if (target instanceof ReminderTimeListener) {
            ((ReminderTimeListener) target).onReminderTimeChanged(hourOfDay, minute, requestCode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(REQUEST_CODE_KEY, requestCode);
    }
}
