/*
 * Tells DiffUtil how two snapshots of the tab list line up, without building a row list: each
 * position is mapped to a row type from the header flag, the fixed new-tab row, the loaded tab
 * count and the footer flag. Rows are the same item when their types match, and for tab rows also
 * when the tab ids match. Contents are compared through the pending tab for the new-tab row and
 * through TabInfo equality for tab rows. The spacer and footer never count as changed.
 */
package app.notes2;

import androidx.recyclerview.widget.DiffUtil;

import app.model.TabInfo;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

import java.util.List;
import java.util.Objects;

/**
 * Diffs two snapshots of the tab list screen. Its rows are: the spacer row while the header is
 * visible, the new-tab row, the tabs while the tab section is LOADED, then the footer row once
 * loading has finished.
 */
public final class BackupType extends DiffUtil.Callback {

    /**
     * Row types returned by typeAt; the values only need to differ from one another.
     */
    private static final int SPACER = 0;
    private static final int NEW_TAB = 1;
    private static final int TAB = 2;
    private static final int FOOTER = 3;

    /**
     * Each new/old pair describes the two snapshots, and every method reads only the side it is
     * sizing or indexing.
     */
    public final boolean newHeaderVisible;
    public final boolean oldHeaderVisible;
    public final List<TabInfo> newTabs;
    public final List<TabInfo> oldTabs;
    public final TabInfo newPending;
    public final TabInfo oldPending;
    public final boolean newFinished;
    public final boolean oldFinished;
    public final LoadState newState;
    public final LoadState oldState;

    public BackupType(boolean newHeaderVisible, boolean oldHeaderVisible, List newTabs, List oldTabs, TabInfo newPending, TabInfo oldPending, boolean newFinished, boolean oldFinished, LoadState newState, LoadState oldState) {
        this.newHeaderVisible = newHeaderVisible;
        this.oldHeaderVisible = oldHeaderVisible;
        this.newTabs = newTabs;
        this.oldTabs = oldTabs;
        this.newPending = newPending;
        this.oldPending = oldPending;
        this.newFinished = newFinished;
        this.oldFinished = oldFinished;
        this.newState = newState;
        this.oldState = oldState;
    }

    /**
     * Tabs count only in the LOADED state; in any other state the list is ignored even if it is
     * not empty.
     */
    private static int tabCount(List<TabInfo> tabs, LoadState state) {
        return state == LoadState.LOADED ? tabs.size() : 0;
    }

    /**
     * For example, a visible header, 3 loaded tabs and a finished load give 1 + 1 + 3 + 1 = 6
     * rows, while a hidden header, a section still loading and an unfinished load give just the
     * new-tab row: 1.
     */
    private static int size(boolean headerVisible, List<TabInfo> tabs, boolean finished, LoadState state) {
        return (headerVisible ? 1 : 0) + 1 + tabCount(tabs, state) + (finished ? 1 : 0);
    }

    /**
     * The row type at position; for a tab row, the tab's index is position minus firstTab.
     */
    private static int typeAt(int position, boolean headerVisible, List<TabInfo> tabs, LoadState state) {
        // With the header visible and 3 loaded tabs, position 0 is SPACER, 1 is NEW_TAB, 2 to 4
        // are TAB and 5 is FOOTER.
        int index = position;
        if (headerVisible) {
            if (index == 0) {
                return SPACER;
            }
            index--;
        }
        if (index == 0) {
            return NEW_TAB;
        }
        index--;
        // Any position after the tabs is taken as FOOTER; sizes from size keep positions inside
        // the real rows.
        return index < tabCount(tabs, state) ? TAB : FOOTER;
    }

    /**
     * The offset of tab 0 matches typeAt: 2 rows precede it with the spacer, 1 without.
     */
    private static int firstTab(boolean headerVisible) {
        return headerVisible ? 2 : 1;
    }

    @Override
    public int getOldListSize() {
        return size(oldHeaderVisible, oldTabs, oldFinished, oldState);
    }

    @Override
    public int getNewListSize() {
        return size(newHeaderVisible, newTabs, newFinished, newState);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        int oldType = typeAt(oldItemPosition, oldHeaderVisible, oldTabs, oldState);
        int newType = typeAt(newItemPosition, newHeaderVisible, newTabs, newState);
        if (oldType != newType) {
            return false;
        }
        // Each non-tab type appears at most once, so a matching type means the same row.
        if (oldType != TAB) {
            return true;
        }
        TabInfo oldTab = oldTabs.get(oldItemPosition - firstTab(oldHeaderVisible));
        TabInfo newTab = newTabs.get(newItemPosition - firstTab(newHeaderVisible));
        // Matching by id keeps a renamed or recoloured tab as the same item, so the change shows
        // up in the contents check instead.
        return oldTab.id == newTab.id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil only asks for contents after areItemsTheSame returned true, so the new row has
        // the same type as the old one.
        int type = typeAt(oldItemPosition, oldHeaderVisible, oldTabs, oldState);
        if (type == NEW_TAB) {
            // The new-tab row shows the pending tab's name field and colour.
            return Objects.equals(oldPending, newPending);
        }
        // The spacer and footer carry no data that could change.
        if (type != TAB) {
            return true;
        }
        TabInfo oldTab = oldTabs.get(oldItemPosition - firstTab(oldHeaderVisible));
        TabInfo newTab = newTabs.get(newItemPosition - firstTab(newHeaderVisible));
        // Whatever TabInfo.equals compares decides whether a tab row is redrawn.
        return oldTab.equals(newTab);
    }
}
