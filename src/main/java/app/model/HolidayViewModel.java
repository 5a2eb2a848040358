package app.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * The holiday country picker's data. Setting countriesTrigger (re)loads the countries into
 * countriesLiveData, which the dialog creates on first use; the last loaded countries and
 * languages are kept as primaryList and secondaryList.
 */
public final class HolidayViewModel extends ViewModel {
    public final MutableLiveData countriesTrigger = new MutableLiveData();
    public LiveData countriesLiveData;

    public List primaryList;
    public List secondaryList;

    public final void updatePrimaryList(List list) {
        primaryList = list;
    }

    public final void updateSecondaryList(List list) {
        secondaryList = list;
    }
}
