package app.reminder;

import com.melsavo.renvovo.RenvoVoOptions;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The stored default time of one part of the day, worded for display in the 12- or 24-hour form
 * the options ask for. The formatters are kept per thread; a language change clears them.
 */
public final class TimeOfDayHolder {
    public static final ThreadLocal<DateTimeFormatter> timeOfDayCache = new ThreadLocal<>();
    public static final ThreadLocal<DateTimeFormatter> timeOfDayFormatCache = new ThreadLocal<>();

    public final TimeOfDay timeOfDay;

    public TimeOfDayHolder(TimeOfDay timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public LocalTime getLocalTime() {
        return RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(timeOfDay);
    }

    public String getDisplayText() {
        DateTimeFormatter formatter;
        if (RenvoVoOptions.is24HourClock()) {
            formatter = timeOfDayCache.get();
            if (formatter == null) {
                formatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault());
                timeOfDayCache.set(formatter);
            }
        } else {
            formatter = timeOfDayFormatCache.get();
            if (formatter == null) {
                formatter = DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault());
                timeOfDayFormatCache.set(formatter);
            }
        }
        return formatter.format(getLocalTime());
    }
}
