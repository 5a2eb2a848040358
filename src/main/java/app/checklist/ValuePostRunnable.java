/*
 * Wraps an Attachment in a new NoteEvent and sets it on a MutableLiveData when run. setValue must
 * be called on the main thread, so run has to execute there. Both kinds build the same event.
 */
package app.checklist;

import androidx.lifecycle.MutableLiveData;

import app.attachment.NoteEvent;
import app.model.Attachment;

public final class ValuePostRunnable implements Runnable {

    public final int kind;
    public final MutableLiveData liveData;
    public final Attachment attachment;
    public final String text;

    public ValuePostRunnable(MutableLiveData liveData, Attachment attachment, int kind) {
        this.kind = kind;
        this.liveData = liveData;
        this.attachment = attachment;
        // The constructor never takes a text, so every NoteEvent built here carries a null text.
        this.text = null;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                NoteEvent arg1 = new NoteEvent(this.attachment, this.text);
                this.liveData.setValue(arg1);
                return;
            }
            default: {
                NoteEvent arg1 = new NoteEvent(this.attachment, this.text);
                this.liveData.setValue(arg1);
            }
        }
    }
}
