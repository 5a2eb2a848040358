package com.melsavo.renvovo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.holiday.HolidaysFetchTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;

import app.calendar.TitleFormatter;
import app.reminder.ReminderHelper;
import app.reminder.ReminderHelperTest;

@RunWith(RobolectricTestRunner.class)
public class CalendarAppWidgetTest {

    private int appWidgetId;

    /** The home screen removes the widget, so the provider's per-process caches forget it. */
    @After
    public void removeWidget() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, CalendarAppWidgetProvider.class)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        StartApp.settle();
    }

    @Test
    public void newWidgetShowsThisMonthPagesForwardAndOpensATappedDaysNote() throws Exception {
        StartApp.createProviders();
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        LocalDate today = LocalDate.now();
        LocalDate next = today.plusMonths(1);
        LocalDate birthday = next.withDayOfMonth(21);
        ReminderHelperTest.saveNoteWithReminder("Mum's birthday", ReminderHelper.createDefaultReminder(
                birthday.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));

        // A new widget has no stored config: it is given today's and drawn with its month. The home
        // screen draws each update into a host view of its own.
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
        appWidgetId = shadowOf(manager).createWidget(CalendarAppWidgetProvider.class, android.R.layout.simple_list_item_1);
        StartApp.settle();
        assertTrue(MiniNoteAppWidgetTest.shows(shadowOf(manager).getViewFor(appWidgetId),
                TitleFormatter.formatMonth(today.getYear(), today.getMonthValue())));

        // The widget's free trial unlocks the month list; its forward button shows the next month,
        // whose 21st carries the note's bar.
        send(context, "FREE_TRIAL_ACTION", appWidgetId);
        send(context, "FORWARD_ACTION", appWidgetId);
        View widget = shadowOf(manager).getViewFor(appWidgetId);
        assertTrue(MiniNoteAppWidgetTest.shows(widget, TitleFormatter.formatMonth(next.getYear(), next.getMonthValue())));
        assertEquals(View.VISIBLE, widget.findViewById(android.R.id.list).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.paywall).getVisibility());
        View day = shown(manager, "21");
        assertEquals(View.VISIBLE, ((ViewGroup) day.getParent()).getChildAt(1).getVisibility());

        // A tap on the day lists its note under the grid; a tap on the note opens it.
        tap(day);
        tap(shown(manager, "Mum's birthday"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewNoteChecklistLauncherFragmentActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The widget's text view that reads text, once the home screen has laid the widget out. */
    private View shown(AppWidgetManager manager, String text) throws Exception {
        View found = null;
        for (int i = 0; i < 10 && found == null; i++) {
            View widget = shadowOf(manager).getViewFor(appWidgetId);
            widget.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            widget.layout(0, 0, 1080, 2400);
            found = HolidaysFetchTest.find(widget, text);
            if (found == null) {
                StartApp.settle();
            }
        }
        assertTrue(text, found != null);
        return found;
    }

    /**
     * Taps the list row's part that holds the text view: the day's cell, or the note's row, whose
     * tap the list itself takes.
     */
    private static void tap(View text) throws Exception {
        View target = text;
        while (!target.hasOnClickListeners() && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (target.hasOnClickListeners()) {
            target.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        }
        StartApp.settle();
    }

    private static void send(Context context, String action, int appWidgetId) throws Exception {
        context.sendBroadcast(new Intent(context, CalendarAppWidgetProvider.class)
                .setAction("com.melsavo.renvovo.widget.CalendarAppWidgetProvider." + action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        StartApp.settle();
    }
}
