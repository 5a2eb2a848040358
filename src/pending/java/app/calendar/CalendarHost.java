package app.calendar;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.List;

import app.highlight.HighlightState;
import app.layout.LabelType;
import app.notes3.ItemHolder2;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

/**
 * CalendarFragment as a PageStore: the section host members under the names CalendarFragment
 * gives them, handed on to PageStore's (and so SectionHost's) names.
 */
public interface CalendarHost extends PageStore {

    void onPageChanged(int arg);

    boolean isSelectable();

    ListCallback getChangeListener();

    List getItemsFor(Section item);

    long getTimestamp(Section item);

    boolean hasFooter();

    CharSequence getHeaderText(Section item);

    boolean canDrop(Section item, int toPosition);

    int getTopPadding(Section item);

    int getBottomSpacing(Section item);

    LabelType getViewType();

    boolean isExpanded();

    void onCalendarChanged();

    /** The calendar never highlights a synced note. */
    @Override
    default HighlightState getHighlightState() {
        return null;
    }

    /** Its day rows hold nothing to release. */
    @Override
    default void onItemRecycled(ItemHolder2 holder) {
        holder.itemView.clearAnimation();
    }

    @Override
    default ListCallback getItemTouchCallback() {
        return getChangeListener();
    }

    @Override
    default boolean isMultiSelect() {
        return isSelectable();
    }

    @Override
    default boolean isHeaderVisible() {
        return hasFooter();
    }

    @Override
    default boolean isFooterVisible() {
        return isSelectable();
    }

    @Override
    default int getItemOffset(NoteListAdapter item) {
        return getTopPadding(item);
    }

    @Override
    default int getItemBottomMargin(NoteListAdapter item) {
        return getBottomSpacing(item);
    }

    /** The calendar keeps no highlight to clear. */
    @Override
    default void onClear() {
        onCalendarChanged();
    }

    /** The day sections' note counts need no action. */
    @Override
    default void onCountChanged(int count) {
        onPageChanged(count);
    }

    @Override
    default LabelType getType() {
        return getViewType();
    }

    @Override
    default AppLogger getPreferences() {
        return RenvoVoOptions.INSTANCE.getListSettings();
    }

    /** Row changes are animated, as in CalendarFragment2. */
    @Override
    default boolean isAnimated() {
        return isExpanded();
    }

    @Override
    default boolean canDropAt(NoteListAdapter item, int newIndex) {
        return canDrop(item, newIndex);
    }

    @Override
    default void refreshLayout() {
        refreshStaggeredLayout();
    }

    @Override
    default CharSequence getItemTitle(NoteListAdapter item) {
        return getHeaderText(item);
    }

    @Override
    default List getItemNotes(NoteListAdapter item) {
        return getItemsFor(item);
    }

    @Override
    default long getItemTime(NoteListAdapter item) {
        return getTimestamp(item);
    }
}
