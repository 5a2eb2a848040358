/*
 * Robolectric tests that save notes through StartApp, launch MainActivity and check what its note
 * list, colour filter dialog and tab list show. Each test calls StartApp.createProviders before
 * saving or launching anything. Assertions read the screen as a list of text lines, and showsRow
 * matches only lines that start with "row: ". The shown, find and tabRow helpers search the
 * fragment tree, the view tree and a RecyclerView's visible holders. tabNames reads the saved tabs
 * back through the Room DAO by way of onBackground from the other test class.
 */
package com.melsavo.renvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melsavo.renvovo.attachment.CollageView;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.attachment.Attachments;
import app.checklist.ChecklistItem;
import app.layout.ViewMode;
import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.TabInfo;
import app.notes2.BaseNotesFragment;
import app.notes2.NewTabViewHolder;
import app.notes2.NoteViewHolder;
import app.notes3.NoteListFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainListShowsANoteSavedThroughTheAppsDataLayer() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Buy milk");
        StartApp.save(StartApp.note("Garden", NoteType.Text, "Plant tulips near the fence in October"));
        StartApp.save(StartApp.note("Shed", NoteType.Checklist, AppUtils.serializeIfAnyText(Arrays.asList(
                new ChecklistItem(1, "Bulbs", false), new ChecklistItem(2, "Compost", true)))));

        Activity activity = StartApp.launch(MainActivity.class);
        List<String> screen = StartApp.screen(activity);
        // The screen may be read before the rows are there, so the loop settles and reads it
        // again, up to ten times, stopping as soon as the row shows.
        for (int i = 0; i < 10 && !showsRow(screen, "Buy milk"); i++) {
            StartApp.settle();
            screen = StartApp.screen(activity);
        }

        // Each assertion's message is the whole screen dump, so a failure shows what was there
        // instead.
        assertTrue(String.join("\n", screen), showsRow(screen, "Buy milk"));
        // A row shows its note's text, or its checklist's items.
        assertTrue(String.join("\n", screen), showsRow(screen, "Plant tulips near the fence in October"));
        // Both items must show on their own rows, one checked and one not, so a checklist row
        // lists every item and not just the unchecked ones.
        assertTrue(String.join("\n", screen), showsRow(screen, "Bulbs") && showsRow(screen, "Compost"));
    }

    @Test
    public void aListCardShowsItsNotesPicturesAndAnEditedNoteIsRedrawn() throws Exception {
        StartApp.createProviders();
        StartApp.save(withPictures("Beach trip", "beach.png", "dunes.png"));

        Activity activity = StartApp.launch(MainActivity.class);
        View row = StartApp.noteRow(activity);
        assertNotNull(String.join("\n", StartApp.screen(activity)), row);
        CollageView collage = find(row, CollageView.class);
        assertEquals(View.VISIBLE, collage.getVisibility());
        // There is one image view for each of the two stored pictures.
        assertEquals(2, collage.imageViews.size());
        // Glide draws each stored picture into its frame.
        for (int i = 0; i < 10 && collage.imageViews.stream().anyMatch(view -> view.getDrawable() == null); i++) {
            StartApp.settle();
        }
        // The retry loop may end with frames still empty, so this counts the frames that got a
        // drawable and needs both.
        assertEquals(2, collage.imageViews.stream().filter(view -> view.getDrawable() != null).count());

        // An edit saved while the list is open shows in it.
        NoteBundle stored = NewGenericFragmentActivityTest.stored("Beach trip");
        // Only the title changes; saving the read-back bundle again must redraw the open list
        // without relaunching it.
        stored.getNote().setTitle("Beach week");
        StartApp.save(stored);
        StartApp.settle();
        assertTrue(String.join("\n", StartApp.screen(activity)), showsRow(StartApp.screen(activity), "Beach week"));
    }

    /** A new text note holding a stored 400 by 300 picture under each name. */
    public static NoteBundle withPictures(String title, String... names) throws Exception {
        // The body is null, so the pictures are the note's only content.
        NoteBundle album = StartApp.note(title, NoteType.Text, null);
        for (String name : names) {
            // Each attachment takes its path from Attachments.Default and the name, and the
            // picture file is then written at that path.
            Attachment picture = new Attachment(Attachments.Default, name, AttachmentKind.Image);
            picture.setWidth(400);
            picture.setHeight(300);
            album.getAttachments().add(picture);
            // The attachment's width and height say 400 by 300, so the file written matches them.
            picture(picture.getPath());
        }
        return album;
    }

    /** Stores a 400 by 300 picture at the path, as the camera or the gallery's import does. */
    public static void picture(String path) throws Exception {
        // The path must name a parent folder; mkdirs creates any missing folders on the way to it.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void theColourFilterDialogShowsItsColoursSortsAndLayouts() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Buy milk");
        FragmentActivity main = (FragmentActivity) StartApp.launch(MainActivity.class);
        StartApp.noteRow(main);
        NoteListFragment page = shown(main, NoteListFragment.class);

        // Tapping the list header opens the colour filter dialog.
        page.headerLayout.performClick();
        StartApp.settle();

        // Its pages: the colour swatches (all notes, and the one colour in use), sorts and layouts.
        List<String> screen = StartApp.screen(main);
        // This holds only if "row: 1" appears at least twice: one line gives equal first and last
        // indexes, such as 4 and 4, and none gives -1 for both.
        assertTrue(String.join("\n", screen), screen.indexOf("row: 1") != screen.lastIndexOf("row: 1"));
        // The sort and layout labels are looked up from the string resources of CheckMode.Alphabet
        // and ViewMode.List, so the check follows the current locale.
        assertTrue(String.join("\n", screen), showsRow(screen, main.getString(CheckMode.Alphabet.stringResourceId))
                && showsRow(screen, main.getString(ViewMode.List.stringResourceId)));
    }

    @Test
    public void aTabRenamedInTheTabListTakesItsNotesAlongAndANewTabIsAdded() throws Exception {
        StartApp.createProviders();
        NoteBundle pie = StartApp.note("Apple pie", NoteType.Text, null);
        // The note's label names the tab it belongs to, so this note puts a "Reminders" tab in the
        // list.
        pie.getNote().setLabel("Reminders");
        StartApp.save(pie);
        FragmentActivity main = (FragmentActivity) StartApp.launch(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The test treats the last tab as the tab list and selects it.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        StartApp.settle();
        BaseNotesFragment tabList = shown(main, BaseNotesFragment.class);

        NoteViewHolder reminders = tabRow(tabList, "Reminders");
        // requestFocus must succeed before the text is set, so the test edits the name the way a
        // user would.
        assertTrue(reminders.titleEdit.requestFocus());
        reminders.titleEdit.setText("Errands");
        reminders.doneButton.performClick();
        StartApp.settle();
        // The rename is checked on the stored note's label, not only on the row.
        assertEquals("Errands", NewGenericFragmentActivityTest.stored("Apple pie").getNote().getLabel());

        // A blank name keeps the tab's name.
        NoteViewHolder errands = tabRow(tabList, "Errands");
        assertTrue(errands.titleEdit.requestFocus());
        errands.titleEdit.setText("");
        errands.doneButton.performClick();
        StartApp.settle();
        assertEquals("Errands", tabRow(tabList, "Errands").titleEdit.getText().toString());

        // Only laid-out children are searched. If several new-tab rows are shown, the last one
        // found is kept.
        RecyclerView list = find(tabList.getView(), RecyclerView.class);
        NewTabViewHolder newTab = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof NewTabViewHolder) {
                newTab = (NewTabViewHolder) list.getChildViewHolder(list.getChildAt(i));
            }
        }
        // A tab dropped on the new-tab row stays where it is.
        List<String> before = tabNames();
        // onItemMove must return false and leave the saved tab order unchanged.
        assertFalse(tabList.adapter.onItemMove(tabRow(tabList, "Errands").getBindingAdapterPosition(),
                newTab.getBindingAdapterPosition()));
        assertEquals(before, tabNames());
        // Tapping the row opens its add area. Tapping the icon then saves the typed name as a tab
        // and hides the area again.
        newTab.mainContainer.performClick();
        StartApp.settle();
        assertEquals(View.VISIBLE, newTab.addContainer.getVisibility());
        newTab.addEditText.setText("Garden");
        newTab.iconView.performClick();
        StartApp.settle();
        assertTrue(tabNames().toString(), tabNames().contains("Garden"));
        assertEquals(View.GONE, newTab.addContainer.getVisibility());
    }

    private static boolean showsRow(List<String> screen, String text) {
        // For example, the line "row: Buy milk today" matches "Buy milk", but "Buy milk" on a line
        // without the prefix does not.
        return screen.stream().anyMatch(line -> line.startsWith("row: ") && line.contains(text));
    }

    /** The resumed fragment of that type, at any depth of the activity's fragments. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // The copy is appended to while it is walked, so fragments are visited breadth-first. The
        // loop reads size() on each pass, which lets children added during the walk be visited
        // too.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // A fragment of the right type that is not resumed is skipped, but its children are
            // still searched.
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
            // Child fragments are added even when the parent does not match, so nested fragments
            // at any depth are reached.
            fragments.addAll(fragment.getChildFragmentManager().getFragments());
        }
        // If no match is found, this throws instead of returning null, so callers can use the
        // result directly.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * A depth-first, pre-order search. The view itself is checked first, then each child in order,
     * and the first match is returned. It returns null when no view of that type is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only rows the RecyclerView currently has laid out can be found. The match is on the bound
     * note's name and is exact.
     */
    private static NoteViewHolder tabRow(BaseNotesFragment tabList, String name) {
        RecyclerView list = find(tabList.getView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof NoteViewHolder && name.equals(((NoteViewHolder) holder).getNote().name)) {
                return (NoteViewHolder) holder;
            }
        }
        throw new AssertionError("no tab row " + name);
    }

    private static List<String> tabNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (TabInfo tab : NewGenericFragmentActivityTest.onBackground(() ->
                ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).getTabInfoDao().queryTabs())) {
            names.add(tab.name);
        }
        return names;
    }
}
