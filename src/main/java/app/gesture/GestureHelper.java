package app.gesture;

import app.notes3.NoteFragment;

import com.melsavo.renvovo.NewGenericFragmentActivity;

/**
 * Run on a double tap on the text editor's body while the note is shown in double-tap-to-edit
 * mode: the screen leaves that mode and the note becomes editable.
 */
public final class GestureHelper implements Runnable {

    public final NoteFragment fragment;

    public GestureHelper(NoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((NewGenericFragmentActivity) fragment.requireActivity()).toggleEditMode(false);
    }
}
