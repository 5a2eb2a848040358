/*
 * Tests the main list's selection mode. Each test except the last goes through selectNote, which
 * saves notes, launches MainActivity and long-presses one row. The test then drives the action
 * mode that the activity keeps in progressHandle, and checks the screen text, the stored note or
 * the share intent that was started. chooseLabel needs that action mode to be running already. The
 * last test switches navigation to the drawer and checks that a long press there starts nothing.
 */
package com.melsavo.renvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.model.NoteBundle;
import app.model.NoteType;
import app.model.TabInfo;
import app.notes3.NotesFragmentTest;


@RunWith(RobolectricTestRunner.class)
public class NoteSelectionTest {

    @Test
    public void aLongPressStartsTheActionModeAndArchiveTakesTheNoteOffTheList() throws Exception {
        // No others are passed, so the list holds just this one note, saved with a null body.
        MainActivity main = selectNote("Buy milk", null);
        // performIdentifierAction returns true only when the item was handled; settle lets the
        // archive's background write and the list reload finish before the checks.
        assertTrue(main.progressHandle.getMenu().performIdentifierAction(R.id.action_archive, 0));
        StartApp.settle();

        // Archiving ends the action mode, so the activity's handle to it is cleared.
        assertNull(main.progressHandle);
        List<String> screen = StartApp.screen(main);
        // The joined screen is the failure message, so a miss prints everything that was visible.
        assertTrue(String.join("\n", screen), screen.contains(main.getResources().getQuantityString(R.plurals.archived_trash, 1, 1)));
        // screen() prefixes list rows with "row: ", so only list rows are checked for the title
        // and the plural message line is not.
        assertFalse(screen.stream().anyMatch(line -> line.startsWith("row: ") && line.contains("Buy milk")));
    }

    @Test
    public void labelFromTheSelectionPutsTheNoteUnderTheChosenTabInTheMainListAndTheArchive() throws Exception {
        MainActivity main = selectNote("Apple pie", null);
        chooseLabel(main, "Reminders");
        // The label is read back from storage, not from the list.
        assertEquals("Reminders", NewGenericFragmentActivityTest.stored("Apple pie").getNote().getLabel());

        // The second half repeats the label choice on the archive page, which the drawer's
        // nav_archive item opens; the note is saved with its archived flag already set.
        NoteBundle archived = StartApp.note("Old lease", NoteType.Text, null);
        archived.getNote().setArchived(true);
        StartApp.save(archived);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_archive, 0);
        StartApp.settle();
        assertTrue(NotesFragmentTest.rowShowing(main.getWindow().getDecorView(), "Old lease").performLongClick());
        chooseLabel(main, "Reminders");
        // The label column is read straight from the plain_note table off the main thread; a
        // missing row gives null and fails the equality.
        assertEquals("Reminders", NewGenericFragmentActivityTest.onBackground(() -> {
            try (Cursor row = RenvoVoRoomDatabase.getInstance().query("SELECT label FROM plain_note WHERE title = ?", new Object[] {"Old lease"})) {
                return row.moveToFirst() ? row.getString(0) : null;
            }
        }));
    }

    @Test
    public void shareFromTheSelectionSendsTheStoredTitleAndText() throws Exception {
        // Recipes gets a body; Door code is saved by saveNote with none.
        MainActivity main = selectNote("Recipes", "Flour, eggs, milk", "Door code");
        // Share is offered for one selected note only.
        View other = NotesFragmentTest.rowShowing(main.getWindow().getDecorView(), "Door code");
        // A click while the action mode runs adds Door code to the selection, so two notes are
        // selected and share is hidden; the second click removes it again.
        assertTrue(other.performClick());
        assertFalse(main.progressHandle.getMenu().findItem(R.id.action_share).isVisible());
        assertTrue(other.performClick());
        assertTrue(main.progressHandle.getMenu().findItem(R.id.action_share).isVisible());
        assertTrue(main.progressHandle.getMenu().performIdentifierAction(R.id.action_share, 0));
        StartApp.settle();

        // The started activity is a chooser, and the send intent it wraps sits under EXTRA_INTENT;
        // its subject carries the title and its text carries the body.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Recipes", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Flour, eggs, milk", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLongPressOnTheDrawersNotesPageSelectsNothing() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Buy milk");
        // A fresh install seeds its tabs in Tab mode; the drawer then shows the notes page.
        StartApp.launch(MainActivity.class);
        // The setting changes only after the first launch, so the second launch opens the drawer's
        // notes page.
        RenvoVoOptions.INSTANCE.setNavigation(app.navigation.Navigation.Drawer);
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        View row = StartApp.noteRow(main);
        assertNotNull(String.join("\n", StartApp.screen(main)), row);

        // performLongClick returns false when no listener consumes the press.
        assertFalse(row.performLongClick());
        StartApp.settle();
        assertFalse(row.isSelected());
        assertNull(main.progressHandle);
    }

    /** Saves the note and any others, opens the main list and long-presses the note's row. */
    private static MainActivity selectNote(String title, String body, String... others) throws Exception {
        StartApp.createProviders();
        StartApp.save(StartApp.note(title, NoteType.Text, body));
        for (String other : others) {
            StartApp.saveNote(other);
        }
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        // noteRow waits up to ten settle rounds for any note row to appear; if none does, the
        // screen dump is the failure message.
        assertNotNull(String.join("\n", StartApp.screen(main)), StartApp.noteRow(main));
        View row = NotesFragmentTest.rowShowing(main.getWindow().getDecorView(), title);

        // The long press must be consumed for selection to begin.
        assertTrue(row.performLongClick());
        assertNotNull("the long press starts the action mode", main.progressHandle);
        return main;
    }

    /** Picks the label from the action mode's label dialog. */
    private static void chooseLabel(MainActivity main, String name) throws Exception {
        assertTrue(main.progressHandle.getMenu().performIdentifierAction(R.id.action_label, 0));
        StartApp.settle();
        // The dialog's list entries are TabInfo labels; null entries are skipped.
        ListView labels = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < labels.getCount(); i++) {
            TabInfo label = (TabInfo) labels.getItemAtPosition(i);
            if (label != null && name.equals(label.name)) {
                // Every entry whose name matches is clicked; the position is passed both as the
                // position and as the id.
                labels.performItemClick(labels.getChildAt(i), i, i);
            }
        }
        StartApp.settle();
    }
}
