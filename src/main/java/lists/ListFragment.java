package lists;

import androidx.fragment.app.DialogFragment;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * A dialog listing ListCallback items in sections; a tap (ClickDispatcher 25) hands the item to
 * the target fragment and closes the dialog.
 */
public abstract class ListFragment extends DialogFragment {

    public SectionedRecyclerViewAdapter sectionAdapter;
}
