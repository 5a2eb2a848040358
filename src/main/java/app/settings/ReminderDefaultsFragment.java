/*
 * Settings screen for the four default reminder times: morning, afternoon, evening and night.
 * onCreatePreferences inflates the preference XML, looks up each preference by key, shows its time
 * as the summary through a TimeOfDayHolder, and attaches a SwitchCallback carrying that slot's
 * TimeOfDay. As a ReminderTimeListener, the fragment receives picked times in
 * onReminderTimeChanged, which saves a time in RenvoVoOptions only if it keeps the four slots in
 * order and then refreshes that one summary. onResume sets the action bar title, and onViewCreated
 * paints the background.
 */
package app.settings;

import app.renvovo.dispatch.SwitchCallback;

import app.reminder.ReminderTimeListener;
import app.reminder.ReminderHelper;
import app.reminder.TimeOfDay;
import app.reminder.TimeOfDayHolder;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.melsavo.renvovo.R;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.preference.Preference;

import com.melsavo.renvovo.RenvoVoOptions;

import java.time.LocalTime;
import java.util.HashMap;

import androidx.preference.PreferenceFragmentCompat;

public class ReminderDefaultsFragment extends PreferenceFragmentCompat implements ReminderTimeListener {

    /**
     * Kept from onCreatePreferences so onReminderTimeChanged can refresh a single summary; they
     * are null until that method has run.
     */
    public Preference morningPreference;
    public Preference afternoonPreference;
    public Preference eveningPreference;
    public Preference nightPreference;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // If the XML lacks any of the four keys, findPreference returns null and the setSummary
        // calls below throw.
        setPreferencesFromResource(2132148236, rootKey);

        morningPreference = findPreference("_REMINDER_DEFAULTS_MORNING");
        afternoonPreference = findPreference("_REMINDER_DEFAULTS_AFTERNOON");
        eveningPreference = findPreference("_REMINDER_DEFAULTS_EVENING");
        nightPreference = findPreference("_REMINDER_DEFAULTS_NIGHT");

        TimeOfDay timeOfDay;
        TimeOfDayHolder timeOfDayHolder;

        // Each summary comes from a TimeOfDayHolder built for that slot, the same way
        // onReminderTimeChanged rebuilds one after saving.
        timeOfDay = TimeOfDay.Morning;
        timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
        morningPreference.setSummary(timeOfDayHolder.getDisplayText());

        timeOfDay = TimeOfDay.Afternoon;
        timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
        afternoonPreference.setSummary(timeOfDayHolder.getDisplayText());

        timeOfDay = TimeOfDay.Evening;
        timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
        eveningPreference.setSummary(timeOfDayHolder.getDisplayText());

        timeOfDay = TimeOfDay.Night;
        timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
        nightPreference.setSummary(timeOfDayHolder.getDisplayText());

