/*
 * Each note list this function receives becomes a PageGroup tagged with the same pageKey.
 */
package app.model;

import androidx.arch.core.util.Function;

import app.pagelist.PageGroup;
import app.pagelist.PageKey;

import java.util.List;

/**
 * Wraps a loaded note list into the PageGroup of pageKey.
 */
public final class PageResultMapper implements Function {
    public final PageKey pageKey;
    public final int kind;

    public PageResultMapper(PageKey pageKey, int kind) {
        this.pageKey = pageKey;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // A null input yields a PageGroup holding a null list.
        return new PageGroup(pageKey, (List<NoteBundle>) obj);
    }
}
