/*
 * Robolectric tests that drive NewGenericFragmentActivity, the note editor, as a user would. Each
 * test opens the editor from a MainActivity menu item or from a list row, via openFromList or tap.
 * It builds the editor from the Intent Robolectric recorded instead of letting it start. After an
 * edit, it leaves with a back press followed by pause, stop and destroy, then settles. stored and
 * onBackground read the result through the app's DAOs on a separate thread. The cases cover text,
 * checklist, colour and pin, archive and trash, and opening from the archive, trash and search
 * lists.
 */
package com.melsavo.renvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsavo.renvovo.color.ColorPanelView;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.search.SearchFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.checklist.ChecklistItem;
import app.checklist.ChecklistItemViewHolder;
import app.checklist.NoteEditorFragment;
import app.colorpicker.ColorItemHolder;
import app.colorpicker.ColorPickerDialog;
import app.demo.PurchaseProduct;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.notes3.NotesFragmentTest;
import billing.PurchaseRecord;

@RunWith(RobolectricTestRunner.class)
public class NewGenericFragmentActivityTest {

    @Test
    public void aTextNoteTypedInTheEditorIsSavedWhenTheScreenIsLeft() throws Exception {
        StartApp.createProviders();
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        // Robolectric records the started Intent instead of launching it, so the test fetches it
        // and builds the editor from it.
        shadowOf(main).clickMenuItem(R.id.action_add_text);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewGenericFragmentActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<NewGenericFragmentActivity> editor =
                Robolectric.buildActivity(NewGenericFragmentActivity.class, intent).setup();
        StartApp.settle();
        NewGenericFragmentActivity activity = editor.get();
        activity.editText.setText("Shopping");
        ((app.notes3.NoteFragment) activity.noteFragment).bodyEditText.setText("eggs, bread");
        activity.getOnBackPressedDispatcher().onBackPressed();
        editor.pause().stop().destroy();
        StartApp.settle();

        NoteBundle stored = stored("Shopping");
        // The check is only that the typed text is in the body, which may hold more.
        assertTrue(stored.getNote().getBody(), stored.getNote().getBody().contains("eggs, bread"));
    }

    @Test
    public void anEditOfAnOpenedNoteIsSavedOverIt() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Packing list");
        // The id is kept so the same row can be read back after the edit.
        long id = stored("Packing list").getNote().getId();
        // With the count taken before the edit, the last assertion can show that saving overwrote
        // the note rather than adding a new one.
        int count = onBackground(() -> RenvoVoRoomDatabase.getInstance().noteDao().getAllNotes()).size();
        ActivityController<NewGenericFragmentActivity> editor = openFromList("Packing list");
        NewGenericFragmentActivity activity = editor.get();
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        ((app.notes3.NoteFragment) activity.noteFragment).bodyEditText.setText("passport");
        activity.getOnBackPressedDispatcher().onBackPressed();
        editor.pause().stop().destroy();
        StartApp.settle();

