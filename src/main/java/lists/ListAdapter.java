package lists;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * A section of a ListFragment's list; items are indexed by position in the section.
 */
public abstract class ListAdapter extends Section {

    public final ListFragment fragment;
    public final List<ListCallback> items;

    public ListAdapter(SectionParameters parameters, ListFragment fragment, List<ListCallback> items) {
        super(parameters);
        this.fragment = fragment;
        this.items = items;
    }
}
