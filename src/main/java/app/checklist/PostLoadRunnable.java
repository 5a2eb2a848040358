/*
 * Filters items by name through NoteEditorFragment.findMatches and publishes the matches as a
 * ListSection through the search view model, but only while expectedId still equals the fragment's
 * searchGeneration. postValue can be called from any thread.
 */
package app.checklist;

import java.util.ArrayList;
import java.util.List;

import app.pagelist.ListSection;

// Publishes the filtered items only if no newer request has replaced this one
public final class PostLoadRunnable implements Runnable {

    public final NoteEditorFragment owner;
    public final long expectedId;
    public final List items;
    public final String name;
    public final boolean flag;

    public PostLoadRunnable(NoteEditorFragment owner, long expectedId, ArrayList items, String name, boolean flag) {
        this.owner = owner;
        this.expectedId = expectedId;
        this.items = items;
        this.name = name;
        this.flag = flag;
    }

    @Override
    public final void run() {
        NoteEditorFragment frag = this.owner;
        if (this.expectedId != frag.searchGeneration) {
            return;
        }
        ArrayList itemsCopy = NoteEditorFragment.findMatches(this.name, this.items, true);
        // The check runs again after filtering because a newer search may change searchGeneration
        // in the meantime. With expectedId 5 and the generation now 6, the result is dropped.
        if (this.expectedId != frag.searchGeneration) {
            return;
        }
        ListSection section = new ListSection(this.name, itemsCopy, this.flag);
        frag.searchViewModel.pageState.postValue(section);
    }
}
