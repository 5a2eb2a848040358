/*
 * Carries out three note jobs chosen by type: 0 deletes a note found by uuid and timestamp, 1 is
 * the database step of that deletion, and 2 publishes a page state to a note fragment. Type 0 runs
 * a type-1 copy of itself inside a Room transaction and gets the found content back through a
 * one-element array passed as payload. Only after the transaction returns does it delete the
 * attachment and recording files and run the caller's callback. Type 2 checks the fragment's
 * request counter, so work begun for an older request posts nothing.
 */
package app.notes;

import app.model.Attachment;
import app.model.IdNamePair;
import app.model.OnPauseContent;
import app.model.Recording;
import app.notification.StickyNoteNotifier;
import app.notes3.NoteFragment;
import app.pagelist.PageCycler;
import app.reminder.ReminderHelper;
import app.reminder2.AllDayReminderNotifier;
import app.util.FileHelper;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase_Impl;

import java.util.List;

public final class NoteDeletionTask implements Runnable
{
    /**
     * Selects the branch in run; the second constructor always sets 2, which run handles in its
     * default branch.
     */
    public final int type;
    public final Object owner;
    public final long timestamp;
    public final String uuid;
    public final Object payload;

    public NoteDeletionTask(NoteRepository noteRepository, String uuid, long timestamp, Object noteHolder, int type)
    {
        this.type = type;
        owner = noteRepository;
        this.uuid = uuid;
        this.timestamp = timestamp;
        payload = noteHolder;
    }

    /**
     * The third argument is stored in uuid and the fourth in payload, and run's default branch
     * reads them back in that order as its two strings.
     */
    public NoteDeletionTask(
        NoteFragment noteFragment,
        long expectedRequestCounter,
        String initialTitle,
        String uuid)
    {
        type = 2;
        owner = noteFragment;
        timestamp = expectedRequestCounter;
        this.uuid = initialTitle;
        payload = uuid;
    }

    @Override
    public final void run()
    {
        String uuid = this.uuid;
        long timestamp = this.timestamp;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (type)
        {
            case 0:
                NoteRepository noteRepository = (NoteRepository) owner;
                Runnable onDeleteNote = (Runnable) payload;
                // getClass throws a NullPointerException on a null repository, which the catch
                // below swallows, so nothing is deleted.
                noteRepository.getClass();
                try
                {
                    // A Runnable cannot return a value, so the type-1 task writes its query result
                    // into this slot.
                    OnPauseContent[] onPauseContentHolder = new OnPauseContent[1];
                    onPauseContentHolder[0] = null;
                    RenvoVoRoomDatabase.getInstance().runInTransaction(
                        new NoteDeletionTask(noteRepository, uuid, timestamp, onPauseContentHolder, 1));

                    OnPauseContent onPauseContent = onPauseContentHolder[0];
                    if (onPauseContent != null)
                    {
                        // Files go only after the transaction has returned, so the rows are gone
                        // before their files; when no note matched, no files are touched but the
                        // callback still runs.
                        for (Attachment attachment : onPauseContent.getAttachments())
                        {
                            FileHelper.delete(attachment.getPath());
                        }
                        for (Recording recording : onPauseContentHolder[0].getRecordings())
                        {
                            FileHelper.delete(recording.getPath());
                        }
                    }
                    onDeleteNote.run();
                } catch (Exception exception)
                {
                    // Failures are ignored; the callback is then not run.
                }
                break;
            case 1:
                NoteRepository noteRepository2 = (NoteRepository) owner;
                noteRepository2.getClass();
                OnPauseContent onPauseContent2 = ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase
                        .getInstance())
                        .noteHelper()
                        .queryNoteUuid(uuid, timestamp);

                // The result is stored in the holder even when null, which tells type 0 to skip
                // file deletion; when found, the alarm, all-day reminder and sticky notification
                // are cancelled by the header id before insertReminder runs.
                if (onPauseContent2 != null)
                {
                    IdNamePair idNamePair = onPauseContent2.header;
                    long id = idNamePair.id;
                    ReminderHelper.cancelAlarm(id);
                    AllDayReminderNotifier.cancelAllDayReminder(id);
                    StickyNoteNotifier.cancel(id);
                    ((RenvoVoRoomDatabase_Impl) RenvoVoRoomDatabase
                        .getInstance())
                        .noteHelper()
                        .insertReminder(idNamePair);
                }
                ((OnPauseContent[]) payload)[0] = onPauseContent2;
                return;
            default:
                NoteFragment noteFragment = (NoteFragment) owner;
                // requestCounter is compared with the value captured at construction; if the
                // fragment has moved on, e.g. 5 captured and 6 now, no page state is built.
                if (timestamp == noteFragment.requestCounter)
                {
                    String initialUuid = this.uuid;
                    String initialTitle = (String) payload;
                    List lines = com.bumptech.glide.SearchAndNotificationHelper.e(initialUuid, initialTitle);
                    PageCycler pageCycler = new PageCycler(initialUuid, initialTitle, lines);
                    // postValue hands the value to LiveData observers on the main thread, so it
                    // can be called from this task's thread.
                    noteFragment.reminderViewModel.pageState.postValue(pageCycler);
                }
                break;
        }
    }
}
