/*
 * Tests that RenvoVo Cloud sync uploads notes and restores them. The test signs up through
 * CloudAccountTest, saves a note and syncs. It then deletes the note permanently on the device and
 * syncs again, expecting the server's copy to come back. sync() clears the shared message
 * LiveData, starts a sync and polls until a message is posted.
 */
package com.melsavo.renvovo.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsavo.renvovo.AppOptions;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.TaskAffinityRegistry;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.NoteBundle;
import app.reminder.ReminderHelperTest;
import data.NoteDataOps;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    @Test
    public void aSyncPutsTheNotesOnTheServerAndTheNextBringsADeletedNoteBack() throws Exception {
        StartApp.createProviders();
        CloudAccountTest.signUpAndSignIn("bob@example.com", "long enough password");
        StartApp.saveNote("Kept in the cloud");

        assertEquals("RenvoVo Cloud sync finished", sync());
        // A successful sync records a positive timestamp in the sync info.
        assertTrue(AppOptions.INSTANCE.getSyncInfo().timestamp > 0);

        NoteDataOps.deletePermanently(notesTitled("Kept in the cloud"));
        for (int i = 0; i < 10 && !notesTitled("Kept in the cloud").isEmpty(); i++) {
            StartApp.settle();
        }
        assertTrue(notesTitled("Kept in the cloud").isEmpty());

        assertEquals("RenvoVo Cloud sync finished", sync());
        assertFalse(notesTitled("Kept in the cloud").isEmpty());
    }

    /** Starts a sync as signing in does and returns the message it posts at its end. */
    private static String sync() throws Exception {
        // Clearing the message first keeps the previous sync's message from ending the wait.
        TaskAffinityRegistry.cloudSyncEvents.message.setValue(null);
        RenvoVoCloudHelper.startSyncOnSignIn(true);
        // Each settle sleeps ten times 50 ms, so 60 rounds allow about 30 seconds of waiting; a
        // timeout returns null and fails the caller's equality check.
        for (int i = 0; i < 60 && TaskAffinityRegistry.cloudSyncEvents.message.getValue() == null; i++) {
            StartApp.settle();
        }
        return TaskAffinityRegistry.cloudSyncEvents.message.getValue();
    }

    private static List<NoteBundle> notesTitled(String title) throws Exception {
        // The notes are read on a worker thread through onWorker, and titles are compared exactly.
        return ReminderHelperTest.onWorker(() -> {
            List<NoteBundle> found = new ArrayList<>();
            for (Object note : RenvoVoRoomDatabase.getInstance().noteDao().getAllNotes()) {
                if (title.equals(((NoteBundle) note).getNote().getTitle())) {
                    found.add((NoteBundle) note);
                }
            }
            return found;
        });
    }
}
