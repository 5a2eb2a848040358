package com.melsavo.renvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.model.NoteBundle;

@RunWith(RobolectricTestRunner.class)
public class NewGenericFragmentActivityTest {

    @Test
    public void aTextNoteTypedInTheEditorIsSavedWhenTheScreenIsLeft() throws Exception {
        StartApp.createProviders();
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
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

        ArrayList<NoteBundle> notes = onBackground(() -> RenvoVoRoomDatabase.getInstance().noteDao().getAllNotes());
        assertEquals(1, notes.size());
        assertEquals("Shopping", notes.get(0).getNote().getTitle());
        NoteBundle stored = onBackground(() ->
                RenvoVoRoomDatabase.getInstance().getNoteDao().findNote(notes.get(0).getNote().getId()));
        assertTrue(stored.getNote().getBody(), stored.getNote().getBody().contains("eggs, bread"));
    }

    static <T> T onBackground(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }
}
