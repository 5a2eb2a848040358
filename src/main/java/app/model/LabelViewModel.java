package app.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import app.highlight.HighlightState;
import app.signup.SignupStep;
import model.PageInfo;

/**
 * The notes lists of the tabs, one per label (null for the All tab): the page each list asks for,
 * and the notes page loaded for it, reloaded whenever the page changes or the notes do. Also
 * holds the note to flash after the editor saved it.
 */
public final class LabelViewModel extends ViewModel {

    public HighlightState highlightState;
    public HighlightState pendingAlert;

    private final HashMap<String, MutableLiveData<PageInfo>> pages = new HashMap<>();
    private final HashMap<String, LiveData<NoteDao>> notes = new HashMap<>();

    private MutableLiveData<PageInfo> pageLiveData(String label) {
        MutableLiveData<PageInfo> liveData = pages.get(label);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            pages.put(label, liveData);
        }
        return liveData;
    }

    public PageInfo getPageInfo(String label) {
        return pageLiveData(label).getValue();
    }

    public void setPageInfo(String label, PageInfo pageInfo) {
        pageLiveData(label).setValue(pageInfo);
    }

    /**
     * Pages count from 1; a list that asked for nothing yet is on page 1.
     */
    public int getPageNumber(String label) {
        PageInfo pageInfo = getPageInfo(label);
        return pageInfo != null ? pageInfo.pageIndex : 1;
    }

    public LiveData<NoteDao> liveDataFor(String label) {
        LiveData<NoteDao> liveData = notes.get(label);
        if (liveData == null) {
            liveData = Transformations.switchMap(pageLiveData(label), new SignupStep(label, 3));
            notes.put(label, liveData);
        }
        return liveData;
    }

    /**
     * Stops owner's observers on every list, before it observes the list of another label.
     */
    public void reset(LifecycleOwner owner) {
        for (LiveData<NoteDao> liveData : notes.values()) {
            liveData.removeObservers(owner);
        }
    }
}
