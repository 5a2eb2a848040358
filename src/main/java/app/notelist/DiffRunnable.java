/*
 * Runs the diff for one list refresh of TrashFragment. If its generation still equals the
 * fragment's loadSequence, it asks DiffUtil to compare the rows through the callback. It then
 * posts a DiffUpdate with the captured list state, the generation and the diff result to the
 * fragment's pendingEvents. A stale generation posts nothing.
 */
package app.notelist;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.archive.BooleanPair;
import app.footer.FooterInfo;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import app.model.CountedList;
import app.message.MessagePrompt;

public final class DiffRunnable implements Runnable
{
    public final TrashFragment fragment;
    public final long generation;
    public final NoteListDiffCallback callback;
    public final CountedList query;
    public final List items;
    public final LoadState loadState;
    public final BooleanPair sortOption;
    public final MessagePrompt headerInfo;
    public final boolean hasHeader;
    public final FooterInfo footerInfo;
    public final boolean hasFooter;

    public DiffRunnable(
            TrashFragment fragment,
            long generation,
            NoteListDiffCallback callback,
            CountedList query,
            List items,
            LoadState loadState,
            BooleanPair sortOption,
            MessagePrompt headerInfo,
            boolean hasHeader,
            FooterInfo footerInfo,
            boolean hasFooter)
    {
        this.fragment = fragment;
        this.generation = generation;
        this.callback = callback;
        this.query = query;
        this.items = items;
        this.loadState = loadState;
        this.sortOption = sortOption;
        this.headerInfo = headerInfo;
        this.hasHeader = hasHeader;
        this.footerInfo = footerInfo;
        this.hasFooter = hasFooter;
    }

    @Override
    public final void run() {
        // Results of an outdated load are dropped
        if (this.generation == this.fragment.loadSequence) {
            // calculateDiff does the whole comparison on the calling thread and, by default, also
            // detects moved rows.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(this.callback);
            DiffUpdate update = new DiffUpdate(
                    this.query,
                    this.items,
                    this.loadState,
                    this.sortOption,
                    this.headerInfo,
                    this.hasHeader,
                    this.footerInfo,
                    this.hasFooter,
                    this.generation,
                    diffResult
            );
            // The generation goes along with the update, so it can be checked against loadSequence
            // again when the update is handled.
            this.fragment.pendingEvents.postValue(update);
        }
    }
}
