/*
 * Captures the arguments of an activity result so that handleActivityResult can run later on a
 * fragment. Kind 0 casts the target to NoteEditorFragment and any other kind casts it to
 * NoteFragment. The target must therefore match the kind, or run throws ClassCastException.
 */
package app.checklist;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import app.notes3.NoteFragment;
import app.drawing.DrawingInfo;

public final class DeferredCallRunnable implements Runnable {

    public final int kind;
    public final Fragment target;
    public final int first;
    public final int second;
    public final List items;
    public final DrawingInfo callback;
    public final String text;
    public final ArrayList extras;

    /**
     * The constructor takes the list fourth and the extras seventh, but run passes the items third
     * and the extras last to handleActivityResult. Keep this mapping when adding arguments.
     */
    public DeferredCallRunnable(Fragment target, int first, int second, ArrayList list, DrawingInfo callback, String text, ArrayList extras, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.items = list;
        this.callback = callback;
        this.text = text;
        this.extras = extras;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ArrayList arg0 = this.extras;
                ArrayList arg2 = (ArrayList) this.items;
                ((NoteEditorFragment) this.target).handleActivityResult(this.first, this.second, arg2, this.callback, this.text, arg0);
                return;
            }
            default: {
                ArrayList arg0 = this.extras;
                ArrayList arg2 = (ArrayList) this.items;
                ((NoteFragment) this.target).handleActivityResult(this.first, this.second, arg2, this.callback, this.text, arg0);
                return;
            }
        }
    }
}
