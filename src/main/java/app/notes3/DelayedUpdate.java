/*
 * Computes a RecyclerView DiffUtil result for a pending note-list load and hands the bundled
 * outcome to the fragment that requested it. Kind 0 targets a NoteListFragment checked against
 * loadGeneration, and any other kind targets a NotesFragment checked against loadRequestId. The
 * values gathered at construction are packed, with the diff, into a NoteListState and delivered
 * through postValue.
 */
package app.notes3;

import androidx.fragment.app.Fragment;

import app.archive.BooleanPair;
import app.footer.FooterInfo;
import app.model.NoteDao;
import app.notelist.NoteListDiffCallback;
import app.notes.TaskHolder;
import app.message.MessagePrompt;

public final class DelayedUpdate implements Runnable {
    public final int kind;
    public final Fragment target;
    public final NoteDao settings;
    public final NoteListDiffCallback data;
    public final TaskHolder source;
    public final BooleanPair dialog;
    public final MessagePrompt trigger;
    public final FooterInfo option;
    public final long expectedId;
    public final boolean flagOne;
    public final boolean flagTwo;

    /**
     * Parameters map onto fields under other names: pair becomes dialog, warder becomes trigger,
     * wakeupFailure becomes flagOne, cache becomes option and zero becomes flagTwo.
     */
    public DelayedUpdate(Fragment target, long id, NoteListDiffCallback data, NoteDao settings, TaskHolder source,
                  BooleanPair pair, MessagePrompt warder, boolean wakeupFailure, FooterInfo cache,
                  boolean zero, int kind) {
        this.kind = kind;
        this.target = target;
        expectedId = id;
        this.data = data;
        this.settings = settings;
        this.source = source;
        dialog = pair;
        trigger = warder;
        flagOne = wakeupFailure;
        option = cache;
        flagTwo = zero;
    }

    @Override
    public final void run() {
        Fragment target = this.target;
        androidx.recyclerview.widget.DiffUtil.DiffResult result;
        NoteListState state;
        switch (kind) {
            case 0:
                NoteListFragment fragment = (NoteListFragment) target;
                // Drop results of a load that has been superseded.
                if (expectedId != fragment.loadGeneration)
                    break;

                result = androidx.recyclerview.widget.DiffUtil.calculateDiff(data);
                // expectedId travels inside the state, so a receiver can tell which load the diff
                // belongs to.
                state = new NoteListState(settings, source, dialog, trigger, flagOne, option, flagTwo, expectedId, result);
                fragment.broadcastHelper.postValue(state);
                break;
            default:
                NotesFragment fragment1 = (NotesFragment) target;
                if (expectedId != fragment1.loadRequestId)
                    break;

                result = androidx.recyclerview.widget.DiffUtil.calculateDiff(data);
                state = new NoteListState(settings, source, dialog, trigger, flagOne, option, flagTwo, expectedId, result);
                fragment1.refreshSignal.postValue(state);
        }
    }
}
