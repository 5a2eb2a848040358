/*
 * A section of the sectioned RecyclerView adapter showing one StickyIconCategory: a header row
 * from sticky_icon_header and one grid cell per icon from sticky_icon_item. The owning
 * StickyIconFragment is the shared state. Its color tints every icon, its stickyIcon marks the
 * chosen one, and its locked flag decides the header lock. Taps go back to it through
 * onIconClicked. These fields are read at bind time, so a rebind after the fragment changes shows
 * the new state.
 */
package browse;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.Palette;
import app.sticky.StickyIconFragment;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.sticky.StickyIcon;
import com.melsavo.renvovo.sticky.StickyIconCategory;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

/**
 * One category of the sticky icon picker: its name as the header, a lock beside it while the
 * category is premium and not bought, and its icons as grid cells.
 */
public final class BrowseSection extends StatelessSection {

    public final StickyIconFragment fragment;
    public final StickyIconCategory category;
    public final List<StickyIcon> icons;

    public BrowseSection(StickyIconFragment fragment, StickyIconCategory category) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.sticky_icon_item)
                .headerResourceId(R.layout.sticky_icon_header)
                .build());
        this.fragment = fragment;
        this.category = category;
        // The palette's own list is kept, so the item count and each position follow its order
        // exactly.
        this.icons = Palette.categoryIcons.get(category);
        // None has no label, so its section is the icon alone.
        setHasHeader(category.stringResourceId != 0);
    }

    @Override
    public int getContentItemsTotal() {
        return icons.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // A bare holder: each bind looks its views up by id instead of caching them.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StickyIcon icon = icons.get(position);
        ImageView imageView = holder.itemView.findViewById(R.id.sticky_icon_image);
        imageView.setImageResource(icon.iconResourceId);
        // A color of 0 means no tint, and the icon keeps its drawable's own colours.
        if (fragment.color != 0) {
            imageView.setColorFilter(fragment.color, PorterDuff.Mode.SRC_IN);
        }
        // The chosen icon is the one that shows at full strength.
        holder.itemView.setAlpha(icon == fragment.stickyIcon ? 1.0f : 0.45f);
        // The lambda captures this position's icon, and each bind replaces the listener, so a
        // recycled cell never reports the icon it showed before.
        holder.itemView.setOnClickListener(v -> fragment.onIconClicked(icon));
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        TextView title = holder.itemView.findViewById(R.id.sticky_icon_category);
        // This runs only for sections with a header, so stringResourceId here is never 0.
        title.setText(category.stringResourceId);
        ImageView lock = holder.itemView.findViewById(R.id.sticky_icon_lock);
        // A premium category shows the lock only while the fragment is locked; once it is bought,
        // locked is false and the lock is GONE.
        lock.setVisibility(category.premium && fragment.locked ? View.VISIBLE : View.GONE);
    }
}
