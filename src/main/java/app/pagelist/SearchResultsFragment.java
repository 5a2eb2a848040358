/*
 * Shows search results in a RecyclerView split into notes, archive and trash sections, followed by
 * an all-notes section, and loads pages of results. startLoadingPage compares a new page against
 * the item lists and section states currently shown, then hands that comparison to a PageLoadTask
 * on AppUtils.executor. The task posts a PageLoadRequest back through loadDispatcher, which
 * onCreateView observes with a MultiCallback. updateLayoutManager picks a linear, grid or
 * staggered layout from the stored layout option for LabelType.All. The SearchViewModel is scoped
 * to the hosting activity, and onLoadMore moves its query to the next page index.
 */
package app.pagelist;

import app.tasks.ChecklistFragment;

import androidx.recyclerview.widget.ItemTouchHelper;
import android.content.Context;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.notes.WorkHelper;

import app.notes.NoteIntents;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.checklist.StableIdProvider;

import app.callbacks.CountHost;
import app.callbacks.MultiCallback;

import app.notes3.ActiveDateMode;
import app.notes3.ItemHolder2;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import app.notes3.SectionHost;
import app.notes3.SectionType;

import app.model.NoteBundle;
import app.model.Note2;
import app.model.SearchViewModel;

import app.archive.DispatchingObserver;

import app.delegate.MultiTypeDelegate;

import kotlin.Triple;

import app.decoration.NoteItemDecoration;

import loadmore.AllNotesSection;
import app.footer.FooterInfo;
import loadmore.PageHost;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.search.SearchFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.layout.LabelType;
import app.layout.ViewMode;

import app.highlight.HighlightState;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import app.theme2.ThemeHelper;

public class SearchResultsFragment extends Fragment implements CountHost, PageHost, SectionHost {
    /**
     * Only incremented on the main thread in startLoadingPage, so each queued load gets a larger
     * id than the one before.
     */
    public long loadCounter = 0;
    /**
     * Receives each PageLoadRequest posted by PageLoadTask; onCreateView observes it with the view
     * lifecycle owner.
     */
    public final BackPressHandler loadDispatcher;
    public StableIdProvider adapter;
    public RecyclerView recyclerView;
    public NoteListAdapter notesSection;
    /**
     * Set false by the List mode and true by CompactList. It only decides whether switching
     * between those two, with the linear manager kept, needs a full rebind.
     */
    public boolean gridMode;
    public AllNotesSection allSection;
    public SearchViewModel viewModel;
    /**
     * Null until assigned; onLoadMore dereferences it, so it must be set before a load-more
     * happens.
     */
    public PageGroup currentQuery;
    /**
     * These three lists are what getNoteBundles hands to each section, and they form the old side
     * of each diff.
     */
    public final ArrayList notesItems;
    public final ArrayList archiveItems;
    public final ArrayList trashItems;
    /**
     * Starts as LOADED with false, and onCreateView uses it to set the all-notes section's
     * visibility.
     */
    public FooterInfo loadState;
    public final MultiTypeDelegate dataObserver;
    public final DispatchingObserver refreshObserver;
    public NoteListAdapter archiveSection;
    public NoteListAdapter trashSection;

