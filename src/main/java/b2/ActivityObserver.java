package b2;

import androidx.lifecycle.Observer;

import app.model.Attachment;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.share.task.ShareContent;

import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.share.ShareLauncherFragmentActivity;

import java.util.ArrayList;

/**
 * Kind 7: the images shared to the app, once imported, become a new text note with the shared
 * subject as title and the shared text as body, which opens straight away.
 */
public final class ActivityObserver implements Observer {

    public final int kind;
    public final ShareLauncherFragmentActivity activity;

    public ActivityObserver(int kind, ShareLauncherFragmentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        ShareContent content = (ShareContent) object;
        NoteBundle bundle = new NoteBundle();
        Note2 note = bundle.getNote();
        if (content.subject != null) {
            note.setTitle(content.subject);
        }
        if (content.text != null) {
            note.setBody(content.text);
        }
        note.setType(NoteType.Text);
        note.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
        note.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
        note.setCreatedTimestamp(System.currentTimeMillis());
        bundle.setAttachments(new ArrayList<Attachment>(content.images));
        activity.startNoteActivity(bundle);
    }
}
