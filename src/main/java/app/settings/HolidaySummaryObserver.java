package app.settings;

import app.model.HolidaySubdivision;
import app.notes.HolidayRepository;
import app.notes.ParcelReader;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Selectable;

import java.util.List;

/**
 * Finishes the holiday summary once the holiday database answers. Built with the state code
 * first, it receives the country's states and appends the chosen one's name; built with the
 * country code last, it receives the country's name and goes on to the state.
 */
public final class HolidaySummaryObserver implements Selectable<Object>
{
    public final SettingsFragment fragment;
    public final StringBuilder summary;
    public final String code;
    public final boolean countryName;

    public HolidaySummaryObserver(SettingsFragment fragment, String subdivisionCode, StringBuilder summary)
    {
        this.fragment = fragment;
        this.summary = summary;
        this.code = subdivisionCode;
        this.countryName = false;
    }

    public HolidaySummaryObserver(SettingsFragment fragment, StringBuilder summary, String countryCode)
    {
        this.fragment = fragment;
        this.summary = summary;
        this.code = countryCode;
        this.countryName = true;
    }

    @Override
    public void accept(Object value)
    {
        if (this.countryName)
        {
            // A country missing from the database shows its code.
            String name = (String) value;
            this.summary.append(AppUtils.isBlank(name) ? this.code : name);

            String subdivisionCode = ParcelReader.getHolidaySubdivisionCode();
            if (AppUtils.isBlank(subdivisionCode))
            {
                this.fragment.appendHolidayInfo(this.summary);
            }
            else
            {
                AppUtils.observeOnce(
                        HolidayRepository.getSubdivisions(this.code),
                        this.fragment,
                        new HolidaySummaryObserver(this.fragment, subdivisionCode, this.summary));
            }
            return;
        }

        // The state is named only when the country still lists it.
        List<HolidaySubdivision> subdivisions = (List<HolidaySubdivision>) value;
        for (HolidaySubdivision subdivision : subdivisions)
        {
            if (this.code.equalsIgnoreCase(subdivision.getCode()))
            {
                this.summary.append(", ");
                this.summary.append(subdivision.getName());
                break;
            }
        }
        this.fragment.appendHolidayInfo(this.summary);
    }
}
