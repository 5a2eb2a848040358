package app.checklist;

import java.util.ArrayList;
import java.util.List;

import app.pagelist.ListSection;

/**
 * The in-note search when checked items sit in their own section at the bottom: the unchecked and
 * checked copies are searched apart, so each match's index lines up with its own section's list.
 * Like PostLoadRunnable, it publishes only if no newer search has started.
 */
public final class SectionedSearchTask implements Runnable {

    public final NoteEditorFragment owner;
    public final long expectedId;
    public final List uncheckedItems;
    public final List checkedItems;
    public final String name;
    public final boolean flag;

    public SectionedSearchTask(NoteEditorFragment owner, long expectedId, ArrayList uncheckedItems, ArrayList checkedItems,
            String name, boolean flag) {
        this.owner = owner;
        this.expectedId = expectedId;
        this.uncheckedItems = uncheckedItems;
        this.checkedItems = checkedItems;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public final void run() {
        NoteEditorFragment frag = this.owner;
        if (this.expectedId != frag.searchGeneration) {
            return;
        }
        ArrayList matches = NoteEditorFragment.findMatches(this.name, this.uncheckedItems, true);
        matches.addAll(NoteEditorFragment.findMatches(this.name, this.checkedItems, false));
        if (this.expectedId != frag.searchGeneration) {
            return;
        }
        frag.searchViewModel.pageState.postValue(new ListSection(this.name, matches, this.flag));
    }
}
