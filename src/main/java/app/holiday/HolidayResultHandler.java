/*
 * Serves the holiday settings fragment in two roles. As a preference click listener, it opens one
 * of four picker dialogs with the fragment as target. As a result consumer, it updates the name
 * and subdivision preferences. The subdivision kinds check the saved subdivision code against the
 * list for the current country: kind 5 shows the match in the picker, and the default kind clears
 * a code the list no longer offers before refreshing and observing subdivisions on the fragment.
 */
package app.holiday;

import androidx.preference.Preference;

import app.model.HolidaySubdivision;
import app.notes.ParcelReader;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.List;

public final class HolidayResultHandler implements Selectable, Preference.OnPreferenceClickListener
  {
  public final int kind;
  public final HolidayFragment fragment;

  public HolidayResultHandler(HolidayFragment fragment, int kind)
    {
    this.kind = kind;
    this.fragment = fragment;
    }

  @Override
  public boolean onPreferenceClick(Preference preference)
    {
    // Kinds 1–3 open the country, subdivision and filter dialogs, and every other kind opens the
    // type dialog. Each dialog gets the fragment as its target so it can reach it.
    switch (kind)
      {
      case 1:
        {
        CountryDialogFragment dialogFragment = new CountryDialogFragment();
        dialogFragment.setTargetFragment(fragment, 0);
        dialogFragment.show(fragment.getParentFragmentManager(), "HOLIDAY_COUNTRY_DIALOG_FRAGMENT");
        break;
        }
      case 2:
        {
        SubdivisionDialogFragment dialogFragment = new SubdivisionDialogFragment();
        dialogFragment.setTargetFragment(fragment, 0);
        dialogFragment.show(fragment.getParentFragmentManager(), "HOLIDAY_SUBDIVISION_DIALOG_FRAGMENT");
        break;
        }
      case 3:
        {
        FilterDialogFragment dialogFragment = new FilterDialogFragment();
        dialogFragment.setTargetFragment(fragment, 0);
        dialogFragment.show(fragment.getParentFragmentManager(), "HOLIDAY_LANGUAGE_DIALOG_FRAGMENT");
        break;
        }
      default:
        {
        TypeDialogFragment dialogFragment = new TypeDialogFragment();
        dialogFragment.setTargetFragment(fragment, 0);
        dialogFragment.show(fragment.getParentFragmentManager(), "HOLIDAY_TYPE_DIALOG_FRAGMENT");
        break;
        }
      }
    // True marks the click as handled.
    return true;
    }

  @Override
  public void accept(Object arg)
    {
    switch (kind)
      {
      case 0:
        {
        String name = (String) arg;
        if (AppUtils.isBlank(name))
          {
          fragment.nameInput.setSummary(R.string.none);
          }
        else
          {
          fragment.nameInput.setSummary(name);
          }
        break;
        }
      case 5:
        {
        List<HolidaySubdivision> result = (List<HolidaySubdivision>) arg;
        // A null or empty list disables the picker, which is still made visible below.
        if ((result == null) || (result.isEmpty() == true))
          {
          fragment.subdivisionPicker.setEnabled(false);
          }
        else
          {
          {
          String code = ParcelReader.getHolidaySubdivisionCode();
          boolean found = false;
          // A blank saved code skips the search and ends with the none summary. Matching ignores
          // case, so a saved "ca" matches the code "CA".
          if (!AppUtils.isBlank(code))
            {
            for (HolidaySubdivision item : result)
              {
              if (AppUtils.stringsEqualIgnoreCase(code, item.getCode()) == false)
                {
                continue;
                }
              found = true;
              fragment.subdivisionPicker.setSummary(item.getName());
              break;
              }
            }
          if (found == false)
            {
            fragment.subdivisionPicker.setSummary(R.string.none);
            }
          // Enabled only when holidays are turned on, even when subdivisions are listed.
          fragment.subdivisionPicker.setEnabled(RenvoVoOptions.isHolidayEnabled());
          }
          }
        fragment.subdivisionPicker.setVisible(true);
        break;
        }
      default:
        {
        List<HolidaySubdivision> result = (List<HolidaySubdivision>) arg;
        if ((result == null) || (result.isEmpty() == true))
          {
          ParcelReader.setHolidaySubdivisionCode(null);
          }
        else
          {
          String code = ParcelReader.getHolidaySubdivisionCode();
          if (!AppUtils.isBlank(code))
            {
            boolean found = false;
            for (HolidaySubdivision item : result)
              {
              if (AppUtils.stringsEqualIgnoreCase(code, item.getCode()) == false)
                {
                continue;
                }
              found = true;
              break;
              }
            if (found == true)
              {
              fragment.refreshSubdivisions();
              fragment.holidayViewModel.getSubdivisions().observeForever(fragment.subdivisionObserver);
              // This break leaves the whole switch, so a matched code is kept and the refresh and
              // observe below are not repeated.
              break;
              }
            }
          // The saved subdivision is no longer offered, so it is cleared.
          ParcelReader.setHolidaySubdivisionCode(null);
          }
        // Reached for an empty list or an unmatched code, in both cases after the saved code has
        // been cleared.
        fragment.refreshSubdivisions();
        fragment.holidayViewModel.getSubdivisions().observeForever(fragment.subdivisionObserver);
        break;
        }
      }
    }
  }
