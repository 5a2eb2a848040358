package app.demo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melsavo.renvovo.AppUtils;

import java.util.HashMap;

public final class AsyncViewModel extends ViewModel {

    public final MutableLiveData liveData;
    /**
     * The affiliate account, posted when a redeem is checked (SwitchCallback kind
     * 11); null when the account could not be read.
     */
    public final MutableLiveData affiliateLiveData = new MutableLiveData();

    public AsyncViewModel() {
        // Reading the field makes sure ShopHelper is initialized.
        HashMap productsById = ShopHelper.productsById;
        MutableLiveData liveData = new MutableLiveData();
        // refresh is given liveData and runs on the background executor, so the constructor
        // returns before any result is available.
        AppUtils.executor.execute(() -> ShopHelper.refresh(liveData));
        this.liveData = liveData;
    }
}
