package app.tasks;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

/**
 * The section states of a search result page, split into notes, archive and trash: the state of
 * each section and whether the archive and trash sections (and their title rows) are shown.
 */
public final class ChecklistFragment {

    public final LoadState notesState;
    public final LoadState archiveState;
    public final LoadState trashState;
    public final boolean archiveVisible;
    public final boolean trashVisible;

    public ChecklistFragment(LoadState notesState, LoadState archiveState, LoadState trashState, boolean archiveVisible, boolean trashVisible) {
        this.notesState = notesState;
        this.archiveState = archiveState;
        this.trashState = trashState;
        this.archiveVisible = archiveVisible;
        this.trashVisible = trashVisible;
    }
}
