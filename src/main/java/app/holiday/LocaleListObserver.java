/*
 * Checks the saved holiday country or language each time its list changes, falls back to a
 * default, and refreshes the fragment. An empty or null list schedules a worker to fetch the data
 * instead and leaves the saved code untouched. For countries, the settled code then drives a
 * one-time subdivision lookup handled by HolidayResultHandler kind 6, which checks the saved
 * subdivision in turn.
 */
package app.holiday;

import androidx.lifecycle.Observer;

import app.model.CodedName;
import app.model.CodedNameItem;
import app.notes.HolidayRepository;
import app.notes.ParcelReader;

import com.melsavo.renvovo.AppUtils;

import java.util.List;

public final class LocaleListObserver implements Observer
  {
  public final int kind;
  public final HolidayFragment fragment;

  public LocaleListObserver(HolidayFragment fragment, int kind)
    {
    this.kind = kind;
    this.fragment = fragment;
    }

  @Override
  public final void onChanged(Object arg)
    {
    switch (kind)
      {
      case 0:
        {
        List<CodedNameItem> result = (List<CodedNameItem>) arg;
        if ((result == null) || (result.isEmpty() == true))
          {
          ParcelReader.scheduleCountriesWorker();
          }
        else
          {
          boolean found = false;
          for (CodedNameItem item : result)
            {
            // Matching ignores case, so a saved "us" matches the code "US".
            if (AppUtils.stringsEqualIgnoreCase(ParcelReader.getHolidayCountryCode(), item.getCode()) == false)
              {
              continue;
              }
            found = true;
            break;
            }
          // Falls back to "US", then to the first country listed.
          if (found == false)
            {
            for (CodedNameItem item : result)
              {
              if (AppUtils.stringsEqualIgnoreCase("US", item.getCode()) == false)
                {
                continue;
                }
              found = true;
              ParcelReader.setHolidayCountryCode("US");
              break;
              }
            }
          // For example, a saved "de" with the list [FR, IT] finds neither "de" nor "US", so "FR"
          // is saved. get(0) is reached only for a nonempty list.
          if (found == false)
            {
            ParcelReader.setHolidayCountryCode(result.get(0).getCode());
            }
          fragment.refreshCountries();
          // Looks up subdivisions for the code settled above, observed once under the view
          // lifecycle owner.
          AppUtils.observeOnce(HolidayRepository.getSubdivisions(ParcelReader.getHolidayCountryCode()), fragment.getViewLifecycleOwner(),
              new HolidayResultHandler(fragment, 6));
          }
        break;
        }
      default:
        {
        List<CodedName> result = (List<CodedName>) arg;
        if ((result == null) || (result.isEmpty() == true))
          {
          ParcelReader.scheduleLanguagesWorker();
          }
        else
          {
          boolean found = false;
          for (CodedName item : result)
            {
            if (AppUtils.stringsEqualIgnoreCase(ParcelReader.getHolidayLanguageCode(), item.getCode()) == false)
              {
              continue;
              }
            found = true;
            break;
            }
          // Falls back to "en", then to the first language listed.
          if (found == false)
            {
            for (CodedName item : result)
              {
              if (AppUtils.stringsEqualIgnoreCase("en", item.getCode()) == false)
                {
                continue;
                }
              found = true;
              ParcelReader.setHolidayLanguageCode("en");
              break;
              }
            }
          if (found == false)
            {
            // For example, a saved "xx" with the list [de, fr] finds neither "xx" nor "en", so
            // "de" is saved.
            ParcelReader.setHolidayLanguageCode(result.get(0).getCode());
            }
          fragment.refreshLanguages();
          // Unlike the countries case, languages are observed forever with the fragment's
          // observer, not once under the view owner.
          fragment.holidayViewModel.getLanguages().observeForever(fragment.languageObserver);
          }
        break;
        }
      }
    }
  }
