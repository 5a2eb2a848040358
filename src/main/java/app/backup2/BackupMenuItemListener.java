/*
 * Turns a choice from a backup row's context menu into an action on that row's ChangeRecord. It
 * uses the BackupViewHolder to reach the row's context and the owning BackupListFragment. Both
 * dialogs receive the record under INTENT_EXTRA_BACKUP and have the list fragment as their target,
 * so their results go back to that fragment.
 */
package app.backup2;

import app.notes.DbRestore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;

import app.model.ChangeRecord;
import app.model.LocalBackupViewModel;

/**
 * One instance per context-menu item, and action picks the behaviour. 0 opens
 * BackupViewFragmentActivity. 1 shows BackupDialogFragment. 2 shows
 * RestoreDialogFragment. Any other value queues a BackupRunnable.
 */
public final class BackupMenuItemListener implements MenuItem.OnMenuItemClickListener
{
    public final int action;
    public final BackupViewHolder holder;
    public final ChangeRecord backup;

    public BackupMenuItemListener(BackupViewHolder holder, ChangeRecord backup, int action)
    {
        this.action = action;
        this.holder = holder;
        this.backup = backup;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        switch(action)
        {
            case 0:
            {
                Context context = holder.context;
                // The record is passed as a Parcelable extra under the same INTENT_EXTRA_BACKUP
                // key that the dialogs use for their arguments.
                Intent intent = new Intent(context, BackupViewFragmentActivity.class);
                intent.putExtra("INTENT_EXTRA_BACKUP", backup);
                context.startActivity(intent);
                break;
            }
            case 1:
            {
                androidx.fragment.app.Fragment fragment = holder.fragment;

                ChangeRecord backupInfo = (backup);

                // requireTrue checks for a null record before the dialog gets its arguments.
                AppUtils.requireTrue(backupInfo != null);

                BackupDialogFragment dialogFragment = new BackupDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("INTENT_EXTRA_BACKUP", backupInfo);
                dialogFragment.setArguments(bundle);
                dialogFragment.setTargetFragment(fragment, 0);
                // The tag identifies this dialog in the parent fragment manager. The second dialog
                // branch uses a different tag.
                dialogFragment.show(fragment.getParentFragmentManager(), "CONFIRM_RESTORE_BACKUP_DIALOG_FRAGMENT");
                fragment.requireActivity();
                break;
            }
            case 2:
            {
                androidx.fragment.app.Fragment fragment = holder.fragment;

                ChangeRecord backupInfo = (backup);

                AppUtils.requireTrue(backupInfo != null);

                RestoreDialogFragment dialogFragment = new RestoreDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("INTENT_EXTRA_BACKUP", backupInfo);
                dialogFragment.setArguments(bundle);
                dialogFragment.setTargetFragment(fragment, 0);
                dialogFragment.show(fragment.getParentFragmentManager(), "CONFIRM_DELETE_BACKUP_DIALOG_FRAGMENT");
                fragment.requireActivity();
                break;
            }
            default:
            {
                LocalBackupViewModel viewModel = holder.fragment.viewModel;

                // backupStatus is set to true on the calling thread before BackupRunnable is
                // queued on DbRestore.executor with the record and the value 2.
                viewModel.backupStatus.setValue(true);
                DbRestore.executor.execute(new BackupRunnable(viewModel, backup, 2));
                break;
            }
        }
        // Returning true marks the click as handled, so the menu does not pass it on.
        return true;
    }
}
