/*
 * Shows the notes, archive and trash sections in a list with selection and swipe turned off, and
 * lets the user open a new text note from it. onCreateView builds a sectioned adapter with three
 * NoteListAdapter sections plus an AllNotesSection, observes the activity-scoped SearchViewModel's
 * results and sets the query key from the search text and page index. applyLoadedResult and
 * loadNotes take a loaded PageGroup, sort its items, build a PageDiffCallback of new against
 * current state and hand it to a LoadRunnable on AppUtils.executor. updateLayoutManager picks a
 * list, grid or staggered grid manager from the stored layout option, and sort and layout choices
 * re-query or re-layout.
 */
package app.dialog;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.notes.NoteIntents;
import app.notes.WorkHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.search.SearchView;
import com.melsavo.renvovo.widget.MiniNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.TaskAffinityNewGenericFragmentActivity;

import app.archive.DispatchingObserver;
import app.callbacks.MultiCallback;
import app.checklist.StableIdProvider;
import click.ClickListener;
import app.decoration.NoteItemDecoration;
import app.delegate.MultiTypeDelegate;
import app.highlight.HighlightState;
import app.layout.LabelType;
import app.layout.ViewMode;
import app.layoutpicker.LayoutSelectListener;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.model.NoteBundle;
import app.model.Note2;
import app.model.NoteType;
import app.model.SearchViewModel;
import app.model.SearchViewModelFactory;
import app.notes3.ListCallback;
import app.notes3.ActiveDateMode;
import app.notes3.ItemHolder2;
import app.notes3.NoteListAdapter;
import app.notes3.SectionHost;
import app.notes3.SectionType;
import app.backup2.LoadRunnable;
import loadmore.AllNotesSection;
import app.footer.FooterInfo;
import loadmore.PageHost;
import app.pagelist.PageDiffCallback;
import app.pagelist.PageGroup;
import app.pagelist.PageKey;
import app.reminder.ReminderHelper;
import app.selection.SelectionCountHost;
import sortdialog.SortDialogListener;
import app.tasks.ChecklistFragment;
import app.theme2.ThemeHelper;
import app.renvovo.dispatch.ResultCallback;
import androidx.lifecycle.ViewModelProvider;
import kotlin.Triple;

import java.util.ArrayList;
import java.util.List;

public class NotesListFragment extends androidx.fragment.app.Fragment implements SectionHost, PageHost, SelectionCountHost, SortDialogListener, LayoutSelectListener
{
    // region Members

    public SearchViewModel viewModel;

    public RecyclerView recyclerView;
    /**
     * True after the CompactList branch of updateLayoutManager ran and false after the List
     * branch; when the two modes switch while keeping the same LinearLayoutManager, it decides
     * whether all rows are rebound.
     */
    public boolean resetScrollPending;
    /**
     * Sectioned adapter holding, in order, notesItem, archiveItem, trashItem and moreItem.
     */
    public StableIdProvider adapter;
    public NoteListAdapter notesItem;
    public NoteListAdapter archiveItem;
    public NoteListAdapter trashItem;
    public AllNotesSection moreItem;
    /**
     * Returned by getLoadState and used as the current footer state in loadNotes' diff.
     */
    public FooterInfo loadState;
    /**
     * Increased on every loadNotes call; the new value goes to that call's LoadRunnable as its
     * token.
     */
    public long requestCounter = 0;

    @Nullable
    public HighlightState pendingUuidTimestamp;

    /**
     * Returned by getHighlightState; set together with pendingUuidTimestamp from a successful
     * note-screen result and cleared by clearHighlight or a new launch.
     */
    public HighlightState resultUuidTimestamp;
    public final BackPressHandler scheduler = new BackPressHandler();

    /**
     * Null until a result has been recorded; loadNotes then reads its key name as the current one,
     * and onLoadMore dereferences it.
     */
    public PageGroup lastLoadedResult = null;

    /**
     * Current rows of each section as returned by getNoteBundles; loadNotes passes them as the old
     * side of the diff.
     */
    public final ArrayList<NoteBundle> notesList = new ArrayList<>();
    public final ArrayList<NoteBundle> archiveList = new ArrayList<>();
    public final ArrayList<NoteBundle> trashList = new ArrayList<>();

    // endregion Members

    // region Constructor

