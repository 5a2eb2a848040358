package dao;

import androidx.lifecycle.LiveData;

import app.model.Label;
import app.model.TabInfo;
import app.notes.NoteOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the tab_info table: the tabs (labels) shown in the navigation.
 */
public abstract class TabInfoDao {

    public abstract ArrayList<TabInfo> queryTabs();

    /**
     * The tabs as queryTabs reads them, read again whenever tab_info changes.
     */
    public abstract LiveData<ArrayList<TabInfo>> getLiveTabs();

    public abstract void insertOrReplace(List<TabInfo> tabs);

    public abstract void delete(TabInfo tab);

    public abstract void delete(List<TabInfo> tabs);

    public abstract void insertTab(TabInfo tab);

    public abstract void deleteTabByUuid(String uuid);

    public abstract boolean hasTab(String name);

    public abstract void addTabs(List<TabInfo> newTabs, List<NoteOrderItem> renumberedTabs);

    public abstract void normalizeTabs();

    public abstract ArrayList<Label> queryLabels();

    public abstract void insertLabels(List<Label> labels);

    public abstract void deleteOlderTabs(long syncedTimestamp);

    /**
     * Inserts the new tab and writes the renumbered orders of the others (a tab added from the
     * navigation list).
     */
    public void updateTabs(TabInfo newTab, List<NoteOrderItem> renumberedTabs) {
        addTabs(java.util.Collections.singletonList(newTab), renumberedTabs);
    }
}
