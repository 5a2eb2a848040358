package app.checklist;

import android.view.View;

import D0.x0_2;

import app.builder.ItemConfigBuilder;
import Z6.ItemConfig;
import app.model.Attachment;

import com.melsavo.renvovo.attachment.CollageView;

import java.util.List;

public final class CollageAdapter extends z7.f_2 {

    public final NoteEditorFragment owner;

    public CollageAdapter(NoteEditorFragment owner) {
        super(buildConfig());
        this.owner = owner;
    }

    private static ItemConfig buildConfig() {
        ItemConfigBuilder builder = ItemConfig.builder();
        builder.layoutResId = com.melsavo.renvovo.R.layout.item_collage;
        return builder.build();
    }

    @Override
    public final int a() {
        // The collage is one row when the note has attachments and zero rows when it has none.
        return this.owner.getNote().getAttachments().isEmpty() ? 0 : 1;
    }

    @Override
    public final x0_2 f(View view) {
        return new CollageViewHolder(this, view);
    }

    @Override
    public final void l(x0_2 viewHolder, int position) {
        CollageView collageView = ((CollageViewHolder) viewHolder).collageView;

        List<Attachment> current = collageView.getAttachments();
        List updated = this.owner.getNote().getAttachments();

        // The list is reset only when the size or some element differs, so a bind with equal
        // attachments leaves the view as it is.
        int count = updated.size();
        boolean sameSize = current.size() == count;

        if (sameSize) {
            for (int i = 0; i < count; ++i) {
                // The first unequal element is enough to replace the whole list.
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
