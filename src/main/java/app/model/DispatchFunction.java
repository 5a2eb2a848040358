/*
 * One Function whose branch is fixed by kind. Kinds 0 and 1 hand a list to owner's primary or
 * secondary update and return it unchanged. Other kinds treat the input as a country code and map
 * the countries or languages LiveData through SwitchMapFunction.
 */
package app.model;

import androidx.arch.core.util.Function;
import androidx.lifecycle.Transformations;

import app.notes.HolidayRepository;

import java.util.List;

public final class DispatchFunction implements Function {
  public final int kind;
  public final HolidayViewModel owner;

  public DispatchFunction(HolidayViewModel owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object apply(Object i) {
    switch (kind) {
      case 0:
        var list = (List) i;
        owner.updatePrimaryList(list);
        return list;

      case 1:
        var list2 = (List) i;
        owner.updateSecondaryList(list2);
        return list2;

      case 2:
        var countryCode = (String) i;
        var owner = this.owner;
        var holidayData = HolidayRepository.getCountries();
        var function = new SwitchMapFunction(owner, countryCode, 0);
        return Transformations.map(holidayData, function);

      // Every kind other than 0, 1 and 2, negatives included, lands here and loads languages,
      // passing 1 to SwitchMapFunction.
      default:
        countryCode = (String) i;
        owner = this.owner;
        holidayData = HolidayRepository.getLanguages();
        function = new SwitchMapFunction(owner, countryCode, 1);
        return Transformations.map(holidayData, function);
    }
  }
}
