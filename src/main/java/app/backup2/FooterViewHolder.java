/*
 * Holds the size label of the backup list header, which BackupAdapter.onBindHeaderViewHolder fills
 * with the formatted total, shown in the secondary typeface.
 */
package app.backup2;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

public final class FooterViewHolder extends RecyclerView.ViewHolder
{
    public final TextView sizeLabel;

    public FooterViewHolder(View v)
    {
        super(v);

        sizeLabel = v.findViewById(R.id.size_label);

        AppUtils.applyTypefaceRecursive(sizeLabel, Fonts.secondaryTypeface);
    }
}
