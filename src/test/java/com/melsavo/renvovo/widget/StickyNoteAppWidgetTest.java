package com.melsavo.renvovo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StickyNoteAppWidgetTest {

    @Test
    public void configurePicksANoteAndTheWidgetShowsIt() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Pay the rent");
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int appWidgetId = shadowOf(manager).createWidget(StickyNoteAppWidgetProvider.class, android.R.layout.simple_list_item_1);

        Intent configure = new Intent(context, StickyNoteAppWidgetConfigureFragmentActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        ActivityController<StickyNoteAppWidgetConfigureFragmentActivity> controller =
                Robolectric.buildActivity(StickyNoteAppWidgetConfigureFragmentActivity.class, configure).setup();
        Activity activity = controller.get();
        RecyclerView notes = NoteListAppWidgetTest.findList(activity.findViewById(R.id.fragment_container));
        for (int i = 0; i < 10 && MiniNoteAppWidgetTest.row(notes, "Pay the rent") == null; i++) {
            StartApp.settle();
        }
        MiniNoteAppWidgetTest.row(notes, "Pay the rent").performClick();
        // The tap finishes the screen; the system then pauses it, and the pause stores the config.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        StartApp.settle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(MiniNoteAppWidgetTest.shows(shadowOf(manager).getViewFor(appWidgetId), "Pay the rent"));
    }
}
