package com.melsavo.renvovo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import app.calendar.TitleFormatter;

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
    public void newWidgetShowsThisMonthAndPagesForward() throws Exception {
        StartApp.createProviders();
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        LocalDate today = LocalDate.now();

        // A new widget has no stored config: it is given today's and drawn with its month.
        appWidgetId = shadowOf(manager).createWidget(CalendarAppWidgetProvider.class, android.R.layout.simple_list_item_1);
        StartApp.settle();
        assertTrue(MiniNoteAppWidgetTest.shows(shadowOf(manager).getViewFor(appWidgetId),
                TitleFormatter.formatMonth(today.getYear(), today.getMonthValue())));

        // The widget's free trial unlocks the month list; its forward button shows the next month.
        send(context, "FREE_TRIAL_ACTION", appWidgetId);
        send(context, "FORWARD_ACTION", appWidgetId);
        LocalDate next = today.plusMonths(1);
        View widget = shadowOf(manager).getViewFor(appWidgetId);
        assertTrue(MiniNoteAppWidgetTest.shows(widget, TitleFormatter.formatMonth(next.getYear(), next.getMonthValue())));
        assertEquals(View.VISIBLE, widget.findViewById(android.R.id.list).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.paywall).getVisibility());
    }

    private static void send(Context context, String action, int appWidgetId) throws Exception {
        context.sendBroadcast(new Intent(context, CalendarAppWidgetProvider.class)
                .setAction("com.melsavo.renvovo.widget.CalendarAppWidgetProvider." + action)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        StartApp.settle();
    }
}
