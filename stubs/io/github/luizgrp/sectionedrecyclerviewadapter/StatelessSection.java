// Stand-in for SectionedRecyclerViewAdapter's StatelessSection (io.github.luizgrp
// .sectionedrecyclerviewadapter, which no registry reachable here serves): a section that is
// always LOADED.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
