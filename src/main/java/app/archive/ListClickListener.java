/*
 * Click handler that applies a batch change to a list of notes, stamps it with the click time,
 * then schedules background work. Kinds 0, 1, 2, 4 and 5 queue a NoteListTask with their own
 * operation code on DbRestore.executor and set the data-changed option. Kind 3 and default call
 * NoteDataOps.update instead and do not set that option. The list given to the constructor is
 * stored as it is, so changes the caller makes to it later are seen on click.
 */
package app.archive;

import data.NoteDataOps;

import app.notes.NoteRangeQuery;
import app.notes.DbRestore;
import app.notes.NoteRepository;
import app.notes.WorkHelper;
import data.NoteListTask;

import android.view.View;

import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.List;

public final class ListClickListener implements View.OnClickListener {

    /**
     * Declared as a raw List, but the constructor only accepts an ArrayList, so the ArrayList
     * casts in onClick cannot fail.
     */
    public final List items;
    public final int kind;

    public ListClickListener(int kind, ArrayList items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                List noteList = this.items;
                // Taken on the click thread before queuing, so the stamp reflects the click rather
                // than the moment the executor reaches the task.
                long modificationTimestamp = System.currentTimeMillis();
                final NoteRepository INSTANCE = NoteRepository.INSTANCE;
                // The task runs later on the executor, so the option and work requests below may
                // be issued before it has written anything.
                DbRestore.executor.execute(
                        new NoteListTask(
                                (ArrayList) noteList,
                                modificationTimestamp,
                                5));
                RenvoVoOptions.setDataChanged(true);
                // Kind 0 schedules both upload and backup work.
                WorkHelper.enqueueUploadTaskIfEnabled();
                WorkHelper.enqueueBackupTaskIfEnabled();

                break;
            }
            case 2: {
                List noteList = this.items;
                long modificationTimestamp = System.currentTimeMillis();
                NoteRepository INSTANCE = NoteRepository.INSTANCE;
                // Kind 2 uses operation 7 and refreshes calendar widgets instead of scheduling
                // backup.
                DbRestore.executor.execute(
                        new NoteListTask(
                                (ArrayList) noteList,
                                modificationTimestamp,
                                7));
                RenvoVoOptions.setDataChanged(true);
                WorkHelper.enqueueUploadTaskIfEnabled();
                WorkHelper.refreshCalendarWidgets();

                break;
            }
            case 4: {
                List noteList = this.items;
                long modificationTimestamp = System.currentTimeMillis();
                NoteRangeQuery INSTANCE = NoteRangeQuery.INSTANCE;
                // Kinds 4 and 5 are identical: operation 0, sync work, then a refresh.
                DbRestore.executor.execute(
                        new NoteListTask(
                                (ArrayList) noteList,
                                modificationTimestamp,
                                0));
                RenvoVoOptions.setDataChanged(true);
                WorkHelper.enqueueSyncTaskIfEnabled();
                WorkHelper.refresh();

                break;
            }
            case 5: {
                List noteList = this.items;
                long modificationTimestamp = System.currentTimeMillis();
                NoteRangeQuery INSTANCE = NoteRangeQuery.INSTANCE;
                DbRestore.executor.execute(
                        new NoteListTask(
                                (ArrayList) noteList,
                                modificationTimestamp,
                                0));
                RenvoVoOptions.setDataChanged(true);
                WorkHelper.enqueueSyncTaskIfEnabled();
                WorkHelper.refresh();

                break;
            }
            case 1: {
                List noteList = this.items;
                long modificationTimestamp = System.currentTimeMillis();
                NoteRangeQuery INSTANCE = NoteRangeQuery.INSTANCE;
                // Kind 1 uses operation 1 and schedules backup rather than sync work.
                DbRestore.executor.execute(
                        new NoteListTask(
                                (ArrayList) noteList,
                                modificationTimestamp,
                                1));
                RenvoVoOptions.setDataChanged(true);
                WorkHelper.enqueueBackupTaskIfEnabled();
                WorkHelper.refresh();

                break;
            }
            case 3:
            default: {
                List noteList = this.items;
                long modificationTimestamp = System.currentTimeMillis();
                // Kind 3 and any unknown kind take this path, which afterwards only schedules sync
                // and refreshes calendar widgets.
                NoteDataOps.update(
                        (ArrayList) noteList,
                        modificationTimestamp);
                WorkHelper.enqueueSyncTaskIfEnabled();
                WorkHelper.refreshCalendarWidgets();

                break;
            }
        }
    }
}
