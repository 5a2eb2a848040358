/*
 * Holds one backup row's text views and offers a context menu for that row. BackupAdapter binds
 * the texts and stores the row's ChangeRecord as the view tag under R.id.mcv_record.
 * onCreateContextMenu reads that tag and gives each of four items a BackupMenuItemListener that
 * carries the record and an action number.
 */
package app.backup2;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import app.listeners.ClickDispatcher;
import app.model.ChangeRecord;
import app.theme2.ThemeHelper;

public final class BackupViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener
{
    public final Context context;
    public final BackupListFragment fragment;

    public final TextView titleText;
    public final TextView countText;
    public final TextView typeText;
    public final TextView sizeText;

    public BackupViewHolder(View view, BackupListFragment fragment)
    {
        super(view);

        this.context = view.getContext();
        this.fragment = fragment;

        CardView cardView = view.findViewById(R.id.card_view);
        titleText = view.findViewById(R.id.title_text);
        countText = view.findViewById(R.id.count_text);
        typeText = view.findViewById(R.id.type_text);
        sizeText = view.findViewById(R.id.size_text);

        // All four texts share the primary typeface.
        Typeface typeface = Fonts.primaryTypeface;
        AppUtils.applyTypefaceRecursive(titleText, typeface);
        AppUtils.applyTypefaceRecursive(countText, typeface);
        AppUtils.applyTypefaceRecursive(typeText, typeface);
        AppUtils.applyTypefaceRecursive(sizeText, typeface);

        view.setOnClickListener(new ClickDispatcher(view, 10));
        // The holder registers itself, so a long press builds the menu from whichever record is
        // tagged at that moment, and rebinding the row to another record is picked up.
        view.setOnCreateContextMenuListener(this);

        Drawable drawable = (countText.getBackground());
        int color = (androidx.core.content.ContextCompat.getColor(fragment.requireContext(), android.R.color.transparent));
        ThemeHelper.setDrawableColor(drawable, color);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        Object tag = v.getTag(R.id.mcv_record);

        ChangeRecord backup = null;
        if (tag instanceof ChangeRecord)
            backup = (ChangeRecord)tag;

        // If the tag is missing or is not a ChangeRecord, no menu items are added.
        if (backup == null)
            return;

        menu.setHeaderTitle(AppUtils.formatTimeShort(backup.version));

        // All four items share group 0, id 0 and order 0, so they can be told apart only by their
        // own click listeners.
        MenuItem viewItem = menu.add(0, 0, 0, 2131951697);
        MenuItem restoreItem = menu.add(0, 0, 0, 2131951682);
        MenuItem deleteItem = menu.add(0, 0, 0, 2131951667);
        MenuItem uploadItem = menu.add(0, 0, 0, 2131951672);

        // Action 0 opens BackupViewFragmentActivity, 1 shows BackupDialogFragment, 2 shows
        // RestoreDialogFragment, and 3 falls to the default branch, which queues a BackupRunnable.
        viewItem.setOnMenuItemClickListener(new BackupMenuItemListener(this, backup, 0));
        restoreItem.setOnMenuItemClickListener(new BackupMenuItemListener(this, backup, 1));
        deleteItem.setOnMenuItemClickListener(new BackupMenuItemListener(this, backup, 2));
        uploadItem.setOnMenuItemClickListener(new BackupMenuItemListener(this, backup, 3));
    }
}