    {
        // The footer starts as loaded with no further pages, and onCreateView derives moreItem's
        // visibility from it.
        this.loadState = new FooterInfo(LoadState.LOADED, false);
    }

    // endregion Constructor

    // region Observers

    public final MultiTypeDelegate emptyState = new MultiTypeDelegate(this, 16);

    /**
     * Attached to viewModel.results in onCreateView.
     */
    public final DispatchingObserver listChangedObserver = new DispatchingObserver(this, 11);

    // endregion Observers

    // region Listeners

    public final ClickListener clickListener = new ClickListener(this, 8);

    // endregion Listeners

    // region Launch API

    public final void launchMiniNoteWidgetConfigure()
    {
        // Cleared first so a cancelled note screen leaves no earlier highlight behind;
        // onActivityResult sets both again only on success.
        this.resultUuidTimestamp = null;
        this.pendingUuidTimestamp = null;

        NoteBundle note = new NoteBundle();

        {
            Note2 note2 = note.getNote();
            note2.setType(NoteType.Text);
            note2.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
            note2.setCustomColor(RenvoVoOptions.getSelectedCustomColor());
            note2.setCreatedTimestamp(System.currentTimeMillis());

            // The new note starts without a reminder.
            ReminderHelper.clearReminder(note.getNote());
        }

        FirebaseCrashlytics.getInstance().setCustomKey("launcher", "MiniNoteAppWidgetConfigureFragment");

        final Intent i;
        i = new Intent(requireContext(), TaskAffinityNewGenericFragmentActivity.class);
        NoteIntents.putNoteExtras(i, note, TaskAffinity.Launcher);
        WorkHelper.putFragmentTypeExtra(i, FragmentType.Notes);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 1 is handled in onActivityResult, which reads the highlight from the
        // returned data.
        startActivityForResult(i, 1);
    }

    // endregion Launch API

    // region SectionHost Overridden

    @Override
    public final RecyclerView getRecyclerView()
    {
        return this.recyclerView;
    }

    public final ItemTouchHelper getRecyclerHost()
    {
        // No item touch helper is supplied.
        return null;
    }

    @Override
    public final LabelType getLayoutKey()
    {
        // Layout and span settings for this list are read under LabelType.All.
        return LabelType.All;
    }

    @Override
    public final boolean isSelectionEnabled()
    {
        // Selection, swipe, labels and section titles are turned off here, so these callbacks
        // return fixed values.
        return false;
    }

    @Override
    public final boolean isSwipeEnabled()
    {
        return false;
    }

    @Override
    public final CharSequence getSectionTitle(NoteListAdapter section)
    {
        return null;
    }

    @Override
    public final boolean isLabelVisible()
    {
        return false;
    }

    @Override
    public final ActiveDateMode getActiveDateMode()
    {
        ViewMode viewMode = RenvoVoOptions.INSTANCE.getLayout(LabelType.All);
        // List layouts show both date and time; any other mode shows only one of them.
        if ((viewMode == ViewMode.List) || (viewMode == ViewMode.CompactList))
        {
            return ActiveDateMode.ACTIVE_DATE_AND_TIME;
        }

        return ActiveDateMode.ACTIVE_DATE_OR_TIME;
    }

    @Override
    public final HighlightState getHighlightState()
    {
        return this.resultUuidTimestamp;
    }

    @Override
    public final void clearHighlight()
    {
        this.resultUuidTimestamp = null;
    }

    @Override
    public final int getSectionOffset(NoteListAdapter section)
    {
        return 0;
    }

    @Override
    public final List<NoteBundle> getNoteBundles(NoteListAdapter section)
    {
        // Maps each section to its backing list by its listType; an unknown type fails requireTrue
        // and falls through to return null.
        switch (section.listType)
        {
            case Notes:
            {
                return this.notesList;
            }

            case Archive:
            {
                return this.archiveList;
            }

            case Trash:
            {
                return this.trashList;
            }

            default:
            {
                AppUtils.requireTrue(false);
            }
        }

        return null;
    }

    @Override
    public final ListCallback getActionHandler()
    {
        return this.emptyState;
    }

    @Override
    public final SectionedRecyclerViewAdapter getAdapter()
    {
        return this.adapter;
    }

    @Override
    public final boolean isSelectionMode()
    {
        return false;
    }

    @Override
    public final int getHeaderCount(NoteListAdapter section)
    {
        return 0;
    }

