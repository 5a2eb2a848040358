/*
 * Routes clicks from several controls of a NoteEditorFragment, with the kind fixed at construction
 * choosing the action. Kind 0 flips the shared date-time display mode in the RenvoVoOptions
 * singleton between created and modified timestamps and then redraws the reminder text. Kind 1
 * gets the activity-scoped NotesViewModel and hands its tab infos to a LabelDialogCallback. Kind 2
 * calls showReminderDialog, and any other kind calls onStickyIconRequested.
 */
package app.checklist;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.model.NotesViewModel;
import app.notes3.DateTimeTextViewMode;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final NoteEditorFragment owner;

    public ClickHandler(NoteEditorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                RenvoVoOptions opts = RenvoVoOptions.INSTANCE;

                // The toggle turns ModifiedTimestamp into CreatedTimestamp. Any other current mode
                // is required to be CreatedTimestamp and becomes ModifiedTimestamp.
                DateTimeTextViewMode current = opts.getDateTimeTextViewMode();
                DateTimeTextViewMode next = DateTimeTextViewMode.ModifiedTimestamp;
                if (current == next) {
                    next = DateTimeTextViewMode.CreatedTimestamp;
                }
                else {
                    AppUtils.requireTrue(current == DateTimeTextViewMode.CreatedTimestamp);
                }

                opts.setDateTimeTextViewMode(next);
                // This runs after the setter, so the text is rebuilt only once the mode has
                // changed.
                this.owner.updateReminderText();
                return;
            }
            case 1: {

                NoteEditorFragment frag = this.owner;

                ViewModelProvider provider = new ViewModelProvider((ViewModelStoreOwner) frag.requireActivity());

                NotesViewModel notesModel = (NotesViewModel) provider.get(NotesViewModel.class);

                AppUtils.observeOnce(notesModel.tabInfosLiveData, frag, new LabelDialogCallback(frag));
                return;
            }
            case 2: {
                // Button kind 2 asks for the reminder permission check; any other kind goes
                // straight to onStickyIconRequested.
                this.owner.showReminderDialog();
                return;
            }
            default: {
                this.owner.onStickyIconRequested();
            }
        }
    }
}
