/*
 * Opens the tapped collage picture in another activity for a result, choosing the drawing editor
 * or the picture pager. The index is first checked against the note model's current attachment
 * list, and each launch sets ignoreResumePrompt on the fragment before starting the activity.
 */
package app.collage;

import android.content.Context;
import android.content.Intent;

import app.attachment.AttachmentClickListener;
import app.attachment.ImageUtils;
import app.model.Attachment;
import app.model.AttachmentKind;
import app.notes3.NoteFragment;

import com.divyanshu.draw.activity.DrawingActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.attachment.ScreenSlidePagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a picture of the text editor's collage. An editable drawing that the drawing screen can
 * hold opens there (request code 19); any other picture opens in the pager (8), read-only in
 * Trash and Backup.
 */
public final class NoteCollageListener implements AttachmentClickListener {

    public final NoteFragment fragment;

    public NoteCollageListener(NoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAttachmentClick(int index) {
        NoteFragment fragment = this.fragment;
        List attachments = fragment.getNoteModel().getAttachments();
        // An index outside the current list does nothing, so a tap on a stale position cannot
        // throw.
        if (index < 0 || index >= attachments.size()) {
            return;
        }
        Attachment attachment = (Attachment) attachments.get(index);
        boolean readOnly = AppUtils.isTrashOrBackup(fragment.fragmentType);
        Context context = fragment.requireContext();
        // Read-only notes never reach the drawing editor; a drawing there falls through to the
        // pager like any other picture.
        if (attachment.getType() == AttachmentKind.Drawing && !readOnly
                && DrawingActivity.c0(attachment.getWidth(), attachment.getHeight(), context)) {
            FirebaseCrashlytics.getInstance().setCustomKey("DrawingActivity", "start");
            Intent intent = new Intent(context, DrawingActivity.class);
            // The editor receives a new PNG entry from ImageUtils and, as a separate extra, the
            // path of the drawing being edited.
            intent.putExtra("INTENT_EXTRA_DRAWING_INFO", ImageUtils.createNewPngEntry());
            intent.putExtra("INTENT_EXTRA_ORIGINAL_FILEPATH", attachment.getPath());
            // 603979776 is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP.
            intent.addFlags(603979776);
            fragment.ignoreResumePrompt = true;
            fragment.startActivityForResult(intent, 19);
            return;
        }
        Intent intent = new Intent(context, ScreenSlidePagerActivity.class);
        // The pager receives a copy of the whole attachment list and the tapped index, not just
        // the one picture.
        intent.putParcelableArrayListExtra("INTENT_EXTRA_ATTACHMENTS", new ArrayList(attachments));
        intent.putExtra("INTENT_EXTRA_INDEX", index);
        intent.putExtra("INTENT_EXTRA_READONLY", readOnly);
        intent.addFlags(603979776);
        fragment.ignoreResumePrompt = true;
        fragment.startActivityForResult(intent, 8);
    }
}
