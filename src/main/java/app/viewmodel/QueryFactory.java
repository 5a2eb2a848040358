package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.model.QueryViewModel;

/**
 * Makes the QueryViewModel that pages the notes of one backup database (kind 1), by its name.
 */
public final class QueryFactory implements ViewModelProvider.Factory {
    public final String name;
    public final int kind;

    public QueryFactory(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new QueryViewModel(name));
    }
}
