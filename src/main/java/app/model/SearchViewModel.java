/*
 * setQuery pushes a PageKey into queryLiveData, and switchMap hands each new key to a
 * SearchQueryFunction, dropping the previous DAO LiveData, so results follows only the latest
 * query and page. The no-argument constructor passes true for both flags, and the second flag
 * becomes the function's archivedOnly. setQuery uses setValue, which must run on the main thread.
 */
package app.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import app.pagelist.PageKey;

public final class SearchViewModel extends androidx.lifecycle.ViewModel {
    public final MutableLiveData queryLiveData;
    public final LiveData results;

    public SearchViewModel() {
        this(true, true);
    }

    public SearchViewModel(boolean switchMapWhenQueryEmpty, boolean unArchivedOnly) {
        super();

        this.queryLiveData = new MutableLiveData();
        LiveData map =
                Transformations.switchMap(
                        this.queryLiveData, new SearchQueryFunction(switchMapWhenQueryEmpty, unArchivedOnly));
        this.results = map;
    }

    @Nullable
    public PageKey getQuery() {
        return (PageKey)this.queryLiveData.getValue();
    }

    public void setQuery(@Nullable PageKey query) {
        this.queryLiveData.setValue(query);
    }
}
