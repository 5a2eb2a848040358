package operation;

import java.util.ArrayList;

import app.crash.TaskRunnable;
import app.model.NoteBundle;
import app.notes.DbWriteTask;
import app.notes.NoteRepository;
import com.melsavo.renvovo.RenvoVoOptions;
import data.BackgroundExecutor;

/**
 * Note writes that the editor queues on the background executor; each marks a sync as needed.
 */
public final class NoteOperations {

    private NoteOperations() {
    }

    /**
     * Writes the whole note with its attachments and recordings, in one transaction.
     */
    public static void save(NoteBundle note) {
        BackgroundExecutor.executor.execute(new TaskRunnable(NoteRepository.INSTANCE, note, null, 4));
        RenvoVoOptions.setSyncRequired(true);
    }

    /**
     * Moves the notes with these ids to the trash by id, stamped with the two timestamps; their
     * alarms and sticky notifications go with them.
     */
    public static void trash(ArrayList<Long> ids, long trashedTimestamp, long syncedTimestamp) {
        BackgroundExecutor.executor.execute(new DbWriteTask(ids, trashedTimestamp, syncedTimestamp, 0));
        RenvoVoOptions.setSyncRequired(true);
    }
}
