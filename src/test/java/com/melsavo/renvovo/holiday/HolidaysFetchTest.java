package com.melsavo.renvovo.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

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
import app.holiday.HolidayFragment;
import app.reminder.ReminderHelperTest;
import billing.PurchaseRecord;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HolidaysFetchTest {

    @Test
    public void theHolidaySettingsFetchCountriesAndLanguagesAndThePickedRegionsHolidays() throws Exception {
        StartApp.createProviders();
        RenvoVoApplication.instance.preferences.edit().putString("SERVER_ADDRESS", LocalServer.start(0)).commit();
        // The holiday feature is bought (set by the test alone) and switched on.
        RenvoVoOptions.INSTANCE.putPurchase(PurchaseProduct.Holiday, new PurchaseRecord(PurchaseProduct.Holiday, "test"));
        RenvoVoApplication.instance.preferences.edit().putBoolean("HOLIDAY_ENABLED", true).commit();

        // The settings find the holiday database empty and have the country and language lists
        // downloaded; the country stays the device's, US.
        Activity activity = StartApp.launch(HolidayInnerPreferenceFragmentActivity.class);
        assertEquals(ListenableWorker.Result.success(), runEnqueued(HolidayCountriesWorker.class.getName()));
        assertEquals(ListenableWorker.Result.success(), runEnqueued(HolidayLanguagesWorker.class.getName()));
        StartApp.settle();
        // Picking a region has this year's holidays downloaded, the region's own among them.
        ((HolidayFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.settings))
                .subdivisionPicker.performClick();
        StartApp.settle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "California").performClick();
        StartApp.settle();
        assertEquals(ListenableWorker.Result.success(), runEnqueued(HolidayEventsWorker.class.getName()));

        List<String> screen = StartApp.screen(activity);
        assertTrue(screen.toString(), screen.contains("row: Country | United States") && screen.contains("row: Region | California")
                && screen.contains("row: Language | English"));
        int year = LocalDate.now().getYear();
        assertEquals(List.of("New Year's Day null"), stored(year, year + "-01-01"));
        assertEquals(List.of("Cesar Chavez Day US-CA"), stored(year, year + "-03-31"));
    }

    /**
     * Runs the work the app enqueued under this tag as the work manager does once the network is
     * up (Robolectric's never is): the worker made from its stored spec and input.
     */
    private static ListenableWorker.Result runEnqueued(String tag) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(RenvoVoApplication.instance);
        WorkInfo info = workManager.getWorkInfosByTag(tag).get().get(0);
        return ReminderHelperTest.onWorker(() -> {
            WorkSpec spec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString());
            WorkerParameters parameters = new WorkerParameters(info.getId(), spec.input, info.getTags(),
                    new WorkerParameters.RuntimeExtras(), spec.runAttemptCount, workManager.getConfiguration().getExecutor(),
                    workManager.getWorkTaskExecutor(), workManager.getConfiguration().getWorkerFactory(), null, null);
            return ((Worker) workManager.getConfiguration().getWorkerFactory()
                    .createWorkerWithDefaultFallback(RenvoVoApplication.instance, spec.workerClassName, parameters)).doWork();
        });
    }

    /** The stored holidays of the year on the date, as "name subdivision". */
    private static List<String> stored(int year, String date) throws Exception {
        return ReminderHelperTest.onWorker(() -> {
            List<String> rows = new ArrayList<>();
            try (Cursor cursor = HolidayRoomDatabase.getInstance().getOpenHelper().getReadableDatabase().query(
                    "SELECT name, subdivision_code FROM holiday_event WHERE year = ? AND date = ?", new Object[] {year, date})) {
                while (cursor.moveToNext()) {
                    rows.add(cursor.getString(0) + " " + cursor.getString(1));
                }
            }
            return rows;
        });
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
