/*
 * Shows a picker dialog listing the subdivisions of the stored holiday country, with a search
 * field and a clear button above the list. It reuses the dialog_country layout, turning its list
 * part on and its content frame off. The country code is read once, when the dialog is built. Its
 * subdivisions are observed from HolidayRepository into the subdivisions list, which
 * CountryAdapter renders. Typing in the search field goes to a SwitchTextWatcher of kind 10, and
 * the clear button goes to a CountryClickListener of kind 1.
 */
package app.holiday;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CountryAdapter;
import app.callbacks.SwitchTextWatcher;
import app.model.HolidayViewModel;
import app.notes.HolidayRepository;
import app.notes.ParcelReader;

/**
 * Picks one subdivision of the holiday country, by name with a search field.
 */
public class SubdivisionDialogFragment extends DialogFragment {

    /**
     * The adapter gets this list object, so each update refills it in place and then calls
     * adapter.refresh().
     */
    public final ArrayList subdivisions = new ArrayList();
    public HolidayViewModel viewModel;
    public CountryAdapter adapter;
    public EditText searchInput;
    public ImageButton clearButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same HolidayViewModel instance that the holiday
        // settings screen gets.
        viewModel = new ViewModelProvider(requireActivity()).get(HolidayViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_country, null, false);
        // The layout carries both a content frame and a list layout; this dialog shows only the
        // list.
        view.findViewById(R.id.content_frame).setVisibility(View.GONE);
        view.findViewById(R.id.list_layout).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.label_text_view)).setText(R.string.holiday_subdivision);
        searchInput = view.findViewById(R.id.countries_search_input);
        clearButton = view.findViewById(R.id.clear_button);
        RecyclerView recyclerView = view.findViewById(R.id.countries_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new CountryAdapter(this, subdivisions);
        recyclerView.setAdapter(adapter);
        searchInput.addTextChangedListener(new SwitchTextWatcher(this, 10));
        clearButton.setOnClickListener(new CountryClickListener(this, 1));
        // Observed with the dialog fragment as owner; a null result leaves the list empty instead
        // of keeping the previous entries.
        HolidayRepository.getSubdivisions(ParcelReader.getHolidayCountryCode()).observe(this, list -> {
            subdivisions.clear();
            if (list != null) {
                subdivisions.addAll((List) list);
            }
            adapter.refresh();
        });
        // Only a cancel button is added, so any choice is made from the list's own rows.
        return new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.holiday_subdivision)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
