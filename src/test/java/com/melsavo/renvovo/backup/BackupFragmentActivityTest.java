/*
 * Tests the backup screen: a manual backup, viewing it, restoring from it, the automatic backup
 * worker and deleting all backups. Notes and backup records are read from the app's databases on
 * other threads, and the queued worker is run through StartApp.runEnqueued. Robolectric never
 * meets the worker's constraints, so it would not run otherwise. Because the database and the
 * lists update asynchronously, each wait is a loop of up to ten StartApp.settle rounds that stops
 * as soon as the expected state appears. Failure messages carry the joined screen texts.
 */
package com.melsavo.renvovo.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.local_backup.LocalBackupRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import app.model.BackupType;
import app.model.ChangeRecord;
import app.model.NoteBundle;
import app.reminder.ReminderHelperTest;
import data.NoteDataOps;

@RunWith(RobolectricTestRunner.class)
public class BackupFragmentActivityTest {

    @Test
    public void backupHoldsTheNotesAndRestoreBringsADeletedNoteBack() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Keep me");
        Activity activity = StartApp.launch(BackupFragmentActivity.class);
        // backUpNow returns the screen's RecyclerView once it has at least two children.
        RecyclerView backups = backUpNow(activity);

        // The backup row's View shows the notes the backup holds.
        chooseFromBackupMenu(activity, backups, "View");
        // The View item only records a started intent under Robolectric, so the viewer activity is
        // built from that intent by hand.
        Intent view = shadowOf(activity).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(BackupViewFragmentActivity.class, view).setup().get();
        List<String> screen = StartApp.screen(viewer);
        // The viewer loads asynchronously, so the screen is re-read until the row appears or ten
        // rounds pass.
        for (int i = 0; i < 10 && !screen.contains("row: Keep me"); i++) {
            StartApp.settle();
            screen = StartApp.screen(viewer);
        }
        assertTrue(String.join("\n", screen), screen.contains("row: Keep me"));

        // Deletion is permanent, so only the restore can bring the note back; the loop waits until
        // no stored note has that title.
        NoteDataOps.deletePermanently(notesTitled("Keep me"));
        for (int i = 0; i < 10 && !notesTitled("Keep me").isEmpty(); i++) {
            StartApp.settle();
        }
        assertTrue(notesTitled("Keep me").isEmpty());

        // The backup row's context menu: Restore, then the confirmation.
        chooseFromBackupMenu(activity, backups, "Restore");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Restoring writes in the background; the note is expected back within ten rounds.
        for (int i = 0; i < 10 && notesTitled("Keep me").isEmpty(); i++) {
            StartApp.settle();
        }
        assertFalse(notesTitled("Keep me").isEmpty());
    }

    @Test
    public void automaticBackupRunsInTheBackgroundAndTheToolbarDeleteDeletesEveryBackup() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Keep me");
        // commit writes the setting at once, before the activity reads it.
        RenvoVoApplication.instance.preferences.edit().putBoolean("AUTO_BACKUP", true).commit();
        // The app goes to the background: the backup worker it queues makes an automatic backup.
        ActivityController<BackupFragmentActivity> screen = Robolectric.buildActivity(BackupFragmentActivity.class).setup();
        StartApp.settle();
        // Pausing and stopping the only activity moves the app to the background, which this test
        // relies on to queue BackupWorker under its class-name tag.
        screen.pause().stop();
        StartApp.settle();
        // runEnqueued takes the first work info under the tag, builds the worker from its stored
        // spec and input, and calls doWork directly.
        assertEquals(ListenableWorker.Result.success(), StartApp.runEnqueued(BackupWorker.class.getName()));
        List<ChangeRecord> backups = backups();
        assertEquals(1, backups.size());
        assertEquals(BackupType.Auto, backups.get(0).kind);

        // Its next run, with a note changed since, finds the newest backup under a day old.
        RenvoVoApplication.instance.preferences.edit().remove("BACKUP_WORKER_LAST_START_TIMESTAMP").commit();
        StartApp.saveNote("Changed since");
        assertEquals(ListenableWorker.Result.success(), StartApp.runEnqueued(BackupWorker.class.getName()));
        // After the second run the count is still one, not two.
        assertEquals(1, backups().size());

        // The toolbar's Delete asks first, then deletes every backup.
        Activity activity = StartApp.launch(BackupFragmentActivity.class);
        // The toolbar's delete item asks for confirmation; the dialog text is checked before the
        // positive button is pressed.
        shadowOf(activity).clickMenuItem(R.id.delete);
        StartApp.settle();
        List<String> texts = StartApp.screen(activity);
        assertTrue(String.join("\n", texts), texts.contains(activity.getString(R.string.delete_all_backups)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 10 && !backups().isEmpty(); i++) {
            StartApp.settle();
        }
        assertTrue(backups().isEmpty());
    }

    private static List<ChangeRecord> backups() throws Exception {
        // The backup records are read on a worker thread through onWorker, so the caller blocks
        // for the list.
        return ReminderHelperTest.onWorker(() -> LocalBackupRoomDatabase.getInstance().localBackupDao().getAll());
    }

    /** Backs up from the backup screen's own button and waits for the backup's row. */
    private static RecyclerView backUpNow(Activity activity) throws Exception {
        activity.findViewById(R.id.action_button).performClick();
        RecyclerView backups = activity.findViewById(R.id.recycler_view);
        // A manual backup finishes asynchronously, so the loop waits up to ten settle rounds for
        // the row.
        for (int i = 0; i < 10 && backups.getChildCount() < 2; i++) {
            StartApp.settle();
        }
        return backups;
    }

    /** Opens the first backup row's context menu and picks the item of that title. */
    private static void chooseFromBackupMenu(Activity activity, RecyclerView backups, String title) throws Exception {
        // Each row is asked to fill the menu until one adds items, so the menu belongs to the
        // first row that offers one.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        for (int i = 0; i < backups.getChildCount() && menu.size() == 0; i++) {
            backups.getChildAt(i).createContextMenu(menu);
        }
        for (int i = 0; i < menu.size(); i++) {
            // Titles are compared with exact equality against the shown strings, so the match
            // depends on the loaded string resources.
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performItemAction(menu.getItem(i), 0);
            }
        }
        StartApp.settle();
    }

    private static List<NoteBundle> notesTitled(String title) throws Exception {
        // The query runs on a new thread; get blocks until it ends and rethrows any failure
        // wrapped in an ExecutionException.
        FutureTask<List<NoteBundle>> load = new FutureTask<>(() -> {
            List<NoteBundle> found = new ArrayList<>();
            for (Object note : RenvoVoRoomDatabase.getInstance().noteDao().getAllNotes()) {
                // Every stored note is scanned, and the titles are compared exactly.
                if (title.equals(((NoteBundle) note).getNote().getTitle())) {
                    found.add((NoteBundle) note);
                }
            }
            return found;
        });
        new Thread(load).start();
        return load.get();
    }
}
