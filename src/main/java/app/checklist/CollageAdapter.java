/*
 * Supplies one section of a sectioned list: a single collage row showing the note's attachments,
 * or no row when the note has none. The row count is read again from the owner's note on each
 * call. Binding pushes the attachment list into the CollageView only when it differs from what the
 * view already shows.
 */
package app.checklist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import app.model.Attachment;

import com.melsavo.renvovo.attachment.CollageView;

import java.util.List;

public final class CollageAdapter extends Section {

    public final NoteEditorFragment owner;

    public CollageAdapter(NoteEditorFragment owner) {
        super(buildConfig());
        this.owner = owner;
    }

    private static SectionParameters buildConfig() {
        SectionParameters.Builder builder = SectionParameters.builder();
        builder.itemResourceId = com.melsavo.renvovo.R.layout.item_collage;
        return builder.build();
    }

    @Override
    public final int getContentItemsTotal() {
        return this.owner.getNote().getAttachments().isEmpty() ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new CollageViewHolder(this, view);
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CollageView collageView = ((CollageViewHolder) viewHolder).collageView;

        List<Attachment> current = collageView.getAttachments();
        List updated = this.owner.getNote().getAttachments();

        int count = updated.size();
        boolean sameSize = current.size() == count;

        // Compares element by element with equals. If the view shows [a, b] and the note holds [a,
        // c], the mismatch at index 1 triggers setAttachments; for identical lists, including two
        // empty ones, nothing is set.
        if (sameSize) {
            for (int i = 0; i < count; ++i) {
                if (!current.get(i).equals((Attachment) updated.get(i))) {
                    collageView.setAttachments(updated);
                    return;
                }
            }
            return;
        }
        collageView.setAttachments(updated);
    }
}
