/*
 * Turns a PageKey into a LiveData of note results for switchMap. A blank name yields either an
 * empty list without touching the database, when emptyQueryAll is set, or a plain note query. Any
 * other name becomes an escaped LIKE pattern for a search query. When archivedOnly is true the
 * ByDate DAO methods are used, and when false the ByTitle ones.
 */
package app.model;

import app.pagelist.PageKey;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import mapping.QueryResultMapper;

import java.util.ArrayList;

public final class SearchQueryFunction implements Function {
    public final boolean emptyQueryAll;
    public final boolean archivedOnly;

    public SearchQueryFunction(boolean emptyQueryAll, boolean archivedOnly) {
        super();

        this.emptyQueryAll = emptyQueryAll;
        this.archivedOnly = archivedOnly;
    }

    @Override
    public final Object apply(Object obj) {
        PageKey pageKey = (PageKey)obj;

        String name = pageKey.name;
        // The DAO receives index * 512 + 1, e.g. index 0 passes 1 and index 3 passes 1537.
        int page = pageKey.index * 512;
        if (AppUtils.isBlank(name)) {
            if (this.emptyQueryAll) {
                // Creates a fresh LiveData holding an empty ArrayList, so the mapper still runs
                // with the page key and observers receive an empty result rather than nothing.
                MutableLiveData dummy = new MutableLiveData();
                dummy.setValue(new ArrayList());
                return Transformations.map(dummy, new PageResultMapper(pageKey, 1));
            } else {
                if (this.archivedOnly) {
                    com.melsavo.renvovo.repository.RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                    return Transformations.map(db.noteDao().getNotesByDateLiveData(page + 1),
                            new PageResultMapper(pageKey, 1));
                } else {
                    com.melsavo.renvovo.repository.RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                    return Transformations.map(db.noteDao().getNotesByTitleLiveData(page + 1),
                            new PageResultMapper(pageKey, 1));
                }
            }
        } else {
            // Escape LIKE wildcards in the query.
            String escapedName = "%"
                    + name.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
            // The pattern wraps the escaped text in %. Backslashes are doubled first, so the ones
            // added before % and _ are not doubled again, e.g. 50%_off becomes %50\%\_off%.
            // QueryResultMapper gets the raw name, not the pattern.
            if (this.archivedOnly) {
                com.melsavo.renvovo.repository.RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                LiveData dataSource = db.noteDao()
                        .searchNotesByDateLiveData(page + 1, escapedName);
                return Transformations.map(dataSource, new 
                        QueryResultMapper(name, pageKey, 5));
            } else {
                com.melsavo.renvovo.repository.RenvoVoRoomDatabase db = RenvoVoRoomDatabase.getInstance();
                LiveData dataSource = db.noteDao().searchNotesByTitleLiveData(page + 1, escapedName);
                return Transformations.map(dataSource, new 
                        QueryResultMapper(name, pageKey, 5));
            }
        }
    }
}
