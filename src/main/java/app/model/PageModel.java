package app.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dialog.TaskDispatcher;

/**
 * The archive list's paging: pageCounter holds how many 512-note pages are shown, and pageData
 * reloads the archived notes whenever it changes.
 */
public final class PageModel extends ViewModel {

    public final MutableLiveData pageCounter = new MutableLiveData();
    public final LiveData pageData = Transformations.switchMap(pageCounter, new TaskDispatcher(18));

    /**
     * Returns 1 while no page count has been set.
     */
    public final int getCurrentPage() {
        Integer value = (Integer) pageCounter.getValue();
        return value != null ? value : 1;
    }
}
