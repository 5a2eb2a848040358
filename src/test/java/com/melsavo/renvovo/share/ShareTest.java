/*
 * Exercises sharing in both directions through the share launcher and the note editor it starts.
 * openShared sends an ACTION_SEND intent with text to ShareLauncherFragmentActivity, takes the
 * intent that activity started and builds the editor class named in it. closeAndLoadNote backs out
 * of the editor, runs the rest of its lifecycle and reads note 1 from Room on a separate thread.
 * The image test follows the same path, with a PNG written to the cache and passed through a
 * FileProvider content URI. It polls for the editor intent instead of reading it once.
 */
package com.melsavo.renvovo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;

import app.model.NoteBundle;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void textSharedByAnotherAppBecomesANote() throws Exception {
        // With no subject, the title comes from the text's first line: "Call the plumber\nabout
        // the sink" gives the title "Call the plumber", while the body keeps both lines.
        ActivityController<? extends ComponentActivity> editor = openShared(null, "Call the plumber\nabout the sink");
        NoteBundle stored = closeAndLoadNote(editor);
        assertEquals("Call the plumber", stored.getNote().getTitle());
        assertEquals("Call the plumber\nabout the sink", stored.getNote().getBody());
    }

    @Test
    public void sharingANoteOutSendsItsTitleAndText() throws Exception {
        ActivityController<? extends ComponentActivity> controller = openShared("Trip to Lisbon", "Pick up the keys");
        ComponentActivity editor = controller.get();
        shadowOf(editor).clickMenuItem(R.id.action_share);
        StartApp.settle();

        // The share item starts a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Pick up the keys", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Trip to Lisbon", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Closing afterwards also checks that the note was still saved with its title.
        assertEquals("Trip to Lisbon", closeAndLoadNote(controller).getNote().getTitle());
    }

    @Test
    public void anImageSharedByAnotherAppBecomesANoteWithIt() throws Exception {
        StartApp.createProviders();
        // Built without setup, only as a Context for the cache directory and the FileProvider
        // call.
        ShareLauncherFragmentActivity probe = Robolectric.buildActivity(ShareLauncherFragmentActivity.class).get();
        File png = new File(probe.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Android ignores the quality value for PNG, which is lossless, so the 100 has no
            // effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The authority must match the app's declared FileProvider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(probe, "com.melsavo.renvovo.fileprovider", png);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_SUBJECT, "Holiday photo");
        ShareLauncherFragmentActivity share =
                Robolectric.buildActivity(ShareLauncherFragmentActivity.class, send).setup().get();
        Intent editorIntent = null;
        // Polls for up to 20 settles because the editor may be started only after later work; a
        // single read could come too early.
        for (int i = 0; i < 20 && editorIntent == null; i++) {
            StartApp.settle();
            editorIntent = shadowOf(share).getNextStartedActivity();
        }
        assertNotNull(editorIntent);
        // Built by name, so the test follows whichever editor the launcher chose.
        ActivityController<? extends ComponentActivity> editor = Robolectric.buildActivity(
                Class.forName(editorIntent.getComponent().getClassName()).asSubclass(ComponentActivity.class),
                editorIntent).setup();
        StartApp.settle();
        NoteBundle stored = closeAndLoadNote(editor);
        assertEquals("Holiday photo", stored.getNote().getTitle());
        // The single attachment is the shared image.
        assertEquals(1, stored.getAttachments().size());
    }

    /** Leaves the editor as its back button does and loads the note it saved. */
    private static NoteBundle closeAndLoadNote(ActivityController<? extends ComponentActivity> editor) throws Exception {
        // Backing out through the dispatcher takes the same path as the back button.
        editor.get().getOnBackPressedDispatcher().onBackPressed();
        // Runs the rest of the lifecycle, so work done on pause, stop or destroy also happens
        // before the read.
        editor.pause().stop().destroy();
        StartApp.settle();
        // Note id 1 is read, expecting the one note saved in the test to hold it.
        FutureTask<NoteBundle> load = new FutureTask<>(() -> RenvoVoRoomDatabase.getInstance().getNoteDao().findNote(1));
        // The read runs on a separate thread because Room rejects queries on the main thread
        // unless that is allowed; get() waits for the result.
        new Thread(load).start();
        return load.get();
    }

    /**
     * Sends text, with a subject if one is given, as another app does and opens the editor that
     * the share launcher starts.
     */
    private static ActivityController<? extends ComponentActivity> openShared(String subject, String text) throws Exception {
        StartApp.createProviders();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        ShareLauncherFragmentActivity share =
                Robolectric.buildActivity(ShareLauncherFragmentActivity.class, send).setup().get();
        StartApp.settle();
        // Null here means the launcher did not start an editor.
        Intent editorIntent = shadowOf(share).getNextStartedActivity();
        assertNotNull(editorIntent);
        ActivityController<? extends ComponentActivity> editor = Robolectric.buildActivity(
                Class.forName(editorIntent.getComponent().getClassName()).asSubclass(ComponentActivity.class),
                editorIntent).setup();
        StartApp.settle();
        return editor;
    }
}
