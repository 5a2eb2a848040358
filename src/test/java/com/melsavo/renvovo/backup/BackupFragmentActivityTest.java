package com.melsavo.renvovo.backup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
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
    public void backupThenRestoreBringsADeletedNoteBack() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Keep me");
        Activity activity = StartApp.launch(BackupFragmentActivity.class);
        // Back up now, from the backup screen's own button.
        activity.findViewById(R.id.action_button).performClick();
        RecyclerView backups = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 10 && backups.getChildCount() < 2; i++) {
            StartApp.settle();
        }

        NoteDataOps.deletePermanently(notesTitled("Keep me"));
        for (int i = 0; i < 10 && !notesTitled("Keep me").isEmpty(); i++) {
            StartApp.settle();
        }
        assertTrue(notesTitled("Keep me").isEmpty());

        // The backup row's context menu: Restore, then the confirmation.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        for (int i = 0; i < backups.getChildCount() && menu.size() == 0; i++) {
            backups.getChildAt(i).createContextMenu(menu);
        }
        MenuItem restore = null;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals("Restore")) {
                restore = menu.getItem(i);
            }
        }
        menu.performItemAction(restore, 0);
        StartApp.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 10 && notesTitled("Keep me").isEmpty(); i++) {
            StartApp.settle();
        }
        assertFalse(notesTitled("Keep me").isEmpty());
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
