/*
 * Robolectric test of the sticky note widget. It saves a note titled Lake with two pictures,
 * places the widget, taps the Lake row on the configure screen, and takes the configure activity
 * through pause, stop and destroy. It then checks that the widget shows the title and that
 * image_view_0 gets a drawable. It reuses findList from NoteListAppWidgetTest and row and shows
 * from MiniNoteAppWidgetTest.
 */
package com.melsavo.renvovo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.MainActivityTest;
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
        // A note with two pictures.
        StartApp.save(MainActivityTest.withPictures("Lake", "lake.png", "hills.jpg"));
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int appWidgetId = shadowOf(manager).createWidget(StickyNoteAppWidgetProvider.class, android.R.layout.simple_list_item_1);

        Intent configure = new Intent(context, StickyNoteAppWidgetConfigureFragmentActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The controller is kept so the activity can later be taken through pause, stop and
        // destroy.
        ActivityController<StickyNoteAppWidgetConfigureFragmentActivity> controller =
                Robolectric.buildActivity(StickyNoteAppWidgetConfigureFragmentActivity.class, configure).setup();
        Activity activity = controller.get();
        RecyclerView notes = NoteListAppWidgetTest.findList(activity.findViewById(R.id.fragment_container));
        // Up to ten settles wait for the Lake row. If it never appears, row returns null and the
        // click throws NullPointerException.
        for (int i = 0; i < 10 && MiniNoteAppWidgetTest.row(notes, "Lake") == null; i++) {
            StartApp.settle();
        }
        MiniNoteAppWidgetTest.row(notes, "Lake").performClick();
        // The tap finishes the screen; the system then pauses it, and the pause stores the config.
        assertTrue(activity.isFinishing());
        // The widget checks below come only after this lifecycle run and a settle, since the
        // config is stored on pause.
        controller.pause().stop().destroy();
        StartApp.settle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(MiniNoteAppWidgetTest.shows(shadowOf(manager).getViewFor(appWidgetId), "Lake"));
        // Glide draws the first picture into the collage's first slot.
        ImageView slot = shadowOf(manager).getViewFor(appWidgetId).findViewById(R.id.image_view_0);
        // The picture loads asynchronously, so up to ten settles wait for it. The slot is looked
        // up again after each one, because a later update can produce a new view for this id.
        for (int i = 0; i < 10 && slot.getDrawable() == null; i++) {
            StartApp.settle();
            slot = shadowOf(manager).getViewFor(appWidgetId).findViewById(R.id.image_view_0);
        }
        // If the slot still has no drawable after ten tries, the test fails here.
        assertNotNull(slot.getDrawable());
    }
}
