package app.model;

import androidx.arch.core.util.Function;
import androidx.lifecycle.Transformations;

import app.notes.HolidayRepository;

import java.util.List;

/**
 * The holiday view model's functions. Kind 3 loads the countries and kind 4 the languages,
 * keeping each loaded list on the view model. Kinds 0 and 1 pick the country (CodedNameItem) or
 * the language (CodedName) with the given code out of a loaded list, or null.
 */
public final class SwitchMapFunction implements Function {
    public final HolidayViewModel owner;
    public final String code;
    public final int kind;

    public SwitchMapFunction(HolidayViewModel owner, int kind) {
        this(owner, null, kind);
    }

    public SwitchMapFunction(HolidayViewModel owner, String code, int kind) {
        this.owner = owner;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                for (CodedNameItem country : (List<CodedNameItem>) obj) {
                    if (country.getCode().equals(code)) {
                        return country;
                    }
                }
                return null;

            case 1:
                for (CodedName language : (List<CodedName>) obj) {
                    if (language.getCode().equals(code)) {
                        return language;
                    }
                }
                return null;

            case 3:
                return Transformations.map(HolidayRepository.getCountries(), new DispatchFunction(owner, 0));

            default:
                return Transformations.map(HolidayRepository.getLanguages(), new DispatchFunction(owner, 1));
        }
    }
}
