package com.melsavo.renvovo;

import static app.reminder.ReminderHelperTest.saveNoteWithReminder;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.calendar.CalendarFragment;
import app.reminder.ReminderHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CalendarTabTest {

    @Test
    public void theCalendarTabShowsANoteWithAReminderOnItsDay() throws Exception {
        StartApp.createProviders();
        saveNoteWithReminder("Dentist at four", ReminderHelper.createDefaultReminder(System.currentTimeMillis()));

        List<String> calendar = showCalendarTab();

        assertTrue(calendar.toString(), calendar.stream().anyMatch(text -> text.contains("Dentist at four")));
    }

    /** Launches MainActivity, selects its Calendar tab and returns the texts the calendar page shows. */
    static List<String> showCalendarTab() throws Exception {
        FragmentActivity activity = (FragmentActivity) StartApp.launch(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Calendar".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        StartApp.settle();
        List<String> texts = new ArrayList<>();
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof CalendarFragment && page.isResumed()) {
                    collect(page.getView(), texts);
                }
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