    @Override
    public final long getSectionId(NoteListAdapter section)
    {
        return 0;
    }

    public final void bindEmptyView(ItemHolder2 itemHolder2)
    {
        String query = getSearchText();
        final boolean isQueryEmpty = AppUtils.isBlank(query);

        // The empty row responds to clicks only when there is no query.
        itemHolder2.container.setClickable(isQueryEmpty);

        if (isQueryEmpty)
        {
            itemHolder2.icon.setVisibility(View.VISIBLE);

            // With no query, show the icon and the empty-page message.
            itemHolder2.title.setText(getString(R.string.page_is_empty_message));
        }
        else
        {
            itemHolder2.icon.setVisibility(View.GONE);

            // With a query, the icon is hidden and the message is formatted with the query text.
            itemHolder2.title.setText(getString(R.string.search_results, query));
        }
    }

    @Override
    public final boolean isHighlightedPosition(NoteListAdapter section, int index)
    {
        return false;
    }

    @Override
    public final View.OnClickListener getClickListener()
    {
        return this.clickListener;
    }

    public final void onSectionsChanged()
    {
        // NOP.
    }

    @Override
    public final void onItemRecycled(ItemHolder2 itemHolder2)
    {
        // The picker's rows hold no highlight or loaded media that would need releasing.
    }

    // endregion SectionHost Overridden

    // region PageHost Overridden

    @Override
    public final FooterInfo getLoadState()
    {
        return this.loadState;
    }

