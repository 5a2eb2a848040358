/*
 * A RecyclerView adapter that lists one row per Feature constant, in declaration order, each
 * showing the feature's icon and short description. Rows are inflated from theme_building_block
 * and held by ThemeViewHolder.
 */
package app.paywall;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.demo.Feature;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;

public final class ThemeAdapter extends RecyclerView.Adapter {

    public final Context context;

    public ThemeAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return Feature.values().length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int index) {
        ThemeViewHolder v = (ThemeViewHolder)vh;
        Feature f = Feature.values()[index];
        View q = vh.itemView;
        // The first row gets the top border and the last row the bottom border; odd middle rows
        // get a solid color and even middle rows the middle border. With five features that gives
        // top, color, middle, color, bottom. A single feature gets only the top border.
        if (index == 0) {
            q.setBackgroundResource(R.drawable.ic_border_top);
        } else if (index == Feature.values().length - 1) {
            q.setBackgroundResource(R.drawable.ic_border_bottom);
        } else {
            if (index % 2 == 1) {
                q.setBackgroundColor(ContextCompat.getColor(RenvoVoApplication.instance, R.color.color_list_item_background_paywall_odd));
            } else {
                q.setBackgroundResource(R.drawable.ic_border_middle);
            }
        }
        v.iconView.setImageResource(f.iconResourceId);
        v.descriptionView.setText(f.shortDescriptionResourceId);
        if (f == Feature.ColorBar || f == Feature.Theme) {
            // Layout params are set on every bind because holders are recycled: ColorBar and Theme
            // icons get a fixed 24 dp width, and all others wrap their content.
            v.iconView.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPxInt(24.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            v.iconView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The filter is cleared in the other branch so that a recycled holder that last showed
        // NoteList does not keep the black tint.
        if (f == Feature.NoteList) {
            v.iconView.setColorFilter(ContextCompat.getColor(RenvoVoApplication.instance, android.R.color.black));
        } else {
            v.iconView.clearColorFilter();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_building_block, parent, false);
        return new ThemeViewHolder(this, view);
    }
}
