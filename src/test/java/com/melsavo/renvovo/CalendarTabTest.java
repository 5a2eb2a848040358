/*
 * Robolectric tests of the calendar. A note with a reminder shows on today's calendar page. A tap
 * on today's cell lists it in the day dialog, whose add button creates a note reminded on that
 * day. A stored holiday shows on its day and gets its own fill in the year view. The drawer
 * navigation's calendar page also shows a reminded note. The helpers open the Calendar tab, gather
 * a page's visible texts, and reach the options' preferences by reflection. restoreOptions undoes
 * each test's option changes, because the options object lives on across tests in the process.
 */
package com.melsavo.renvovo;

import static app.reminder.ReminderHelperTest.saveNoteWithReminder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;
import com.melsavo.renvovo.calendar.CustomYearView;
import com.melsavo.renvovo.repository.HolidayRoomDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import app.calendar.CalendarFragment;
import app.calendar.CalendarFragment2;
import app.calendar.CalendarNotesDialog;
import app.calendarmodel.CalendarDay;
import app.demo.PurchaseProduct;
import app.model.Holiday;
import app.navigation.Navigation;
import app.notes3.TabPagerFragment;
import app.reminder.ReminderHelper;
import app.reminder.ReminderHelperTest;
import billing.PurchaseRecord;

