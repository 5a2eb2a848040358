/*
 * Implemented by the list screen and called by each NoteListAdapter section, which passes itself
 * so the host can answer for that section alone: its notes, offset, header count, title, id and
 * highlighted positions. The remaining methods expose state for the whole list (layout key,
 * settings, selection and swipe switches, highlight state) and the adapter, RecyclerView and click
 * listener that the rows use.
 */
package app.notes3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.AppLogger;

import java.util.List;

import app.highlight.HighlightState;
import app.layout.LabelType;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * The screen that owns NoteListAdapter sections: it holds each section's notes and the list's
 * settings, and is told what the rows do.
 */
public interface SectionHost {

    List getNoteBundles(NoteListAdapter section);

    SectionedRecyclerViewAdapter getAdapter();

    ListCallback getActionHandler();

    void onItemRecycled(ItemHolder2 holder);

    int getSectionOffset(NoteListAdapter section);

    int getHeaderCount(NoteListAdapter section);

    CharSequence getSectionTitle(NoteListAdapter section);

    LabelType getLayoutKey();

    HighlightState getHighlightState();

    void clearHighlight();

    boolean isLabelVisible();

    AppLogger getSettings();

    boolean isSelectionMode();

    boolean isSelectionEnabled();

    boolean isSwipeEnabled();

    boolean isHighlightedPosition(NoteListAdapter section, int position);

    long getSectionId(NoteListAdapter section);

    ActiveDateMode getActiveDateMode();

    RecyclerView getRecyclerView();

    View.OnClickListener getClickListener();

    void refreshStaggeredLayout();
}
