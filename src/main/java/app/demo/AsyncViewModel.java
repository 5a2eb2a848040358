package app.demo;

import androidx.lifecycle.D_2;
import androidx.lifecycle.W_2;

import app.executor.AppExecutors;

import java.util.HashMap;

public final class AsyncViewModel extends W_2 {

    public final D_2 liveData;

    public AsyncViewModel() {
        // Reading the field makes sure ShopHelper is initialized.
        HashMap productsById = ShopHelper.productsById;
        D_2 liveData = new D_2();
        // refresh is given liveData and runs on the background executor, so the constructor
        // returns before any result is available.
        AppExecutors.backgroundExecutor.execute(() -> ShopHelper.refresh(liveData));
        this.liveData = liveData;
    }
}
