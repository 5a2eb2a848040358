package holidays;

import androidx.lifecycle.MutableLiveData;

/**
 * The load status that HolidayLanguagesWorker publishes while it downloads the languages list.
 */
public final class LanguagesState {
    public static final MutableLiveData<LanguagesLoadStatus> languagesLoadStatus = new MutableLiveData<>();

    private LanguagesState() {
    }
}
