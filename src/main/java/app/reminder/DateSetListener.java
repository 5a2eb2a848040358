package app.reminder;

/**
 * Told the date picked in DatePickerDialogFragment; month is zero-based, as the picker gives it.
 */
public interface DateSetListener {
    void onDateSet(int year, int month, int day);
}
