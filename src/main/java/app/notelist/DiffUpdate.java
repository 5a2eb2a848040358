/*
 * Immutable bundle of one finished list refresh: the query, items, load state, sort option, header
 * and footer data, the generation of the load that produced them, and the DiffUtil result.
 * DiffRunnable builds it after computing the diff and posts it to the fragment.
 */
package app.notelist;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.archive.BooleanPair;
import app.footer.FooterInfo;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import app.model.CountedList;
import app.message.MessagePrompt;

public final class DiffUpdate
{
    public final CountedList query;
    public final List items;
    public final LoadState loadState;
    public final BooleanPair sortOption;
    public final MessagePrompt headerInfo;
    public final boolean hasHeader;
    public final FooterInfo footerInfo;
    public final boolean hasFooter;
    public final long generation;
    /**
     * Its update operations refer to the callback's row positions, so they fit the row data
     * carried in this same object.
     */
    public final DiffUtil.DiffResult diffResult;

    public DiffUpdate(
            CountedList query,
            List items,
            LoadState loadState,
            BooleanPair sortOption,
            MessagePrompt headerInfo,
            boolean hasHeader,
            FooterInfo footerInfo,
            boolean hasFooter,
            long generation,
            DiffUtil.DiffResult diffResult)
    {
        this.query = query;
        this.items = items;
        this.loadState = loadState;
        this.sortOption = sortOption;
        this.headerInfo = headerInfo;
        this.hasHeader = hasHeader;
        this.footerInfo = footerInfo;
        this.hasFooter = hasFooter;
        this.generation = generation;
        this.diffResult = diffResult;
    }
}
