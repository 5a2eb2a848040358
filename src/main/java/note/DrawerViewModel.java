package note;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import app.model.TabInfo;

/**
 * What the navigation drawer of the main window shows besides the tabs: the pages and labels
 * listed under the cloud entries, and the one of each that is selected. MainActivity clears it
 * whenever it is created in drawer mode.
 */
public final class DrawerViewModel extends ViewModel {
    public final ArrayList<TabInfo> pageItems = new ArrayList<>();
    public final ArrayList<String> labels = new ArrayList<>();
    public TabInfo selectedPageItem;
    public String selectedLabel;
}
