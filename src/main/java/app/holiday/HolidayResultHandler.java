package app.holiday;

import androidx.preference.Preference;

import app.model.SubdivisionItem;
import app.notes.ParcelReader;
import app.preference.PreferenceClickCallback;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.List;

/**
 * kind picks the behaviour. Clicks open one of four holiday dialogs; accept handles kinds 0 and 5
 * and treats every other kind as a subdivision list to check.
 */
public final class HolidayResultHandler implements Selectable, PreferenceClickCallback
  {
  public final int kind;
  public final HolidayFragment fragment;

  public HolidayResultHandler(HolidayFragment fragment, int kind)
    {
    this.kind = kind;
    this.fragment = fragment;
    }

  /**
   * Kinds 1 to 3 open the country, subdivision and language dialogs. Any other kind opens the type
   * dialog. Each dialog is shown under its own tag.
   */
  @Override
  public void onPreferenceClick(Preference preference)
    {
    switch (kind)
      {
      case 1:
        {
        CountryDialogFragment dialogFragment = new CountryDialogFragment();
        dialogFragment.G1(0, fragment);
        dialogFragment.O1(fragment.Q0(), "HOLIDAY_COUNTRY_DIALOG_FRAGMENT");
        break;
        }
      case 2:
        {
        SubdivisionDialogFragment dialogFragment = new SubdivisionDialogFragment();
        dialogFragment.G1(0, fragment);
        dialogFragment.O1(fragment.Q0(), "HOLIDAY_SUBDIVISION_DIALOG_FRAGMENT");
        break;
        }
      case 3:
        {
        LanguageDialogFragment dialogFragment = new LanguageDialogFragment();
        dialogFragment.G1(0, fragment);
        dialogFragment.O1(fragment.Q0(), "HOLIDAY_LANGUAGE_DIALOG_FRAGMENT");
        break;
        }
      default:
        {
        TypeDialogFragment dialogFragment = new TypeDialogFragment();
        dialogFragment.G1(0, fragment);
        dialogFragment.O1(fragment.Q0(), "HOLIDAY_TYPE_DIALOG_FRAGMENT");
        break;
        }
      }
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
          fragment.nameInput.y(R.string.none);
          }
        else
          {
          fragment.nameInput.z(name);
          }
        break;
        }
      case 5:
        {
        List<SubdivisionItem> result = (List<SubdivisionItem>) arg;
        // A null or empty list means the current country has no subdivisions.
        if ((result == null) || (result.isEmpty() == true))
          {
          fragment.subdivisionPicker.A(false);
          }
        else
          {
          {
          // Match is case-insensitive. A blank saved code, or no match, shows "none".
          String code = ParcelReader.getHolidaySubdivisionCode();
          boolean found = false;
          if (!AppUtils.isBlank(code))
            {
            for (SubdivisionItem item : result)
              {
              if (AppUtils.stringsEqualIgnoreCase(code, item.getCode()) == false)
                {
                continue;
                }
              found = true;
              fragment.subdivisionPicker.z(item.getName());
              break;
              }
            }
          if (found == false)
            {
            fragment.subdivisionPicker.y(R.string.none);
            }
          fragment.subdivisionPicker.A(RenvoVoOptions.isShowHolidayOnCalendar());
          }
          }
        // Runs for both empty and non-empty lists.
        fragment.subdivisionPicker.v(true);
        break;
        }
      default:
        {
        List<SubdivisionItem> result = (List<SubdivisionItem>) arg;
        if ((result == null) || (result.isEmpty() == true))
          {
          ParcelReader.setFieldTwo(null);
          }
        else
          {
          String code = ParcelReader.getHolidaySubdivisionCode();
          // A blank saved code skips the search and reaches the clear below.
          if (!AppUtils.isBlank(code))
            {
            boolean found = false;
            for (SubdivisionItem item : result)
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
              fragment.holidayViewModel.getSubdivisions().j(fragment.subdivisionObserver);
              // Leaves the switch here, so a matched code is kept and the clear below is skipped.
              break;
              }
            }
          // The saved subdivision is no longer offered, so it is cleared.
          ParcelReader.setFieldTwo(null);
          }
        // Both clearing paths still refresh and attach the subdivision observer.
        fragment.refreshSubdivisions();
        fragment.holidayViewModel.getSubdivisions().j(fragment.subdivisionObserver);
        break;
        }
      }
    }
  }
