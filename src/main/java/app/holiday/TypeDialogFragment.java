/*
 * Shows one checkbox per HolidayVisibility, ticked from the stored HolidayConfig. On OK, it ORs
 * the ticked bits into a new HolidayTypes, keeping the stored country, subdivision and language.
 * It refreshes the type row's summary and schedules the events worker for the current year.
 */
package app.holiday;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.Calendar;

import app.notes.ParcelReader;

/**
 * Picks which holidays the calendar shows: public ones, the others, or both. At least one stays
 * chosen.
 */
public class TypeDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        HolidayVisibility[] visibilities = HolidayVisibility.values();
        HolidayConfig config = RenvoVoOptions.INSTANCE.getHolidayConfig();
        // Index i matches both values() order and the names array: 0 is Public and 1 is NonPublic.
        // Stored bitwise 3 ticks both.
        boolean[] checked = new boolean[visibilities.length];
        for (int i = 0; i < visibilities.length; i++) {
            checked[i] = config.types.contains(visibilities[i]);
        }
        String[] names = {getString(R.string.public_s), getString(R.string.non_public)};
        return new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.holiday_type)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Ticking only the second box gives 2, and ticking both gives 1 | 2 = 3.
                    int bitwise = 0;
                    for (int i = 0; i < visibilities.length; i++) {
                        if (checked[i]) {
                            bitwise |= visibilities[i].bit;
                        }
                    }
                    // With nothing ticked, bitwise stays 0 and the stored config is left
                    // unchanged.
                    if (bitwise == 0) {
                        return;
                    }
                    // Read again at OK time rather than reusing config, so the other three fields
                    // are taken as stored now.
                    HolidayConfig current = RenvoVoOptions.INSTANCE.getHolidayConfig();
                    RenvoVoOptions.INSTANCE.setHolidayConfig(new HolidayConfig(current.countryCode, current.subdivisionCode, current.languageCode, new HolidayTypes(bitwise)));
                    // The summary updates only when the caller set a HolidayFragment as the target
                    // fragment.
                    if (getTargetFragment() instanceof HolidayFragment) {
                        ((HolidayFragment) getTargetFragment()).typePicker.setSummary(ParcelReader.getVisibilityLabel());
                    }
                    ParcelReader.scheduleEventsWorker(Calendar.getInstance().get(Calendar.YEAR));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
