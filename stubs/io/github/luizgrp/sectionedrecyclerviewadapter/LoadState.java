// Stand-in for SectionedRecyclerViewAdapter's section state (io.github.luizgrp
// .sectionedrecyclerviewadapter, which no registry reachable here serves), under the callers' name.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * What a section's content part shows: a loading row, its items, a failed row or an empty row.
 */
public enum LoadState { LOADING, LOADED, FAILED, EMPTY }
