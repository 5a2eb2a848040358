/*
 * Builds the app language dialog. getLanguages collects the device's languages into LanguageItems,
 * a LanguageAdapter shows them, and the search field narrows them. filter computes matches from
 * the adapter's full list and showFiltered puts them on screen, so both need the adapter that
 * onCreateDialog creates. The dialog's only button is cancel.
 */
package language;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SwitchTextWatcher;
import app.listeners.ClickDispatcher;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melsavo.renvovo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Picks the app's language: the system language first, then every language the device offers,
 * by name in that language, with a search field. The pick is posted as the fragment result
 * "LANGUAGE_DIALOG_FRAGMENT_RESULT" ("INTENT_EXTRA_SELECTED_LANGUAGE") by ClickDispatcher.
 */
public class LanguageDialogFragment extends DialogFragment {
    public EditText searchEditText;
    public ImageButton clearButton;
    public LanguageAdapter adapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.language_dialog, null, false);
        searchEditText = view.findViewById(R.id.search_edit_text);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        clearButton = view.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new ClickDispatcher(this, 4));

        // The adapter is created before the text watcher is attached, because filter reads
        // adapter.allLanguages.
        adapter = new LanguageAdapter(this, getLanguages());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        searchEditText.addTextChangedListener(new SwitchTextWatcher(this, 1));

        return new MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.language_dialog_title)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * The languages whose name holds the search text, ignoring case; all of them for an empty
     * search.
     */
    public final List<LanguageItem> filter(String search) {
        // Both sides are lower-cased with the default locale, so a search of "DEU" matches
        // "Deutsch".
        String query = search.toLowerCase(Locale.getDefault());
        List<LanguageItem> matches = new ArrayList<>();
        for (LanguageItem item : adapter.allLanguages) {
            // The system default entry is part of allLanguages as well, so it stays listed only
            // while its name matches the search.
            if (query.isEmpty() || item.displayName.toLowerCase(Locale.getDefault()).contains(query)) {
                matches.add(item);
            }
        }
        return matches;
    }

    public final void showFiltered(List<LanguageItem> languages) {
        adapter.languages.clear();
        adapter.languages.addAll(languages);
        // The whole list is redrawn, because rows can appear or vanish at any position.
        adapter.notifyDataSetChanged();
    }

    public final List<LanguageItem> getLanguages() {
        // One entry per language; the device lists some languages under several regions.
        Map<String, LanguageItem> byLanguage = new LinkedHashMap<>();
        // Tags such as en-US and en-GB both give the language en; only the first one seen is kept,
        // and the rest are skipped by the check below.
        for (String tag : Resources.getSystem().getAssets().getLocales()) {
            Locale locale = Locale.forLanguageTag(tag);
            String language = locale.getLanguage();
            if (language.isEmpty() || byLanguage.containsKey(language)) {
                continue;
            }
            // The name is written in the language itself; for example, fr gives "français", which
            // the capitalising step turns into "Français".
            String name = locale.getDisplayLanguage(locale);
            // A language that has no known name is left out.
            if (name.isEmpty()) {
                continue;
            }
            name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
            byLanguage.put(language, new LanguageItem(language, name));
        }
        List<LanguageItem> languages = new ArrayList<>(byLanguage.values());
        // Sorts by name while ignoring case, so names that start in upper and lower case are
        // ordered together.
        Collections.sort(languages, (a, b) -> a.displayName.compareToIgnoreCase(b.displayName));
        // The system default entry is added after sorting so that it stays at the top.
        languages.add(0, new LanguageItem("", getString(R.string.language_system_default)));
        return languages;
    }
}
