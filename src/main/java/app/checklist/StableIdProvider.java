/*
 * Computes stable RecyclerView item ids for two kinds of sectioned list. In kind 0, checklist rows
 * use the item's itemId, recording rows use a value derived from the recording id, and other rows
 * take reserved values near Long.MAX_VALUE. In any other kind, note rows use the note id and other
 * rows take reserved values near Long.MIN_VALUE.
 */
package app.checklist;

import message.MessageSection;
import column.ColumnSection;
import loadmore.AllNotesSection;
import app.model.NoteBundle;
import app.model.Recording;
import app.notes3.NoteListAdapter;
import app.playback.RecordingSection;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import com.melsavo.renvovo.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class StableIdProvider extends SectionedRecyclerViewAdapter {

    public final int kind;

    public StableIdProvider(int kind) {
        this.kind = kind;
        // Both branches enable stable ids. This is done in the constructor because RecyclerView
        // rejects setHasStableIds once the adapter has observers.
        switch (kind) {
            case 1:
                this.setHasStableIds(true);
                break;
            default:
                this.setHasStableIds(true);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.kind) {
            case 0: {
                int type = this.getSectionItemViewType(position);
                Section source = this.getSectionForPosition(position);
                // Type 1 rows map section indexes 0 to 3 onto Long.MAX_VALUE - 4 down to
                // Long.MAX_VALUE - 7, and type 0 rows onto Long.MAX_VALUE - 8 down to
                // Long.MAX_VALUE - 11. For section index 2 these give 9223372036854775801 and
                // 9223372036854775797, and the single collage row takes Long.MAX_VALUE itself.
                if (1 == type) {
                    long id = this.getSectionIndex(source);

                    boolean valid = id < 4L;
                    AppUtils.requireTrue(valid);

                    return 9223372036854775803L - id;
                }

                if (type == 0) {
                    long id = this.getSectionIndex(source);

                    boolean valid = id < 4L;
                    AppUtils.requireTrue(valid);

                    return 9223372036854775799L - id;
                }

                if (type == 2 && source instanceof CollageAdapter) {
                    return Long.MAX_VALUE;
                }

                int index = this.getPositionInSection(position);
                if (source instanceof ChecklistAdapter) {

                    ChecklistAdapter arg1 = (ChecklistAdapter) source;
                    ArrayList items = (ArrayList) arg1.getItems();

                    ChecklistItem item = (ChecklistItem) items.get(index);
                    return item.itemId;
                }

                boolean isRecording = source instanceof RecordingSection;
                AppUtils.requireTrue(isRecording);

                RecordingSection arg1 = (RecordingSection) source;

                NoteEditorFragment frag = arg1.owner;

                List attachments = frag.getRecordings();

                Recording recording = (Recording) attachments.get(index);
                long id = recording.id;

                // Recording rows take Long.MAX_VALUE - 12 - id, so recording id 0 maps to
                // 9223372036854775795 and larger ids fall further below the reserved values.
                return 9223372036854775795L - id;
            }
            default: {
                Section source = this.getSectionForPosition(position);
                int type = this.getSectionItemViewType(position);
                long id;
                // Type 3 maps to Long.MIN_VALUE + 4, type 5 to Long.MIN_VALUE + 5, and type 0 rows
                // to Long.MIN_VALUE + 6 plus the section index, so section 1 gives
                // -9223372036854775801.
                if (3 == type) {
                    id = -9223372036854775804L;
                    return id;
                }
                if (5 == type) {
                    id = -9223372036854775803L;
                    return id;
                }
                if (type == 0) {
                    long raw = this.getSectionIndex(source);
                    id = raw + -9223372036854775802L;
                    return id;
                }

                AppUtils.requireTrue(2 == type);

                if (source instanceof NoteListAdapter) {
                    int index = this.getPositionInSection(position);

                    NoteListAdapter nla = (NoteListAdapter) source;
                    List bundles = nla.host.getNoteBundles(nla);

                    NoteBundle bundle = (NoteBundle) bundles.get(index);
                    return bundle.getNote().getId();
                }

                // MessageSection maps to Long.MIN_VALUE + 2 and AllNotesSection to Long.MIN_VALUE
                // + 3. ColumnSection maps to Long.MIN_VALUE at adapter position 0 and to
                // Long.MIN_VALUE + 1 elsewhere.
                if (source instanceof MessageSection) {
                    id = -9223372036854775806L;
                    return id;
                }
                if (source instanceof AllNotesSection) {
                    id = -9223372036854775805L;
                    return id;
                }
                if (source instanceof ColumnSection) {
                    id = position == 0 ? Long.MIN_VALUE : -9223372036854775807L;
                    return id;
                }

                AppUtils.requireTrue(false);
            }
        }
        // This is reached only from the non-zero kinds, when AppUtils.requireTrue(false) returns.
        return -1L;
    }
}
