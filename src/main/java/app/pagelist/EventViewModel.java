/*
 * Holds one MutableLiveData, events, created in the constructor; the field is final, so it is
 * never replaced.
 */
package app.pagelist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class EventViewModel extends ViewModel {
    public final MutableLiveData events;

    public EventViewModel() {
        this.events = new MutableLiveData();
    }
}
