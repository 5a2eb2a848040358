package com.melsavo.renvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.model.TabInfo;


@RunWith(RobolectricTestRunner.class)
public class NoteSelectionTest {

    @Test
    public void aLongPressStartsTheActionModeAndArchiveTakesTheNoteOffTheList() throws Exception {
        MainActivity main = selectNote("Buy milk");
        assertTrue(main.progressHandle.getMenu().performIdentifierAction(R.id.action_archive, 0));
        StartApp.settle();

        assertNull(main.progressHandle);
        List<String> screen = StartApp.screen(main);
        assertTrue(String.join("\n", screen), screen.contains(main.getResources().getQuantityString(R.plurals.archived_trash, 1, 1)));
        assertFalse(screen.stream().anyMatch(line -> line.startsWith("row: ") && line.contains("Buy milk")));
    }

    @Test
    public void labelFromTheSelectionPutsTheNoteUnderTheChosenTab() throws Exception {
        MainActivity main = selectNote("Apple pie");
        assertTrue(main.progressHandle.getMenu().performIdentifierAction(R.id.action_label, 0));
        StartApp.settle();
        ListView labels = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < labels.getCount(); i++) {
            TabInfo label = (TabInfo) labels.getItemAtPosition(i);
            if (label != null && "Reminders".equals(label.name)) {
                labels.performItemClick(labels.getChildAt(i), i, i);
            }
        }
        StartApp.settle();

        assertEquals("Reminders", NewGenericFragmentActivityTest.stored("Apple pie").getNote().getLabel());
    }

    @Test
    public void aLongPressOnTheDrawersNotesPageSelectsNothing() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Buy milk");
        // A fresh install seeds its tabs in Tab mode; the drawer then shows the notes page.
        StartApp.launch(MainActivity.class);
        RenvoVoOptions.INSTANCE.setNavigation(app.navigation.Navigation.Drawer);
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        View row = StartApp.noteRow(main);
        assertNotNull(String.join("\n", StartApp.screen(main)), row);

        assertFalse(row.performLongClick());
        StartApp.settle();
        assertFalse(row.isSelected());
        assertNull(main.progressHandle);
    }

    /** Saves the note, opens the main list and long-presses the note's row. */
    private static MainActivity selectNote(String title) throws Exception {
        StartApp.createProviders();
        StartApp.saveNote(title);
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        View row = StartApp.noteRow(main);
        assertNotNull(String.join("\n", StartApp.screen(main)), row);

        assertTrue(row.performLongClick());
        assertNotNull("the long press starts the action mode", main.progressHandle);
        return main;
    }
}
