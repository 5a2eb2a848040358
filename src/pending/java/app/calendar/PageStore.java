package app.calendar;

import com.melsavo.renvovo.AppLogger;

import java.util.List;

import app.layout.LabelType;
import app.notes3.ActiveDateMode;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import app.notes3.SectionHost;

/**
 * A calendar screen as its PageRowIndex and its day sections see it: one (TimeKey, notes) pair
 * per shown day, in the order of the adapter's sections. The section host members are declared
 * under the names CalendarFragment2 gives them and handed on to SectionHost's names.
 */
public interface PageStore extends SectionHost {

    List getDayItems();

    ActiveDateMode getSortMode();

    boolean isMultiSelect();

    ListCallback getItemTouchCallback();

    boolean isHeaderVisible();

    boolean isFooterVisible();

    int getItemOffset(NoteListAdapter item);

    int getItemBottomMargin(NoteListAdapter item);

    boolean isDragEnabled();

    void onClear();

    void onCountChanged(int count);

    LabelType getType();

    AppLogger getPreferences();

    boolean isAnimated();

    boolean canDropAt(NoteListAdapter item, int newIndex);

    void refreshLayout();

    CharSequence getItemTitle(NoteListAdapter item);

    List getItemNotes(NoteListAdapter item);

    long getItemTime(NoteListAdapter item);

    @Override
    default List getNoteBundles(NoteListAdapter section) {
        return getItemNotes(section);
    }

    @Override
    default ListCallback getActionHandler() {
        return getItemTouchCallback();
    }

    @Override
    default int getSectionOffset(NoteListAdapter section) {
        return getItemBottomMargin(section);
    }

    @Override
    default int getHeaderCount(NoteListAdapter section) {
        return getItemOffset(section);
    }

    @Override
    default CharSequence getSectionTitle(NoteListAdapter section) {
        return getItemTitle(section);
    }

    @Override
    default LabelType getLayoutKey() {
        return getType();
    }

    @Override
    default void clearHighlight() {
        onClear();
    }

    @Override
    default boolean isLabelVisible() {
        return isHeaderVisible();
    }

    @Override
    default AppLogger getSettings() {
        return getPreferences();
    }

    @Override
    default boolean isSelectionMode() {
        return isMultiSelect();
    }

    @Override
    default boolean isSelectionEnabled() {
        return isFooterVisible();
    }

    @Override
    default boolean isSwipeEnabled() {
        return isDragEnabled();
    }

    @Override
    default boolean isHighlightedPosition(NoteListAdapter section, int position) {
        return canDropAt(section, position);
    }

    @Override
    default long getSectionId(NoteListAdapter section) {
        return getItemTime(section);
    }

    @Override
    default ActiveDateMode getActiveDateMode() {
        return getSortMode();
    }

    @Override
    default void refreshStaggeredLayout() {
        refreshLayout();
    }
}
