/*
 * Holds an integer in valueData and exposes distinctValue, which switchMap rebuilds through
 * TaskDispatcher(21) on each change; currentValueOrDefault yields 1 until a value is set.
 */
package app.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dialog.TaskDispatcher;

public final class CounterViewModel extends ViewModel {

  public final MutableLiveData valueData = new MutableLiveData();
  public final LiveData distinctValue =
      Transformations.switchMap(valueData, new TaskDispatcher(21));

  public final int currentValueOrDefault() {
    var value = (Integer) valueData.getValue();
    return value != null ? value : 1;
  }
}
