package com.melsavo.renvovo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiniNoteAppWidgetTest {

    @Test
    public void configurePicksANoteAndTheWidgetShowsIt() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Call the plumber");
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int appWidgetId = shadowOf(manager).createWidget(MiniNoteAppWidgetProvider.class, android.R.layout.simple_list_item_1);

        Intent configure = new Intent(context, MiniNoteAppWidgetConfigureFragmentActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        Activity activity = Robolectric.buildActivity(MiniNoteAppWidgetConfigureFragmentActivity.class, configure).setup().get();
        RecyclerView notes = NoteListAppWidgetTest.findList(activity.findViewById(R.id.note_fragment));
        for (int i = 0; i < 10 && row(notes, "Call the plumber") == null; i++) {
            StartApp.settle();
        }
        row(notes, "Call the plumber").performClick();
        StartApp.settle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shows(shadowOf(manager).getViewFor(appWidgetId), "Call the plumber"));
    }

    /** The list's row that shows text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether a visible text of the widget's views reads text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
