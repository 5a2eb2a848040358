/*
 * Keeps the full item list and a filtered copy, shown, which is what the list displays. refresh
 * rebuilds shown from items by a case-insensitive substring match on each name. Items come in
 * three model types, and codeOf and nameOf read each one by its type. The search text reaches the
 * adapter through the view model's LiveData once it is attached. A row is checked when its code
 * matches the code read for the dialog's kind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.holiday.CountryClickListener;
import app.holiday.CountryDialogFragment;
import app.holiday.SubdivisionDialogFragment;
import app.model.CodedName;
import app.model.CodedNameItem;
import app.model.HolidaySubdivision;
import app.notes.ParcelReader;

/**
 * The rows of the holiday country, subdivision and language dialogs: the name of each item of
 * the dialog's list whose name holds the dialog's search text, the chosen one checked. A tap
 * picks the item's code.
 */
public final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Holder> {

    public static final class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    public final DialogFragment dialog;
    public final List items;
    /**
     * Stays empty until the first refresh, which runs when the query LiveData first delivers a
     * value.
     */
    public final ArrayList shown = new ArrayList();
    /**
     * Never null, because a null LiveData value becomes the empty string, which matches every
     * name.
     */
    public String query = "";

    public CountryAdapter(DialogFragment dialog, List items) {
        this.dialog = dialog;
        this.items = items;
    }

    public static String codeOf(Object item) {
        if (item instanceof CodedNameItem) {
            return ((CodedNameItem) item).getCode();
        }
        if (item instanceof HolidaySubdivision) {
            return ((HolidaySubdivision) item).getCode();
        }
        // Any other type is cast to CodedName, so an item of an unknown type fails here.
        return ((CodedName) item).getCode();
    }

    public static String nameOf(Object item) {
        if (item instanceof CodedNameItem) {
            return ((CodedNameItem) item).getName();
        }
        if (item instanceof HolidaySubdivision) {
            return ((HolidaySubdivision) item).getName();
        }
        // For languages, the shown name is a display name derived from the code and not stored on
        // the item.
        return ParcelReader.getLanguageDisplayName(((CodedName) item).getCode());
    }

    /** Shows the items again, after the list or the search text changed. */
    public final void refresh() {
        shown.clear();
        // Both sides are lowered with Locale.ROOT, so matching does not depend on the device
        // language. For example, the query "fr" keeps both "France" and "Africa".
        String lower = query.toLowerCase(Locale.ROOT);
        for (Object item : items) {
            if (nameOf(item).toLowerCase(Locale.ROOT).contains(lower)) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Follows the dialog's search text. The screen's view model keeps it past the dialog, so a
     * new dialog first sets it to its own field's, which opens empty.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        MutableLiveData queries;
        if (dialog instanceof CountryDialogFragment) {
            queries = ((CountryDialogFragment) dialog).viewModel.countryQuery;
        } else if (dialog instanceof SubdivisionDialogFragment) {
            queries = ((SubdivisionDialogFragment) dialog).viewModel.subdivisionQuery;
        } else {
            queries = ((app.holiday.FilterDialogFragment) dialog).viewModel.query;
        }
        // Setting the value before observing makes the first delivery this adapter's empty query,
        // not the search left by an earlier dialog.
        queries.setValue(query);
        // The dialog is the lifecycle owner, so updates stop once the dialog is destroyed.
        queries.observe(dialog, value -> {
            query = value == null ? "" : (String) value;
            refresh();
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = shown.get(position);
        String code = codeOf(item);
        String chosen;
        if (dialog instanceof CountryDialogFragment) {
            chosen = ParcelReader.getHolidayCountryCode();
        } else if (dialog instanceof SubdivisionDialogFragment) {
            chosen = ParcelReader.getHolidaySubdivisionCode();
        } else {
            chosen = ParcelReader.getHolidayLanguageCode();
        }
        holder.text.setText(nameOf(item));
        holder.text.setChecked(AppUtils.stringsEqualIgnoreCase(code, chosen));
        // A new listener is set on every bind, so a recycled row carries the code of the item it
        // now shows.
        holder.itemView.setOnClickListener(new CountryClickListener(dialog, 2, code));
    }

    @Override
    public int getItemCount() {
        // Counts only the rows that match the current search, not all items.
        return shown.size();
    }
}
