package app.calendar;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Carries each finished MonthData from the executor (ListUpdateRunnable) to the calendar screen.
 */
public final class CalendarViewModel extends ViewModel {

    public final MutableLiveData<MonthData> monthDataLiveData = new MutableLiveData<>();
}
