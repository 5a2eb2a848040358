package mapping;

import androidx.arch.core.util.Function;

import app.model.NoteBundle;
import app.pagelist.PageGroup;
import app.pagelist.PageKey;

import java.util.List;

/**
 * Wraps a searched note list into the PageGroup of pageKey, first giving each note the query text
 * as its contentKey, which the list highlights.
 */
public final class QueryResultMapper implements Function {
    public final String query;
    public final PageKey pageKey;
    public final int kind;

    public QueryResultMapper(String query, PageKey pageKey, int kind) {
        this.query = query;
        this.pageKey = pageKey;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        List<NoteBundle> noteBundles = (List<NoteBundle>) obj;
        for (NoteBundle noteBundle : noteBundles) {
            noteBundle.getNote().contentKey = query;
        }
        return new PageGroup(pageKey, noteBundles);
    }
}
