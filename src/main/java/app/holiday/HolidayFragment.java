package app.holiday;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.bumptech.glide.Glide;
import com.melsavo.renvovo.R;

import java.util.Locale;

import app.http.AppLink;
import app.theme2.ThemeHelper;
import app.http.HttpHelper;
import app.model.CodedName;
import app.model.CodedNameItem;
import app.model.HolidayViewModel;
import app.model.SwitchMapFunction;
import app.notes.HolidayRepository;
import app.notes.ParcelReader;

/**
 * The holiday settings (the "_HOLIDAY" screen): whether the calendar shows holidays, and their
 * country with its flag, the country's subdivision, the language of their names and their kinds.
 * Each row opens its picker; the rows show the stored choices once the holiday database has
 * them, and an empty database has its lists downloaded first.
 */
public class HolidayFragment extends PreferenceFragmentCompat {

    public Preference titleInput;
    public Preference subdivisionPicker;
    public Preference nameInput;
    public Preference typePicker;
    public HolidayViewModel holidayViewModel;
    private LiveData country;

    public final Observer languageObserver = language -> new HolidayResultHandler(this, 0)
            .accept(language == null ? null : ParcelReader.getLanguageDisplayName(((CodedName) language).getCode()));
    public final Observer subdivisionObserver = subdivisions -> new HolidayResultHandler(this, 5).accept(subdivisions);
    private final Observer countryObserver = value -> {
        CodedNameItem item = (CodedNameItem) value;
        new ActionCallback(this, 0, item == null ? null : item.getCode()).accept(item == null ? null : item.getName());
    };

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);
        titleInput = findPreference("_HOLIDAY_COUNTRY");
        subdivisionPicker = findPreference("_HOLIDAY_SUBDIVISION");
        nameInput = findPreference("_HOLIDAY_LANGUAGE");
        typePicker = findPreference("_HOLIDAY_TYPE");
        titleInput.setOnPreferenceClickListener(new HolidayResultHandler(this, 1));
        subdivisionPicker.setOnPreferenceClickListener(new HolidayResultHandler(this, 2));
        nameInput.setOnPreferenceClickListener(new HolidayResultHandler(this, 3));
        typePicker.setOnPreferenceClickListener(new HolidayResultHandler(this, 4));
        typePicker.setSummary(ParcelReader.getVisibilityLabel());
        holidayViewModel = new ViewModelProvider(requireActivity()).get(HolidayViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.settings_holiday);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Added over the Settings list.
        ThemeHelper.paintWindowBackground(view);
        HolidayRepository.getCountries().observe(getViewLifecycleOwner(), new LocaleListObserver(this, 0));
        HolidayRepository.getLanguages().observe(getViewLifecycleOwner(), new LocaleListObserver(this, 1));
    }

    /** Shows the stored country again: its name and its flag. */
    public final void refreshCountries() {
        if (country != null) {
            country.removeObserver(countryObserver);
        }
        country = Transformations.map(HolidayRepository.getCountries(), new SwitchMapFunction(holidayViewModel, ParcelReader.getHolidayCountryCode(), 0));
        country.observe(this, countryObserver);
    }

    /** Looks the stored language up again; the caller observes the result with languageObserver. */
    public final void refreshLanguages() {
        LiveData languages = holidayViewModel.getLanguages();
        if (languages != null) {
            languages.removeObserver(languageObserver);
        }
        holidayViewModel.setLanguages(Transformations.map(HolidayRepository.getLanguages(), new SwitchMapFunction(holidayViewModel, ParcelReader.getHolidayLanguageCode(), 1)));
    }

    /** Reads the stored country's subdivisions again; the caller observes them with subdivisionObserver. */
    public final void refreshSubdivisions() {
        LiveData subdivisions = holidayViewModel.getSubdivisions();
        if (subdivisions != null) {
            subdivisions.removeObserver(subdivisionObserver);
        }
        holidayViewModel.setSubdivisions(HolidayRepository.getSubdivisions(ParcelReader.getHolidayCountryCode()));
    }

    /** Shows the flag of the country with the code on the country row. */
    public final void updateTitleIcon(String countryCode) {
        if (countryCode == null) {
            titleInput.setIcon(null);
            return;
        }
        String url = HttpHelper.getUrl(AppLink.HOLIDAY_FLAG_BASE_URL) + countryCode.toLowerCase(Locale.ROOT) + ".png";
        Glide.with(this).asBitmap().load(url).into(new BitmapTarget(this));
    }

    @Override
    public void onDestroy() {
        if (holidayViewModel != null) {
            if (holidayViewModel.getLanguages() != null) {
                holidayViewModel.getLanguages().removeObserver(languageObserver);
            }
            if (holidayViewModel.getSubdivisions() != null) {
                holidayViewModel.getSubdivisions().removeObserver(subdivisionObserver);
            }
        }
        super.onDestroy();
    }
}
