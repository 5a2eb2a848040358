package app.notes3;

import app.attachment.Attachments;
import app.attachment.ImageUtils;
import app.attachment.TimedQueue;
import app.checklist.ValuePostRunnable;
import app.model.Attachment;
import app.model.AttachmentKind;
import app.model.Recording;
import app.media.RecordedAudio;
import app.notes.RecordingUtils;
import app.theme2.ThemeHelper;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

/**
 * The text editor's posted and background work, picked by kind. 0 runs after the body is set on
 * a new view: the keyboard is hidden and focus parks on rootFrame. 1 runs when the recording
 * folder changes: the finished recording is imported and handed to the recording observer. Any
 * other kind imports the camera's photo and hands the new attachment to the attachment observer.
 */
public final class NoteFragmentTask implements Runnable {

    public final NoteFragment fragment;
    public final int kind;

    public NoteFragmentTask(NoteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NoteFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                if (fragment.rootFrame != null) {
                    AppUtils.hideKeyboard(fragment.getView());
                    fragment.rootFrame.requestFocus();
                }
                return;
            case 1: {
                RecordedAudio audio = RecordingUtils.importRecording(fragment.getNoteModel().getRecordings());
                if (audio == null) {
                    return;
                }
                Recording recording = RecordingUtils.createRecording(audio.directory, audio.name, audio.duration);
                ThemeHelper.runOnUiThread(() -> fragment.recordingViewModel.state.setValue(recording));
                return;
            }
            default: {
                TimedQueue queue = ImageUtils.importCameraImage(fragment.getNoteModel().getAttachments());
                if (queue == null) {
                    AppUtils.showLongToastResource(R.string.unable_to_import_image);
                    return;
                }
                Attachment attachment = ImageUtils.createEntry((Attachments) queue.times, (String) queue.values,
                        queue.head, queue.size, AttachmentKind.Image);
                ThemeHelper.runOnUiThread(new ValuePostRunnable(fragment.attachmentViewModel.state, attachment, 0));
            }
        }
    }
}
