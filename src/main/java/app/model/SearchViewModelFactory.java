/*
 * Ignores modelClass and always builds SearchViewModel(false, false), so a blank query runs the
 * ByTitle DAO query.
 */
package app.model;

import androidx.annotation.NonNull;

public final class SearchViewModelFactory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {
    @Override
    @NonNull
    public androidx.lifecycle.ViewModel create(@NonNull Class modelClass) {
        return new SearchViewModel(false, false);
    }
}