        Note2 edited = onBackground(() -> RenvoVoRoomDatabase.getInstance().getNoteDao().findNote(id)).getNote();
        assertEquals("passport", edited.getBody());
        // The note's own title stays: the body's first line fills only an empty one.
        assertEquals("Packing list", edited.getTitle());
        assertEquals(count, onBackground(() -> RenvoVoRoomDatabase.getInstance().noteDao().getAllNotes()).size());
    }

    @Test
    public void aChecklistNoteKeepsItsAddedItemsAndTheOneChecked() throws Exception {
        StartApp.createProviders();
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_add_checklist);
        ActivityController<NewGenericFragmentActivity> editor = Robolectric.buildActivity(
                NewGenericFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        StartApp.settle();
        NewGenericFragmentActivity activity = editor.get();
        activity.editText.setText("Groceries");
        RecyclerView items = ((NoteEditorFragment) activity.noteFragment).itemRecycler;
        // The add-item button is a row inside the item RecyclerView, not a separate view.
        View add = items.findViewById(R.id.add_item_button);
        assertTrue("the add button shows", add.isShown());
        // One click leaves two item rows at positions 0 and 1, which are filled below.
        add.performClick();
        StartApp.settle();
        type(items, 1, "bread");
        type(items, 0, "milk");
        ChecklistItemViewHolder milk = (ChecklistItemViewHolder) items.findViewHolderForAdapterPosition(0);
        assertEquals("milk", milk.editText.getText().toString());
        // Per the assertions below, the right button checks the item, so "milk" should be saved
        // checked and "bread" unchecked.
        milk.rightButton.performClick();
        StartApp.settle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        editor.pause().stop().destroy();
        StartApp.settle();

        NoteBundle stored = stored("Groceries");
        assertEquals(NoteType.Checklist, stored.getNote().getType());
        // The body is a JSON list of ChecklistItem. The TypeToken keeps the generic type, so Gson
        // builds ChecklistItem objects and not maps.
        List<ChecklistItem> saved = new Gson().fromJson(stored.getNote().getBody(),
                new TypeToken<List<ChecklistItem>>() {}.getType());
        assertEquals(2, saved.size());
        for (ChecklistItem item : saved) {
            // The message is the item's text. Each item must be checked exactly when its text is
            // "milk".
            assertEquals(item.getText(), item.getText().equals("milk"), item.isChecked());
        }
    }

    @Test
    public void aColourAndAPinChosenInTheEditorAreSaved() throws Exception {
        StartApp.createProviders();
        // The colour picker is a paid feature: the test pays for it.
        RenvoVoOptions.INSTANCE.putPurchase(PurchaseProduct.ColorLite, new PurchaseRecord(PurchaseProduct.ColorLite, "test"));
        StartApp.saveNote("Paint the fence");
        ActivityController<NewGenericFragmentActivity> editor = openFromList("Paint the fence");
        NewGenericFragmentActivity activity = editor.get();
        app.notes3.NoteFragment fragment = (app.notes3.NoteFragment) activity.noteFragment;
        // The attach button opens the colour picker, which is found by its fragment tag.
        fragment.attachButton.performClick();
        StartApp.settle();
        ColorPickerDialog picker = (ColorPickerDialog) fragment.getParentFragmentManager()
                .findFragmentByTag("COLOR_PICKER_DIALOG_FRAGMENT");
        ((ColorItemHolder) picker.colorGrid.getChildAt(2).getTag()).colorPanel.performClick();
        // A swatch laid out as a circle draws as a square once its shape is switched.
        ColorPanelView swatch = ((ColorItemHolder) picker.colorGrid.getChildAt(0).getTag()).colorPanel;
        swatch.setShape(0);
        // The swatch is drawn into a 56 by 56 bitmap, which runs its drawing code once its shape
        // has changed.
        swatch.draw(new Canvas(Bitmap.createBitmap(56, 56, Bitmap.Config.ARGB_8888)));
        picker.confirmButton.performClick();
        shadowOf(activity).clickMenuItem(R.id.action_pin);
        activity.getOnBackPressedDispatcher().onBackPressed();
        editor.pause().stop().destroy();
        StartApp.settle();

        Note2 stored = stored("Paint the fence").getNote();
        assertEquals(picker.colors[2], stored.getColor());
        assertTrue(stored.isPinned());
        // The main list shows the pinned note under its Pinned header.
        List<String> list = StartApp.screen(StartApp.launch(MainActivity.class));
        // indexOf needs an exact "row: Pinned" line. If it is missing, header is -1 and the &&
        // stops before get(header + 1) runs.
        int header = list.indexOf("row: Pinned");
        assertTrue(String.join("\n", list), header >= 0 && list.get(header + 1).contains("Paint the fence"));
    }

    @Test
    public void notesArchivedAndTrashedInTheEditorShowInTheArchiveAndTrashScreens() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Old receipts");
        StartApp.saveNote("Junk mail");
        ActivityController<NewGenericFragmentActivity> editor = openFromList("Old receipts");
        // The editor is torn down right after the menu action, with no back press.
        shadowOf(editor.get()).clickMenuItem(R.id.action_archive);
        editor.pause().stop().destroy();
        editor = openFromList("Junk mail");
        shadowOf(editor.get()).clickMenuItem(R.id.action_delete);
        editor.pause().stop().destroy();
        StartApp.settle();

        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        // The navigation menu item is triggered directly; the drawer is never opened.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_archive, 0);
        StartApp.settle();
        List<String> archive = StartApp.screen(main);
        assertTrue(String.join("\n", archive), showsRow(archive, "Old receipts") && !showsRow(archive, "Junk mail"));
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_trash, 0);
        StartApp.settle();
        List<String> trash = StartApp.screen(main);
        assertTrue(String.join("\n", trash), showsRow(trash, "Junk mail") && !showsRow(trash, "Old receipts"));
        // Empty trash leaves the trash's empty view.
        shadowOf(main).clickMenuItem(R.id.action_empty_trash);
        StartApp.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        trash = StartApp.screen(main);
        // Once the trash is empty, its empty message shows as a row.
        assertTrue(String.join("\n", trash), showsRow(trash, main.getString(R.string.trash_empty)) && !showsRow(trash, "Junk mail"));
    }

    @Test
    public void aTapOnARowOfTheArchiveTrashOrSearchListOpensTheNoteInItsMode() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Tax papers");
        StartApp.saveNote("Broken toaster");
        ActivityController<NewGenericFragmentActivity> editor = openFromList("Tax papers");
        shadowOf(editor.get()).clickMenuItem(R.id.action_archive);
        editor = openFromList("Broken toaster");
        shadowOf(editor.get()).clickMenuItem(R.id.action_delete);
        StartApp.settle();

        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_archive, 0);
        StartApp.settle();
        assertEquals(FragmentType.Archive, tap(main, "Tax papers").fragmentType);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_trash, 0);
        StartApp.settle();
        assertEquals(FragmentType.Trash, tap(main, "Broken toaster").fragmentType);

        SearchFragmentActivity search = (SearchFragmentActivity) StartApp.launch(SearchFragmentActivity.class);
        // The lowercase query "tax" must find the title "Tax papers".
        search.searchView.editText.setText("tax");
        StartApp.settle();
        NewGenericFragmentActivity found = tap(search, "Tax papers");
        assertEquals(FragmentType.Archive, found.fragmentType);
        // The editor opened from search carries the keyword that found the note.
        assertEquals("tax", found.searchedKeyword);
    }

    /** Taps the list row that shows the title and opens the editor that the tap starts. */
    private static NewGenericFragmentActivity tap(android.app.Activity list, String title) throws Exception {
        View row = NotesFragmentTest.rowShowing(list.getWindow().getDecorView(), title);
        // The assertion fails with the screen dump if no row shows the title.
        assertTrue(String.join("\n", StartApp.screen(list)), row != null);
        row.performClick();
        StartApp.settle();
        // The tap's recorded Intent is what builds the editor, so this checks the extras the row
        // passes.
        NewGenericFragmentActivity editor = Robolectric.buildActivity(
                NewGenericFragmentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        StartApp.settle();
        // The editor's screen must contain the title as a whole line.
        assertTrue(StartApp.screen(editor).contains(title));
        return editor;
    }

    /** Opens the note as the user does: a tap on its row in the main list. */
    public static ActivityController<NewGenericFragmentActivity> openFromList(String title) throws Exception {
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        View row = null;
        // The title must show in the main list within ten settles; otherwise row is still null
        // when it is clicked.
        for (int i = 0; i < 10 && row == null; i++) {
            StartApp.settle();
            row = NotesFragmentTest.rowShowing(main.getWindow().getDecorView(), title);
        }
        row.performClick();
        StartApp.settle();
        // The caller owns the returned controller and must pause, stop and destroy it when done.
        ActivityController<NewGenericFragmentActivity> editor = Robolectric.buildActivity(
                NewGenericFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        StartApp.settle();
        return editor;
    }

    private static boolean showsRow(List<String> screen, String text) {
        return screen.stream().anyMatch(line -> line.startsWith("row: ") && line.contains(text));
    }

    private static void type(RecyclerView items, int position, String text) throws Exception {
        // The position must already be laid out. findViewHolderForAdapterPosition returns null for
        // rows that are not.
        EditText field = ((ChecklistItemViewHolder) items.findViewHolderForAdapterPosition(position)).editText;
        // Focus comes first, as it would for a user, so focus-driven handling sees the text
        // change.
        assertTrue(field.requestFocus());
        field.setText(text);
        StartApp.settle();
    }

    /** The whole stored note of that title, read as the editor reads it, through the app's DAO. */
    public static NoteBundle stored(String title) throws Exception {
        // Each note from getAllNotes is checked in turn, and the first one whose title matches is
        // returned. With duplicate titles, the list order decides which one that is.
        return onBackground(() -> {
            for (Object note : RenvoVoRoomDatabase.getInstance().noteDao().getAllNotes()) {
                if (title.equals(((NoteBundle) note).getNote().getTitle())) {
                    // A list entry may not be the full note, so the note is fetched again by id
                    // through getNoteDao, the way the editor reads it.
                    return RenvoVoRoomDatabase.getInstance().getNoteDao().findNote(((NoteBundle) note).getNote().getId());
                }
            }
            // An AssertionError thrown here comes back from FutureTask.get wrapped in an
            // ExecutionException.
            throw new AssertionError("no saved note " + title);
        });
    }

    /**
     * The call runs on a new thread, so DAO access happens off the test thread. get blocks until
     * it finishes and returns its result, and any exception thrown by the call comes back wrapped
     * in an ExecutionException.
     */
    static <T> T onBackground(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }
}
