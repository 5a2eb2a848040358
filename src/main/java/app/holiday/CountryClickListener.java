/*
 * Handles a tap from one of three holiday dialogs, choosing the action by kind. The dialog is cast
 * to the class that kind expects. Kind 2 and above writes code into the ParcelReader setting that
 * matches the dialog's class. It then refreshes the target HolidayFragment if one is set and
 * schedules the events worker. The dialog is dismissed last.
 */
package app.holiday;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import app.notes.ParcelReader;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

/**
 * The taps of the holiday country, subdivision and language dialogs, picked by kind: 0 retries
 * loading the countries, 1 clears the search text, 2 picks the code of a row, shows it on the
 * holiday screen and loads that year's holidays for it.
 */
public final class CountryClickListener implements View.OnClickListener {

    public final DialogFragment dialog;
    public final int kind;
    public final String code;

    /**
     * Used for kinds 0 and 1, which never read code. A default-branch kind needs a non-null code
     * because its country branch calls code.equalsIgnoreCase.
     */
    public CountryClickListener(DialogFragment dialog, int kind) {
        this(dialog, kind, null);
    }

    public CountryClickListener(DialogFragment dialog, int kind, String code) {
        this.dialog = dialog;
        this.kind = kind;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 casts to CountryDialogFragment, so it is only valid on that dialog.
                ParcelReader.scheduleCountriesWorker();
                ((CountryDialogFragment) dialog).showState(LoadState.LOADING);
                break;
            case 1:
                // Any dialog that is neither a country nor a subdivision dialog is taken to be a
                // FilterDialogFragment.
                if (dialog instanceof CountryDialogFragment) {
                    ((CountryDialogFragment) dialog).searchInput.setText("");
                } else if (dialog instanceof SubdivisionDialogFragment) {
                    ((SubdivisionDialogFragment) dialog).searchInput.setText("");
                } else {
                    ((FilterDialogFragment) dialog).searchInput.setText("");
                }
                break;
            default: {
                // The target can be null. Each branch guards only the refresh calls, so the stored
                // code and the events worker still apply without a fragment.
                HolidayFragment fragment = (HolidayFragment) dialog.getTargetFragment();
                // The comparison ignores case. With "de" stored, picking "DE" keeps the
                // subdivision, while picking "FR" clears it.
                if (dialog instanceof CountryDialogFragment) {
                    // Another country's subdivisions differ, so the chosen one no longer applies.
                    if (!code.equalsIgnoreCase(ParcelReader.getHolidayCountryCode())) {
                        ParcelReader.setHolidaySubdivisionCode(null);
                    }
                    ParcelReader.setHolidayCountryCode(code);
                    if (fragment != null) {
                        fragment.refreshCountries();
                        fragment.refreshSubdivisions();
                        // observeForever is not tied to any lifecycle, so the fragment's observer
                        // receives updates even while the fragment is stopped.
                        fragment.holidayViewModel.getSubdivisions().observeForever(fragment.subdivisionObserver);
                    }
                } else if (dialog instanceof SubdivisionDialogFragment) {
                    ParcelReader.setHolidaySubdivisionCode(code);
                    if (fragment != null) {
                        fragment.refreshSubdivisions();
                        fragment.holidayViewModel.getSubdivisions().observeForever(fragment.subdivisionObserver);
                    }
                } else {
                    ParcelReader.setHolidayLanguageCode(code);
                    if (fragment != null) {
                        fragment.refreshLanguages();
                        fragment.holidayViewModel.getLanguages().observeForever(fragment.languageObserver);
                    }
                }
                // The year comes from Calendar.getInstance, meaning the current year in the
                // default time zone.
                ParcelReader.scheduleEventsWorker(Calendar.getInstance().get(Calendar.YEAR));
                dialog.dismiss();
                break;
            }
        }
    }
}
