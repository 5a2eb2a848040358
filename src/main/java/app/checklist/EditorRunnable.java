package app.checklist;

import androidx.lifecycle.MutableLiveData;

import app.attachment.Attachments;
import app.attachment.ImageUtils;
import app.attachment.TimedQueue;
import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.Recording;
import app.media.RecordedAudio;
import app.notes.RecordingUtils;
import app.theme2.ThemeHelper;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import java.util.List;

/**
 * Work the checklist editor runs later. Kind 0 is posted on focusHolder when a saved note opens:
 * no row takes focus, so the keyboard stays down. Kind 1 runs on AppUtils.executor when the
 * recording folder changes: the finished recording is imported and handed to the recording
 * observer. Kind 2 runs on ImageUtils.executor after the
 * camera returns: it imports the photo and hands the new attachment to the editor's observer, the
 * same way an imported picture is handed on.
 */
public final class EditorRunnable implements Runnable {

    public final NoteEditorFragment fragment;
    public final int kind;

    public EditorRunnable(NoteEditorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NoteEditorFragment fragment = this.fragment;
        if (kind == 0) {
            if (fragment.focusHolder != null) {
                fragment.hideKeyboard();
            }
            return;
        }
        if (kind == 1) {
            RecordedAudio audio = RecordingUtils.importRecording(fragment.getRecordings());
            if (audio == null) {
                return;
            }
            Recording recording = RecordingUtils.createRecording(audio.directory, audio.name, audio.duration);
            ThemeHelper.runOnUiThread(() -> fragment.recordingViewModel.state.setValue(recording));
            return;
        }
        List existing = fragment.getNote().getAttachments();
        TimedQueue queue = ImageUtils.importCameraImage(existing);
        if (queue == null) {
            AppUtils.showLongToastResource(R.string.unable_to_import_image);
            return;
        }
        Attachment attachment = ImageUtils.createEntry(
                (Attachments) queue.times,
                (String) queue.values,
                queue.head,
                queue.size,
                AttachmentKind.Image);
        MutableLiveData liveData = fragment.attachmentViewModel.state;
        ThemeHelper.runOnUiThread(new ValuePostRunnable(liveData, attachment, 0));
    }
}
