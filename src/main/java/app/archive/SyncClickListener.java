/*
 * Click handler that applies a timestamped change to one FullSnapshot by queuing a
 * NoteTimestampTask on DbRestore.executor. It then sets the data-changed option, schedules work,
 * and ends with WorkHelper.refresh(). Kind 0 uses task code 0 and backup work, while kind 1 and
 * every other kind use code 1 and sync work.
 */
package app.archive;

import app.notes.NoteRangeQuery;
import app.notes.DbRestore;
import app.notes.WorkHelper;
import data.NoteTimestampTask;

import android.view.View;

import com.melsavo.renvovo.RenvoVoOptions;

import app.notes3.FullSnapshot;

public final class SyncClickListener implements View.OnClickListener {

    public final FullSnapshot owner;
    public final int kind;

    public SyncClickListener(FullSnapshot owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FullSnapshot noteSnapshot = this.owner;
                // Stamped at click time on the calling thread, before the task is queued.
                long modificationTimestamp = System.currentTimeMillis();
                final NoteRangeQuery INSTANCE = NoteRangeQuery.INSTANCE;
                DbRestore.executor.execute(
                        new NoteTimestampTask(noteSnapshot, modificationTimestamp, 0));
                RenvoVoOptions.setDataChanged(true);
                WorkHelper.enqueueBackupTaskIfEnabled();
                WorkHelper.refresh();

                break;
            }
            case 1: {
                FullSnapshot noteSnapshot = this.owner;
                long modificationTimestamp = System.currentTimeMillis();
                NoteRangeQuery INSTANCE = NoteRangeQuery.INSTANCE;
                DbRestore.executor.execute(
                        new NoteTimestampTask(noteSnapshot, modificationTimestamp, 1));
                RenvoVoOptions.setDataChanged(true);
                WorkHelper.enqueueSyncTaskIfEnabled();
                WorkHelper.refresh();

                break;
            }
            // Any kind other than 0 and 1 behaves exactly like kind 1.
            default: {
                FullSnapshot noteSnapshot = this.owner;
                long modificationTimestamp = System.currentTimeMillis();
                NoteRangeQuery INSTANCE = NoteRangeQuery.INSTANCE;
                DbRestore.executor.execute(
                        new NoteTimestampTask(noteSnapshot, modificationTimestamp, 1));
                RenvoVoOptions.setDataChanged(true);
                WorkHelper.enqueueSyncTaskIfEnabled();
                WorkHelper.refresh();
            }
        }
    }
}
