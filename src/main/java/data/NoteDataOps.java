package data;

import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melsavo.renvovo.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.Attachment;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.Recording;
import app.notes3.ItemSnapshot;
import app.notes.DbRestore;
import app.notes.NoteAdHelper;
import app.notes.NoteOrderItem;
import app.notes.QueryStatement;
import app.reminder.CalendarEventType;
import app.reminder.ReminderHelper;
import app.reminder2.AllDayReminderNotifier;
import app.util.FileHelper;
import app.notification.StickyNoteNotifier;
import app.theme2.ThemeHelper;
import model.PageInfo;

/**
 * The bulk edits of the notes lists (colour, label, reminders of the selected notes) and the page
 * a list asks for. Writes run one after another on DbRestore.executor, off the main thread.
 */
public final class NoteDataOps {

    private NoteDataOps() {}

    private static NoteAdHelper noteHelper() {
        return ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase.getInstance()).noteHelper();
    }

    /**
     * Page pageIndex of a list, narrowed to the list filter colour when one is set: by its colour
     * slot too when the colour is one of the theme's note colours.
     */
    public static PageInfo loadPage(int pageIndex) {
        Integer filterColor = RenvoVoOptions.getFilterColor();
        if (filterColor == null) {
            return new PageInfo(pageIndex, -1, 0);
        }
        return new PageInfo(pageIndex, ThemeHelper.toColorIndex(filterColor), filterColor);
    }

    /**
     * The page a list last asked for, or its first page when it asked for none yet.
     */
    public static PageInfo unwrap(PageInfo pageInfo) {
        return pageInfo != null ? pageInfo : loadPage(1);
    }

    public static void updateColor(final List ids, final int colorIndex, final int customColor, final long timestamp) {
        DbRestore.executor.execute(new Runnable() {
            @Override
            public void run() {
                noteHelper().updateNoteRangeInChunks(new ArrayList(ids), colorIndex, customColor, timestamp);
            }
        });
    }

    public static void setNotesLabel(final long timestamp, final String label, final List ids) {
        DbRestore.executor.execute(new Runnable() {
            @Override
            public void run() {
                final RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
                database.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
                        for (Object id : ids) {
                            db.execSQL("UPDATE plain_note SET label = ?, synced_timestamp = ? WHERE id = ?",
                                    new Object[]{label, timestamp, id});
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes the reminder fields the notes hold now, and sets their alarms to match.
     */
    public static void setReminders(final ArrayList notes) {
        DbRestore.executor.execute(new Runnable() {
            @Override
            public void run() {
                RenvoVoRoomDatabase.getInstance().noteReminderDao().updateReminders(notes);
                long now = System.currentTimeMillis();
                for (NoteBundle noteBundle : (ArrayList<NoteBundle>) notes) {
                    Note2 note = noteBundle.getNote();
                    ReminderHelper.cancelAlarm(note.getId());
                    long active = note.getReminderActiveTimestamp();
                    if (note.getReminderType() == CalendarEventType.DateTime && active > now) {
                        ReminderHelper.scheduleAlarm(note.getId(), active);
                    }
                }
                ReminderHelper.scheduleRepeatedReminderWorker();
            }
        });
    }

    /**
     * Clears the reminders of the notes with these ids and cancels their alarms.
     */
    public static void dismissReminders(final List ids, final long timestamp) {
        DbRestore.executor.execute(new Runnable() {
            @Override
            public void run() {
                for (Object id : ids) {
                    long noteId = (Long) id;
                    RenvoVoRoomDatabase.getInstance().noteReminderDao().updateReminder(
                            noteId, CalendarEventType.None.code, app.reminder.NoteSort.None.code, 0L, 0L, 0L, 0L, 0, 0, timestamp);
                    ReminderHelper.cancelAlarm(noteId);
                }
            }
        });
    }

    /**
     * Writes the new order of each note, all in one transaction (after a drag in a list).
     */
    public static void updateOrders(final List<NoteOrderItem> orders) {
        DbRestore.executor.execute(new Runnable() {
            @Override
            public void run() {
                RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
                // UPDATE plain_note SET 'order' = ? WHERE id = ?
                QueryStatement orderStatement = new QueryStatement(database, 7);
                database.beginTransaction();
                try {
                    for (NoteOrderItem item : orders) {
                        SupportSQLiteStatement statement = orderStatement.acquire();
                        try {
                            statement.bindLong(1, item.order);
                            statement.bindLong(2, item.id);
                            statement.executeUpdateDelete();
                        } finally {
                            orderStatement.release(statement);
                        }
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * After a bulk edit of these notes, redraws the sticky notifications of those that are stuck
     * to the status bar, from their rows as the edit left them.
     */
    public static void saveNotes(final List notes) {
        DbRestore.executor.execute(new Runnable() {
            @Override
            public void run() {
                NoteAdHelper helper = noteHelper();
                for (NoteBundle noteBundle : (List<NoteBundle>) notes) {
                    NoteBundle saved = helper.findNote(noteBundle.getNote().getId());
                    if (saved != null && saved.getNote().isSticky()) {
                        StickyNoteNotifier.show(saved.getNote(), saved.getAttachments());
                    }
                }
            }
        });
    }

    /**
     * Takes these notes out of the archive again (the undo of archiving them), each back at the
     * order and pin state its snapshot kept, stamped with one synced time.
     */
    public static void update(final List snapshots, final long timestamp) {
        DbRestore.executor.execute(new Runnable() {
            @Override
            public void run() {
                RoomDatabase database = RenvoVoRoomDatabase.getInstance();
                database.beginTransaction();
                try {
                    SupportSQLiteStatement statement = database.compileStatement(
                            "UPDATE plain_note SET archived = 0, pinned = ?, 'order' = ?, synced_timestamp = ? WHERE id = ?");
                    try {
                        for (ItemSnapshot snapshot : (List<ItemSnapshot>) snapshots) {
                            // The snapshot keeps the pin state in locked and the note id in
                            // modifiedTime.
                            statement.bindLong(1, snapshot.locked ? 1 : 0);
                            statement.bindLong(2, snapshot.sortOrder);
                            statement.bindLong(3, timestamp);
                            statement.bindLong(4, snapshot.modifiedTime);
                            statement.executeUpdateDelete();
                        }
                    } finally {
                        AppUtils.closeQuietly(statement);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Deletes these notes for good: their alarms and notifications first, then their rows, then
     * the files of their attachments and recordings. The list is copied, so later changes to it
     * are not seen.
     */
    public static void deletePermanently(final List notes) {
        final ArrayList<NoteBundle> deleted = new ArrayList<NoteBundle>(notes);
        DbRestore.executor.execute(new Runnable() {
            @Override
            public void run() {
                NoteAdHelper helper = noteHelper();
                for (NoteBundle noteBundle : deleted) {
                    long noteId = noteBundle.getNote().getId();
                    ReminderHelper.cancelAlarm(noteId);
                    AllDayReminderNotifier.cancelAllDayReminder(noteId);
                    StickyNoteNotifier.cancel(noteId);
                    helper.deleteNote(noteId);
                    for (Attachment attachment : noteBundle.getAttachments()) {
                        FileHelper.delete(attachment.getPath());
                    }
                    for (Recording recording : noteBundle.getRecordings()) {
                        FileHelper.delete(recording.getPath());
                    }
                }
            }
        });
    }

    /**
     * True when start to end is a range inside text, so an edit recorded there still lies within
     * it.
     */
    public static boolean matchesRange(String text, int start, int end) {
        return start >= 0 && start <= end && end <= text.length();
    }
}
