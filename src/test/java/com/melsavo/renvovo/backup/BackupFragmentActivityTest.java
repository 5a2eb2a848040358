package com.melsavo.renvovo.backup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import app.model.NoteBundle;
import data.NoteDataOps;

@RunWith(RobolectricTestRunner.class)
public class BackupFragmentActivityTest {

    @Test
    public void backupHoldsTheNotesAndRestoreBringsADeletedNoteBack() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Keep me");
        Activity activity = StartApp.launch(BackupFragmentActivity.class);
        RecyclerView backups = backUpNow(activity);

        // The backup row's View shows the notes the backup holds.
        chooseFromBackupMenu(activity, backups, "View");
        Intent view = shadowOf(activity).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(BackupViewFragmentActivity.class, view).setup().get();
        List<String> screen = StartApp.screen(viewer);
        for (int i = 0; i < 10 && !screen.contains("row: Keep me"); i++) {
            StartApp.settle();
            screen = StartApp.screen(viewer);
        }
        assertTrue(String.join("\n", screen), screen.contains("row: Keep me"));

        NoteDataOps.deletePermanently(notesTitled("Keep me"));
        for (int i = 0; i < 10 && !notesTitled("Keep me").isEmpty(); i++) {
            StartApp.settle();
        }
        assertTrue(notesTitled("Keep me").isEmpty());

        // The backup row's context menu: Restore, then the confirmation.
        chooseFromBackupMenu(activity, backups, "Restore");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 10 && notesTitled("Keep me").isEmpty(); i++) {
            StartApp.settle();
        }
        assertFalse(notesTitled("Keep me").isEmpty());
    }

    /** Backs up from the backup screen's own button and waits for the backup's row. */
    private static RecyclerView backUpNow(Activity activity) throws Exception {
        activity.findViewById(R.id.action_button).performClick();
        RecyclerView backups = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 10 && backups.getChildCount() < 2; i++) {
            StartApp.settle();
        }
        return backups;
    }

    /** Opens the first backup row's context menu and picks the item of that title. */
    private static void chooseFromBackupMenu(Activity activity, RecyclerView backups, String title) throws Exception {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        for (int i = 0; i < backups.getChildCount() && menu.size() == 0; i++) {
            backups.getChildAt(i).createContextMenu(menu);
        }
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performItemAction(menu.getItem(i), 0);
            }
        }
        StartApp.settle();
    }

    private static List<NoteBundle> notesTitled(String title) throws Exception {
        FutureTask<List<NoteBundle>> load = new FutureTask<>(() -> {
            List<NoteBundle> found = new ArrayList<>();
            for (Object note : RenvoVoRoomDatabase.getInstance().noteDao().getAllNotes()) {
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
