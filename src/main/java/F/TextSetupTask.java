package F;

import android.view.View;
import android.widget.EditText;

import app.backup.BackupHelper;
import app.model.LocalBackupViewModel;
import app.callbacks.PasswordFragment;
import app.checklist.AddItemViewHolder;
import app.checklist.ChecklistAdapter;
import app.checklist.ItemViewHolder;
import com.melsavo.renvovo.TaskAffinityRegistry;

/**
 * Work posted after a step, by kind: 2 shows the PIN screen once its note has loaded, 15 deletes
 * every backup, 24 takes the focus from a checklist row that holds no selection, 25 keeps the
 * add-item row in view after an item was appended, 26 scrolls to the item inserted at the top.
 */
public final class TextSetupTask implements Runnable {

    public final Object target;
    public final int kind;

    public TextSetupTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                View view = ((PasswordFragment) target).getView();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 15: {
                LocalBackupViewModel viewModel = (LocalBackupViewModel) target;
                // busy was set before this was queued; it is cleared even when the delete throws. The
                // lock is the one a backup is made under.
                try {
                    synchronized (TaskAffinityRegistry.lock) {
                        BackupHelper.deleteAllBackups();
                    }
                } finally {
                    viewModel.backupStatus.postValue(Boolean.FALSE);
                }
                return;
            }
            case 24:
                ((EditText) target).clearFocus();
                return;
            case 25:
                ChecklistAdapter.scrollToFooter(((AddItemViewHolder) target).adapter);
                return;
            default:
                ((ItemViewHolder) target).adapter.scrollToItem(0);
        }
    }
}
