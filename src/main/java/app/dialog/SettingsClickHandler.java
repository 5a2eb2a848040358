package app.dialog;

import androidx.preference.Preference;

import app.cloud.account.OpenPageRunnable;
import app.datepicker.DatePickerDialogFragment;
import app.layout.LayoutDialogFragment;
import app.list.ListLayout;
import app.preference.PreferenceClickCallback;
import app.preference.ReadyCallback;
import app.theme.ThemeDialogFragment;

import com.melsavo.renvovo.AppTheme;
import com.melsavo.renvovo.ThemeOption;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One object serves three callback interfaces. action only affects onPreferenceClicked.
 */
public final class SettingsClickHandler implements PreferenceClickCallback, androidx.activity.result.b_2, ReadyCallback {
    public final int action;
    public final CalendarWidgetSettingsFragment host;

    public SettingsClickHandler(CalendarWidgetSettingsFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onReady() {
        androidx.fragment.app.t_2 host = this.host;
        host.X_3.post(new OpenPageRunnable(host, 9));
    }

    @Override
    public void onPreferenceClicked(Preference preference) {
        switch (action) {
            case 0:
                {
                    // selectedIndex is a position in this fixed order, so reordering the list
                    // changes which option is preselected.
                    ArrayList<ThemeOption> themeOptions = new ArrayList<>(Arrays.asList(new ThemeOption[]{ThemeOption.White,
                            ThemeOption.Dark, ThemeOption.PureDark}));
                    // The first option matching the current theme is preselected.
                    int selectedIndex = 0;
                    for (ThemeOption themeOption : themeOptions) {
                        RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                        // A Light theme also matches White. If nothing matches, the loop ends with
                        // the index equal to the list size, 3.
                        if (themeOption.matches(options.getTheme()) || themeOption == ThemeOption.White && options.getTheme() == AppTheme.Light) {
                            break;
                        }
                        selectedIndex++;
                    }
                    ArrayList<ThemeOption> whiteThemeOptions = new ArrayList<>();
                    whiteThemeOptions.add(ThemeOption.White);
                    ThemeDialogFragment themeDialogFragment = ThemeDialogFragment.newInstance(themeOptions, whiteThemeOptions, selectedIndex);
                    themeDialogFragment.G1(0, host);
                    themeDialogFragment.O1(host.Q0(), "THEME_DIALOG_FRAGMENT");
                    host.M0();
                    return;
                }
            case 1:
                {
                    // The stored month is passed as month - 1, so a stored 3 is passed as 2.
                    DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(host.widgetConfig.getYear(),
                            host.widgetConfig.getMonth() - 1, host.widgetConfig.getDay(), 0L);
                    datePickerDialogFragment.G1(0, host);
                    datePickerDialogFragment.O1(host.Q0(), "DATE_PICKER_DIALOG_FRAGMENT");
                    return;
                }
            default:
                {
                    LayoutDialogFragment layoutDialogFragment = LayoutDialogFragment.newInstance(
                            new ListLayout[]{ListLayout.List, ListLayout.CompactList}, host.widgetConfig.getLayout());
                    layoutDialogFragment.G1(0, host);
                    layoutDialogFragment.O1(host.Q0(), "LAYOUT_DIALOG_FRAGMENT");
                    return;
                }
        }
    }

    @Override
    public void j(Object input) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) input;
        CalendarWidgetSettingsFragment host = this.host;
        com.bumptech.glide.c_2.A(host.M0(), result, host.resultTarget, null);
    }
}
