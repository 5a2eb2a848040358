/*
 * Describes one section: a title, an unmodifiable copy of the given items, an expanded flag and a
 * position that starts at -1.
 */
package app.pagelist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListSection {
    public final String title;
    public final List items;
    public int position;
    public boolean expanded;


    public ListSection(String title, ArrayList items, boolean expanded) {
        this.title = title;
        // Copying first means later changes to the caller's list do not show through.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.position = -1;
        this.expanded = expanded;
    }
}
