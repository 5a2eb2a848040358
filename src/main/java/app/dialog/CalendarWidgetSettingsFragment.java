/*
 * Runs the settings screen for a calendar widget, editing the CalendarWidgetConfig passed in the
 * fragment arguments under "INTENT_EXTRA_CALENDAR_CONFIG". onCreate finds the preferences by key,
 * loads them from the config, attaches click and change handlers and fills in the summaries. The
 * theme, date and layout pickers report back through onThemeSelected, onDateSet and
 * onLayoutSelected. The date and layout go straight into calendarConfig, while the theme goes into
 * the global RenvoVoOptions. onPause calls buildCalendarConfig, which copies the list and seek-bar
 * values and the global theme into that same config object.
 */
package app.dialog;

import app.backup.BackupHelper;
import app.calendar.TitleFormatter;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.font.FontFamily;
import app.layout.ViewMode;
import app.themes.ThemeListener;
import app.model.CalendarWidgetConfig;
import app.layoutpicker.LayoutSelectListener;
import androidx.preference.PreferenceFragmentCompat;
import app.reminder.DateSetListener;
import app.theme2.TextSize;
import android.app.Activity;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.SeekBarPreference;

import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;

public class CalendarWidgetSettingsFragment
        extends PreferenceFragmentCompat
        implements ThemeListener
        , DateSetListener
        , LayoutSelectListener {

    /**
     * Set once in onCreate and then changed in place by onDateSet, onLayoutSelected and
     * buildCalendarConfig. buildCalendarConfig returns this same object.
     */
    public CalendarWidgetConfig calendarConfig;

    /**
     * The preference fields below are null until onCreate looks them up, so none of the callbacks
     * may run before onCreate.
     */
    public Preference calendarDatePreference;

    public SeekBarPreference alphaPreference;
    public Preference themePreference;
    public ListPreference calendarSizePreference;
    public ListPreference textSizePreference;
    public ListPreference fontTypePreference;
    public Preference layoutPreference;
    public ListPreference listViewRowPreference;
    public ListPreference visibleAttachmentCountPreference;

    /**
     * Registered in a field initializer so that registration happens while the fragment is being
     * built, which is when AndroidX requires it. TaskDispatcher of kind 0 passes any result on to
     * the paywall result handling.
     */
    public final androidx.activity.result.ActivityResultLauncher dummyLauncher =
            (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
                    new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                    new TaskDispatcher(0));

    /**
     * onThemeSelected launches the paywall through this launcher, and SettingsClickHandler code 3
     * receives the result.
     */
    public final androidx.activity.result.ActivityResultLauncher premiumLauncher =
            (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
                    new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                    new SettingsClickHandler(this, 3));

    public CalendarWidgetSettingsFragment() {
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML must define every key that onCreate looks up, with the preference types it casts
        // to.
        addPreferencesFromResource(R.xml.calendar_widget_settings);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first, because PreferenceFragmentCompat.onCreate runs onCreatePreferences, and
        // that builds the screen that getPreferenceScreen reads below.
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // The arguments are required, and the config is read from them with no fallback.
        com.melsavo.renvovo.AppUtils.requireTrue(args != null);

        CalendarWidgetConfig config =
                (CalendarWidgetConfig) args.getParcelable("INTENT_EXTRA_CALENDAR_CONFIG");

        calendarConfig = config;

        {
            final PreferenceGroup preferenceScreen = getPreferenceScreen();

            calendarDatePreference =
                    preferenceScreen.findPreference("_CALENDAR_WIDGET_CALENDAR_DATE");
            alphaPreference =
                    (SeekBarPreference) preferenceScreen.findPreference("_CALENDAR_WIDGET_ALPHA");
            themePreference =
                    preferenceScreen.findPreference("_CALENDAR_WIDGET_THEME");
            calendarSizePreference =
                    (ListPreference) preferenceScreen.findPreference("_CALENDAR_WIDGET_CALENDAR_SIZE");
            textSizePreference =
                    (ListPreference) preferenceScreen.findPreference("_CALENDAR_WIDGET_TEXT_SIZE");
            fontTypePreference =
                    (ListPreference) preferenceScreen.findPreference("_CALENDAR_WIDGET_FONT_TYPE");
            layoutPreference = preferenceScreen.findPreference("_CALENDAR_WIDGET_LAYOUT");
            listViewRowPreference =
                    (ListPreference) preferenceScreen.findPreference("_CALENDAR_WIDGET_LIST_VIEW_ROW");
            visibleAttachmentCountPreference =
                    (ListPreference) preferenceScreen.findPreference("_CALENDAR_WIDGET_VISIBLE_ATTACHMENT_COUNT");
        }

        // Continuous updates make the change handler (code 4) fire while the thumb is dragged, not
        // only when it is released.
        alphaPreference.setUpdatesContinuously(true);
        alphaPreference.setOnPreferenceChangeListener(
                new SettingsClickHandler(this, 4));
        // The slider shows 255 minus the stored alpha. For example, a stored alpha of 191 puts the
        // slider at 64.
        alphaPreference.setValue(255 - config.getAlpha());

        double alpha = alphaPreference.getValue();
        // The percentage is truncated and then clamped to 0..100. With a slider value of 64,
        // 64/255*100 = 25.09, so the summary shows "25%".
        int alphaPercentage =
                (int) Math.min(100, Math.max(0, (int) ((alpha / 255.0) * 100.0)));
        alphaPreference.setSummary(alphaPercentage + "%");

        // The list values are enum constant names, because buildCalendarConfig turns them back
        // into enums with valueOf.
        calendarSizePreference.setValue(config.getCalendarSize().name());
        textSizePreference.setValue(config.getTextSize().name());
        fontTypePreference.setValue(config.getFontType().name());
        // The integers are stored as strings and read back with Integer.parseInt in
        // buildCalendarConfig.
        listViewRowPreference.setValue(Integer.toString(config.getListViewRow()));
        visibleAttachmentCountPreference.setValue(Integer.toString(config.getVisibleAttachmentCount()));

        // One handler class serves every click, and the integer code (0 theme, 1 date, 2 layout)
        // selects which action it takes.
        themePreference.setOnPreferenceClickListener(
                new SettingsClickHandler(this, 0));

        calendarDatePreference.setOnPreferenceClickListener(
                new SettingsClickHandler(this, 1));
        layoutPreference.setOnPreferenceClickListener(
                new SettingsClickHandler(this, 2));

        updateThemePreferenceSummary();

        // The stored month is used as is. onDateSet stores the picker's month plus one.
        final String dateString =
                TitleFormatter.formatMonth(config.getYear(), config.getMonth());
        calendarDatePreference.setSummary(dateString);
        layoutPreference.setSummary(config.getLayout().stringResourceId);

        // The row and attachment-count options apply only to the List layout, so they are hidden
        // for any other layout. onLayoutSelected repeats the same rule.
        ViewMode layout = config.getLayout();
        if (layout == ViewMode.List) {
            listViewRowPreference.setVisible(true);
        } else {
            listViewRowPreference.setVisible(false);
        }

        layout = config.getLayout();
        if (layout == ViewMode.List) {
            visibleAttachmentCountPreference.setVisible(true);
        } else {
            visibleAttachmentCountPreference.setVisible(false);
        }
    }

    public final void updateThemePreferenceSummary() {
        // The default colour has no label of its own and is shown with the White label.
        if (RenvoVoOptions.INSTANCE.getTheme() == com.melsavo.renvovo.Defaults.DEFAULT_COLOR) {
            themePreference.setSummary(NoteColor.White.stringResourceId);
        } else {
            themePreference.setSummary(RenvoVoOptions.INSTANCE.getTheme().stringResourceId);
        }
    }

    /**
     * Converts the slider back to an alpha through a whole percentage. A slider value of 64 gives
     * 25%, then (100-25)*255/100 = 191.25 is truncated to 191, which matches the example in
     * onCreate. The result is clamped to 0..255.
     */
    public final CalendarWidgetConfig buildCalendarConfig() {
        double alphaPercentage =
                Math.min(100, Math.max(0, (int) ((alphaPreference.getValue() / 255.0) * 100.0)));
        calendarConfig.setAlpha(
                Math.min(255, Math.max(0, (int) ((100.0 - alphaPercentage) * 255.0 / 100.0))));
        // valueOf throws IllegalArgumentException if a list value is not a constant name of the
        // enum.
        calendarConfig.setCalendarSize(CalendarSize.valueOf(calendarSizePreference.getValue()));
        calendarConfig.setTextSize(TextSize.valueOf(textSizePreference.getValue()));
        calendarConfig.setFontType(FontFamily.valueOf(fontTypePreference.getValue()));
        calendarConfig.setListViewRow(Integer.parseInt(listViewRowPreference.getValue()));
        calendarConfig.setVisibleAttachmentCount(Integer.parseInt(visibleAttachmentCountPreference.getValue()));
        // The theme comes from the global options, where onThemeSelected stored it, not from a
        // preference on this screen.
        calendarConfig.setTheme(RenvoVoOptions.INSTANCE.getTheme());
        return calendarConfig;
    }

    @Override
    public final void onThemeSelected(NoteColor theme) {
        {
            // The premium check uses the night-resolved theme, not the one that was tapped.
            NoteColor resolvedTheme = BackupHelper.resolveNightTheme(theme);

            // A premium theme without the Theme feature is not applied. The user is sent to buy it
            // instead, and the stored theme stays as it was.
            if (resolvedTheme.premium
                    && !ShopHelper.isCategoryAvailable(Feature.Theme)) {

                // Either the paywall or the shop dialog is shown, never both.
                if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                    paywall.CursorUtils.launchPaywall(requireActivity(), premiumLauncher);
                } else {
                    ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.ThemeLite, null);
                }
            } else {
                NoteColor currentTheme = RenvoVoOptions.INSTANCE.getTheme();
                // The old theme is saved before it is overwritten, so the activity is recreated
                // only when the theme actually changed. Choosing the same theme again just
                // refreshes the summary.
                RenvoVoOptions.INSTANCE.setTheme(resolvedTheme);

                updateThemePreferenceSummary();

                if (resolvedTheme != currentTheme) {
                    Activity activity = requireActivity();
                    activity.recreate();
                }
            }
        }
    }

    @Override
    public final void onDateSet(int year, int month, int day) {
        calendarConfig.setYear(year);
        // The incoming month is stored one higher. For example, 0 is stored as 1.
        calendarConfig.setMonth(month + 1);
        // The day is saved, but the summary shows only the year and month.
        calendarConfig.setSelectedDate(day);

        final String dateString =
                TitleFormatter.formatMonth(calendarConfig.getYear(), calendarConfig.getMonth());
        calendarDatePreference.setSummary(dateString);
    }

    @Override
    public final void onLayoutSelected(ViewMode viewMode) {
        // Only the two list layouts are accepted here.
        com.melsavo.renvovo.AppUtils.requireTrue(viewMode == ViewMode.List || viewMode == ViewMode.CompactList);

        calendarConfig.setLayout(viewMode);

        layoutPreference.setSummary(calendarConfig.getLayout().stringResourceId);

        ViewMode layout = calendarConfig.getLayout();
        if (layout == ViewMode.List) {
            listViewRowPreference.setVisible(true);
        } else {
            listViewRowPreference.setVisible(false);
        }

        layout = calendarConfig.getLayout();
        if (layout == ViewMode.List) {
            visibleAttachmentCountPreference.setVisible(true);
        } else {
            visibleAttachmentCountPreference.setVisible(false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each pause writes the current screen values back into calendarConfig, including the
        // alpha conversion and the global theme.
        buildCalendarConfig();
    }
}
