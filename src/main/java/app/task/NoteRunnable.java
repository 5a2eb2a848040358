package app.task;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.attachment.Attachments;
import app.attachment.ImageUtils;
import app.attachment.TimedQueue;
import app.checklist.ValuePostRunnable;
import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.Note2;
import app.notes3.NoteFragment;
import app.notes3.NoteFragmentTask;
import app.undo.UndoTextWatcher;
import app.theme2.ThemeHelper;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;

/**
 * The text editor's work that carries a value, picked by kind. 10 runs once the note has loaded,
 * with the saved state: the lock comes from the state or the note, and the views show the note.
 * Any other kind imports the picked image uri on the image executor and hands the attachment to
 * the attachment observer.
 */
public final class NoteRunnable implements Runnable {

    public final NoteFragment fragment;
    public final int kind;
    public final Object payload;

    public NoteRunnable(NoteFragment fragment, int kind, Object payload) {
        this.fragment = fragment;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        NoteFragment fragment = this.fragment;
        if (kind == 10) {
            Bundle savedInstanceState = (Bundle) payload;
            Note2 note2 = fragment.getNoteModel().getNote();
            // A Boolean saved under LOCKED_KEY wins; otherwise the note's own lock applies.
            Object locked = savedInstanceState == null ? null : savedInstanceState.get("LOCKED_KEY");
            fragment.locked = locked instanceof Boolean ? (Boolean) locked : note2.isLocked();
            View view = fragment.getView();
            if (view == null) {
                // onCreateView shows the note once the view exists.
                return;
            }
            // The focus step of onCreateView, which waits for the note when the view came first.
            if (savedInstanceState == null) {
                if (!AppUtils.hasPositiveValue(fragment.getNoteModel()) && AppUtils.isBlank(note2.getBody())) {
                    if (RenvoVoApplication.instance.preferences.getBoolean("CURSOR_STARTS_AT_TITLE", false)) {
                        ((NewGenericFragmentActivity) fragment.requireActivity()).editText.requestFocus();
                    } else {
                        fragment.bodyEditText.requestFocus();
                    }
                } else {
                    // Showing the saved body is no edit to undo.
                    UndoTextWatcher watcher = fragment.noteWatcher;
                    boolean recording = watcher != null && watcher.enabled;
                    if (watcher != null) {
                        watcher.enabled = false;
                    }
                    fragment.bodyEditText.setText(note2.getBody());
                    if (watcher != null) {
                        watcher.enabled = recording;
                    }
                    fragment.rootFrame.post(new NoteFragmentTask(fragment, 0));
                }
            }
            fragment.updateBackgroundColor();
            fragment.updateReminder();
            fragment.updateColors();
            fragment.updateLabel();
            fragment.updateStickyIcon();
            fragment.updateTagButton();
            fragment.updateReminderButton();
            NewGenericFragmentActivity activity = (NewGenericFragmentActivity) fragment.requireActivity();
            if (activity.menuEdit != null) {
                activity.invalidateOptionsMenu();
            }
            fragment.updateBodyTextStyle();
            fragment.updatePinIcon();
            fragment.updateLockIcon();
            fragment.updateAttachments();
            fragment.updateRecordings(false);
            fragment.applyFragmentType(fragment.fragmentType);
            fragment.updateReadOnlyMode(AppUtils.isTrashOrBackup(fragment.fragmentType), activity.doubleTapToEdit);
            fragment.observeSearchResult();
            view.setVisibility(View.VISIBLE);
            return;
        }
        Uri uri = (Uri) payload;
        Context context = fragment.requireContext();
        TimedQueue queue = ImageUtils.importImage(uri, fragment.getNoteModel().getAttachments(), context);
        // A failed import shows a toast and creates no attachment.
        if (queue == null) {
            AppUtils.showLongToastResource(R.string.unable_to_import_image);
            return;
        }
        Attachment attachment = ImageUtils.createEntry((Attachments) queue.times, (String) queue.values,
                queue.head, queue.size, AttachmentKind.Image);
        ThemeHelper.runOnUiThread(new ValuePostRunnable(fragment.attachmentViewModel.state, attachment, 0));
    }
}
