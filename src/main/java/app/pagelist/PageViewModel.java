/*
 * Holds page state as untyped LiveData that the ViewModel keeps across configuration changes.
 */
package app.pagelist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PageViewModel extends ViewModel
{
    public final MutableLiveData pageState = new MutableLiveData();
}