        // All four share SwitchCallback action 1 and differ only in the TimeOfDay passed, which
        // identifies the slot.
        morningPreference.setOnPreferenceClickListener(new SwitchCallback(this, 1, TimeOfDay.Morning));
        afternoonPreference.setOnPreferenceClickListener(new SwitchCallback(this, 1, TimeOfDay.Afternoon));
        eveningPreference.setOnPreferenceClickListener(new SwitchCallback(this, 1, TimeOfDay.Evening));
        nightPreference.setOnPreferenceClickListener(new SwitchCallback(this, 1, TimeOfDay.Night));
    }

    /**
     * timeOfDayId is matched against the enum ordinals; a value matching none of the four changes
     * nothing.
     */
    @Override
    public final void onReminderTimeChanged(int hourOfDay, int minute, int timeOfDayId) {
        // LocalTime.of throws DateTimeException for an hour outside 0 to 23 or a minute outside 0
        // to 59, before any option is touched.
        LocalTime time = LocalTime.of(hourOfDay, minute);

        TimeOfDay timeOfDay;
        TimeOfDayHolder timeOfDayHolder;

        // Each default time must stay between its neighbours.
        if (TimeOfDay.Morning.ordinal() == timeOfDayId) {
            // Morning has no earlier neighbour, so it only has to fall strictly before afternoon:
            // with afternoon at 13:00, 12:59 is saved and 13:00 is dropped with no message.
            timeOfDay = TimeOfDay.Morning;
            TimeOfDay afternoonTimeOfDay = TimeOfDay.Afternoon;

            HashMap dayNameResIds = ReminderHelper.dayNameResIds;
            LocalTime afternoonTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(afternoonTimeOfDay);
            if (time.compareTo(afternoonTime) < 0) {
                // Saving first and then building a fresh holder means the summary is made after
                // the new time is stored; a rejected time leaves both untouched.
                RenvoVoOptions.INSTANCE.setReminderDefaultLocalTime(timeOfDay, time);
                timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
                morningPreference.setSummary(timeOfDayHolder.getDisplayText());
            }
        } else if (TimeOfDay.Afternoon.ordinal() == timeOfDayId) {
            timeOfDay = TimeOfDay.Afternoon;
            TimeOfDay morningTimeOfDay = TimeOfDay.Morning;
            TimeOfDay eveningTimeOfDay = TimeOfDay.Evening;

            HashMap dayNameResIds = ReminderHelper.dayNameResIds;
            LocalTime morningTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(morningTimeOfDay);
            LocalTime eveningTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(eveningTimeOfDay);
            // Both bounds are strict: with morning at 08:00 and evening at 18:00, 08:00 and 18:00
            // are rejected, while 08:01 and 17:59 are saved.
            if (time.compareTo(morningTime) > 0 && time.compareTo(eveningTime) < 0) {
                RenvoVoOptions.INSTANCE.setReminderDefaultLocalTime(timeOfDay, time);
                timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
                afternoonPreference.setSummary(timeOfDayHolder.getDisplayText());
            }
        } else if (TimeOfDay.Evening.ordinal() == timeOfDayId) {
            timeOfDay = TimeOfDay.Evening;
            TimeOfDay afternoonTimeOfDay = TimeOfDay.Afternoon;
            TimeOfDay nightTimeOfDay = TimeOfDay.Night;

            HashMap dayNameResIds = ReminderHelper.dayNameResIds;
            LocalTime afternoonTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(afternoonTimeOfDay);
            LocalTime nightTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(nightTimeOfDay);
            // Evening must lie strictly between the saved afternoon and night times.
            if (time.compareTo(afternoonTime) > 0 && time.compareTo(nightTime) < 0) {
                RenvoVoOptions.INSTANCE.setReminderDefaultLocalTime(timeOfDay, time);
                timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
                eveningPreference.setSummary(timeOfDayHolder.getDisplayText());
            }
        } else if (TimeOfDay.Night.ordinal() == timeOfDayId) {
            timeOfDay = TimeOfDay.Night;
            TimeOfDay eveningTimeOfDay = TimeOfDay.Evening;

            HashMap dayNameResIds = ReminderHelper.dayNameResIds;
            LocalTime eveningTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(eveningTimeOfDay);
            // Night has only a lower bound, and LocalTime compares within a single day, so 00:30
            // counts as earlier than any evening time and is rejected.
            if (time.compareTo(eveningTime) > 0) {
                RenvoVoOptions.INSTANCE.setReminderDefaultLocalTime(timeOfDay, time);
                timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
                nightPreference.setSummary(timeOfDayHolder.getDisplayText());
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The host must be an AppCompatActivity with a support action bar; otherwise the cast or
        // the setTitle call throws.
        ActionBar workHelper = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        workHelper.setTitle(R.string.reminder_defaults);
        workHelper.setDisplayShowCustomEnabled(false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paint the root view with the theme's window background.
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, the attribute is followed to its final value, and that value's
        // data is then used as the colour.
        requireContext().getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        view.setBackgroundColor(typedValue.data);
    }
}
