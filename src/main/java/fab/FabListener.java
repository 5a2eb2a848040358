package fab;

/**
 * The main window as the add button's reminders see it: told when an alarm or a reminder fired.
 */
public interface FabListener {
    void onAlarmReceived();

    void onReminderReceived();
}
