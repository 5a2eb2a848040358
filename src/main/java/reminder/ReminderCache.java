package reminder;

/**
 * The per-thread time, date and time zone formatters of the reminder texts. They are built for the
 * app's language, so a language change clears them and they are built anew.
 */
public abstract class ReminderCache {
    public static final ThreadLocal<Object> timeCache = new ThreadLocal<>();
    public static final ThreadLocal<Object> dateCache = new ThreadLocal<>();
    public static final ThreadLocal<Object> zoneCache = new ThreadLocal<>();
}
