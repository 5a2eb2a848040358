package e9;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.theme2.ThemeHelper;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

/**
 * The "_NOTIFICATION_SYSTEM" screen: whether the system lets the app show reminder
 * notifications and schedule exact alarms. A tap opens the system setting; back here, the rows
 * show the new state.
 */
public class NotificationSystemFragment extends PreferenceFragmentCompat {

    public Preference notificationsPref;
    public Preference exactAlarmPref;

    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> updateSummaries());

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);
        notificationsPref = findPreference("_NOTIFICATION_SYSTEM_NOTIFICATIONS");
        exactAlarmPref = findPreference("_NOTIFICATION_SYSTEM_EXACT_ALARM");
        notificationsPref.setOnPreferenceClickListener(preference -> {
            // With notifications on (a channel may still be off), the app details page opens.
            if (AppUtils.areNotificationsEnabled()) {
                AppUtils.launchAppSettings(settingsLauncher);
            } else {
                AppUtils.launchNotificationSettings(settingsLauncher, 0);
            }
            return true;
        });
        exactAlarmPref.setOnPreferenceClickListener(preference -> {
            AppUtils.requestExactAlarm(settingsLauncher);
            return true;
        });
        // Exact alarms need the user's permission from Android 12 on.
        exactAlarmPref.setVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.settings_notification_system);
        updateSummaries();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added over the Settings list.
        ThemeHelper.paintWindowBackground(view);
    }

    public final void updateSummaries() {
        if (AppUtils.areNotificationsEnabled()) {
            notificationsPref.setSummary(null);
        } else {
            notificationsPref.setSummary(R.string.notifications_disabled);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) requireContext().getSystemService(Context.ALARM_SERVICE);
            exactAlarmPref.setSummary(alarmManager.canScheduleExactAlarms() ? null : getString(R.string.enable_alarms_and_reminders));
        }
    }
}
