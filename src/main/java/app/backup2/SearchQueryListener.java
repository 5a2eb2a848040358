/*
 * Turns each change of search text into a new PageKey for the list in one of four host activities,
 * chosen by kind. Every branch keeps the host's current page index, or starts at 1 when no key
 * exists yet, so typing changes only the search text. Kinds 0, 2 and the default trim the query
 * and pass null through unchanged; kind 1 passes it untrimmed. The host activity must match kind
 * or the cast fails.
 */
package app.backup2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.SearchInputCallback;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;
import com.melsavo.renvovo.search.SearchFragmentActivity;
import com.melsavo.renvovo.search.SearchView;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;

import app.dialog.NoteListFragment;
import app.dialog.NotesListFragment;

import app.model.SearchViewModel;

import androidx.fragment.app.FragmentActivity;
import app.pagelist.PageKey;

public final class SearchQueryListener implements SearchInputCallback {
    public final int kind;
    public final FragmentActivity host;

    public SearchQueryListener(@NonNull FragmentActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onEvent(@NonNull Object searchViewObj, @Nullable String query) {
        switch (kind) {
            case 0: {
                SearchView searchView = (SearchView) searchViewObj;
                BackupViewFragmentActivity activity = (BackupViewFragmentActivity) host;
                BackupViewFragment fragment = activity.backupViewFragment;
                AppLogger sortOption = AppUtils.defaultSortOption;
                // Trimming keeps leading or trailing spaces from producing a different key, and
                // createPageKey keeps the page index.
                String trimmed = (query == null) ? null : query.trim();
                PageKey pageKey = fragment.createPageKey(trimmed);
                // A page loaded for any earlier key is then dropped by loadPageIfNeeded, because
                // it no longer matches this input.
                fragment.pagingViewModel.queryInput.setValue(pageKey);
                return;
            }
            case 1: {
                SearchView searchView = (SearchView) searchViewObj;
                SearchFragmentActivity activity = (SearchFragmentActivity) host;
                SearchViewModel searchViewModel = activity.searchFragment.viewModel;
                PageKey oldKey = searchViewModel.getQuery();
                // Unlike the other kinds, the raw query is used, so " a " stays " a ".
                PageKey pageKey = new PageKey(query, oldKey == null ? 1 : oldKey.index);
                searchViewModel.setQuery(pageKey);
                return;
            }
            case 2: {
                SearchView searchView = (SearchView) searchViewObj;
                MiniNoteAppWidgetConfigureFragmentActivity activity = (MiniNoteAppWidgetConfigureFragmentActivity) host;
                NotesListFragment fragment = activity.notesListFragment;
                AppLogger sortOption = AppUtils.defaultSortOption;
                String trimmed = (query == null) ? null : query.trim();
                PageKey oldKey = fragment.viewModel.getQuery();
                // For example, an old key at index 3 with query " tea " gives a key of "tea" at
                // index 3.
                PageKey pageKey = new PageKey(trimmed, oldKey == null ? 1 : oldKey.index);
                fragment.viewModel.setQuery(pageKey);
                return;
            }
            default: {
                SearchView searchView = (SearchView) searchViewObj;
                StickyNoteAppWidgetConfigureFragmentActivity activity = (StickyNoteAppWidgetConfigureFragmentActivity) host;
                NoteListFragment fragment = activity.noteListFragment;
                AppLogger sortOption = AppUtils.defaultSortOption;
                String trimmed = (query == null) ? null : query.trim();
                // Same index rule as kind 2, applied to the sticky-note widget's list.
                PageKey oldKey = fragment.viewModel.getQuery();
                PageKey pageKey = new PageKey(trimmed, oldKey == null ? 1 : oldKey.index);
                fragment.viewModel.setQuery(pageKey);
                return;
            }
        }
    }
}
