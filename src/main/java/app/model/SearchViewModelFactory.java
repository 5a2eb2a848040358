package app.model;

import androidx.annotation.NonNull;

public final class SearchViewModelFactory extends androidx.lifecycle.X_2 {
    @Override
    @NonNull
    public androidx.lifecycle.ViewModel f(@NonNull Class modelClass) {
        return new SearchViewModel(false, false);
    }
}
