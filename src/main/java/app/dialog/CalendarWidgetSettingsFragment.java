package app.dialog;

import app.backup.BackupHelper;
import app.calendar.TitleFormatter;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.ShopHelper;
import app.font.FontFamily;
import app.layout.ViewMode;
import app.listener.SettingsListener;
import app.model.CalendarWidgetConfig;
import app.picker.PickerListener;
import app.preference.BasePreferenceFragment;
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

/**
 * Edits the CalendarWidgetConfig passed in the arguments. The preferences are written back into
 * that same object when buildCalendarConfig runs.
 */
public class CalendarWidgetSettingsFragment
        extends BasePreferenceFragment
        implements SettingsListener
        , DateSetListener
        , PickerListener {

    public CalendarWidgetConfig calendarConfig;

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
     * Results from this launcher go to TaskDispatcher kind 0.
     */
    public final androidx.fragment.app.m_2 dummyLauncher =
            (androidx.fragment.app.m_2) x1(
                    new androidx.fragment.app.J_2(3),
                    new TaskDispatcher(0));

    public final androidx.fragment.app.m_2 premiumLauncher =
            (androidx.fragment.app.m_2) x1(
                    new androidx.fragment.app.J_2(3),
                    new SettingsClickHandler(this, 3));

    public CalendarWidgetSettingsFragment() {
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        addPreferencesFromResource(R.xml.calendar_widget_settings);
    }

    @Override
    public final void g1(Bundle savedInstanceState) {
        super.g1(savedInstanceState);

        Bundle args = w;
        // The arguments must be present. The config read from them is then used without a null
        // check, so a missing extra fails at the first config access.
        com.melsavo.renvovo.AppUtils.requireTrue(args != null);

        CalendarWidgetConfig config =
                (CalendarWidgetConfig) args.getParcelable("INTENT_EXTRA_CALENDAR_CONFIG");

        calendarConfig = config;

        {
            final PreferenceGroup preferenceScreen = preferenceManager.preferenceScreen;

            calendarDatePreference =
                    preferenceScreen.E("_CALENDAR_WIDGET_CALENDAR_DATE");
            alphaPreference =
                    (SeekBarPreference) preferenceScreen.E("_CALENDAR_WIDGET_ALPHA");
            themePreference =
                    preferenceScreen.E("_CALENDAR_WIDGET_THEME");
            calendarSizePreference =
                    (ListPreference) preferenceScreen.E("_CALENDAR_WIDGET_CALENDAR_SIZE");
            textSizePreference =
                    (ListPreference) preferenceScreen.E("_CALENDAR_WIDGET_TEXT_SIZE");
            fontTypePreference =
                    (ListPreference) preferenceScreen.E("_CALENDAR_WIDGET_FONT_TYPE");
            layoutPreference = preferenceScreen.E("_CALENDAR_WIDGET_LAYOUT");
            listViewRowPreference =
                    (ListPreference) preferenceScreen.E("_CALENDAR_WIDGET_LIST_VIEW_ROW");
            visibleAttachmentCountPreference =
                    (ListPreference) preferenceScreen.E("_CALENDAR_WIDGET_VISIBLE_ATTACHMENT_COUNT");
        }

        alphaPreference.m0 = true;
        alphaPreference.u =
                new SettingsClickHandler(this, 4);
        // The slider holds the inverse of the stored alpha: stored 255 shows 0 and stored 0 shows
        // 255. A slider value of 128 gives 128/255*100 = 50.2, which is truncated to 50%.
        alphaPreference.E(255 - config.getAlpha(), true);

        double alpha = alphaPreference.d0;
        int alphaPercentage =
                (int) Math.min(100, Math.max(0, (int) ((alpha / 255.0) * 100.0)));
        alphaPreference.z(alphaPercentage + "%");

        calendarSizePreference.H(config.getCalendarSize().name());
        textSizePreference.H(config.getTextSize().name());
        fontTypePreference.H(config.getFontType().name());
        listViewRowPreference.H(Integer.toString(config.getListViewRow()));
        visibleAttachmentCountPreference.H(Integer.toString(config.getVisibleAttachmentCount()));

        themePreference.v =
                new SettingsClickHandler(this, 0);

        calendarDatePreference.v =
                new SettingsClickHandler(this, 1);
        layoutPreference.v =
                new SettingsClickHandler(this, 2);

        updateThemePreferenceSummary();

        final String dateString =
                TitleFormatter.format(config.getYear(), config.getMonth());
        calendarDatePreference.z(dateString);
        layoutPreference.y(config.getLayout().stringResourceId);

        // Row count and attachment count apply only to the List layout.
        ViewMode layout = config.getLayout();
        if (layout == ViewMode.List) {
            listViewRowPreference.A(true);
        } else {
            listViewRowPreference.A(false);
        }

        layout = config.getLayout();
        if (layout == ViewMode.List) {
            visibleAttachmentCountPreference.A(true);
        } else {
            visibleAttachmentCountPreference.A(false);
        }
    }

    public final void updateThemePreferenceSummary() {
        // The default colour is shown with White's label.
        if (RenvoVoOptions.INSTANCE.getTheme() == com.melsavo.renvovo.Defaults.DEFAULT_COLOR) {
            themePreference.y(NoteColor.White.stringResourceId);
        } else {
            themePreference.y(RenvoVoOptions.INSTANCE.getTheme().stringResourceId);
        }
    }

    public final CalendarWidgetConfig buildCalendarConfig() {
        double alphaPercentage =
                Math.min(100, Math.max(0, (int) ((alphaPreference.d0 / 255.0) * 100.0)));
        calendarConfig.setAlpha(
                Math.min(255, Math.max(0, (int) ((100.0 - alphaPercentage) * 255.0 / 100.0))));
        // valueOf throws IllegalArgumentException unless the selected value is exactly an enum
        // constant name.
        calendarConfig.setCalendarSize(CalendarSize.valueOf(calendarSizePreference.l0));
        calendarConfig.setTextSize(TextSize.valueOf(textSizePreference.l0));
        calendarConfig.setFontType(FontFamily.valueOf(fontTypePreference.l0));
        // parseInt throws NumberFormatException on non-numeric entries.
        calendarConfig.setListViewRow(Integer.parseInt(listViewRowPreference.l0));
        calendarConfig.setVisibleAttachmentCount(Integer.parseInt(visibleAttachmentCountPreference.l0));
        // The theme comes from the global options, not from the preferences on this screen.
        calendarConfig.setTheme(RenvoVoOptions.INSTANCE.getTheme());
        return calendarConfig;
    }

    @Override
    public final void onThemeSelected(NoteColor theme) {
        {
            NoteColor resolvedTheme = BackupHelper.toAvailableTheme(theme);

            // A premium theme without the Theme feature sends the user to purchase and leaves the
            // theme unchanged.
            if (resolvedTheme.premium
                    && !ShopHelper.hasFeature(Feature.Theme)) {

                if (com.bumptech.glide.c_2.M()) {
                    com.bumptech.glide.c_2.J(M0(), premiumLauncher);
                } else {
                    ShopHelper.launchShop(Q0(), PurchaseProduct.ThemeLite, null);
                }
            } else {
                NoteColor currentTheme = RenvoVoOptions.INSTANCE.getTheme();
                RenvoVoOptions.INSTANCE.setTheme(resolvedTheme);

                updateThemePreferenceSummary();

                // Recreate only on a real change, so choosing the same theme does not restart the
                // screen.
                if (resolvedTheme != currentTheme) {
                    Activity activity = M0();
                    activity.recreate();
                }
            }
        }
    }

    @Override
    public final void onDateSet(int year, int month, int day) {
        calendarConfig.setYear(year);
        // The incoming month is one lower than the stored month; 0 is stored as 1. Year and day
        // are kept as given.
        calendarConfig.setMonth(month + 1);
        calendarConfig.setDay(day);

        final String dateString =
                TitleFormatter.format(calendarConfig.getYear(), calendarConfig.getMonth());
        calendarDatePreference.z(dateString);
    }

    @Override
    public final void onLayoutSelected(ViewMode viewMode) {
        // Only list layouts are valid for this widget.
        com.melsavo.renvovo.AppUtils.requireTrue(viewMode == ViewMode.List || viewMode == ViewMode.CompactList);

        calendarConfig.setLayout(viewMode);

        layoutPreference.y(calendarConfig.getLayout().stringResourceId);

        ViewMode layout = calendarConfig.getLayout();
        if (layout == ViewMode.List) {
            listViewRowPreference.A(true);
        } else {
            listViewRowPreference.A(false);
        }

        layout = calendarConfig.getLayout();
        if (layout == ViewMode.List) {
            visibleAttachmentCountPreference.A(true);
        } else {
            visibleAttachmentCountPreference.A(false);
        }
    }

    @Override
    public final void n1() {
        super.n1();
        // Writes the preferences back into calendarConfig in place; the return value is not
        // needed.
        buildCalendarConfig();
    }
}
