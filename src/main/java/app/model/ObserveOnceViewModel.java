package app.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dialog.TaskDispatcher;

public final class ObserveOnceViewModel extends ViewModel {

  public final MutableLiveData trigger = new MutableLiveData();
  public LiveData mergedSource;

  /**
   * Returns false without attaching when mergedSource has an active observer. Otherwise it replaces this
   * owner's earlier observers with the given one.
   */
  public final boolean observeOnce(LifecycleOwner owner, Observer observer) {
    if (mergedSource == null) {
      // Created lazily on the first call and reused afterwards.
      mergedSource = Transformations.switchMap(trigger, new TaskDispatcher(19));
    }

    if (mergedSource.hasActiveObservers()) {
      return false;
    }

    mergedSource.removeObservers(owner);

    mergedSource.observe(owner, observer);
    return true;
  }
}
