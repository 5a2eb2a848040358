package reminder;

import app.reminder.NoteDraft;

/**
 * A screen whose reminder dialog sets or clears the reminder of the selected notes.
 */
public interface ReminderListener {

    void setReminderForSelected(NoteDraft draft);

    void dismissSelectedReminders();
}
