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

    /** The search texts of the country, subdivision and language dialogs. */
    public final MutableLiveData countryQuery = new MutableLiveData();
    public final MutableLiveData subdivisionQuery = new MutableLiveData();
    public final MutableLiveData query = new MutableLiveData();

    /** The chosen language and the chosen country's subdivisions, as the holiday screen set them. */
    private LiveData languages;
    private LiveData subdivisions;

    public final LiveData getLanguages() {
        return languages;
    }

    public final void setLanguages(LiveData languages) {
        this.languages = languages;
    }

    public final LiveData getSubdivisions() {
        return subdivisions;
    }

    public final void setSubdivisions(LiveData subdivisions) {
        this.subdivisions = subdivisions;
    }

    public final void updatePrimaryList(List list) {
        primaryList = list;
    }

    public final void updateSecondaryList(List list) {
        secondaryList = list;
    }
}
