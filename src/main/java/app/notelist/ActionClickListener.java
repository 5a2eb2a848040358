package app.notelist;

import android.view.View;

import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;

import data.NoteDataOps;
import app.notes.DbRestore;
import app.notes.DbWriteTask;
import app.notes.WorkHelper;
import app.notes3.ItemSnapshot;

/**
 * Undo of a single note action: mode 0 puts the item back into the trash, any other mode takes it
 * out of the archive again.
 */
public final class ActionClickListener implements View.OnClickListener
{
    public final int mode;
    public final ItemSnapshot item;

    public ActionClickListener(ItemSnapshot item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // One timestamp fills both time arguments, so they are identical.
                long restoredAt = System.currentTimeMillis();
                DbRestore.executor.execute(new DbWriteTask(this.item, restoredAt, restoredAt, 1));
                RenvoVoOptions.setSyncRequired(true);
                WorkHelper.enqueueSyncTaskIfEnabled();
                WorkHelper.enqueueUploadTask();
                break;
            }
            default: {
                long deletedAt = System.currentTimeMillis();
                // update takes a list, so the single item is wrapped in one.
                ArrayList targets = new ArrayList<>();
                targets.add(this.item);
                NoteDataOps.update(targets, deletedAt);
                WorkHelper.enqueueBackupTask();
                WorkHelper.enqueueSyncTaskIfEnabled();
            }
        }
    }
}