    @Override
    public final void refreshStaggeredLayout()
    {
        // Uses instanceof here, unlike the exact class checks in getSpanCount, so a subclass of
        // StaggeredGridLayoutManager also gets its span assignments invalidated.
        LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
        }
    }

    public final int getSpanCount()
    {
        // Returns -1 when there is no layout manager. The manager's class must match exactly, so a
        // LinearLayoutManager or any subclass reaches requireTrue(false).
        LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager == null)
        {
            return -1;
        }
        else if (StaggeredGridLayoutManager.class.equals(layoutManager.getClass()))
        {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager)layoutManager;
            return sglm.getSpanCount();
        }
        else if (GridLayoutManager.class.equals(layoutManager.getClass()))
        {
            GridLayoutManager glm = (GridLayoutManager)layoutManager;
            return glm.getSpanCount();
        }

        AppUtils.requireTrue(false);
        return -1;
    }

    public final Class getLayoutManagerClass()
    {
        LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // Null when the RecyclerView has no manager yet; null never equals a manager class in
        // updateLayoutManager, so the first call installs one for each handled mode.
        return layoutManager == null ? null : layoutManager.getClass();
    }

    public final boolean isPickerMode()
    {
        return true;
    }

    @Override
    public final boolean onLoadMore()
    {
        // Pages forward only while the view model's query is still the key of the last loaded
        // page; otherwise it reports that nothing was done.
        if (!AppUtils.objectsEqual(this.viewModel.getQuery(), this.lastLoadedResult.key)) { return false; }

        // Re-applies the last result with a visible LOADING footer while the next page is
        // requested.
        this.loadNotes(this.lastLoadedResult, new FooterInfo(LoadState.LOADING, true), false);

        PageKey key = this.lastLoadedResult.key;
        // Asking for the next index widens the window: index 2 after 1 means up to 1024 notes in
        // applyLoadedResult and loadNotes.
        this.viewModel.setQuery(new PageKey(key.name, key.index + 1));

        AppUtils.logAnalyticsEvent("onLoadMoreClicked", null);

        return true;
    }

    // endregion PageHost Overridden

    // region Public API

    @Nullable
    public final String getSearchText()
    {
        androidx.fragment.app.FragmentActivity activity = requireActivity();

        // Only the widget configure activity has a search view; any other host yields null.
        if (activity instanceof MiniNoteAppWidgetConfigureFragmentActivity)
        {
            MiniNoteAppWidgetConfigureFragmentActivity searchable = (MiniNoteAppWidgetConfigureFragmentActivity) activity;
            return com.bumptech.glide.SearchAndNotificationHelper.h(searchable.searchView);
        }
        else
        {
            return null;
        }
    }

    // endregion Public API

    // region Implementation

    public final void applyLoadedResult(PageGroup result, boolean force)
    {
        PageKey key = result.key;
        // A result for a key other than the current query is stale and ignored.
        if (!AppUtils.objectsEqual(this.viewModel.getQuery(), key)) { return; }

        final FooterInfo loadState;
        {
            // Each page index covers 512 notes.
            final int start = key.index * 512;
            // The footer offers more only when the result has more items than the window. With
            // index 1, 400 items give 400 <= 512 and no more, while 600 items set the more flag.
            if (result.items.size() <= start)
            {
                loadState = new FooterInfo(LoadState.LOADED, false);
            }
            else
            {
                loadState = new FooterInfo(LoadState.LOADED, true);
            }
        }

        this.loadNotes(result, loadState, force);
    }

    public final void loadNotes(final PageGroup result, final FooterInfo loadState, boolean force)
    {
        List items = result.items;
        final PageKey key = result.key;

        // Passes key.index * 512 as the count, e.g. 1536 for index 3, before sorting by the widget
        // sort option.
        items = AppUtils.firstN(key.index * 512, items);

        AppUtils.sortNotes(items, RenvoVoOptions.INSTANCE.getWidgetSortOption());
        final Triple newState = com.bumptech.glide.PagedListHelper.c(items);
        final ChecklistFragment newStateFooter = com.bumptech.glide.PagedListHelper.f(newState);
        final ArrayList<NoteBundle> notesList = this.notesList;
        final ArrayList<NoteBundle> archiveList = this.archiveList;
        final ArrayList<NoteBundle> trashList = this.trashList;
        // Current header flags, section states, footer and key name are captured here so the diff
        // can compare them with the new values.
        final boolean hasArchive = this.archiveItem.hasHeader;
        final boolean hasTrash = this.trashItem.hasHeader;
        final LoadState notesState = this.notesItem.state;
        final LoadState archiveState = this.archiveItem.state;
        final LoadState trashState = this.trashItem.state;
        final FooterInfo currentState = this.loadState;
        final PageGroup lastLoadedResult = this.lastLoadedResult;
        final String currentLoadedKeyName = lastLoadedResult == null ? null : lastLoadedResult.key.name;

        // Arguments come in pairs, new value first and current value second: the first, second and
        // third parts of newState against the notes, archive and trash lists, then header
        // visibility, section states, footer state and key name.
        final PageDiffCallback diff = new PageDiffCallback
        (
            (List) newState.getFirst(),
            notesList,
            (List) newState.getSecond(),
            archiveList,
            (List) newState.getThird(),
            trashList,
            newStateFooter.archiveVisible,
            hasArchive,
            newStateFooter.trashVisible,
            hasTrash,
            (LoadState) newStateFooter.notesState,
            notesState,
            (LoadState) newStateFooter.archiveState,
            archiveState,
            (LoadState) newStateFooter.trashState,
            trashState,
            loadState,
            currentState,
            key.name,
            currentLoadedKeyName
        );

        // The counter is only touched on the main thread, so tokens increase in order even though
        // the work runs on the executor.
        AppUtils.requireTrue(ThemeHelper.isMainThread());
        final long token = ++this.requestCounter;

        // The diff, new state and footer go to a LoadRunnable on AppUtils.executor, together with
        // loadState.visible, force and the token.
        AppUtils.executor.execute
        (
            new LoadRunnable
            (
                this,
                diff,
                result,
                newState,
                newStateFooter,
                loadState,
                loadState.visible,
                token,
                force,
                1
            )
        );
    }

    public final void updateLayoutManager()
    {
        // Before onCreateView sets recyclerView there is nothing to lay out.
        if (this.recyclerView == null)
        {
            return;
        }

        // Until the notes section is LOADED, a vertical linear list is used whatever mode is
        // chosen.
        if (this.notesItem.state != LoadState.LOADED)
        {
            if (!LinearLayoutManager.class.equals(getLayoutManagerClass()))
            {
                requireContext();
                // Orientation 1 is vertical, not reversed.
                this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
            }
            return;
        }

        final LabelType filter = LabelType.All;

        final ViewMode viewMode = RenvoVoOptions.INSTANCE.getLayout(filter);
        switch (viewMode)
        {
            case List:
            {
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass()))
                {
                    requireContext();
                    this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
                }
                else
                {
                    // Switching from CompactList to List keeps the same manager, so all rows are
                    // rebound instead.
                    if (this.resetScrollPending)
                    {
                        this.adapter.notifyDataSetChanged();
                    }
                }
                this.resetScrollPending = false;
            }
            break;

            case CompactList:
            {
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass()))
                {
                    requireContext();
                    this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
                }
                else
                {
                    // Mirrors the List case: rows are rebound when the previous linear mode was
                    // List.
                    if (!this.resetScrollPending)
                    {
                        this.adapter.notifyDataSetChanged();
                    }
                }
                this.resetScrollPending = true;
            }
            break;

            case Grid:
            {
                // A new manager is built when the class differs or the configured span count
                // changed, e.g. a setting of 3 while the manager has 2.
                if (!GridLayoutManager.class.equals(getLayoutManagerClass()) || (AppUtils.getGridSpanCount(filter) != getSpanCount()))
                {
                    requireContext();
                    GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), AppUtils.getGridSpanCount(filter));
                    // Span lookup mode 0 guards out-of-range positions; CompactGrid below uses
                    // mode 1, which has no such guard.
                    layoutManager.setSpanSizeLookup(new NotesSpanSizeLookup(this, layoutManager, 0));
                    this.recyclerView.setLayoutManager(layoutManager);
                }
            }
            break;

            case CompactGrid:
            {
                if (!GridLayoutManager.class.equals(getLayoutManagerClass()) || (AppUtils.getGridSpanCount(filter) != getSpanCount()))
                {
                    requireContext();
                    GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), AppUtils.getGridSpanCount(filter));
                    layoutManager.setSpanSizeLookup(new NotesSpanSizeLookup(this, layoutManager, 1));
                    this.recyclerView.setLayoutManager(layoutManager);
                }
            }
            break;

            case StaggeredGrid:
            {
                if (!StaggeredGridLayoutManager.class.equals(getLayoutManagerClass()) || (AppUtils.getGridSpanCount(filter) != getSpanCount()))
                {
                    // The second argument 1 is vertical orientation; no span size lookup applies
                    // to the staggered grid.
                    this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(AppUtils.getGridSpanCount(filter), 1));
                }
            }
            break;

            default:
            {
                AppUtils.requireTrue(false);
            }
            break;
        }
    }

    // endregion Implementation

    // region Base Overridden

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        {
            // Scoped to the activity with a custom factory, so the query and results survive view
            // recreation.
            ViewModelProvider holder = new ViewModelProvider(requireActivity(), new SearchViewModelFactory());
            this.viewModel = (SearchViewModel) holder.get(SearchViewModel.class);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        final int resource = R.layout.fragment_base_recycler_view;
        View view = inflater.inflate(resource, container, false);

        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Horizontal padding is one base spacing and vertical padding is four minus one, so a base
        // of 8 gives 8 at the sides and 24 at top and bottom.
        this.recyclerView.setPadding(ThemeHelper.getBaseSpacing(), ThemeHelper.getQuadBaseSpacing() - ThemeHelper.getBaseSpacing(), ThemeHelper.getBaseSpacing(), ThemeHelper.getQuadBaseSpacing() - ThemeHelper.getBaseSpacing());
        this.adapter = new StableIdProvider(1);

        // region Base
        this.notesItem = new NoteListAdapter(this, R.layout.delegate_note_list_header_footer_v2_compat_struct, SectionType.Notes, true);
        this.archiveItem = new NoteListAdapter(this, R.layout.delegate_note_list_header_footer_v2_compat_struct, SectionType.Archive, true);
        this.trashItem = new NoteListAdapter(this, R.layout.delegate_note_list_header_footer_v2_compat_struct, SectionType.Trash, true);
        // endregion Base

        // region More Item
        this.moreItem = new AllNotesSection(this, LabelType.All);
        // endregion More Item

        this.adapter.addSection(this.notesItem);
        // Sections are added in display order: notes, archive, trash, then the more row.
        this.adapter.addSection(this.archiveItem);
        this.adapter.addSection(this.trashItem);
        this.adapter.addSection(this.moreItem);

        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new NoteItemDecoration());

        // Only notes starts as LOADING; archive and trash begin LOADED.
        this.notesItem.setState(LoadState.LOADING);
        this.archiveItem.setState(LoadState.LOADED);
        this.trashItem.setState(LoadState.LOADED);
        // No section shows its header until loaded data says otherwise.
        this.notesItem.hasHeader = false;
        this.archiveItem.hasHeader = false;
        this.trashItem.hasHeader = false;
        if (this.moreItem != null)
        {
            // The more row's visibility is derived from the initial footer state.
            this.moreItem.visible = com.bumptech.glide.PagedListHelper.d(this.loadState);
        }

        // Because notesItem is LOADING here, this installs a LinearLayoutManager; a chosen grid
        // needs a later call once notes are LOADED.
        this.updateLayoutManager();
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        {
            final androidx.lifecycle.LifecycleOwner owner = this.getViewLifecycleOwner();
            // Observers already held for this view owner are removed before the one observer is
            // added.
            this.viewModel.results.removeObservers(owner);
            this.viewModel.results.observe(owner, this.listChangedObserver);

            androidx.fragment.app.FragmentActivity activity = requireActivity();
            if (activity instanceof MiniNoteAppWidgetConfigureFragmentActivity)
            {
                MiniNoteAppWidgetConfigureFragmentActivity searchable = (MiniNoteAppWidgetConfigureFragmentActivity) activity;
                SearchView searchView = searchable.searchView;
                if (searchView != null)
                {
                    // The search box is cleared before the query key is built from its text.
                    searchView.setText(null);
                }
            }

            String query = getSearchText();
            PageKey currentKey = this.viewModel.getQuery();
            // Keeps the current page index, or starts at 1 when there is no query yet; an existing
            // index 3 stays 3.
            int index = currentKey == null ? 1 : currentKey.index;
            PageKey key = new PageKey(query, index);
            this.viewModel.setQuery(key);
        }

        // region Back Button Press Handling

        final androidx.lifecycle.LifecycleOwner owner = this.getViewLifecycleOwner();
        // Registers a MultiCallback on the back-press handler for the lifetime of the view.
        scheduler.observe(owner, new MultiCallback(this, 11));

        // endregion Back Button Press Handling

        return view;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        requireActivity();
    }

    // endregion Base Overridden

    @Override
    public final void onSortDialogDismissed()
    {

    }

    @Override
    public final void onSortSelected(AppLogger sortOption)
    {
        // The order is saved as the widget sort option, which loadNotes reads when sorting.
        RenvoVoOptions.INSTANCE.setWidgetSortOption(sortOption);

        {
            androidx.fragment.app.FragmentActivity activity = requireActivity();
            if (activity instanceof MiniNoteAppWidgetConfigureFragmentActivity)
            {
                MiniNoteAppWidgetConfigureFragmentActivity searchable = (MiniNoteAppWidgetConfigureFragmentActivity) activity;
                SearchView searchView = searchable.searchView;
                if (searchView != null)
                {
                    searchView.setText(null);
                }
            }
        }

        String query = getSearchText();
        PageKey currentKey = this.viewModel.getQuery();
        int index = currentKey == null ? 1 : currentKey.index;
        PageKey key = new PageKey(query, index);
        // The query key is rebuilt from the cleared search text and the kept page index.
        this.viewModel.setQuery(key);

        final androidx.lifecycle.LifecycleOwner owner = this.getViewLifecycleOwner();
        // A ResultCallback observes results once, tied to the view lifecycle.
        AppUtils.observeOnce(this.viewModel.results, owner, new ResultCallback(this, 27));
    }

    @Override
    public final void onCheckModeSelected(CheckMode sortField)
    {
        // Turns the chosen field into a sort option and follows the same path as onSortSelected.
        onSortSelected(AppUtils.newSortOption(sortField));
    }

    @Override
    public final AppLogger getSettings()
    {
        return RenvoVoOptions.INSTANCE.getWidgetSortOption();
    }

    @Override
    public final void onLayoutSelected(ViewMode viewMode)
    {
        RenvoVoOptions.INSTANCE.setLayout(LabelType.All, viewMode);
        // The layout is stored first because updateLayoutManager reads it back from
        // RenvoVoOptions.
        this.updateLayoutManager();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // region App Widget

            case 1:
            {
                // -1 is Activity.RESULT_OK; any other result leaves both highlight fields null, as
                // launchMiniNoteWidgetConfigure set them.
                if (resultCode == -1)
                {
                    // The returned HighlightState becomes both the pending and the displayed
                    // highlight.
                    this.resultUuidTimestamp = this.pendingUuidTimestamp = (HighlightState) data.getParcelableExtra("INTENT_EXTRA_UUID_TIMESTAMP");
                }
            }
            return;

            // endregion App Widget

            default:
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
    }
}
