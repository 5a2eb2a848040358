/*
 * Robolectric tests that place mini note widgets through the shadow AppWidgetManager, bind a saved
 * note on the configure screen, and read what the widget then draws. configure drives that screen
 * and returns the widget id. shows searches a view tree for a visible TextView with exact text,
 * and row uses shows to find a list row; the sticky note test reuses both. Each test calls
 * StartApp.createProviders and saves its notes before configure runs, because configure taps the
 * first row it finds. The third test follows a widget tap through the launcher into the editor,
 * edits the note, and checks the redraw and the picture file.
 */
package com.melsavo.renvovo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.MainActivityTest;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.attachment.Attachments;
import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.NoteBundle;
import app.model.NoteType;

@RunWith(RobolectricTestRunner.class)
public class MiniNoteAppWidgetTest {

    @Test
    public void configurePicksANoteAndTheWidgetShowsIt() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Call the plumber");
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // getViewFor returns the view the shadow manager built from the provider's latest update
        // for this id, so the check sees what was drawn after the pick.
        assertTrue(shows(shadowOf(manager).getViewFor(configure()), "Call the plumber"));
    }

    @Test
    public void anUntitledChecklistShowsItsFirstItem() throws Exception {
        StartApp.createProviders();
        // The note has a null title and a checklist body of two JSON items, so the widget must
        // fall back to the first item's text, "Bread".
        StartApp.save(StartApp.note(null, NoteType.Checklist, "[{\"text\":\"Bread\"},{\"text\":\"Jam\"}]"));
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(shows(shadowOf(manager).getViewFor(configure()), "Bread"));
    }

    @Test
    public void anEditMadeInTheNoteItOpensIsRedrawnAndARemovedPictureLeavesTheDisk() throws Exception {
        StartApp.createProviders();
        NoteBundle note = StartApp.note(null, NoteType.Text, "Bike lock code 0815");
        Attachment picture = new Attachment(Attachments.Default, "lock.png", AttachmentKind.Image);
        note.getAttachments().add(picture);
        // The picture file is written at the attachment's path before the save, so the final
        // assertFalse shows whether removing the attachment deleted it.
        MainActivityTest.picture(picture.getPath());
        StartApp.save(note);
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int appWidgetId = configure();

        // A tap on the widget opens the launcher, which opens the note in the editor.
        shadowOf(manager).getViewFor(appWidgetId).findViewById(2131362435).performClick();
        // getNextStartedActivity hands over the intent the widget click started and removes it
        // from the queue, so it has to be read before anything else starts an activity.
        Activity launcher = Robolectric.buildActivity(NewNoteChecklistLauncherFragmentActivity.class,
                shadowOf((Application) context).getNextStartedActivity()).setup().get();
        StartApp.settle();
        // The editor is built from the intent the launcher itself started, so the test follows the
        // same chain as a real tap.
        ActivityController<NewGenericFragmentActivity> editor = Robolectric.buildActivity(
                NewGenericFragmentActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        StartApp.settle();
        NewGenericFragmentActivity activity = editor.get();
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        ((app.notes3.NoteFragment) activity.noteFragment).bodyEditText.setText("Bike lock code 4242");
        // The picture is deleted, as the pager's delete leaves the note.
        activity.noteViewModel.editableNote.getAttachments().clear();
        // The back press and the pause, stop and destroy after it take the editor through the
        // lifecycle of leaving it, and the checks below rely on their effects having run by the
        // time settle returns.
        activity.getOnBackPressedDispatcher().onBackPressed();
        editor.pause().stop().destroy();
        StartApp.settle();

        // The same widget id is read again and must now show the new body text.
        assertTrue(shows(shadowOf(manager).getViewFor(appWidgetId), "Bike lock code 4242"));
        assertFalse(new File(picture.getPath()).exists());
    }

    /** Places a mini note widget and picks the one note on its configure screen. */
    static int configure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // createWidget places a widget of the provider's class and returns its new id, which the
        // configure intent carries in EXTRA_APPWIDGET_ID.
        int appWidgetId = shadowOf(manager).createWidget(MiniNoteAppWidgetProvider.class, android.R.layout.simple_list_item_1);

        Intent configure = new Intent(context, MiniNoteAppWidgetConfigureFragmentActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        Activity activity = Robolectric.buildActivity(MiniNoteAppWidgetConfigureFragmentActivity.class, configure).setup().get();
        RecyclerView notes = NoteListAppWidgetTest.findList(activity.findViewById(R.id.note_fragment));
        // The list can fill after setup returns, so settle runs until a row exists, at most ten
        // times. If no row appears, getChildAt(0) returns null and the click throws
        // NullPointerException.
        for (int i = 0; i < 10 && notes.getChildCount() == 0; i++) {
            StartApp.settle();
        }
        notes.getChildAt(0).performClick();
        StartApp.settle();

        // A widget configure activity has to finish with RESULT_OK, or the home screen does not
        // keep the new widget.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return appWidgetId;
    }

    /** The list's row that shows text, or null. */
    static View row(RecyclerView list, String text) {
        // Only the rows the RecyclerView currently holds as children are searched, and each one
        // matches when any visible TextView inside it reads text exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether a visible text of the widget's views reads text. */
    static boolean shows(View view, String text) {
        // A hidden view ends the search of its whole subtree, so a TextView under an INVISIBLE or
        // GONE parent never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            // The match is exact and case-sensitive, so "Bread" does not match "Bread, Jam".
            // Subclasses of TextView are compared the same way.
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first and stops at the first child subtree that matches.
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
