/*
 * View model holding one raw-typed loading LiveData that starts with no value.
 */
package app.share.task;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ShareViewModel extends ViewModel
{
    public final MutableLiveData loadingState = new MutableLiveData();
}
