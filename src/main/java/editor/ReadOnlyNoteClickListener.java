package editor;

import android.view.View;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;

/**
 * NewGenericFragmentActivity's click listeners, picked by kind. Kind 3 is the read-only title of a
 * note in the trash or a backup: a tap explains why it can't be edited. Kind 4 is that hint's
 * action in the trash: it restores the note, as the menu's restore item does.
 */
public final class ReadOnlyNoteClickListener implements View.OnClickListener {
    public final NewGenericFragmentActivity activity;
    public final int kind;

    public ReadOnlyNoteClickListener(NewGenericFragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                activity.showBackupOrTrashHint();
                return;
            case 4:
                activity.onOptionsItemSelected(activity.menuRestore);
                return;
            default:
                AppUtils.requireTrue(false);
        }
    }
}
