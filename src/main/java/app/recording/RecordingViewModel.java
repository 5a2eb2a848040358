package app.recording;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melsavo.renvovo.RenvoVoApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Future;

/**
 * The editor's recordings: state carries each Recording a finished recording produced for the open
 * note, and futures the scans of the recording folder still running.
 */
public final class RecordingViewModel extends ViewModel {

    public final MutableLiveData state = new MutableLiveData();
    public final ArrayList<Future> futures = new ArrayList<>();

    /**
     * Forgets the scans that have finished.
     */
    public final void trimFutures() {
        Iterator<Future> iterator = futures.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDone()) {
                iterator.remove();
            }
        }
    }

    /**
     * A new recording needs room in the app's files folder.
     */
    public final boolean hasEnoughStorage() {
        return RenvoVoApplication.instance.getFilesDir().getUsableSpace() > 0;
    }
}
