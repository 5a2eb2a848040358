package app.checklist;

import androidx.lifecycle.D_2;

import app.attachment.NoteEvent;
import app.model.Attachment;

public final class ValuePostRunnable implements Runnable {

    public final int kind;
    public final D_2 liveData;
    public final Attachment attachment;
    public final String text;

    public ValuePostRunnable(D_2 liveData, Attachment attachment, int kind) {
        this.kind = kind;
        this.liveData = liveData;
        this.attachment = attachment;
        // text is always null here, so every NoteEvent from this class carries only the
        // attachment.
        this.text = null;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // A new NoteEvent is built on each run.
                NoteEvent arg1 = new NoteEvent(this.attachment, this.text);
                this.liveData.l(arg1);
                return;
            }
            default: {
                NoteEvent arg1 = new NoteEvent(this.attachment, this.text);
                this.liveData.l(arg1);
            }
        }
    }
}
