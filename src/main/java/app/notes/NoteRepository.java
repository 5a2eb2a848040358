/*
 * Gives note operations through a single enum instance. Static helpers forward reads and timestamp
 * updates straight to the Room database's note helper, while updateNotesAlarms queues its work on
 * DbRestore.executor and returns at once. The instance methods save a pause snapshot and delete
 * notes, each inside one database transaction. The deletion path removes stored files only after
 * its transaction has returned.
 */
package app.notes;

import androidx.lifecycle.LiveData;
import app.model.Attachment;
import app.model.OnPauseContent;
import app.model.Recording;
import app.util.FileHelper;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;
import com.melsavo.renvovo.sticky.StickyIcon;

import dao.OnPauseDao;
import onpause.AttachmentOnPause;
import onpause.NoteOnPauseBundle;
import onpause.RecordingOnPause;

import java.util.List;

public enum NoteRepository
{
    INSTANCE;

    private static final String TAG = "NoteRepository";

    public static LiveData loadLiveNote(long noteId)
    {
        return ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase
                .getInstance())
                .noteHelper()
                .queryNoteById(noteId);
    }

    public static void setReminderWindow(long id, long reminderWindow, long nowMilli)
    {
        // The window must be positive, checked by requireTrue before the timestamps are written.
        AppUtils.requireTrue(reminderWindow > 0L);
        ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase
                .getInstance())
                .noteHelper()
                .updateTimestamps(id, reminderWindow, nowMilli);
    }

    public static void setRepeatWindow(long id, long repeatWindow, long nowMilli)
    {
        // Same positivity check as setReminderWindow, applied before moveNotes.
        AppUtils.requireTrue(repeatWindow > 0L);
        ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase
                .getInstance())
                .noteHelper()
                .moveNotes(id, repeatWindow, nowMilli);
    }

    public static void updateNotesAlarms(List<Long> ids, boolean flag, StickyIcon callback, long nowMilli)
    {
        // The update runs later on the executor thread, so the caller must not expect it to be
        // done on return.
        DbRestore.executor.execute(
                new NoteLabelTask(
                        ids,
                        flag,
                        callback,
                        nowMilli));
    }

    /**
     * Writes an editor's first-pause snapshot in one transaction: the on_pause_plain_note row,
     * then its attachment and recording rows under that row's new on_pause_id.
     */
    public final void saveOnPause(NoteOnPauseBundle bundle)
    {
        RenvoVoRoomDatabase database = RenvoVoRoomDatabase.getInstance();
        OnPauseDao dao = database.getOnPauseDao();
        database.runInTransaction(() -> {
            // The parent row is inserted first because its returned id is written into every child
            // row below.
            long onPausePlainNoteId = dao.insertionAdapter.insertAndReturnId(bundle.note);
            EntityInsertAdapter attachmentAdapter = new EntityInsertAdapter(database, 30);
            for (AttachmentOnPause attachment : bundle.attachments)
            {
                attachment.onPausePlainNoteId = onPausePlainNoteId;
                attachmentAdapter.insert(attachment);
            }
            EntityInsertAdapter recordingAdapter = new EntityInsertAdapter(database, 31);
            for (RecordingOnPause recording : bundle.recordings)
            {
                recording.onPausePlainNoteId = onPausePlainNoteId;
                recordingAdapter.insert(recording);
            }
        });
    }

    /**
     * Runs the database work in a transaction, then deletes the attachment and
     * recording files of the given notes. Failures are ignored.
     *
     * @param notes the notes whose files are deleted.
     */
    public final void deleteNotes(List<OnPauseContent> notes)
    {
        try
        {
            // If the transaction throws, the catch skips all file deletion, so no file is removed
            // for rows that were not deleted; a failure during the file loop leaves the remaining
            // files in place.
            RenvoVoRoomDatabase.getInstance().runInTransaction(new DbTask(this, notes, 2));
            // Files are taken from the passed notes, not re-read, so the list must carry their
            // attachments and recordings.
            for (OnPauseContent onPauseContent : notes)
            {
                for (Attachment attachment : onPauseContent.getAttachments())
                {
                    FileHelper.delete(attachment.getPath());
                }
                for (Recording recording : onPauseContent.getRecordings())
                {
                    FileHelper.delete(recording.getPath());
                }
            }
        } catch (Exception exception)
        {
            // Ignored.
        }
    }
}
