/*
 * Calls owner.focusItem with the stored Long, which may be null, when run. Both kinds make the
 * same call, so the kind does not change behaviour.
 */
package app.checklist;

public final class ScheduledCallRunnable implements Runnable {

    public final int kind;
    public final NoteEditorFragment owner;
    public final Long value;

    public ScheduledCallRunnable(NoteEditorFragment owner, Long value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.focusItem(this.value);
                return;
            default:
                this.owner.focusItem(this.value);
        }
    }
}
