package app.notes3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.attachment.CollageView;
import com.melsavo.renvovo.ui.EllipsizeTextView;

/**
 * One note card of a NoteListAdapter section. The views are looked up once; cachedCompactView is
 * the compact setting whose margins were last applied to this card. A tap on the card goes to the
 * host's action handler with the note's index in its section.
 */
public final class NoteHolder extends RecyclerView.ViewHolder {

    public final View topRow;
    public final TextView titleText;
    public final View bottomRow;
    public final View collageContainer;
    public final TextView previewText;
    public final CollageView collage;
    public final EllipsizeTextView bodyText;
    public final ImageView listLockIcon;
    public final ImageView gridLockIcon;
    public final ImageView selectionIcon;
    public final ImageView compactLockIcon;
    public final ImageView attachmentIcon;
    public final ImageView labelIcon;
    public final ImageView reminderIcon;
    public final ImageView pinnedIcon;
    public final View labelRow;
    public final TextView labelText;
    public final TextView dateText;
    public final View timeDivider;
    public final TextView timeText;
    public final View cardContent;
    public final View cardSpacer;
    public boolean cachedCompactView;

    public NoteHolder(NoteListAdapter adapter, View root) {
        super(root);

        root.setOnClickListener(view -> adapter.host.getActionHandler().onItemClick(adapter,
                adapter.host.getAdapter().getPositionInSection(getBindingAdapterPosition())));

        this.topRow = root.findViewById(R.id.rl_note_full_view_content);
        this.titleText = root.findViewById(R.id.note_title);
        this.bottomRow = root.findViewById(R.id.il_add_cancel_change);
        this.collageContainer = root.findViewById(R.id.note_collage_container);
        this.previewText = root.findViewById(R.id.note_preview);
        this.collage = root.findViewById(R.id.note_collage);
        // The cards lay their collage rows out for the card width (CollageView.updateLayout).
        this.collage.setOptimizationEnabled(true);
        this.bodyText = root.findViewById(R.id.note_body);
        this.listLockIcon = root.findViewById(R.id.note_list_lock);
        this.gridLockIcon = root.findViewById(R.id.note_grid_lock);
        this.selectionIcon = root.findViewById(R.id.note_selection_icon);
        this.compactLockIcon = root.findViewById(R.id.note_compact_lock);
        this.attachmentIcon = root.findViewById(R.id.note_attachment_icon);
        this.labelIcon = root.findViewById(R.id.note_label_icon);
        this.reminderIcon = root.findViewById(R.id.note_reminder_icon);
        this.pinnedIcon = root.findViewById(R.id.note_pinned_icon);
        this.labelRow = root.findViewById(R.id.note_label_row);
        this.labelText = root.findViewById(R.id.note_label);
        this.dateText = root.findViewById(R.id.note_date);
        this.timeDivider = root.findViewById(R.id.note_time_divider);
        this.timeText = root.findViewById(R.id.note_time);
        this.cardContent = root.findViewById(R.id.note_card_content);
        this.cardSpacer = root.findViewById(R.id.note_card_spacer);
        // The first bind always applies the compact margins.
        this.cachedCompactView = !com.melsavo.renvovo.RenvoVoOptions.isCachedCompactView();
    }
}
