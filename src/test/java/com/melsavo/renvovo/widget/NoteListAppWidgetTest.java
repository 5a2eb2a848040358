/*
 * Robolectric test of the note list widget from placing it to its rows. It places the widget and
 * taps the first tab on the configure screen. It then unlocks the list by broadcasting the
 * provider's free trial action and reads each row served by the list's RemoteViewsService factory.
 * Last, it deletes the widget's row from note_list_config and expects the factory to report no
 * rows. findList, a depth-first search for a RecyclerView under a view, is shared with the mini
 * and sticky note tests.
 */
package com.melsavo.renvovo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.NoteType;

@RunWith(RobolectricTestRunner.class)
public class NoteListAppWidgetTest {

    @Test
    public void configuredWidgetListsSavedNotes() throws Exception {
        StartApp.createProviders();
        StartApp.save(StartApp.note("Water the plants", NoteType.Text, "Twice a week"));
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int appWidgetId = shadowOf(manager).createWidget(NoteListAppWidgetProvider.class, android.R.layout.simple_list_item_1);

        // The configure screen lists the tabs; a tap on the first (All) saves the widget's config.
        Intent configure = new Intent(context, NoteListAppWidgetConfigureFragmentActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        Activity activity = Robolectric.buildActivity(NoteListAppWidgetConfigureFragmentActivity.class, configure).setup().get();
        StartApp.settle();
        // The tabs sit in a RecyclerView somewhere under fragment_container, and findList reaches
        // it without knowing how deep the layout nests.
        RecyclerView tabs = findList(activity.findViewById(R.id.fragment_container));
        tabs.getChildAt(0).performClick();
        StartApp.settle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The widget's own free trial unlocks the list, which the provider then shows.
        context.sendBroadcast(new Intent(context, NoteListAppWidgetProvider.class)
                .setAction("com.melsavo.renvovo.widget.NoteListAppWidgetProvider.FREE_TRIAL_ACTION")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        // The broadcast targets the provider class directly and carries the widget id, and settle
        // lets the provider handle it before the view is read.
        StartApp.settle();
        View widget = shadowOf(manager).getViewFor(appWidgetId);
        // Both checks run on the view redrawn for this id: the trial must show the list and also
        // hide paywallFreeTrialContainer.
        assertEquals(View.VISIBLE, widget.findViewById(android.R.id.list).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.paywallFreeTrialContainer).getVisibility());

        // The list service's factory, as the home screen binds it, serves a row per saved note.
        RemoteViewsService service = Robolectric.setupService(NoteListAppWidgetRemoteViewsService.class);
        // The intent carries only the widget id, the same extra a home screen passes when it binds
        // the factory.
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        // onDataSetChanged runs on its own thread, as a host calls it off the main thread. join
        // makes getCount read the finished load.
        Thread load = new Thread(factory::onDataSetChanged);
        load.start();
        load.join();
        boolean listed = false;
        for (int i = 0; i < factory.getCount(); i++) {
            // apply inflates each RemoteViews into a real view with no parent, so its TextViews
            // can be read.
            View row = factory.getViewAt(i).apply(context, null);
            // listed becomes true once any row has both the expected title and body, so row order
            // and other rows do not matter.
            listed |= ((TextView) row.findViewById(R.id.tv_title)).getText().toString().equals("Water the plants")
                    && ((TextView) row.findViewById(R.id.tv_body)).getText().toString().equals("Twice a week");
        }
        assertTrue(listed);

        // Without its stored config the widget lists nothing.
        RenvoVoRoomDatabase.getInstance().getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM note_list_config WHERE app_widget_id = ?", new Object[] {appWidgetId});
        load = new Thread(factory::onDataSetChanged);
        load.start();
        load.join();
        // The same factory reloads after the delete, and with no config it must report zero rows.
        assertEquals(0, factory.getCount());
    }

    static RecyclerView findList(View view) {
        // A RecyclerView is returned as soon as it is found, so one nested inside another is never
        // reached. The first match in child order wins, and the result is null when there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
