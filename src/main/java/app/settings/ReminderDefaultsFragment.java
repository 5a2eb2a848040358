package app.settings;

import app.renvovo.dispatch.SwitchCallback;

import app.reminder.ReminderTimeListener;
import app.reminder.ReminderHelper;
import app.reminder.TimeOfDay;
import app.reminder.TimeOfDayHolder;

import app.notes.WorkHelper;

import app.res.TitleIds;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.preference.Preference;

import com.melsavo.renvovo.RenvoVoOptions;

import java.util.HashMap;

import v0.s_2;

/**
 * Edits the four default reminder times. Stored values always keep the strict order morning <
 * afternoon < evening < night.
 */
public class ReminderDefaultsFragment extends s_2 implements ReminderTimeListener {

    public Preference morningPreference;
    public Preference afternoonPreference;
    public Preference eveningPreference;
    public Preference nightPreference;

    @Override
    public final void N1(String rootKey) {
        P1(rootKey);

        morningPreference = L1("_REMINDER_DEFAULTS_MORNING");
        afternoonPreference = L1("_REMINDER_DEFAULTS_AFTERNOON");
        eveningPreference = L1("_REMINDER_DEFAULTS_EVENING");
        nightPreference = L1("_REMINDER_DEFAULTS_NIGHT");

        TimeOfDay timeOfDay;
        TimeOfDayHolder timeOfDayHolder;

        timeOfDay = TimeOfDay.Morning;
        timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
        morningPreference.z(timeOfDayHolder.getDisplayText());

        timeOfDay = TimeOfDay.Afternoon;
        timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
        afternoonPreference.z(timeOfDayHolder.getDisplayText());

        timeOfDay = TimeOfDay.Evening;
        timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
        eveningPreference.z(timeOfDayHolder.getDisplayText());

        timeOfDay = TimeOfDay.Night;
        timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
        nightPreference.z(timeOfDayHolder.getDisplayText());

        morningPreference.v = new SwitchCallback(this, 1, TimeOfDay.Morning);
        afternoonPreference.v = new SwitchCallback(this, 1, TimeOfDay.Afternoon);
        eveningPreference.v = new SwitchCallback(this, 1, TimeOfDay.Evening);
        nightPreference.v = new SwitchCallback(this, 1, TimeOfDay.Night);
    }

    @Override
    public final void onReminderTimeChanged(int hourOfDay, int minute, int timeOfDayId) {
        m8.n_2 time = m8.n_2.q(hourOfDay, minute);

        TimeOfDay timeOfDay;
        TimeOfDayHolder timeOfDayHolder;

        // Each default time must stay between its neighbours.
        if (TimeOfDay.Morning.ordinal() == timeOfDayId) {
            timeOfDay = TimeOfDay.Morning;
            TimeOfDay afternoonTimeOfDay = TimeOfDay.Afternoon;

            HashMap dayNameResIds = ReminderHelper.dayNameResIds;
            m8.n_2 afternoonTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(afternoonTimeOfDay);
            // Morning has no lower bound, only the afternoon upper bound.
            if (time.l(afternoonTime) < 0) {
                RenvoVoOptions.INSTANCE.setReminderDefaultLocalTime(timeOfDay, time);
                // The summary is rebuilt only after the store, so it shows the value just saved.
                timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
                morningPreference.z(timeOfDayHolder.getDisplayText());
            }
        } else if (TimeOfDay.Afternoon.ordinal() == timeOfDayId) {
            timeOfDay = TimeOfDay.Afternoon;
            TimeOfDay morningTimeOfDay = TimeOfDay.Morning;
            TimeOfDay eveningTimeOfDay = TimeOfDay.Evening;

            HashMap dayNameResIds = ReminderHelper.dayNameResIds;
            m8.n_2 morningTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(morningTimeOfDay);
            m8.n_2 eveningTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(eveningTimeOfDay);
            // Both checks are strict, so a result of 0 counts as a clash and is rejected. With
            // morning 08:00 and evening 18:00, 08:00 and 18:00 are refused and 12:30 is stored.
            if (time.l(morningTime) > 0 && time.l(eveningTime) < 0) {
                RenvoVoOptions.INSTANCE.setReminderDefaultLocalTime(timeOfDay, time);
                timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
                afternoonPreference.z(timeOfDayHolder.getDisplayText());
            }
        } else if (TimeOfDay.Evening.ordinal() == timeOfDayId) {
            timeOfDay = TimeOfDay.Evening;
            TimeOfDay afternoonTimeOfDay = TimeOfDay.Afternoon;
            TimeOfDay nightTimeOfDay = TimeOfDay.Night;

            HashMap dayNameResIds = ReminderHelper.dayNameResIds;
            m8.n_2 afternoonTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(afternoonTimeOfDay);
            m8.n_2 nightTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(nightTimeOfDay);
            if (time.l(afternoonTime) > 0 && time.l(nightTime) < 0) {
                RenvoVoOptions.INSTANCE.setReminderDefaultLocalTime(timeOfDay, time);
                timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
                eveningPreference.z(timeOfDayHolder.getDisplayText());
            }
        } else if (TimeOfDay.Night.ordinal() == timeOfDayId) {
            timeOfDay = TimeOfDay.Night;
            TimeOfDay eveningTimeOfDay = TimeOfDay.Evening;

            HashMap dayNameResIds = ReminderHelper.dayNameResIds;
            m8.n_2 eveningTime = RenvoVoOptions.INSTANCE.getReminderDefaultLocalTime(eveningTimeOfDay);
            // Night has only the evening lower bound, so any later time of day is accepted.
            if (time.l(eveningTime) > 0) {
                RenvoVoOptions.INSTANCE.setReminderDefaultLocalTime(timeOfDay, time);
                timeOfDayHolder = new TimeOfDayHolder(timeOfDay);
                nightPreference.z(timeOfDayHolder.getDisplayText());
            }
        }
    }

    @Override
    public final void s1() {
        super.s1();

        WorkHelper workHelper = ((g.m_2) M0()).T();
        workHelper.setTitle(TitleIds.reminderDefaults);
        workHelper.setExpanded(false);
    }

    @Override
    public final void u1(View view, Bundle savedInstanceState) {
        super.u1(view, savedInstanceState);

        // Paint the root view with the theme's window background.
        TypedValue typedValue = new TypedValue();
        O0().getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        // typedValue.data is read as a colour, so this holds only when the theme's
        // windowBackground resolves to a colour, not a drawable.
        view.setBackgroundColor(typedValue.data);
    }
}
