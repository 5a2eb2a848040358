package app.attachment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melsavo.renvovo.RenvoVoApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Future;

/**
 * The editor's image imports: state carries each NoteEvent an import or drawing produced for the
 * open note, and futures the imports still running on ImageUtils.executor.
 */
public final class AttachmentViewModel extends ViewModel {

    public final MutableLiveData state = new MutableLiveData();
    public final ArrayList<Future> futures = new ArrayList<>();

    /**
     * Forgets the imports that have finished.
     */
    public final void refresh() {
        Iterator<Future> iterator = futures.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDone()) {
                iterator.remove();
            }
        }
    }

    public final boolean hasPendingCamera() {
        refresh();
        return !futures.isEmpty();
    }

    /**
     * A new photo needs room in the app's files folder.
     */
    public final boolean hasEnoughStorage() {
        return RenvoVoApplication.instance.getFilesDir().getUsableSpace() > 0;
    }
}
