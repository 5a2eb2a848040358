/*
 * Saves two trashed notes, dated 45 and 2 days back, then starts the main screen and moves it to
 * the background. It runs the cleanup worker that is then enqueued, expects it to succeed and
 * checks that only the 2-day-old note is still in the trash. trashed reads the remaining titles
 * with raw SQL through ReminderHelperTest.onWorker.
 */
package com.melsavo.renvovo.trash;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.work.ListenableWorker;

import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.model.NoteBundle;
import app.model.NoteType;
import app.reminder.ReminderHelperTest;

/** Remote Config's stand-in has the trash cleanup on, as its console file ships. */
@RunWith(RobolectricTestRunner.class)
public class TrashedNoteCleanupWorkerTest {

    @Test
    public void trashOlderThanThirtyDaysIsDeletedOnceTheAppGoesToTheBackground() throws Exception {
        StartApp.createProviders();
        saveTrashed("Trashed 45 days ago", 45);
        saveTrashed("Trashed 2 days ago", 2);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StartApp.settle();
        // Pausing and stopping the main screen sends the app to the background, which the test
        // expects to enqueue the cleanup.
        main.pause().stop();
        StartApp.settle();

        // runEnqueued picks the job by worker class name, and its result must be success.
        assertEquals(ListenableWorker.Result.success(), StartApp.runEnqueued(TrashedNoteCleanupWorker.class.getName()));
        // The 45-day note is past the 30-day limit and removed; the 2-day note stays.
        assertEquals(List.of("Trashed 2 days ago"), trashed());
    }

    private static void saveTrashed(String title, int daysAgo) throws Exception {
        NoteBundle bundle = StartApp.note(title, NoteType.Text, null);
        bundle.getNote().setTrashed(true);
        // The long literal keeps the product from overflowing int: 45 * 86400000 = 3888000000,
        // above int's maximum of 2147483647.
        bundle.getNote().setTrashedTimestamp(System.currentTimeMillis() - daysAgo * 86400000L);
        StartApp.save(bundle);
    }

    private static List<String> trashed() throws Exception {
        // The query runs inside ReminderHelperTest.onWorker, and its result is returned from
        // there.
        return ReminderHelperTest.onWorker(() -> {
            List<String> titles = new ArrayList<>();
            // Reads the table directly rather than through a DAO, and try-with-resources closes
            // the cursor.
            try (Cursor cursor = RenvoVoRoomDatabase.getInstance().getOpenHelper().getReadableDatabase()
                    .query("SELECT title FROM plain_note WHERE trashed = 1")) {
                while (cursor.moveToNext()) {
                    titles.add(cursor.getString(0));
                }
            }
            return titles;
        });
    }
}