/**
 * The fixed screen size keeps the month view's width and height, from which the tap point is
 * computed, the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CalendarTabTest {

    @Test
    public void theCalendarTabShowsANoteWithAReminderOnItsDayWhoseCellListsItAndAddsANoteOnIt() throws Exception {
        StartApp.createProviders();
        saveNoteWithReminder("Dentist at four", ReminderHelper.createDefaultReminder(System.currentTimeMillis()));

        CalendarFragment page = showCalendarTab();
        List<String> calendar = texts(page);

        assertTrue(calendar.toString(), calendar.stream().anyMatch(text -> text.contains("Dentist at four")));

        // A touch on today's cell, with reminders allowed, lists the day's notes in a dialog.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CalendarView month = page.calendarView;
        LocalDate today = LocalDate.now();
        // The cell index is the first of the month's weekday offset from the first day of the
        // week, plus the day minus 1. For example, with the month starting on a Thursday (4) and
        // Monday (1) first, the offset is 3, so day 10 is cell 12: row 1, column 5.
        int cell = (today.withDayOfMonth(1).getDayOfWeek().getValue()
                - RenvoVoOptions.INSTANCE.getFirstDayOfWeek().dayOfWeek.getValue() + 7) % 7 + today.getDayOfMonth() - 1;
        // The centre of that cell, taking 7 equal columns across the view's width and 6 equal rows
        // down its height.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        // A down and an up at the same point make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        StartApp.settle();
        CalendarNotesDialog day = (CalendarNotesDialog) page.getParentFragmentManager()
                .findFragmentByTag("CALENDAR_DASHBOARD_DIALOG_FRAGMENT");
        // Only a line starting with "row: " counts, so the note must appear as a listed row of the
        // dialog.
        List<String> dialog = StartApp.screen(page.requireActivity());
        assertTrue(dialog.toString(), dialog.stream().anyMatch(line -> line.startsWith("row: ") && line.contains("Dentist at four")));

        // Its add button offers a text note, which opens the editor with a reminder on that day.
        day.addButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Takes the first menu item as the text note, by calling the listener the popup was given,
        // as a tap would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        ActivityController<NewGenericFragmentActivity> editor = Robolectric.buildActivity(NewGenericFragmentActivity.class,
                shadowOf(page.requireActivity()).getNextStartedActivity()).setup();
        StartApp.settle();
        // After the typed text, back, the rest of the editor's lifecycle and a settle, the note
        // must be stored with that text as its title.
        editor.get().editText.setText("Dentist's bill");
        editor.get().getOnBackPressedDispatcher().onBackPressed();
        editor.pause().stop().destroy();
        StartApp.settle();
        // Only the day is compared: the reminder's time of day is cut off, and what remains must
        // be today.
        assertEquals(ReminderHelper.localDateToMillis(today),
                ReminderHelper.truncateToDayMillis(ReminderHelperTest.storedNote("Dentist's bill").getReminderTimestamp()));
    }

    @Test
    public void theCalendarTabShowsAStoredHolidayOnItsDay() throws Exception {
        StartApp.createProviders();
        // The holiday feature is bought (set by the test alone) and switched on in its settings.
        RenvoVoOptions.INSTANCE.putPurchase(PurchaseProduct.Holiday, new PurchaseRecord(PurchaseProduct.Holiday, "test"));
        optionsPreferences().edit().putBoolean("HOLIDAY_ENABLED", true).commit();
        LocalDate today = LocalDate.now();
        // The insert runs on a worker thread like other database work. Start and end are both
        // today's ISO date from LocalDate.toString.
        ReminderHelperTest.onWorker(Executors.callable(() -> HolidayRoomDatabase.getInstance().holidayEventDao().insert(
                Collections.singletonList(new Holiday("Founders Day", today.toString(), today.toString(),
                        today.getYear(), "US", null, "en", true)))));
        saveNoteWithReminder("Parade", ReminderHelper.createDefaultReminder(System.currentTimeMillis()));

        CalendarFragment page = showCalendarTab();
        List<String> calendar = texts(page);

        assertTrue(calendar.toString(), calendar.stream().anyMatch(text -> text.contains("Founders Day")));
        // The year view fills the holiday's cell in a colour that its day number stands out on.
        CustomYearView yearView = new CustomYearView(page.requireContext());
        List<Integer> fills = new ArrayList<>();
        // This canvas records the colour of each drawRect and draws nothing, so the test sees the
        // fills the year view paints for today's cell.
        yearView.onDrawText(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                fills.add(paint.getColor());
            }
        }, new CalendarDay(today.getYear(), today.getMonthValue(), today.getDayOfMonth()), 0, 0, false, false);
        // Exactly one fill is drawn for the holiday's cell, and its colour must differ from the
        // event text colour.
        assertEquals(1, fills.size());
        assertNotEquals(yearView.eventTextColor, (int) fills.get(0));
    }

    @Test
    public void theDrawerModeCalendarShowsANoteWithAReminderOnItsDay() throws Exception {
        StartApp.createProviders();
        // The app first starts with tabs, which writes them; then the user picks the drawer.
        StartApp.launch(MainActivity.class);
        RenvoVoOptions.INSTANCE.setNavigation(Navigation.Drawer);
        saveNoteWithReminder("Drawer dentist", ReminderHelper.createDefaultReminder(System.currentTimeMillis()));

        // If no TabPagerFragment is shown, the texts stay empty and the assertion below fails.
        FragmentActivity activity = (FragmentActivity) StartApp.launch(MainActivity.class);
        List<String> texts = new ArrayList<>();
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof TabPagerFragment) {
                ((TabPagerFragment) shown).pager.setCurrentItem(1);
                StartApp.settle();
                for (Fragment page : shown.getChildFragmentManager().getFragments()) {
                    if (page instanceof CalendarFragment2 && page.isResumed()) {
                        collect(page.getView(), texts);
                    }
                }
            }
        }

        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.contains("Drawer dentist")));
    }

    @After
    public void restoreOptions() throws Exception {
        // As an @After method this runs even when the test fails.
        RenvoVoOptions.INSTANCE.setNavigation(Navigation.Tab);
        RenvoVoOptions.INSTANCE.clearPurchases();
        optionsPreferences().edit().remove("HOLIDAY_ENABLED").commit();
    }

    /**
     * The settings RenvoVoOptions reads: those of the first application this test JVM made, as the
     * options are made once per process.
     */
    static SharedPreferences optionsPreferences() throws Exception {
        // The private field is read by name, so renaming it in RenvoVoOptions breaks this at run
        // time with NoSuchFieldException.
        Field preferences = RenvoVoOptions.class.getDeclaredField("sharedPreferences");
        preferences.setAccessible(true);
        return (SharedPreferences) preferences.get(RenvoVoOptions.INSTANCE);
    }

    /** Launches MainActivity, selects its Calendar tab and returns the calendar page it shows. */
    static CalendarFragment showCalendarTab() throws Exception {
        FragmentActivity activity = (FragmentActivity) StartApp.launch(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Every tab is checked. Only one titled exactly "Calendar" is selected; if none is, the
        // search below ends in AssertionError.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Calendar".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        StartApp.settle();
        // Looks one level down, in each top fragment's children, for a resumed CalendarFragment,
        // so pages kept but not shown are skipped.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof CalendarFragment && page.isResumed()) {
                    return (CalendarFragment) page;
                }
            }
        }
        throw new AssertionError("no calendar page");
    }

    /** The texts the page shows. */
    static List<String> texts(Fragment page) {
        List<String> texts = new ArrayList<>();
        collect(page.getView(), texts);
        return texts;
    }

    /** The texts shown in the view; a list is scrolled through, row by row, as a user would. */
    private static void collect(View view, List<String> texts) {
        // Hidden views are skipped, and a shown TextView's text is taken even when empty.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            // Each position is scrolled to, and the main looper is advanced 50 ms so its row can
            // be bound. A row still unbound returns null and is skipped.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null) {
                    collect(row.itemView, texts);
                }
            }
        } else if (view instanceof ViewGroup) {
            // Other groups are walked child by child. Leaf views that are not text add nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