    @Override
    public final ActiveDateMode getActiveDateMode() {
        int i;
        ViewMode viewMode;
        viewMode = RenvoVoOptions.INSTANCE.getLayout(LabelType.All);
        // Linear modes show both date and time, while every grid mode shows date or time.
        if (viewMode == ViewMode.List || viewMode == ViewMode.CompactList) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0) {
            return ActiveDateMode.ACTIVE_DATE_AND_TIME;
        }
        return ActiveDateMode.ACTIVE_DATE_OR_TIME;
    }

    @Override
    public final CharSequence getSectionTitle(NoteListAdapter section) {
        return null;
    }

    public final boolean isDraggable() {
        return false;
    }

    public final boolean isSearchMode() {
        return true;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }

    public final void startLoadingPage(PageGroup group, FooterInfo footer) {
        List items = group.items;
        PageKey key = group.key;
        // Page index times 512, so key.index 2 passes 1024 to AppUtils.firstN together with the
        // group's items.
        int start = key.index * 512;
        List pagedNotes = AppUtils.firstN(start, items);

        Triple holder = com.bumptech.glide.PagedListHelper.c(pagedNotes);

        ChecklistFragment checklist = com.bumptech.glide.PagedListHelper.f(holder);

        // The next reads take a snapshot of what is on screen now: item lists, header flags and
        // load states of the three sections, the current footer and the current query name.
        ArrayList notes = this.notesItems;
        ArrayList archive = this.archiveItems;
        ArrayList trash = this.trashItems;
        Section archiveSection = this.archiveSection;
        boolean archiveVisible = archiveSection.hasHeader;
        Section trashSection = this.trashSection;
        boolean trashVisible = trashSection.hasHeader;
        LoadState notesState = this.notesSection.state;
        LoadState archiveState = archiveSection.state;
        LoadState trashState = trashSection.state;
        FooterInfo currentFooter = this.loadState;
        PageGroup current = this.currentQuery;
        String query = current == null ? null : current.key.name;

        // The matching values for the incoming page come from the checklist and from the three
        // lists of the triple.
        LoadState headState = checklist.notesState;
        List primary = (List) holder.getFirst();
        List secondary = (List) holder.getSecond();
        List tertiary = (List) holder.getThird();
        boolean hasHeader = checklist.archiveVisible;
        boolean hasFooter = checklist.trashVisible;
        LoadState headerState = checklist.archiveState;
        LoadState footerState = checklist.trashState;

        String name = key.name;

        // The arguments alternate new then old for each value: primary against notes, secondary
        // against archive, tertiary against trash, then header flags, states, footers and query
        // names.
        PageDiffCallback diff = new PageDiffCallback(primary, notes, secondary, archive, tertiary, trash, hasHeader, archiveVisible, hasFooter, trashVisible, headState, notesState, headerState, archiveState, footerState, trashState, footer, currentFooter, name, query);
        // Fails off the main thread, because loadCounter and the section state read above must not
        // race with UI updates.
        AppUtils.requireTrue(ThemeHelper.isMainThread());

        // Pre-increment, so the first load is id 1.
        long id = ++this.loadCounter;
        Executor executor = AppUtils.executor;
        // Taken from the requested footer and carried through the task as the request's fromCache
        // flag.
        boolean reset = footer.visible;
        PageLoadTask task = new PageLoadTask(this, diff, group, holder, checklist, footer, reset, id);
        // The diff runs on the executor; its result comes back through loadDispatcher.
        executor.execute(task);
    }

    @Override
    public final List getNoteBundles(NoteListAdapter section) {
        SectionType listType = section.listType;
        // Each section gets the list for its type; any other type fails requireTrue and returns
        // null.
        switch (listType) {
            case Notes:
                return this.notesItems;
            case Archive:
                return this.archiveItems;
            case Trash:
                return this.trashItems;
            default:
                AppUtils.requireTrue(false);
                return null;
        }
    }

    public final int getSpanCount() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // Returns -1 when there is no layout manager yet.
        if (layoutManager == null) {
            return -1;
        }
        // The exact class must match, so a subclass or a plain LinearLayoutManager reaches
        // requireTrue(false) and then -1. updateLayoutManager only calls this after confirming a
        // grid class through short-circuit evaluation.
        if (StaggeredGridLayoutManager.class.equals(layoutManager.getClass())) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        if (GridLayoutManager.class.equals(layoutManager.getClass())) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        AppUtils.requireTrue(false);
        return -1;
    }

    public final Class getLayoutManagerClass() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // Null when no layout manager is set, which never equals any class compared in
        // updateLayoutManager.
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.getClass();
    }

    @Override
    public final int getSectionOffset(NoteListAdapter section) {
        return 0;
    }

    @Override
    public final long getSectionId(NoteListAdapter section) {
        return 0L;
    }

    public final void onAction(int action) {

    }

    @Override
    public final HighlightState getHighlightState() {
        return null;
    }

    /**
     * Searches for text, keeping the page of the current query (DispatchRunnable kind 26).
     */
    public final void setSearchText(String text) {
        PageKey oldKey = viewModel.getQuery();
        // Keeps the old page index, or uses 1 when there is no query yet; old key ("a", 3) and
        // text "ab" give ("ab", 3).
        viewModel.setQuery(new PageKey(text, oldKey == null ? 1 : oldKey.index));
    }

    public final void openSearchResult(NoteBundle note) {
        // A null note fails here, before any intent is built.
        AppUtils.requireTrue(note != null);
        // Foreground state is cleared before the note activity starts.
        RenvoVoApplication.instance.clearForegroundState();
        Intent intent = new Intent(requireContext(), NewGenericFragmentActivity.class);
        NoteIntents.putNoteExtras(intent, note, TaskAffinity.Default);
        // The note's contentKey is what goes into the searched-keyword extra.
        String keyword = note.getNote().contentKey;
        intent.putExtra("INTENT_EXTRA_SEARCHED_KEYWORD", keyword);
        Note2 note2 = note.getNote();
        // Trash is checked before archive, so a note reporting both opens as Trash.
        if (note2.isTrashed()) {
            WorkHelper.putFragmentTypeExtra(intent, FragmentType.Trash);
        } else if (note2.isArchived()) {
            WorkHelper.putFragmentTypeExtra(intent, FragmentType.Archive);
        } else {
            WorkHelper.putFragmentTypeExtra(intent, FragmentType.Notes);
        }
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        // Request code 1 tags the result of the opened note screen.
        startActivityForResult(intent, 1);
    }

    public final void updateLayoutManager() {
        // Does nothing before onCreateView has set the RecyclerView.
        if (this.recyclerView == null) {
            return;
        }
        // Until the notes section is LOADED, the list is always vertical, whatever the layout
        // option says. This is why a fresh view, which starts EMPTY, gets a linear list.
        if (this.notesSection.state != LoadState.LOADED) {
            if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                RecyclerView recycler = this.recyclerView;
                Context context = requireContext();
                // Orientation 1 is vertical, not reversed.
                LinearLayoutManager manager = new LinearLayoutManager(context, 1, false);
                recycler.setLayoutManager(manager);
            }
            return;
        }
        LabelType labelType = LabelType.All;
        ViewMode viewMode = RenvoVoOptions.INSTANCE.getLayout(labelType);
        switch (viewMode) {
            case List:
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                    RecyclerView recycler = this.recyclerView;
                    Context context = requireContext();
                    LinearLayoutManager manager = new LinearLayoutManager(context, 1, false);
                    recycler.setLayoutManager(manager);
                } else if (this.gridMode) {
                    this.adapter.notifyDataSetChanged();
                }
                this.gridMode = false;
                break;
            case CompactList:
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                    RecyclerView recycler = this.recyclerView;
                    Context context = requireContext();
                    LinearLayoutManager manager = new LinearLayoutManager(context, 1, false);
                    recycler.setLayoutManager(manager);
                } else if (!this.gridMode) {
                    this.adapter.notifyDataSetChanged();
                }
                this.gridMode = true;
                break;
            case Grid:
                // Rebuilds when the manager is not a GridLayoutManager or its span count differs
                // from the option. For example, a current 2-span grid with an option of 3 gets a
                // new 3-span manager.
                if (!GridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(labelType) != getSpanCount()) {
                    Context context = requireContext();
                    int spanCount = AppUtils.getGridSpanCount(labelType);
                    GridLayoutManager manager = new GridLayoutManager(context, spanCount);
                    // Grid passes kind 0 to the lookup and CompactGrid passes 1.
                    NoteSpanSizeLookup lookup = new NoteSpanSizeLookup(this, manager, 0);
                    manager.setSpanSizeLookup(lookup);
                    this.recyclerView.setLayoutManager(manager);
                }
                return;
            case CompactGrid:
                if (!GridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(labelType) != getSpanCount()) {
                    Context context = requireContext();
                    int spanCount = AppUtils.getGridSpanCount(labelType);
                    GridLayoutManager manager = new GridLayoutManager(context, spanCount);
                    NoteSpanSizeLookup lookup = new NoteSpanSizeLookup(this, manager, 1);
                    manager.setSpanSizeLookup(lookup);
                    this.recyclerView.setLayoutManager(manager);
                }
                return;
            case StaggeredGrid:
                // An existing staggered manager with the right span count is kept, and anything
                // else is replaced by a vertical one.
                if (StaggeredGridLayoutManager.class.equals(getLayoutManagerClass()) && AppUtils.getGridSpanCount(labelType) == getSpanCount()) {
                    // pass
                } else {
                    int spanCount = AppUtils.getGridSpanCount(labelType);
                    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(spanCount, 1);
                    this.recyclerView.setLayoutManager(manager);
                }
                break;
            default:
                // Fails for any layout option not handled above.
                AppUtils.requireTrue(false);
        }
    }

    @Override
    public final FooterInfo getLoadState() {
        return this.loadState;
    }

    @Override
    public final AppLogger getSettings() {
        return RenvoVoOptions.INSTANCE.getNotesSortOption();
    }

    public final boolean isReadOnly() {
        return false;
    }

    public final ItemTouchHelper getItemHelper() {
        return null;
    }

    @Override
    public final ListCallback getActionHandler() {
        return this.dataObserver;
    }

    public final void onDataLoaded() {
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public final boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public final boolean isHighlightedPosition(NoteListAdapter section, int index) {
        return false;
    }

    @Override
    public final void onPasswordSuccess(int action, NoteBundle note) {
        // Only action 10 opens the note after the password passes; any other action fails the
        // check.
        if (action == 10) {
            openSearchResult(note);
        } else {
            AppUtils.requireTrue(false);
        }
    }

    public final void bindHeader(ItemHolder2 holder) {
        FragmentActivity activity = requireActivity();
        String query;
        // A query title is only available when hosted by SearchFragmentActivity; a blank or null
        // query clears the header title.
        if (activity instanceof SearchFragmentActivity) {
            query = com.bumptech.glide.SearchAndNotificationHelper.h(((SearchFragmentActivity) activity).searchView);
        } else {
            query = null;
        }
        if (AppUtils.isBlank(query)) {
            holder.title.setText(null);
        } else {
            String formatted = getString(R.string.search_results_for, query);
            holder.title.setText(formatted);
        }
    }

    @Override
    public final void refreshStaggeredLayout() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // Only staggered grids cache span assignments that need resetting after items change
        // height.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
        }
    }

    @Override
    public final SectionedRecyclerViewAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // requireActivity throws IllegalStateException if the fragment is not attached by onStart.
        this.requireActivity();
    }

    @Override
    public final int getHeaderCount(NoteListAdapter section) {
        return 0;
    }

    @Override
    public final boolean onLoadMore() {
        // Only loads more when the view model's query still equals the shown group's key;
        // otherwise it returns false and starts nothing.
        PageKey queryNow = this.viewModel.getQuery();
        boolean equal = AppUtils.objectsEqual(queryNow, this.currentQuery.key);
        if (!equal) {
            return false;
        }
        // The current group is reloaded with a LOADING footer, then the query moves one page on,
        // so key ("cat", 2) becomes ("cat", 3).
        FooterInfo info = new FooterInfo(LoadState.LOADING, true);
        startLoadingPage(this.currentQuery, info);
        PageKey nextKey = new PageKey(this.currentQuery.key.name, this.currentQuery.key.index + 1);
        this.viewModel.setQuery(nextKey);
        AppUtils.logAnalyticsEvent("onLoadMoreClicked", null);
        return true;
    }

    public final View.OnClickListener getHeaderClickListener() {
        return null;
    }

    @Override
    public final LabelType getLayoutKey() {
        return LabelType.All;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity as the ViewModelStoreOwner, so this fragment shares one
        // SearchViewModel with the activity and anything else scoped to it.
        androidx.lifecycle.ViewModelProvider vm = new androidx.lifecycle.ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) this.requireActivity());
        this.viewModel = (SearchViewModel) vm.get(SearchViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_results, container, false);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // With base 8 and quad 32, padding becomes left 8, top 24, right 8 and bottom 24.
        int baseSpacing = ThemeHelper.getBaseSpacing();
        int quadSpacing = ThemeHelper.getQuadBaseSpacing();
        int topPadding = quadSpacing - baseSpacing;
        int sidePadding = ThemeHelper.getBaseSpacing();
        int bottomPadding = ThemeHelper.getQuadBaseSpacing();
        this.recyclerView.setPadding(baseSpacing, topPadding, sidePadding, bottomPadding - baseSpacing);
        // Sections are added in order notes, archive, trash and all, and adapter positions follow
        // that order.
        this.adapter = new StableIdProvider(1);
        this.notesSection = new NoteListAdapter(this, 2131558671, SectionType.Notes, true);
        this.archiveSection = new NoteListAdapter(this, 0, SectionType.Archive, true);
        this.trashSection = new NoteListAdapter(this, 0, SectionType.Trash, true);
        this.allSection = new AllNotesSection(this, LabelType.All);
        this.adapter.addSection(this.notesSection);
        this.adapter.addSection(this.archiveSection);
        this.adapter.addSection(this.trashSection);
        this.adapter.addSection(this.allSection);
        this.recyclerView.setAdapter(this.adapter);
        NoteItemDecoration itemDecoration = new NoteItemDecoration();
        this.recyclerView.addItemDecoration(itemDecoration);
        // Notes starts EMPTY, so updateLayoutManager below picks a linear list; archive and trash
        // start LOADED, and no section shows its header.
        this.notesSection.setState(LoadState.EMPTY);
        this.archiveSection.setState(LoadState.LOADED);
        this.trashSection.setState(LoadState.LOADED);
        this.notesSection.hasHeader = false;
        this.archiveSection.hasHeader = false;
        this.trashSection.hasHeader = false;
        AllNotesSection allSectionFinal = this.allSection;
        // allSection was just assigned, so its visibility always follows the current footer state
        // here.
        if (allSectionFinal != null) {
            allSectionFinal.visible = com.bumptech.glide.PagedListHelper.d(this.loadState);
        }
        this.updateLayoutManager();
        // Disabling change animations keeps rebound rows from cross-fading when their content
        // updates.
        SimpleItemAnimator animator = (SimpleItemAnimator) this.recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // results is observed with the fragment, not the view, as owner. Removing earlier
        // observers first stops a recreated view from adding a second observer.
        this.viewModel.results.removeObservers(this);
        this.viewModel.results.observe(this, this.refreshObserver);
        // loadDispatcher uses the view lifecycle owner, so its callback stops when the view is
        // destroyed.
        androidx.lifecycle.LifecycleOwner owner = this.getViewLifecycleOwner();
        MultiCallback callback = new MultiCallback(this, 6);
        this.loadDispatcher.observe(owner, callback);
        return rootView;
    }

    @Override
    public final void onItemRecycled(ItemHolder2 holder) {
        // Search rows hold no highlight or loaded media that would need releasing.
    }

    @Override
    public final void clearHighlight() {
        // Search results have no highlighted note (getHighlightState returns null).
    }

    @Override
    public final boolean isLabelVisible() {
        return true;
    }

    @Override
    public final boolean isSelectionMode() {
        return false;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return null;
    }

    public SearchResultsFragment() {
        super();
        // Item lists and observers are built here, before any view exists, and the sections that
        // read them are built in onCreateView.
        this.loadDispatcher = new BackPressHandler();
        this.currentQuery = null;
        this.notesItems = new ArrayList();
        this.archiveItems = new ArrayList();
        this.trashItems = new ArrayList();
        this.loadState = new FooterInfo(LoadState.LOADED, false);
        this.dataObserver = new MultiTypeDelegate(this, 3);
        this.refreshObserver = new DispatchingObserver(this, 3);
    }
}
