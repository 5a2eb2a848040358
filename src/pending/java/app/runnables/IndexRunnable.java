package app.runnables;

import app.colorbar.LayoutPickerFragment;
import app.colorbar.SwatchPageFragment;
import app.colorbar.SortPickerFragment;

/**
 * Posted to a picker's list once it is laid out: scrolls the list to the selected option's index.
 * Kind 6 serves SwatchPageFragment, kind 7 LayoutPickerFragment, any other kind
 * SortPickerFragment.
 */
public final class IndexRunnable implements Runnable {

    public final int index;
    public final int kind;
    public final Object target;

    public IndexRunnable(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                ((SwatchPageFragment) this.target).recyclerView.scrollToPosition(this.index);
                return;
            case 7:
                ((LayoutPickerFragment) this.target).recyclerView.scrollToPosition(this.index);
                return;
            default:
                ((SortPickerFragment) this.target).recyclerView.scrollToPosition(this.index);
        }
    }
}
