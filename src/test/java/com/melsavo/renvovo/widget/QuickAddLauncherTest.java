/*
 * Robolectric tests of the quick-add widget and the launchers it opens. The first follows the
 * quick_add button to QuickAddLauncherFragmentActivity, picks Note in its dialog, and checks that
 * the editor opens showing Title. The second widens the widget and checks that its redrawn buttons
 * keep their click listeners. The third checks that the photo launcher closes when the camera
 * permission is missing.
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
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuickAddLauncherTest {

    @Test
    public void quickAddOpensTheEditorForANewNote() throws Exception {
        StartApp.createProviders();
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int appWidgetId = shadowOf(manager).createWidget(QuickAddAppWidgetProvider.class, android.R.layout.simple_list_item_1);
        StartApp.settle();

        // The quick-add widget's button opens the launcher.
        shadowOf(manager).getViewFor(appWidgetId).findViewById(R.id.quick_add).performClick();
        StartApp.settle();
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The click starts an activity through the widget's intent, and its component must name
        // the launcher class.
        assertEquals(QuickAddLauncherFragmentActivity.class.getName(), launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(QuickAddLauncherFragmentActivity.class, launch).setup().get();
        StartApp.settle();
        // screen's result is checked with contains, so it must hold the exact entry "row: Note".
        assertTrue(StartApp.screen(launcher).contains("row: Note"));

        // The dialog's Note choice starts the editor on a new note, and the launcher closes.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 is the dialog's first entry, the Note choice; the view and id arguments are
        // not used to pick it.
        dialog.getListView().performItemClick(null, 0, 0);
        StartApp.settle();
        assertTrue(launcher.isFinishing());
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(editor);
        assertEquals(TaskAffinityNewGenericFragmentActivity.class.getName(), editor.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(TaskAffinityNewGenericFragmentActivity.class, editor).setup().get();
        StartApp.settle();
        // The message joins the screen lines, so a failure prints what the editor showed.
        assertTrue(String.join("\n", StartApp.screen(activity)), StartApp.screen(activity).contains("Title"));
    }

    @Test
    public void aResizedWidgetShowsTheButtonsForItsWidthAndKeepsThemWorking() throws Exception {
        StartApp.createProviders();
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The home screen inflates the widget again from each update's views.
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
        int appWidgetId = shadowOf(manager).createWidget(QuickAddAppWidgetProvider.class, android.R.layout.simple_list_item_1);
        StartApp.settle();
        // At the size it is placed with, the note button is GONE.
        assertEquals(View.GONE, shadowOf(manager).getViewFor(appWidgetId).findViewById(R.id.note).getVisibility());

        Bundle wide = new Bundle();
        // OPTION_APPWIDGET_MIN_WIDTH is in dp. The same bundle is stored in the manager and also
        // sent in the intent, so the provider sees 250 whichever source it reads.
        wide.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        manager.updateAppWidgetOptions(appWidgetId, wide);
        // onReceive is called directly on a new provider instance to deliver the options-changed
        // action, rather than through a broadcast.
        new QuickAddAppWidgetProvider().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, wide));
        StartApp.settle();
        View widget = shadowOf(manager).getViewFor(appWidgetId);
        // At 250 dp wide the logo is hidden and the note button is wired to a listener.
        assertEquals(View.GONE, widget.findViewById(R.id.logo).getVisibility());
        assertTrue(widget.findViewById(R.id.note).hasOnClickListeners());
    }

    @Test
    public void thePhotoLauncherClosesWithoutTheCameraPermission() throws Exception {
        StartApp.createProviders();
        // This test grants no permission, so the launcher sees the camera permission missing and
        // must finish itself.
        Activity photo = Robolectric.buildActivity(TakePhotoLauncherFragmentActivity.class, new Intent()).setup().get();
        StartApp.settle();
        assertTrue(photo.isFinishing());
    }
}
