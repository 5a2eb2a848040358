package app.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dialog.TaskDispatcher;

public final class ObserveOnceViewModel extends ViewModel {

  public final MutableLiveData yearLiveData = new MutableLiveData();
  public LiveData liveData;

  /**
   * Returns false without attaching when liveData has an active observer. Otherwise it replaces this
   * owner's earlier observers with the given one.
   */
  public final boolean observeOnce(LifecycleOwner owner, Observer observer) {
    if (liveData == null) {
      // Created lazily on the first call and reused afterwards.
      liveData = Transformations.switchMap(yearLiveData, new TaskDispatcher(19));
    }

    if (liveData.hasActiveObservers()) {
      return false;
    }

    liveData.removeObservers(owner);

    liveData.observe(owner, observer);
    return true;
  }
}
