/*
 * Builds the drawer as one RecyclerView made in code, holding three RowSection parts (tabs, cloud,
 * footer) that read the fragment's fields each time a row is bound. onViewCreated maps the
 * view-model tab list into TabInfoPosition entries and observes them with MultiCallback kind 13.
 * Selection is kept in two places: fragmentType and the stored tab index in RenvoVoOptions. Every
 * click updates them and then calls refreshSelection, so each row's bold and activated state is
 * recomputed from them.
 */
package app.tabs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.MultiCallback;
import app.model.NotesViewModel;
import app.model.TabInfo;
import app.model.TabType;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * The navigation drawer of the main window in drawer mode: the tabs (every tab but the calendar
 * one), the cloud entry with its sync state, then archive, trash, shop, settings and support.
 * MultiCallback kind 13 delivers the tabs and swaps the content to the selected one.
 */
public final class NavigationFragment extends Fragment {

    // The footer rows, in drawer order; the shop row shows only to users who have not paid.
    private static final int[] FOOTER_IDS = {R.id.nav_archive, R.id.nav_trash, R.id.nav_donate, R.id.nav_settings, R.id.nav_support};
    /**
     * Parallel to FOOTER_IDS: index i gives both a row's id and its title, so both arrays must
     * keep the same length and order.
     */
    private static final int[] FOOTER_TITLES = {R.string.archive_fragment_label, R.string.trash_fragment_label, R.string.main_drawer_shop, R.string.settings_label, R.string.main_drawer_support};

