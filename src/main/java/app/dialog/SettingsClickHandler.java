/*
 * Serves as the preference click, preference change and activity-result callback for one
 * CalendarWidgetSettingsFragment. Only onPreferenceClick depends on action, which picks a theme
 * dialog, a date picker or a layout picker. Each is shown through the host's parent fragment
 * manager with the host as target. The other two callbacks ignore action.
 */
package app.dialog;

import androidx.preference.Preference;

import app.cloud.account.OpenPageRunnable;
import reminder.DatePickerDialogFragment;
import app.layoutpicker.LayoutPickerDialog;
import app.layout.ViewMode;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import app.themes.ThemeDialogFragment;

import com.melsavo.renvovo.AppTheme;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.Arrays;

public final class SettingsClickHandler implements Preference.OnPreferenceClickListener, ActivityResultCallback, Preference.OnPreferenceChangeListener {
    public final int action;
    public final CalendarWidgetSettingsFragment host;

    public SettingsClickHandler(CalendarWidgetSettingsFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Fragment host = this.host;
        // getView is null until the host's view exists, so a change before then throws
        // NullPointerException; returning true lets the preference keep the new value.
        host.getView().post(new OpenPageRunnable(host, 9));
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (action) {
            case 0:
                {
                    ArrayList<NoteColor> themeOptions = new ArrayList<>(Arrays.asList(new NoteColor[]{NoteColor.White,
                            NoteColor.Dark, NoteColor.PureDark}));
                    // The first option matching the current theme is preselected.
                    int selectedIndex = 0;
                    // Example: if the current theme matches Dark, the loop stops at index 1, and a
                    // Light theme selects White at index 0. If nothing matches, selectedIndex ends
                    // at 3, the list size.
                    for (NoteColor themeOption : themeOptions) {
                        RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                        if (themeOption.matches(options.getTheme()) || themeOption == NoteColor.White && options.getTheme() == AppTheme.Light) {
                            break;
                        }
                        selectedIndex++;
                    }
                    ArrayList<NoteColor> whiteThemeOptions = new ArrayList<>();
                    whiteThemeOptions.add(NoteColor.White);
                    ThemeDialogFragment themeDialogFragment = ThemeDialogFragment.newInstance(themeOptions, whiteThemeOptions, selectedIndex);
                    // All three dialogs target the host with request code 0 and differ only by
                    // their tag.
                    themeDialogFragment.setTargetFragment(host, 0);
                    themeDialogFragment.show(host.getParentFragmentManager(), "THEME_DIALOG_FRAGMENT");
                    host.requireActivity();
                    return true;
                }
            case 1:
                {
                    // The config's month is passed shifted down by one, so a stored month of 3
                    // reaches the picker as 2.
                    DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(host.calendarConfig.getYear(),
                            host.calendarConfig.getMonth() - 1, host.calendarConfig.getSelectedDate(), 0L);
                    datePickerDialogFragment.setTargetFragment(host, 0);
                    datePickerDialogFragment.show(host.getParentFragmentManager(), "DATE_PICKER_DIALOG_FRAGMENT");
                    return true;
                }
            default:
                {
                    // Only the List and CompactList modes are offered, along with the config's
                    // current layout.
                    LayoutPickerDialog layoutDialogFragment = LayoutPickerDialog.newInstanceWithLayouts(
                            new ViewMode[]{ViewMode.List, ViewMode.CompactList}, host.calendarConfig.getLayout());
                    layoutDialogFragment.setTargetFragment(host, 0);
                    layoutDialogFragment.show(host.getParentFragmentManager(), "LAYOUT_DIALOG_FRAGMENT");
                    return true;
                }
        }
    }

    @Override
    public void onActivityResult(Object input) {
        // The cast assumes this handler was registered for a contract that delivers
        // ActivityResult; any other result type throws ClassCastException.
        ActivityResult result = (ActivityResult) input;
        CalendarWidgetSettingsFragment host = this.host;
        paywall.CursorUtils.handlePaywallResult(host.requireActivity(), result, host.dummyLauncher, null);
    }
}
