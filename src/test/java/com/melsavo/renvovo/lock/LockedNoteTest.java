/*
 * Checks that a locked note stays behind its password however it is reached: opened from the list,
 * brought back from the background, or shared from a selection. A further test checks that the app
 * lock cannot be cleared while such a note exists. saveLockedNote stores the password hush and a
 * note with an encoded body. Each test then drives the main list or Settings and answers the
 * password dialog through enterPassword. Database reads and writes run on their own threads
 * through FutureTask, whose get blocks until they finish.
 */
package com.melsavo.renvovo.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.preference.PreferenceFragmentActivity;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;

import app.calendar.LockHelper;
import app.callbacks.InputTextDialog;
import app.model.Alarm;
import app.model.NoteBundle;
import app.model.NoteType;
import app.notes.WidgetUpdateTask;
import app.model.PasswordType;
import app.settings.SettingsFragment;
import app.tasks.IndexedRunnable;

@RunWith(RobolectricTestRunner.class)
public class LockedNoteTest {

    @Test
    public void aLockedNoteAsksForThePasswordBeforeItOpens() throws Exception {
        saveLockedNote();

        AppCompatActivity main = (AppCompatActivity) StartApp.launch(MainActivity.class);
        View row = StartApp.noteRow(main);
        assertNotNull(String.join("\n", StartApp.screen(main)), row);
        // The empty loop drains the intents started so far, so the null check in enterPassword and
        // the read after it see only what the click started.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        row.performClick();
        StartApp.settle();

        enterPassword(main);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        // The opened note's id travels as a long extra and is used to read the stored bundle back.
        long id = opened.getLongExtra("INTENT_EXTRA_EXISTING_NOTE_ID", 0);
        FutureTask<NoteBundle> load = new FutureTask<>(() -> RenvoVoRoomDatabase.getInstance().noteDao().getNoteBundle(id));
        new Thread(load).start();
        assertEquals("Diary", load.get().getNote().getTitle());

        // The editor shows the note, its text decoded, without asking again.
        AppCompatActivity editor = Robolectric.buildActivity(NewGenericFragmentActivity.class, opened).setup().get();
        StartApp.settle();
        List<String> screen = StartApp.screen(editor);
        // The decoded body must show and no line marked -- dialog may, so no second prompt is up.
        assertTrue(String.join("\n", screen), screen.contains("Diary") && screen.contains("Under the mat") && !screen.contains("-- dialog"));
    }

    @Test
    public void aLockedNoteLeftOpenAsksForThePasswordAgainBeforeItShowsWhenTheAppComesBack() throws Exception {
        for (NoteType type : new NoteType[] {NoteType.Text, NoteType.Checklist}) {
            // A checklist body is JSON with one object per item, so the same secret text is
            // wrapped as a single item for the Checklist pass.
            saveLockedNote(type, type == NoteType.Text ? "Under the mat" : "[{\"text\":\"Under the mat\"}]");
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            StartApp.noteRow(main.get()).performClick();
            StartApp.settle();
            enterPassword(main.get());
            Intent opened = shadowOf(main.get()).getNextStartedActivity();
            main.pause().stop();
            ActivityController<NewGenericFragmentActivity> editor = Robolectric.buildActivity(NewGenericFragmentActivity.class, opened).setup();
            StartApp.settle();
            String screen = type + "\n" + String.join("\n", StartApp.screen(editor.get()));
            assertTrue(screen, screen.contains("Under the mat"));

            // The app goes to the background and comes back: the prompt is up and the text hidden.
            editor.pause().stop();
            StartApp.settle();
            // Restart, then start and resume, follow the pause and stop above; this is the order a
            // stopped activity comes back in.
            editor.restart().start().resume();
            StartApp.settle();
            screen = type + "\n" + String.join("\n", StartApp.screen(editor.get()));
            assertTrue(screen, screen.contains("-- dialog") && !screen.contains("Under the mat"));

            // Here the prompt is in the editor's own fragment manager, not in a child manager as
            // on the list.
            InputTextDialog dialog = (InputTextDialog) editor.get().getSupportFragmentManager().findFragmentByTag("INPUT_PASSWORD_TEXT_DIALOG_FRAGMENT");
            dialog.passwordEditText.setText("hush");
            StartApp.settle();
            screen = type + "\n" + String.join("\n", StartApp.screen(editor.get()));
            assertTrue(screen, screen.contains("Under the mat") && !screen.contains("-- dialog"));
        }
    }

