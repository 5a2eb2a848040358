package holidays;

import androidx.lifecycle.MutableLiveData;

/**
 * The load status that HolidayCountriesWorker publishes while it downloads the countries list.
 */
public final class CountriesState {
    public static final MutableLiveData<CountriesLoadStatus> countriesLoadStatus = new MutableLiveData<>();

    private CountriesState() {
    }
}