    /**
     * Notes means the stored tab index picks the highlighted tab row; Archive and Trash highlight
     * their own footer row instead.
     */
    public FragmentType fragmentType = FragmentType.Notes;
    /**
     * Picks the cloud row's text the next time that row is bound.
     */
    public boolean syncing;
    public SectionedRecyclerViewAdapter adapter;
    public Section tabsSection;
    public Section cloudSection;
    public Section footerSection;
    /**
     * Indexed by the stored tab index in getSelectedTabInfoPosition, so that index must stay below
     * this list's size.
     */
    public final ArrayList<TabInfoPosition> allTabInfos = new ArrayList<>();
    public final ArrayList<TabInfoPosition> mainTabInfos = new ArrayList<>();
    /**
     * The rows the tabs section counts and binds; while it is empty, select parks its label
     * instead of matching.
     */
    public final ArrayList<TabInfoPosition> displayedTabInfos = new ArrayList<>();
    public TabInfo allTabInfo;
    public TabInfo calendarTabInfo;
    /**
     * Set together with pendingTab when select runs before any tab is displayed.
     */
    public boolean hasPendingSelection;
    public String pendingTab;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every part uses the platform one-line item, whose text1 view RowHolder looks up.
        SectionParameters parameters = SectionParameters.builder().itemResourceId(android.R.layout.simple_list_item_1).build();
        tabsSection = new RowSection(parameters, 0);
        // Hidden until the tabs arrive.
        tabsSection.visible = false;
        tabsSection.setState(LoadState.LOADING);
        cloudSection = new RowSection(parameters, 1);
        footerSection = new RowSection(parameters, 2);
        footerSection.visible = false;
        adapter = new SectionedRecyclerViewAdapter();
        adapter.addSection(tabsSection);
        adapter.addSection(cloudSection);
        adapter.addSection(footerSection);
        // The vertical LinearLayoutManager stacks the three parts in the order they were added:
        // tabs, cloud, footer.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NotesViewModel notesViewModel = new ViewModelProvider(requireActivity()).get(NotesViewModel.class);
        // Each tab is paired with its index in the list of that change, so the positions match the
        // list just delivered.
        LiveData<List<TabInfoPosition>> positions = Transformations.map((LiveData<List<TabInfo>>) notesViewModel.tabInfosLiveData, tabInfos -> {
            ArrayList<TabInfoPosition> list = new ArrayList<>();
            for (int i = 0; i < tabInfos.size(); i++) {
                list.add(new TabInfoPosition(i, tabInfos.get(i)));
            }
            return list;
        });
        // Bound to the view's lifecycle, so updates stop once the view is destroyed and never
        // reach an adapter that is gone.
        positions.observe(getViewLifecycleOwner(), new MultiCallback(this, 13));
    }

    public final void refreshList() {
        // Clearing first keeps displayedTabInfos a copy of mainTabInfos rather than a growing
        // list; a full data change follows because the row count may differ.
        displayedTabInfos.clear();
        displayedTabInfos.addAll(mainTabInfos);
        adapter.notifyDataSetChanged();
    }

    public final void refreshSelection() {
        // Rebinds every row without changing the counts, so each bind recomputes its highlight
        // from fragmentType and the stored index.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), null);
    }

    public final TabInfoPosition getSelectedTabInfoPosition() {
        // Throws IndexOutOfBoundsException if the stored index is past the end; for example, index
        // 3 with three tabs.
        return allTabInfos.get(RenvoVoOptions.getSelectedTabIndex());
    }

    /**
     * The first tabs shown: the toolbar takes the selected tab's title.
     */
    public final void onTabsFirstLoaded() {
        // In Archive or Trash mode the toolbar is left as it is.
        if (fragmentType == FragmentType.Notes) {
            ((MainActivity) requireActivity()).setToolbarForType(FragmentType.Notes, toolbarTitle(getSelectedTabInfoPosition().tabInfo));
        }
    }

    /**
     * Moves to the tab of label (the All tab for a blank one), or keeps it for when the tabs
     * arrive; the drawer closes either way once the tabs are there.
     */
    public final void select(String label) {
        if (displayedTabInfos.isEmpty()) {
            pendingTab = label;
            hasPendingSelection = true;
            return;
        }
        boolean blank = AppUtils.isBlank(label);
        for (TabInfoPosition tabInfoPosition : allTabInfos) {
            TabInfo tabInfo = tabInfoPosition.tabInfo;
            // A blank label picks the first All tab; otherwise the first Custom tab whose name
            // equals label. Tabs of other types never match by name.
            if (blank ? tabInfo.type == TabType.All : tabInfo.type == TabType.Custom && AppUtils.stringsEqual(label, tabInfo.name)) {
                selectTab(tabInfoPosition);
                return;
            }
        }
        ((MainActivity) requireActivity()).drawerLayout.closeDrawers();
    }

    private void selectTab(TabInfoPosition tabInfoPosition) {
        // TabInfoPosition defines no equals, so indexOf compares references: an entry that is not
        // the same object as one in allTabInfos gives -1.
        RenvoVoOptions.setSelectedTabIndex(allTabInfos.indexOf(tabInfoPosition));
        RenvoVoOptions.INSTANCE.setSelectedTabInfo(tabInfoPosition.tabInfo.copy());
        // Choosing a tab always leaves archive or trash mode, so the highlight moves from the
        // footer to this tab row.
        fragmentType = FragmentType.Notes;
        refreshSelection();
        ((MainActivity) requireActivity()).selectNavigationItem(R.id.nav_folders_and_pages, tabInfoPosition.tabInfo);
    }

    private String toolbarTitle(TabInfo tabInfo) {
        return tabInfo.type == TabType.Settings ? getString(R.string.settings_label) : AppUtils.getNavigationTitle(tabInfo);
    }

    private List<Integer> footerRows() {
        ArrayList<Integer> rows = new ArrayList<>();
        for (int i = 0; i < FOOTER_IDS.length; i++) {
            // Keeps FOOTER_IDS indices and drops the shop row for premium users; for example,
            // premium gives [0, 1, 3, 4], so footer position 2 maps to settings.
            if (FOOTER_IDS[i] != R.id.nav_donate || !RenvoVoOptions.INSTANCE.isPremium()) {
                rows.add(i);
            }
        }
        return rows;
    }

    private void onFooterClick(int index) {
        int itemId = FOOTER_IDS[index];
        // Only archive and trash change fragmentType; shop, settings and support keep the current
        // mode and its highlight.
        if (itemId == R.id.nav_archive) {
            fragmentType = FragmentType.Archive;
        } else if (itemId == R.id.nav_trash) {
            fragmentType = FragmentType.Trash;
        }
        refreshSelection();
        ((MainActivity) requireActivity()).selectNavigationItem(itemId, null);
    }

    private static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }

    /**
     * One part of the drawer list; part 0 is the tabs, 1 the cloud entry, 2 the footer rows.
     */
    private final class RowSection extends Section {
        /**
         * 0, 1 or 2; it selects the count, the text and the click behaviour in the count and bind
         * methods.
         */
        private final int part;

        RowSection(SectionParameters parameters, int part) {
            super(parameters);
            this.part = part;
        }

        @Override
        public int getContentItemsTotal() {
            if (part == 0) {
                return displayedTabInfos.size();
            }
            // The footer count is recomputed on each call, so a change in premium state shows at
            // the next refresh.
            return part == 1 ? 1 : footerRows().size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new RowHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView text = ((RowHolder) holder).text;
            boolean selected;
            if (part == 0) {
                TabInfoPosition tabInfoPosition = displayedTabInfos.get(position);
                text.setText(toolbarTitle(tabInfoPosition.tabInfo));
                // Highlighted only in Notes mode and only when this entry's index in allTabInfos
                // is the stored one.
                selected = fragmentType == FragmentType.Notes && allTabInfos.indexOf(tabInfoPosition) == RenvoVoOptions.getSelectedTabIndex();
                // The listener is set on every bind because recycled rows move between positions.
                holder.itemView.setOnClickListener(v -> selectTab(tabInfoPosition));
            } else if (part == 1) {
                text.setText(syncing ? R.string.main_drawer_syncing : R.string.main_drawer_renvovo_cloud);
                selected = false;
                // Clearing it keeps a listener left by a recycled tab or footer row from firing on
                // the cloud row.
                holder.itemView.setOnClickListener(null);
            } else {
                // position counts only the visible footer rows; footerRows maps it back to the
                // FOOTER_IDS index.
                int index = footerRows().get(position);
                text.setText(FOOTER_TITLES[index]);
                selected = FOOTER_IDS[index] == R.id.nav_archive && fragmentType == FragmentType.Archive
                    || FOOTER_IDS[index] == R.id.nav_trash && fragmentType == FragmentType.Trash;
                holder.itemView.setOnClickListener(v -> onFooterClick(index));
            }
            text.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // Set from the same flag as the typeface, so an unselected recycled row loses both
            // marks.
            holder.itemView.setActivated(selected);
        }
    }
}
