/*
 * Pairs a PageKey with the note bundles of that group, storing the list reference as passed.
 */
package app.pagelist;

import java.util.List;

import app.model.NoteBundle;

public final class PageGroup
{
    public final PageKey key;
    public final List<? extends NoteBundle> items;

    public PageGroup(final PageKey key1, final List<? extends NoteBundle> items1)
    {
        this.key = key1;
        this.items = items1;
    }
}
