package app.demo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melsavo.renvovo.AppUtils;

import java.util.HashMap;

public final class AsyncViewModel extends ViewModel {

    public final MutableLiveData liveData;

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
