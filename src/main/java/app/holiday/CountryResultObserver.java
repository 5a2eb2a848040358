package app.holiday;

import androidx.lifecycle.Observer;

import java.util.List;

import holidays.CountriesLoadStatus;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

/**
 * What the country dialog observes, picked by kind: 0 the stored countries, shown in the list (an
 * empty list waits for the download); 1 the status of the countries download, shown while
 * there are no countries yet.
 */
public final class CountryResultObserver implements Observer {

    public final CountryDialogFragment dialog;
    public final int kind;

    public CountryResultObserver(CountryDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        if (kind == 0) {
            List countries = (List) value;
            dialog.countries.clear();
            if (countries != null) {
                dialog.countries.addAll(countries);
            }
            dialog.adapter.refresh();
            if (!dialog.countries.isEmpty()) {
                dialog.showState(LoadState.LOADED);
            }
        } else if (dialog.countries.isEmpty()) {
            dialog.showState(value == CountriesLoadStatus.FAILED ? LoadState.FAILED : LoadState.LOADING);
        }
    }
}
