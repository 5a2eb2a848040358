/*
 * Supplies the backup-list section of a sectioned RecyclerView. Rows come from the owning
 * BackupListFragment's backups list, which is read afresh on every count and bind, so the fragment
 * must update that list before it notifies the adapter. Item rows bind to BackupViewHolder. The
 * header binds to FooterViewHolder and shows a total over all records. The layouts for each state
 * come from the parameters built once in buildConfig.
 */
package app.backup2;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import java.util.ArrayList;

import app.model.ChangeRecord;
import app.model.BackupType;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

public final class BackupAdapter extends Section
{
    public final BackupListFragment fragment;

    /**
     * Gathers the layout resource ids for the item, header, loading and failed states, which the
     * Section base class inflates for each state.
     */
    private static SectionParameters buildConfig()
    {
        SectionParameters.Builder builder = SectionParameters.builder();
        builder.itemResourceId = 2131558447;
        builder.headerResourceId = 2131558446;
        builder.loadingResourceId = 2131558448;
        builder.failedResourceId = 2131558443;
        return builder.build();
    }

    public BackupAdapter(BackupListFragment fragment)
    {
        super(buildConfig());

        this.fragment = fragment;
    }

    @Override
    public final int getContentItemsTotal()
    {
        // Counts fragment.backups rather than visibleBackups, so the row count matches the list
        // that onBindItemViewHolder indexes into.
        return fragment.backups.size();
    }

    @Override
    public final RecyclerView.ViewHolder getFailedViewHolder(View itemView)
    {
        // The failed state has no fields to bind, so an empty anonymous holder is enough.
        return new RecyclerView.ViewHolder(itemView) {};
    }

    @Override
    public final RecyclerView.ViewHolder getHeaderViewHolder(View itemView)
    {
        return new FooterViewHolder(itemView);
    }

    @Override
    public final RecyclerView.ViewHolder getItemViewHolder(View itemView)
    {
        return new BackupViewHolder(itemView, fragment);
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder0)
    {
        FooterViewHolder holder = (FooterViewHolder)holder0;

        long totalSize = 0;
        // Adds up the timestamp field of every record before formatFileSize renders it. For
        // example, records of 1024 and 2048 give 3072, and an empty list gives 0.
        for(ChangeRecord backup : (ArrayList<ChangeRecord>) fragment.backups)
            totalSize += backup.timestamp;
        String sizeStr = RenvoVoApplication.instance.getString(2131951742, AppUtils.formatFileSize(true, totalSize));
        holder.sizeLabel.setText(sizeStr);
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder0, int position)
    {
        ChangeRecord backupInfo = (ChangeRecord) fragment.backups.get(position);
        // Stores the record on the row view under R.id.mcv_record, so
        // BackupViewHolder.onCreateContextMenu can find which backup the menu belongs to.
        holder0.itemView.setTag(R.id.mcv_record, backupInfo);

        BackupViewHolder holder = (BackupViewHolder)holder0;

        String title = AppUtils.formatTimeShort(backupInfo.version);
        holder.titleText.setText(title);

        String count = Integer.toString(backupInfo.state);
        holder.countText.setText(count);

        int typeId;
        if (BackupType.Manual.equals(backupInfo.kind))
            typeId = 2131952099;
        else
        {
            // Any kind that is not Manual must be Auto. requireTrue checks this before the Auto
            // label is chosen.
            AppUtils.requireTrue(BackupType.Auto.equals(backupInfo.kind));

            typeId = 2131951722;
        }

        holder.typeText.setText(typeId);

        String sizeStr = RenvoVoApplication.instance.getString(2131952559, AppUtils.formatFileSize(true, backupInfo.timestamp));
        holder.sizeText.setText(sizeStr);
    }
}
