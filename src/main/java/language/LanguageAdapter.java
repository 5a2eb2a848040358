/*
 * Backs the language picker's list. allLanguages keeps the full list from
 * LanguageDialogFragment.getLanguages, and languages holds the rows on screen, which the
 * fragment's showFiltered replaces. Each row shows only its item's display name.
 */
package language;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages of the app language picker that match the search text (LanguageDialogFragment
 * filters them); all of them while the search is empty.
 */
public final class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
    public final LanguageDialogFragment fragment;
    public final List<LanguageItem> allLanguages;
    /**
     * Starts as a copy of the full list; the field is final, so filtering changes the list's
     * contents, not the reference.
     */
    public final List<LanguageItem> languages = new ArrayList<>();

    public LanguageAdapter(LanguageDialogFragment fragment, List<LanguageItem> allLanguages) {
        this.fragment = fragment;
        this.allLanguages = allLanguages;
        // Copying rather than sharing keeps allLanguages whole when languages is cleared for a
        // search.
        this.languages.addAll(allLanguages);
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);
        return new LanguageViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        // Reads languages, not allLanguages, so the position refers to the filtered list.
        holder.textView.setText(languages.get(position).displayName);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }
}
