/*
 * Acts as a LiveData observer for NoteEditorFragment, with kind fixing the payload type. Kind 0
 * receives a NoteEvent and adds or replaces an attachment, and kind 1 receives a ListSection for
 * search results. Kind 2 receives a Boolean, and any other kind receives a Recording to add to the
 * fragment's recordings. A payload of the wrong type throws ClassCastException.
 */
package app.checklist;

import java.util.List;

import androidx.lifecycle.Observer;

import app.attachment.NoteEvent;
import app.model.Recording;
import app.notes.LockRepository;
import app.pagelist.ListSection;

import com.melsavo.renvovo.AppUtils;

public final class ObserverCallback implements Observer {

    public final int kind;
    public final NoteEditorFragment owner;

    public ObserverCallback(NoteEditorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                NoteEvent event = (NoteEvent) value;
                this.owner.addOrReplaceAttachment(event);
                return;
            }
            case 1: {
                ListSection section = (ListSection) value;
                NoteEditorFragment.onSearchResult(this.owner, section);
                return;
            }
            case 2: {
                Boolean active = (Boolean) value;
                if (active.booleanValue()) {
                    NoteEditorFragment frag = this.owner;
                    // A true value first consumes ignoreResumePasswordPrompt, which
                    // DialogClickListener and DialogCancelListener set before requesting a
                    // permission. The return from a permission request therefore skips the lock
                    // check once.
                    if (frag.ignoreResumePasswordPrompt) {
                        frag.ignoreResumePasswordPrompt = false;
                    }
                    else if (frag.locked) {
                        // Only a locked note waits for one more LockRepository value.
                        AppUtils.observeOnce(LockRepository.getLiveData(), frag.getViewLifecycleOwner(), new EditorResultCallback(frag, 5));
                    }
                }
                return;
            }
            default: {
                Recording arg1 = (Recording) value;

                NoteEditorFragment frag = this.owner;
                List attachments = frag.getRecordings();

                // Deduplicates by name. With recordings named a and b, an incoming b is dropped,
                // while c is appended to the list from getRecordings and the list is refreshed.
                String id = arg1.getName();
                for (Recording existing : (List<Recording>) attachments) {
                    if (existing.getName().equals(id)) {
                        return;
                    }
                }

                attachments.add(arg1);
                frag.refreshList(false, false);
            }
        }
    }
}
