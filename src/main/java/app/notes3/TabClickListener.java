/*
 * Handles clicks on a note screen's views according to the action number fixed at construction.
 * The actions toggle the shown date between modified and created times, open tab switching once
 * the tab list emits, show a backup or trash hint, or request the sticky icon; any other number
 * opens the reminder dialog.
 */
package app.notes3;

import android.view.View;

import app.model.NotesViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.RenvoVoOptions;

public final class TabClickListener implements View.OnClickListener {

    // region Members
    public final NoteFragment fragment;
    public final int action;
    // endregion

    // region Constructor
    public TabClickListener(NoteFragment fragment, int action) {

        this.action = action;
        this.fragment = fragment;
    }
    // endregion

    // region View.OnClickListener Overrides
    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0 -> {
                RenvoVoOptions options = RenvoVoOptions.INSTANCE;
                DateTimeTextViewMode timestampType = options.getDateTimeTextViewMode();
                // Modified becomes Created; any other mode is checked by requireTrue to be Created
                // and becomes Modified, and fragment.updateReminder is then called.
                DateTimeTextViewMode newTimestampType = DateTimeTextViewMode.ModifiedTimestamp;
                if (timestampType == newTimestampType) {
                    newTimestampType = DateTimeTextViewMode.CreatedTimestamp;
                } else {
                    AppUtils.requireTrue(timestampType == DateTimeTextViewMode.CreatedTimestamp);
                }
                options.setDateTimeTextViewMode(newTimestampType);
                fragment.updateReminder();
            }
            case 1 -> {
                // The view model is scoped to the activity, so this is the instance shared by
                // fragments of that activity.
                NotesViewModel notesViewModel = (NotesViewModel)
                        new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) fragment.requireActivity())
                        .get(NotesViewModel.class);
                AppUtils.observeOnce(
                        notesViewModel.tabInfosLiveData,
                        fragment,
                        new TabSwitchCallback(fragment, 3));
            }
            case 2 ->
                    ((NewGenericFragmentActivity) fragment.requireActivity()).showBackupOrTrashHint();
            case 3 -> fragment.onStickyIconRequested();
            default -> fragment.showReminderDialog();
        }
    }
    // endregion
}
