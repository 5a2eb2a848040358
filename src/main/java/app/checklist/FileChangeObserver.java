/*
 * Watches the recording path for event mask 8 (FileObserver.CLOSE_WRITE). On the first such event
 * for that path itself, it stops watching and submits a follow-up task to AppUtils.executor. Each
 * constructor fixes the kind from its owner type: NoteEditorFragment is 0,
 * RecordingLauncherFragment 1 and NoteFragment 2. The returned Future is added to the owner's view
 * model futures list, and trimFutures is called on it.
 */
package app.checklist;

import android.os.FileObserver;

import androidx.fragment.app.Fragment;

import app.dialog.RecordingLauncherFragment;
import app.notes.RecordingUtils;
import app.notes3.NoteFragment;
import app.notes3.NoteFragmentTask;
import app.cloud.account.OpenPageRunnable;

import com.melsavo.renvovo.AppUtils;

import java.util.concurrent.Future;

public final class FileChangeObserver extends FileObserver {

    public final int kind;
    public final Fragment owner;

    public FileChangeObserver(NoteEditorFragment owner) {
        super(RecordingUtils.getRecordingPath(), 8);
        this.kind = 0;
        this.owner = owner;
    }

    public FileChangeObserver(RecordingLauncherFragment owner) {
        super(RecordingUtils.getRecordingPath(), 8);
        this.kind = 1;
        this.owner = owner;
    }

    public FileChangeObserver(NoteFragment owner) {
        super(RecordingUtils.getRecordingPath(), 8);
        this.kind = 2;
        this.owner = owner;
    }

    @Override
    public final void onEvent(int event, String path) {
        // FileObserver calls onEvent on its own background thread, not the main thread. A null
        // path means the event concerns the watched path itself rather than an entry beneath it.
        // Calling stopWatching first keeps later writes from submitting the task again.
        switch (this.kind) {
            case 0: {
                if (event == 8 && path == null) {
                    this.stopWatching();
                    NoteEditorFragment frag = (NoteEditorFragment) this.owner;
                    Future task = AppUtils.executor.submit(new EditorRunnable(frag, 1));
                    frag.recordingViewModel.futures.add(task);
                    frag.recordingViewModel.trimFutures();
                }
                return;
            }
            case 1: {
                if (event == 8 && path == null) {
                    this.stopWatching();
                    RecordingLauncherFragment frag = (RecordingLauncherFragment) this.owner;

                    Runnable neutral = new OpenPageRunnable(frag, 14);
                    Future task = AppUtils.executor.submit(neutral);
                    frag.taskViewModel.futures.add(task);
                    frag.taskViewModel.trimFutures();
                }
                return;
            }
            default: {
                if (event == 8 && path == null) {
                    this.stopWatching();
                    NoteFragment frag = (NoteFragment) this.owner;
                    Future task = AppUtils.executor.submit(new NoteFragmentTask(frag, 1));
                    frag.recordingViewModel.futures.add(task);
                    frag.recordingViewModel.trimFutures();
                }
            }
        }
    }
}