    @Test
    public void aLockedNoteSharedFromTheSelectionAsksForThePasswordAndSendsItsText() throws Exception {
        saveLockedNote();
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        // The long click must be consumed, since it starts the selection whose menu holds the
        // share action.
        assertTrue(StartApp.noteRow(main).performLongClick());
        assertTrue(main.progressHandle.getMenu().performIdentifierAction(R.id.action_share, 0));
        StartApp.settle();

        enterPassword(main);
        // The started intent carries the send intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // must be the decoded body.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Under the mat", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theLockIsNotClearedWhileANoteIsLockedWithIt() throws Exception {
        saveLockedNote();
        AppCompatActivity settings = (AppCompatActivity) StartApp.launch(PreferenceFragmentActivity.class);
        // The first fragment is taken as the SettingsFragment; the cast fails if another fragment
        // comes first.
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().getFragments().get(0);
        fragment.findPreference("_CLEAR_LOCK").performClick();
        StartApp.settle();

        // Clearing is refused with this toast, and the stored password is then read back to show
        // it is still there.
        assertEquals(settings.getString(R.string.settings_clear_lock_notes_locked), ShadowToast.getTextOfLatestToast());
        FutureTask<Alarm> password = new FutureTask<>(() -> RenvoVoRoomDatabase.getInstance().getPasswordDao().getPassword());
        new Thread(password).start();
        assertNotNull(password.get());
    }

    /** Checks that nothing has started yet, then answers the list's password prompt with "hush". */
    private static void enterPassword(AppCompatActivity main) throws Exception {
        // getNextStartedActivity removes what it returns; null here means nothing was started
        // before the password was given.
        assertNull("the note waits for its password", shadowOf(main).getNextStartedActivity());
        // The list's prompt lives in the child manager of the activity's first fragment.
        InputTextDialog dialog = (InputTextDialog) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("INPUT_PASSWORD_TEXT_DIALOG_FRAGMENT");
        dialog.passwordEditText.setText("hush");
        StartApp.settle();
    }

    /** A text note locked with the password "hush", its text encoded, saved as the app saves them. */
    private static void saveLockedNote() throws Exception {
        saveLockedNote(NoteType.Text, "Under the mat");
    }

    /**
     * Creates the providers first, so a test gets them by calling this before launching anything;
     * the loop in the second test calls it once per type.
     */
    private static void saveLockedNote(NoteType type, String body) throws Exception {
        StartApp.createProviders();
        NoteBundle bundle = new NoteBundle();
        bundle.getNote().setTitle("Diary");
        bundle.getNote().setType(type);
        bundle.getNote().setLocked(true);
        bundle.getNote().setBody(LockHelper.encodePassword(body));
        bundle.getNote().setCreatedTimestamp(System.currentTimeMillis());
        // The save runs on its own thread and get waits for it, so the password and the note are
        // stored before any screen opens; the password is written through IndexedRunnable before
        // the note's transaction.
        FutureTask<Void> save = new FutureTask<>(() -> {
            new IndexedRunnable(new Alarm(PasswordType.Text, LockHelper.encodePassword("hush")), 13).run();
            RenvoVoRoomDatabase.getInstance().runInTransaction(new WidgetUpdateTask(0, bundle));
        }, null);
        new Thread(save).start();
        save.get();
    }
}
