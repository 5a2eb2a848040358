/*
 * Drives the holiday settings end to end against a local server. The app's stored server address
 * points at that server, the holiday purchase is recorded and the feature is switched on, and then
 * the settings screen is launched. StartApp runs each enqueued country, language and events worker
 * one at a time, and each must report success. The country picker and the region picker are driven
 * by clicking their views. The outcome is checked twice: once in the rows shown on screen and once
 * in the rows the holiday database holds.
 */
package com.melsavo.renvovo.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.work.ListenableWorker;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.demo.PurchaseProduct;
import app.holiday.CountryDialogFragment;
import app.holiday.HolidayFragment;
import app.reminder.ReminderHelperTest;
import billing.PurchaseRecord;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HolidaysFetchTest {

    @Test
    public void theHolidaySettingsFetchCountriesAndLanguagesAndThePickedRegionsHolidays() throws Exception {
        StartApp.createProviders();
        // The string LocalServer.start returns is committed as SERVER_ADDRESS before the settings
        // screen is launched, so it is already stored when that screen enqueues its work.
        RenvoVoApplication.instance.preferences.edit().putString("SERVER_ADDRESS", LocalServer.start(0)).commit();
        // The holiday feature is bought (set by the test alone) and switched on.
        RenvoVoOptions.INSTANCE.putPurchase(PurchaseProduct.Holiday, new PurchaseRecord(PurchaseProduct.Holiday, "test"));
        RenvoVoApplication.instance.preferences.edit().putBoolean("HOLIDAY_ENABLED", true).commit();

        // The settings find the holiday database empty and have the country and language lists
        // downloaded; the country stays the device's, US.
        Activity activity = StartApp.launch(HolidayInnerPreferenceFragmentActivity.class);
        assertEquals(ListenableWorker.Result.success(), StartApp.runEnqueued(HolidayCountriesWorker.class.getName()));
        assertEquals(ListenableWorker.Result.success(), StartApp.runEnqueued(HolidayLanguagesWorker.class.getName()));
        StartApp.settle();
        HolidayFragment holidays = (HolidayFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.settings);
        // A country picker left after a search that finds nothing lists every country again when
        // opened anew, as its empty search field says.
        holidays.titleInput.performClick();
        StartApp.settle();
        // The picker is registered under this tag in the holiday fragment's parent manager, not in
        // its child manager.
        CountryDialogFragment picker = (CountryDialogFragment) holidays.getParentFragmentManager()
                .findFragmentByTag("HOLIDAY_COUNTRY_DIALOG_FRAGMENT");
        picker.searchInput.setText("Atlantis");
        StartApp.settle();
        // Atlantis matches no country, so the filtered list has zero items; this is the state the
        // reopened picker must not inherit.
        assertEquals(0, picker.recyclerView.getAdapter().getItemCount());
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();
        holidays.titleInput.performClick();
        StartApp.settle();
        // The lookup is repeated because the earlier reference points at the picker that was
        // cancelled, while the second click shows a new one.
        picker = (CountryDialogFragment) holidays.getParentFragmentManager().findFragmentByTag("HOLIDAY_COUNTRY_DIALOG_FRAGMENT");
        assertEquals("", picker.searchInput.getText().toString());
        assertTrue(picker.countries.size() > 200);
        // The adapter count must equal the full country list, so the empty search field and the
        // listed rows agree.
        assertEquals(picker.countries.size(), picker.recyclerView.getAdapter().getItemCount());
        picker.dismiss();
        StartApp.settle();
        // Picking a region has this year's holidays downloaded, the region's own among them.
        holidays.subdivisionPicker.performClick();
        StartApp.settle();
        // find walks the latest dialog's views for the text California and clicks that view, as a
        // user picking the region would.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "California").performClick();
        StartApp.settle();
        assertEquals(ListenableWorker.Result.success(), StartApp.runEnqueued(HolidayEventsWorker.class.getName()));

        List<String> screen = StartApp.screen(activity);
        assertTrue(screen.toString(), screen.contains("row: Country | United States") && screen.contains("row: Region | California")
                && screen.contains("row: Language | English"));
        int year = LocalDate.now().getYear();
        // New Year's Day is stored without a subdivision. getString returns that null, and string
        // concatenation turns it into the text null, which gives New Year's Day null.
        assertEquals(List.of("New Year's Day null"), stored(year, year + "-01-01"));
        assertEquals(List.of("Cesar Chavez Day US-CA"), stored(year, year + "-03-31"));
    }

    /** The stored holidays of the year on the date, as "name subdivision". */
    private static List<String> stored(int year, String date) throws Exception {
        // The query runs inside ReminderHelperTest.onWorker, and the list built here is its
        // returned value.
        return ReminderHelperTest.onWorker(() -> {
            List<String> rows = new ArrayList<>();
            try (Cursor cursor = HolidayRoomDatabase.getInstance().getOpenHelper().getReadableDatabase().query(
                    "SELECT name, subdivision_code FROM holiday_event WHERE year = ? AND date = ?", new Object[] {year, date})) {
                while (cursor.moveToNext()) {
                    // Column 0 is name and column 1 is subdivision_code, joined by one space:
                    // Cesar Chavez Day and US-CA give Cesar Chavez Day US-CA.
                    rows.add(cursor.getString(0) + " " + cursor.getString(1));
                }
            }
            return rows;
        });
    }

    /**
     * Searches depth first, parent before children, for the first TextView whose whole text equals
     * the given text; a Button is a TextView, so it can match too. Returns null when nothing
     * matches.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
        // only groups are descended.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
