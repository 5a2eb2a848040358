package app.notes3;

/**
 * Holds the note screen that waits for the lock password (EventTaskHandler.accept asks for it
 * when the note has one).
 */
public final class NoteFragmentListener {
    public final NoteFragment fragment;

    public NoteFragmentListener(NoteFragment fragment) {
        this.fragment = fragment;
    }
}
