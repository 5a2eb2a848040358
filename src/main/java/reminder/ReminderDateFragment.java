package reminder;

import androidx.fragment.app.Fragment;

import app.reminder.DateSetListener;
import app.reminder.NoteDraft;

/**
 * A screen that picks a date after a reminder's (ClickDispatcher 8): DatePickerDialogFragment
 * opens on selectedDate, no earlier than the day of the reminder, and hands the pick back
 * through DateSetListener.
 */
public abstract class ReminderDateFragment extends Fragment implements DateSetListener {

    public NoteDraft reminder;
    public long selectedDate;
}
