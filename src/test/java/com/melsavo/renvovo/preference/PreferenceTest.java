/*
 * Drives the Settings screen through its preferences and checks both what is stored and what other
 * screens do with it. The text size test changes the preference as its dialog would, then opens a
 * new note's editor and measures the body text. The theme test picks themes in the theme dialog.
 * The last test toggles rows, changes a list and opens the holiday and notification-system
 * sub-screens. settingsOf finds the SettingsFragment, pickTheme opens the theme dialog and clicks
 * a row, and standsOnItsOwn checks a sub-screen's background and title.
 */
package com.melsavo.renvovo.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;

import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.melsavo.renvovo.ActivityTheme;
import com.melsavo.renvovo.NoteColor;

import app.holiday.HolidayFragment;
import app.notes3.NoteFragment;
import app.theme2.ThemeHelper;
import app.themes.ThemeDialogFragment;
import app.settings.SettingsFragment;
import app.theme2.TextSize;
import e9.NotificationSystemFragment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

    @Test
    public void aTextSizeChosenInSettingsIsStoredAndUsedByTheEditor() throws Exception {
        StartApp.createProviders();
        AppCompatActivity settings = (AppCompatActivity) StartApp.launch(PreferenceFragmentActivity.class);
        SettingsFragment fragment = settingsOf(settings);
        ListPreference textSize = fragment.findPreference("_TEXT_SIZE");
        // As the preference's list dialog does with the entry picked.
        if (textSize.callChangeListener("VeryLarge")) {
            // setValue runs only after callChangeListener accepts VeryLarge; a refused value would
            // leave the stored text size unchanged.
            textSize.setValue("VeryLarge");
        }
        StartApp.settle();

        assertEquals(TextSize.VeryLarge, RenvoVoOptions.INSTANCE.getTextSize());
        // The default shared preferences file is named after the package plus _preferences, and
        // mode 0 is private; contains lets the stored value carry more than the bare name.
        assertTrue(settings.getSharedPreferences(settings.getPackageName() + "_preferences", 0)
                .getString("TEXT_SIZE", "").contains("VeryLarge"));

        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        // The add-text menu item starts the editor, and that started intent is taken to build it.
        shadowOf(main).clickMenuItem(R.id.action_add_text);
        NewGenericFragmentActivity editor = Robolectric.buildActivity(NewGenericFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StartApp.settle();
        // VeryLarge is expected to mean 22sp, converted to pixels with the editor's display
        // metrics; the body text size must match within 0.01 pixels.
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, editor.getResources().getDisplayMetrics());
        assertEquals(expected, ((NoteFragment) editor.noteFragment).bodyEditText.getTextSize(), 0.01f);
    }

    @Test
    public void aFreeThemeIsKeptAndAPremiumOneAsksForTheShop() throws Exception {
        StartApp.createProviders();
        AppCompatActivity settings = (AppCompatActivity) StartApp.launch(PreferenceFragmentActivity.class);
        // Row 3 of the theme dialog is expected to set NoteColor.Dark and the Main activity theme
        // style resolved for it.
        pickTheme(settingsOf(settings), 3);
        assertEquals(NoteColor.Dark, RenvoVoOptions.INSTANCE.getTheme());
        assertEquals(ThemeHelper.resolveThemeStyle(ActivityTheme.Main, NoteColor.Dark), ThemeHelper.getThemeStyle(ActivityTheme.Main));

        // Settings is launched again so the second pick starts from a newly opened dialog.
        settings = (AppCompatActivity) StartApp.launch(PreferenceFragmentActivity.class);
        ThemeDialogFragment dialog = pickTheme(settingsOf(settings), 2);
        // The dialog's other list, recyclerView, is clicked at index 1; the theme stays Dark and
        // the shop-or-paywall launcher is started instead.
        dialog.recyclerView.getChildAt(1).performClick();
        StartApp.settle();
        assertEquals(NoteColor.Dark, RenvoVoOptions.INSTANCE.getTheme());
        assertEquals(ShopOrPaywallLauncherFragmentActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRowsShowTheSettingsTheAppReadsAndHolidaysAndNotificationSystemOpenTheirScreens() throws Exception {
        StartApp.createProviders();
        AppCompatActivity settings = (AppCompatActivity) StartApp.launch(PreferenceFragmentActivity.class);
        SettingsFragment fragment = settingsOf(settings);
        // Read as on when never set, so shown checked.
        assertTrue(((CheckBoxPreference) fragment.findPreference("DOUBLE_TAP_TO_EDIT")).isChecked());
        assertTrue(((CheckBoxPreference) fragment.findPreference("SCROLL_CALENDAR_TO_VIEW_REMINDERS")).isChecked());
        // The reminders' rows switch on what a fired alarm reads.
        fragment.findPreference("PIN_TO_STATUS_BAR").performClick();
        fragment.findPreference("PLAY_SOUND_REPEATEDLY").performClick();
        // Both keys are read with false as the default, so a click that stored nothing would fail
        // here.
        assertTrue(RenvoVoApplication.instance.preferences.getBoolean("PIN_TO_STATUS_BAR", false));
        assertTrue(RenvoVoApplication.instance.preferences.getBoolean("PLAY_SOUND_REPEATEDLY", false));
        // The lists' lines and pictures per note show all until one is picked; a pick redraws the lists.
        assertEquals("All", fragment.findPreference("VISIBLE_ATTACHMENT_COUNT").getSummary());
        ListPreference lines = fragment.findPreference("LIST_VIEW_ROW");
        assertEquals("All", lines.getSummary());
        // callChangeListener must accept 2 before setValue stores it as a string.
        assertTrue(lines.callChangeListener("2"));
        lines.setValue("2");
        assertEquals("2", RenvoVoApplication.instance.preferences.getString("LIST_VIEW_ROW", "-1"));
        // The Settings activity's result code must be 5 by this point.
        assertEquals(5, shadowOf(settings).getResultCode());

        fragment.findPreference("_HOLIDAY").performClick();
        StartApp.settle();
        // The sub-screen is a fragment added with its preference key as its tag.
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("_HOLIDAY") instanceof HolidayFragment);
        standsOnItsOwn(settings, "_HOLIDAY", R.string.settings_holiday);
        assertTrue(StartApp.screen(settings).toString(), StartApp.screen(settings).contains("row: Show holidays on the calendar"));
        // Back goes through the activity's OnBackPressedDispatcher, and after settling the holiday
        // fragment is gone from the manager.
        settings.getOnBackPressedDispatcher().onBackPressed();
        StartApp.settle();
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("_HOLIDAY") == null);
        // Back names the Settings list again.
        assertEquals(settings.getString(R.string.preference_title), settings.getSupportActionBar().getTitle().toString());
        fragment.findPreference("_NOTIFICATION_SYSTEM").performClick();
        StartApp.settle();
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("_NOTIFICATION_SYSTEM") instanceof NotificationSystemFragment);
        standsOnItsOwn(settings, "_NOTIFICATION_SYSTEM", R.string.settings_notification_system);
        assertTrue(StartApp.screen(settings).toString(), StartApp.screen(settings).contains("row: Reminder notifications"));
    }

    private static ThemeDialogFragment pickTheme(SettingsFragment fragment, int row) throws Exception {
        // Clicks the theme preference, finds the dialog by its tag in the parent manager, clicks
        // the given row of its theme list and returns the dialog for further clicks.
        fragment.findPreference("_THEME").performClick();
        StartApp.settle();
        ThemeDialogFragment dialog = (ThemeDialogFragment) fragment.getParentFragmentManager().findFragmentByTag("THEME_DIALOG_FRAGMENT");
        dialog.themeRecyclerView.getChildAt(row).performClick();
        StartApp.settle();
        return dialog;
    }

    /** The sub-screen covers the Settings list under it with an opaque background and names itself. */
    private static void standsOnItsOwn(AppCompatActivity settings, String key, int title) {
        // The background must be a ColorDrawable with alpha 255, fully opaque; the cast fails for
        // any other drawable type.
        ColorDrawable background = (ColorDrawable) settings.getSupportFragmentManager().findFragmentByTag(key).requireView().getBackground();
        assertEquals(255, Color.alpha(background.getColor()));
        assertEquals(settings.getString(title), settings.getSupportActionBar().getTitle().toString());
    }

    /**
     * Returns the first SettingsFragment in the activity's manager, or null if there is none;
     * callers use the result without a null check.
     */
    private static SettingsFragment settingsOf(AppCompatActivity settings) {
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                return (SettingsFragment) f;
            }
        }
        return null;
    }
}
