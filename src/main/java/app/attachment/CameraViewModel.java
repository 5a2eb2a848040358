package app.attachment;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melsavo.renvovo.RenvoVoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The camera capture of the quick-add widget (ImageCaptureFragment): the result of importing the
 * taken picture, and the imports still running, kept across re-creation of the screen.
 */
public final class CameraViewModel extends ViewModel {

    /** The imported picture, posted by the import task once the camera returned. */
    public final MutableLiveData attachResult = new MutableLiveData();

    /** The imports started and not yet observed as done. */
    public final ArrayList<Future> futures = new ArrayList<>();

    /** Carries futures to its observers each time the list changes. */
    public final MutableLiveData<List<Future>> futuresLiveData = new MutableLiveData<>();

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(RenvoVoApplication.instance, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public final void notifyFuturesChanged() {
        futuresLiveData.setValue(futures);
    }
}
