package app.reminder;

/**
 * The screen that opened the time picker; it gets the chosen time and the request code the
 * picker was opened with (for the reminder defaults, the TimeOfDay ordinal).
 */
public interface ReminderTimeListener {
    void onReminderTimeChanged(int hourOfDay, int minute, int requestCode);
}
