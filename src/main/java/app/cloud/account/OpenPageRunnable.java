package app.cloud.account;


import java.util.ArrayList;

import app.attachment.Attachments;
import app.attachment.ImageUtils;
import app.attachment.NoteEvent;
import app.attachment.TimedQueue;
import app.dialog.CalendarWidgetSettingsFragment;
import app.dialog.ImageCaptureFragment;
import app.model.Attachment;
import app.model.AttachmentKind;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.search.InNoteSearchView;

/**
 * Work posted after a step, by kind: 1 puts the keyboard on the in-note search field once the
 * search view has opened; 9 shows the calendar widget's opacity in its summary once the slider
 * has moved; 15 imports the photo the camera took for the quick-add widget, on
 * ImageUtils.executor, and hands it to the capture screen.
 */
public final class OpenPageRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public OpenPageRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                InNoteSearchView searchView = (InNoteSearchView) target;
                searchView.editText.requestFocus();
                AppUtils.showKeyboard(searchView.getContext(), searchView.editText);
                return;
            }
            case 9: {
                CalendarWidgetSettingsFragment fragment = (CalendarWidgetSettingsFragment) target;
                // The slider holds the inverse of the stored alpha, shown as a percentage.
                double alpha = fragment.alphaPreference.getValue();
                int alphaPercentage = (int) Math.min(100, Math.max(0, (int) ((alpha / 255.0) * 100.0)));
                fragment.alphaPreference.setSummary(alphaPercentage + "%");
                return;
            }
            case 15: {
                ImageCaptureFragment fragment = (ImageCaptureFragment) target;
                TimedQueue queue = ImageUtils.importCameraImage(new ArrayList<>());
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
                fragment.cameraViewModel.attachResult.postValue(new NoteEvent(attachment, null));
                return;
            }
            default:
                break;
        }
    }
}
