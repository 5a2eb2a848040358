package com.melsavo.renvovo;

import app.model.NoteBundle;
import app.notes.DbRestore;
import app.notification.StickyNoteNotifier;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.List;

/**
 * Kind 8: once the lock data has loaded after the notification permission was granted, every
 * sticky note gets its notification again, read and posted off the main thread.
 */
public final class ActionCallback implements Selectable {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        DbRestore.executor.execute(() -> {
            List<NoteBundle> stickyNotes = RenvoVoRoomDatabase.getInstance().noteReminderDao().getAllStickyNotes();
            for (NoteBundle noteBundle : stickyNotes) {
                StickyNoteNotifier.show(noteBundle.getNote(), noteBundle.getAttachments());
            }
        });
    }
}
