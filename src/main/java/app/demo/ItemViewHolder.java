/*
 * Holds the views of one shop row and connects them to the adapter that created it. The
 * constructor looks up each child view by id, applies the app's fonts to the text views and the
 * button, and adds two ItemClickListener instances: mode 0 on the whole row and mode 1 on the
 * detail button. Those listeners read this holder's adapter and binding position when tapped.
 */
package app.demo;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The owning adapter; ItemClickListener reaches its items list and its fragment through this
     * field.
     */
    public final ReminderRepeat adapter;
    public final LinearLayout rowLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView summaryText;
    public final TextView countText;
    public final TextView badgeText;
    public final TextView captionText;
    public final TextView detailTitle;
    public final TextView detailSubtitle;
    public final LinearLayout detailLayout;
    public final Button detailButton;
    public final View divider;
    public boolean selected = false;
    public boolean expanded = false;

    public ItemViewHolder(ReminderRepeat adapter, View v)
    {
        super(v);
        this.adapter = adapter;
        rowLayout = v.findViewById(R.id.row_layout);
        titleText = v.findViewById(R.id.title_text);
        summaryText = v.findViewById(R.id.summary_text);
        countText = v.findViewById(R.id.count_text);
        iconImage = v.findViewById(R.id.icon_image);
        detailLayout = v.findViewById(R.id.detail_layout);
        // Looked up inside detailLayout rather than the whole row, so this id only has to be
        // unique within that subtree.
        detailTitle = detailLayout.findViewById(R.id.detail_title);
        detailButton = v.findViewById(R.id.action_button);
        detailSubtitle = detailLayout.findViewById(R.id.detail_subtitle);
        badgeText = v.findViewById(R.id.badge_text);
        captionText = v.findViewById(R.id.caption_text);
        divider = v.findViewById(R.id.divider);
        // Fonts are applied once when the holder is created, so rebinding a recycled row does not
        // need to set them again.
        AppUtils.applyTypefaceRecursive(titleText, Fonts.titleFont);
        AppUtils.applyTypefaceRecursive(summaryText, Fonts.bodyFont);
        AppUtils.applyTypefaceRecursive(countText, Fonts.countFont);
        AppUtils.applyTypefaceRecursive(detailTitle, Fonts.titleFont);
        AppUtils.applyTypefaceRecursive(detailButton, Fonts.bodyFont);
        AppUtils.applyTypefaceRecursive(detailSubtitle, Fonts.subtitleFont);
        AppUtils.applyTypefaceRecursive(badgeText, Fonts.badgeFont);
        AppUtils.applyTypefaceRecursive(captionText, Fonts.bodyFont);
        // The row and its button get separate listeners: tapping the button runs the demo path and
        // not the row-selection path.
        v.setOnClickListener(new ItemClickListener(this, 0));
        detailButton.setOnClickListener(new ItemClickListener(this, 1));
    }
}
