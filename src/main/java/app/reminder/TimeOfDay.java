package app.reminder;

/**
 * The parts of the day a reminder can default to; RenvoVoOptions keeps a time for each.
 */
public enum TimeOfDay {
    Morning,
    Afternoon,
    Evening,
    Night
}
