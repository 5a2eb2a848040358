package app.model;

import androidx.annotation.Nullable;
import app.pagelist.PageKey;

public final class SearchViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.D_2 queryLiveData;
    public final androidx.lifecycle.C_2 results;

    /**
     * Defaults both flags to true.
     */
    public SearchViewModel() {
        this(true, true);
    }

    /**
     * The second flag reaches SearchQueryFunction as archivedOnly; results is built once from
     * queryLiveData and never reassigned.
     */
    public SearchViewModel(boolean switchMapWhenQueryEmpty, boolean unArchivedOnly) {
        super();

        this.queryLiveData = new androidx.lifecycle.D_2();
        androidx.lifecycle.C_2 map =
                androidx.lifecycle.k_2.g(
                        this.queryLiveData, new SearchQueryFunction(switchMapWhenQueryEmpty, unArchivedOnly));
        this.results = map;
    }

    @Nullable
    public PageKey getQuery() {
        return (PageKey)this.queryLiveData.d();
    }

    public void setQuery(@Nullable PageKey query) {
        this.queryLiveData.i(query);
    }
}
