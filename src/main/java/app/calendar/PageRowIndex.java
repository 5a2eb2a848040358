package app.calendar;

import app.model.NoteBundle;
import app.notes3.NoteListAdapter;
import java.util.List;

public final class PageRowIndex extends io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter {

    public final PageStore store;

    public PageRowIndex(PageStore store) {

        super.setHasStableIds(true);

        this.store = store;
    }

    @Override
    public final long getItemId(int ap_dataIndex) {

        final io.github.luizgrp.sectionedrecyclerviewadapter.Section page_adapter = this.getSectionForPosition(ap_dataIndex);
        final int page_index = this.getSectionIndex(page_adapter);

        final int it = this.getSectionItemViewType(ap_dataIndex);

        // Header row.
        if (0 == it) {
            // Header ids count down from Long.MAX_VALUE and footer ids count down from 0x3FFF FFFF
            // FFFF FFFF. Each page index gives its header and footer their own id.
            return Long.MAX_VALUE - page_index;
        }

        // Footer row.
        if (1 == it) {

            return (4611686018427387903L) - page_index; // 0x3FFF FFFF FFFF FFFF
        }

        final List page_list = this.store.getDayItems();
        if (page_index >= page_list.size()) {

            // No page for this section.
            return -1;
        }

        final TimeKey setKey = (TimeKey) ((androidx.core.util.Pair) page_list.get(page_index)).first;

        final int ad_dataIndex = this.getPositionInSection(ap_dataIndex);

        final NoteListAdapter note_list_adapter = (NoteListAdapter) page_adapter;
        final List<NoteBundle> note_bundle_list = note_list_adapter.host.getNoteBundles(note_list_adapter);
        final NoteBundle note_bundle = note_bundle_list.get(ad_dataIndex);

        final long item_stable = note_bundle.getNote().getId();

        // The note id fills the upper 32 bits and the set hash the lower 32 bits. For example, hash 3
        // and note id 10 give (10 << 32) | 3.
        return ((item_stable << 32) | (setKey.hash & 0xFFFFFFFFL));
    }
}
