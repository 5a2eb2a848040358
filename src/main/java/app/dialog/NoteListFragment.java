/*
 * Shows notes, archive and trash in a sectioned RecyclerView, followed by a footer section, and
 * reacts to search, sort and layout choices. Queries are PageKey values of search text and page
 * index kept in an activity-scoped SearchViewModel, whose results are observed through
 * resultObserver. maybeLoadPage drops any result whose key no longer matches the current query and
 * passes the rest to loadNotes, which diffs them against the three lists here and hands the work
 * to a LoadRunnable on a background executor. When hosted by
 * StickyNoteAppWidgetConfigureFragmentActivity it reads that activity's search view and selected
 * note id. onCreate must run before onCreateView, which builds the sections that loadNotes and
 * updateLayoutManager read.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.fragment.app.StickyNotePickCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.search.SearchView;
import com.melsavo.renvovo.widget.StickyNoteAppWidgetConfigureFragmentActivity;
import com.melsavo.renvovo.widget.TaskAffinityNewGenericFragmentActivity;

import app.tasks.ChecklistFragment;
import app.layoutpicker.LayoutSelectListener;
import app.selection.SelectionCountHost;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import click.ClickListener;
import sortdialog.SortDialogListener;
import app.renvovo.dispatch.ResultCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.highlight.HighlightState;
import app.callbacks.MultiCallback;
import androidx.lifecycle.ViewModelProvider;
import kotlin.Triple;
import app.reminder.ReminderHelper;
import app.archive.DispatchingObserver;
import app.notes.NoteIntents;
import app.notes.WorkHelper;
import app.backup2.LoadRunnable;
import app.pagelist.PageDiffCallback;
import app.pagelist.PageGroup;
import app.pagelist.PageKey;
import app.checklist.StableIdProvider;
import app.theme2.ThemeHelper;
import app.decoration.NoteItemDecoration;
import app.layout.LabelType;
import app.layout.ViewMode;
import loadmore.AllNotesSection;
import app.footer.FooterInfo;
import loadmore.PageHost;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.model.SearchViewModel;
import app.model.SearchViewModelFactory;
import app.notes3.ActiveDateMode;
import app.notes3.ItemHolder2;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import app.notes3.SectionHost;
import app.notes3.SectionType;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class NoteListFragment extends Fragment implements SectionHost, PageHost, SelectionCountHost, SortDialogListener, LayoutSelectListener {
  /**
   * Increased once per loadNotes call on the main thread; its value at that moment goes to the
   * LoadRunnable, so each load carries a distinct, increasing number.
   */
  public long loadCounter = 0L;
  /**
   * Shared with the host activity through ViewModelProvider; holds the current PageKey query and
   * the observable results.
   */
  public SearchViewModel viewModel;
  public RecyclerView recyclerView;
  public StableIdProvider adapter;
  /**
   * Set together with pendingTimestampB from a successful note-creation result; only createNewNote
   * clears it.
   */
  public HighlightState pendingTimestampA;
  /**
   * Returned by getHighlightState; cleared by clearHighlight and createNewNote.
   */
  public HighlightState pendingTimestampB;
  public final BackPressHandler swipeHelper = new BackPressHandler();
  /**
   * True after the ordinal-3 linear mode was applied and false after ordinal 2;
   * updateLayoutManager uses it to force a full rebind when switching between these two modes
   * without replacing the LinearLayoutManager.
   */
  public boolean linearLayoutApplied;

  /**
   * Page group currently shown; onLoadMore compares the view model's query with its key, and
   * loadNotes passes its key name as the previous name, or null while this is null.
   */
  public PageGroup currentQuery = null;

  /**
   * Backing lists for the notes, archive and trash sections, returned by getNoteBundles and given
   * to PageDiffCallback as the contents now on screen.
   */
  public final ArrayList notesList = new ArrayList<>();
  public final ArrayList archiveList = new ArrayList<>();
  public final ArrayList trashList = new ArrayList<>();

  public NoteListAdapter notesSection;
  public NoteListAdapter archiveSection;
  public NoteListAdapter trashSection;
  public AllNotesSection headerItem;

  /**
   * Footer state now displayed, starting loaded and hidden; getLoadState returns it and loadNotes
   * passes it to the diff as the old footer.
   */
  public FooterInfo loadState = new FooterInfo(LoadState.LOADED,  false);

  /**
   * Returned by getActionHandler as the sections' action handler.
   */
  public final StickyNotePickCallback notesSource = new StickyNotePickCallback(this, 14);

  /**
   * Returned by getClickListener.
   */
  public final ClickListener loadMoreClickListener =
          new ClickListener(this, 9);

  /**
   * Registered on viewModel.results in onCreateView.
   */
  public final DispatchingObserver resultObserver =
          new DispatchingObserver(this, 14);

  @Override
  public final LabelType getLayoutKey() {
    return LabelType.All;
  }

  @Override
  public final ListCallback getActionHandler() {
    return notesSource;
  }

  @Override
  public final HighlightState getHighlightState() {
    return pendingTimestampB;
  }

  @Override
  public final CharSequence getSectionTitle(NoteListAdapter src) {
    return null;
  }

  /**
   * Prepares one page of results: items are cut with a limit of key.index * 512, so page 2 allows
   * up to 1024, sorted by the saved widget sort option, and split into a Triple of new notes,
   * archive and trash lists. footerInfo is the new footer; canPotentiallyHaveNonSearchItems goes
   * straight to the LoadRunnable.
   */
  public final void loadNotes(PageGroup pageGroup,
                        FooterInfo footerInfo,
                        boolean canPotentiallyHaveNonSearchItems) {
    PageKey key = pageGroup.key;
    List items = AppUtils.firstN(key.index * 512, pageGroup.items);
    AppUtils.sortNotes(items, RenvoVoOptions.INSTANCE.getWidgetSortOption());
    Triple pagedQuery = com.bumptech.glide.PagedListHelper.c(items);

    ChecklistFragment lists = com.bumptech.glide.PagedListHelper.f(pagedQuery);

    ArrayList notesList = this.notesList;
    ArrayList archiveList = this.archiveList;
    ArrayList trashList = this.trashList;
    // Each new value is paired with the one now shown: new then current lists for the three
    // sections, archive and trash visibility and header flags, the three section states, new and
    // current footer, and new and previous query names.
    PageDiffCallback callback =
            new PageDiffCallback(
                    (List) pagedQuery.getFirst(),
                    notesList,
                    (List) pagedQuery.getSecond(),
                    archiveList,
                    (List) pagedQuery.getThird(),
                    trashList,
                    lists.archiveVisible,
                    archiveSection.hasHeader,
                    lists.trashVisible,
                    trashSection.hasHeader,
                    (LoadState) lists.notesState,
                    notesSection.state,
                    (LoadState) lists.archiveState,
                    archiveSection.state,
                    (LoadState) lists.trashState,
                    trashSection.state,
                    footerInfo,
                    loadState,
                    key.name,
                    currentQuery != null ? currentQuery.key.name : null);

    // requireTrue guards that this runs on the main thread, where loadCounter is read and
    // incremented.
    AppUtils.requireTrue(ThemeHelper.isMainThread());
    Executor executor = AppUtils.executor;
    loadCounter += 1L;
    // Captured before execute so the runnable gets this call's number even if a later load bumps
    // the counter before it runs.
    long currentLoadCounter = loadCounter;
    executor.execute(
            new LoadRunnable(
                    this,
                    callback,
                    pageGroup,
                    pagedQuery,
                    lists,
                    footerInfo,
                    footerInfo.visible,
                    currentLoadCounter,
                    canPotentiallyHaveNonSearchItems,
                    2));
  }


  /**
   * Builds a new text note from the saved colour index, the saved custom colour and the current
   * time, then launches TaskAffinityNewGenericFragmentActivity with request code 1 so
   * onActivityResult can pick up the outcome.
   */
  public final void createNewNote() {
    // Both highlight values are dropped before launching, so a cancelled result leaves nothing
    // highlighted.
    pendingTimestampB = null;
    pendingTimestampA = null;

    NoteBundle note = new NoteBundle();
    Note2 noteProperties = note.getNote();
    noteProperties.setType(NoteType.Text);
    int colorIndex = RenvoVoOptions.getSelectedColorIndex();
    noteProperties.setColorIndex(colorIndex);
    int customColor = RenvoVoOptions.getSelectedCustomColor();
    noteProperties.setCustomColor(customColor);
    noteProperties.setCreatedTimestamp(System.currentTimeMillis());

    // Cleared on the fresh note before it is attached to the intent.
    ReminderHelper.clearReminder(note.getNote());

    FirebaseCrashlytics.getInstance().setCustomKey("launcher", "StickyNoteAppWidgetConfigureFragment");

    Intent intent = new Intent(requireContext(), TaskAffinityNewGenericFragmentActivity.class);
    TaskAffinity taskAffinity = TaskAffinity.Launcher;
    NoteIntents.putNoteExtras(intent, note, taskAffinity);
    FragmentType fragmentType = FragmentType.Notes;
    WorkHelper.putFragmentTypeExtra(intent, fragmentType);

    // CLEAR_TOP with SINGLE_TOP reuses an instance of the target activity already in the task,
    // finishing any activities above it, instead of stacking a second one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    startActivityForResult(intent, 1);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 1, from createNewNote, is handled here; on RESULT_OK the returned
    // HighlightState goes into both pending fields. Other codes go to the superclass.
    if (requestCode == 1) {
      if (resultCode == Activity.RESULT_OK) {
        this.pendingTimestampB =
                this.pendingTimestampA =
                        (HighlightState) data.getParcelableExtra("INTENT_EXTRA_UUID_TIMESTAMP");
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentActivity activity = requireActivity();

    SearchViewModelFactory factory = new SearchViewModelFactory();
    // Scoped to the activity, so the query and results outlive this fragment's view and are shared
    // with anything else using the same activity.
    ViewModelProvider viewModelProvider = new ViewModelProvider(activity, factory);
    viewModel = (SearchViewModel) viewModelProvider.get(SearchViewModel.class);
  }

  @Override
  public final View onCreateView(
          LayoutInflater inflater,
          ViewGroup parent,
          Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_notes, parent, false);

    recyclerView = view.findViewById(R.id.recyclerView);
    // Horizontal padding is the base spacing; vertical padding is the quad spacing minus the base
    // spacing.
    recyclerView.setPadding(
            ThemeHelper.getBaseSpacing(),
            ThemeHelper.getQuadBaseSpacing() - ThemeHelper.getBaseSpacing(),
            ThemeHelper.getBaseSpacing(),
            ThemeHelper.getQuadBaseSpacing() - ThemeHelper.getBaseSpacing());

    // This StableIdProvider is the SectionedRecyclerViewAdapter returned by getAdapter.
    adapter = new StableIdProvider(1);

    notesSection = new NoteListAdapter(this, R.layout.item_note2, SectionType.Notes, true);
    archiveSection = new NoteListAdapter(this, R.layout.item_note2, SectionType.Archive, true);
    trashSection = new NoteListAdapter(this, R.layout.item_note2, SectionType.Trash, true);
    headerItem = new AllNotesSection(this, LabelType.All);

    // Sections are added in display order: notes, archive, trash, then the footer section.
    adapter.addSection(notesSection);
    adapter.addSection(archiveSection);
    adapter.addSection(trashSection);
    adapter.addSection(headerItem);

    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new NoteItemDecoration());
    // Notes starts as LOADING, so updateLayoutManager below picks a plain linear layout until the
    // first page arrives. No section shows its header until results are diffed in.
    notesSection.setState(LoadState.LOADING);
    archiveSection.setState(LoadState.LOADED);
    trashSection.setState(LoadState.LOADED);
    notesSection.hasHeader = false;
    archiveSection.hasHeader = false;
    trashSection.hasHeader = false;
    if (headerItem != null) {
      headerItem.visible = com.bumptech.glide.PagedListHelper.d(loadState);
    }

    // updateLayoutManager reads notesSection's state, so it runs after the states above are set;
    // change animations are then turned off so updated rows redraw in place without a cross-fade.
    updateLayoutManager();
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
    // Observers tied to this view owner are removed first, so resultObserver ends up registered
    // once for it.
    viewModel.results.removeObservers(viewLifecycleOwner);
    viewModel.results.observe(viewLifecycleOwner, resultObserver);

    FragmentActivity fragment = requireActivity();
    // The search field is emptied only under the widget configuration activity, before the search
    // text is read below.
    if(fragment instanceof StickyNoteAppWidgetConfigureFragmentActivity) {
      SearchView searchEditText = ((StickyNoteAppWidgetConfigureFragmentActivity)fragment).searchView;
      if (searchEditText != null) {
        searchEditText.setText(null);
      }
    }

    String text = getSearchText();
    PageKey newPageQuery = viewModel.getQuery();
    int page;
    // The page index of an earlier query is kept, so recreating the view reloads as many pages as
    // before: a previous index of 3 gives a new key with index 3 and a limit of 1536 items. With
    // no earlier query the index is 1.
    if (newPageQuery != null) {
      page = newPageQuery.index;
    } else {
      page = 1;
    }
    newPageQuery = new PageKey(text, page);
    viewModel.setQuery(newPageQuery);

    LifecycleOwner viewLifeCycleOwner = getViewLifecycleOwner();
    MultiCallback swipeCallback = new MultiCallback(this, 12);
    // swipeHelper is observed only for the lifetime of this view.
    swipeHelper.observe(viewLifeCycleOwner, swipeCallback);
    return view;
  }

  @Override
  public final void onStart() {
    super.onStart();
    requireActivity();
  }

  @Override
  public final List getNoteBundles(NoteListAdapter section) {
    // Maps a section to its backing list by the section's list type; any other type fails
    // requireTrue and yields null.
    switch (section.listType) {
      case Notes: return notesList;
      case Archive: return archiveList;
      case Trash: return trashList;
    }
    AppUtils.requireTrue(false);
    return null;
  }

  public final ItemTouchHelper getRecyclerHelper() {
    return null;
  }

  @Override
  public final void onSortDialogDismissed() {

  }

  public final void onReorderFinished() {

  }

  @Override
  public final long getSectionId(NoteListAdapter src) { return 0L; }

  @Override
  public final int getSectionOffset(NoteListAdapter src) {
    return 0;
  }

  @Override
  public final int getHeaderCount(NoteListAdapter src) {
    return 0;
  }

  @Override
  public final void onItemRecycled(ItemHolder2 holder) {
    // The picker's rows hold no highlight or loaded media that would need releasing.
  }

  @Override
  public final boolean isSwipeEnabled() {
    return false;
  }

  @Override
  public final boolean isHighlightedPosition(NoteListAdapter section, int position) {
    // A row is highlighted when its note id equals the plain note id in the host activity's widget
    // config; a non-positive stored id means none is chosen and nothing is highlighted. The host
    // must be StickyNoteAppWidgetConfigureFragmentActivity for the cast to succeed.
    FragmentActivity viewModel = requireActivity();
    long selectedUniqueId = ((StickyNoteAppWidgetConfigureFragmentActivity)viewModel).noteWidgetConfig.getPlainNoteId();
    if (!AppUtils.isPositive(selectedUniqueId)) {
      return false;
    }

    NoteBundle pairNote = (NoteBundle) section.host.getNoteBundles(section).get(position);
    return selectedUniqueId == pairNote.getNote().getId();
  }

  public final boolean canReorder() {
    return true;
  }

  @Override
  public final boolean onLoadMore() {
    // Acts only when the view model still holds the query whose results are shown; otherwise
    // returns false.
    if (!AppUtils.objectsEqual(viewModel.getQuery(), currentQuery.key)) {
      return false;
    }

    // The current page is redrawn with a visible loading footer first, then the next page is
    // requested: key ("abc", 2) becomes ("abc", 3), raising the load limit from 1024 to 1536
    // items.
    loadNotes(currentQuery, new FooterInfo(LoadState.LOADING, true), false);

    PageKey key = currentQuery.key;
    PageKey newQuery = new PageKey(key.name, key.index + 1);
    viewModel.setQuery(newQuery);

    AppUtils.logAnalyticsEvent("onLoadMoreClicked", null);
    return true;
  }

  public final void bindHeader(ItemHolder2 holder) {
    String text = getSearchText();
    // With blank search text the header is clickable and shows its icon and a fixed string
    // resource; during a search it is not clickable, hides the icon and shows the progress string
    // formatted with the text.
    if (AppUtils.isBlank(text)) {
      holder.container.setClickable(true);
      holder.icon.setVisibility(View.VISIBLE);

      String resourceId = getString(2131952604);
      holder.title.setText(resourceId);
    } else {
      holder.container.setClickable(false);
      holder.icon.setVisibility(View.GONE);
      String resourceId = getString(R.string.search_progress_format, text);
      holder.title.setText(resourceId);
    }
  }

  @Override
  public final View.OnClickListener getClickListener() {
    return loadMoreClickListener;
  }

  public final String getSearchText() {
    FragmentActivity activity = requireActivity();
    // Null under any other host activity; otherwise the text comes from that activity's search
    // view.
    if (!(activity instanceof StickyNoteAppWidgetConfigureFragmentActivity)) {
      return null;
    }
    String text =
            com.bumptech.glide.SearchAndNotificationHelper.h(((StickyNoteAppWidgetConfigureFragmentActivity)activity).searchView);
    return text;
  }

  @Override
  public final boolean isSelectionMode() {
    return false;
  }

  @Override
  public final FooterInfo getLoadState() {
    return loadState;
  }

  public final void maybeLoadPage(PageGroup results, boolean waitForQuery) {
    PageKey key = results.key;
    PageKey query = viewModel.getQuery();
    // Results whose key no longer equals the current query are dropped, so late results from an
    // older query never replace newer ones.
    if (!AppUtils.objectsEqual(query, key)) {
      return;
    }

    int limit = key.index * 512;
    FooterInfo footerInfo;
    // The footer is shown when there are more items than the page limit: with index 1 (limit 512),
    // 600 items show it and 512 do not. waitForQuery is passed on as
    // canPotentiallyHaveNonSearchItems.
    if (results.items.size() > limit) {
      footerInfo = new FooterInfo(LoadState.LOADED, true);
    } else {
      footerInfo = new FooterInfo(LoadState.LOADED, false);
    }
    loadNotes(results, footerInfo, waitForQuery);
  }

  @Override
  public final void refreshStaggeredLayout() {
    LayoutManager layoutManager = recyclerView.getLayoutManager();
    // Only staggered grids keep span assignments to invalidate; other managers are left as they
    // are.
    if (layoutManager instanceof StaggeredGridLayoutManager) {
      ((StaggeredGridLayoutManager)layoutManager).invalidateSpanAssignments();
    }
  }

  @Override
  public final SectionedRecyclerViewAdapter getAdapter() {
    return adapter;
  }

  @Override
  public final RecyclerView getRecyclerView() {
    return recyclerView;
  }

  @Override
  public final ActiveDateMode getActiveDateMode() {
    ViewMode mode = RenvoVoOptions.INSTANCE.getLayout(LabelType.All);
    // List and CompactList get both date and time; every other mode gets date or time.
    if (mode != ViewMode.List && mode != ViewMode.CompactList) {
      return ActiveDateMode.ACTIVE_DATE_OR_TIME;
    }
    return ActiveDateMode.ACTIVE_DATE_AND_TIME;
  }

  /**
   * No layout manager gives -1. Classes are compared exactly, not with instanceof, so a
   * GridLayoutManager, itself a LinearLayoutManager subclass, is told apart from a plain linear
   * one; any other class, LinearLayoutManager included, fails requireTrue and gives -1.
   */
  public final int getSpanCount() {
    LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager == null) {
      return -1;
    }

    Class<?> layoutManagerClass = layoutManager.getClass();

    if (StaggeredGridLayoutManager.class.equals(layoutManagerClass)) {
      StaggeredGridLayoutManager staggeredGridLayoutManager =
              (StaggeredGridLayoutManager) layoutManager;

      int spanCount = staggeredGridLayoutManager.getSpanCount();
      return spanCount;
    } else if (GridLayoutManager.class.equals(layoutManagerClass)) {
      GridLayoutManager gridLayoutManager =
              (GridLayoutManager) layoutManager;

      int spanCount = gridLayoutManager.getSpanCount();
      return spanCount;
    } else {
      AppUtils.requireTrue(false);
      return -1;
    }
  }

  /**
   * Exact runtime class of the current layout manager, or null if none is set, used by the
   * exact-class checks in updateLayoutManager.
   */
  public final Class<?> getLayoutManagerClass() {
    LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager == null) {
      return null;
    }

    Class<?> layoutManagerClass = layoutManager.getClass();
    return layoutManagerClass;
  }

  /**
   * Installs a layout manager for the saved LabelType.All layout, replacing the current one only
   * when its class differs or, for grids, its span count differs. Does nothing before onCreateView
   * has set recyclerView.
   */
  public final void updateLayoutManager() {
    if (recyclerView == null) {
      return;
    }

    LoadState loadState = notesSection.state;
    // Until notes have loaded the list is a vertical LinearLayoutManager (orientation 1 is
    // vertical), whatever layout is saved.
    if (loadState != LoadState.LOADED) {
      if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
      }
      return;
    }

    RenvoVoOptions renvoVoOptions = RenvoVoOptions.INSTANCE;
    LabelType labelType = LabelType.All;

    ViewMode layout = renvoVoOptions.getLayout(labelType);
    // Cases are positions of the layout within ViewMode
    switch (layout.ordinal()) {
      // Ordinals 2 and 3 both use a vertical linear list; linearLayoutApplied records which was
      // last applied. If the manager is already linear and the flag shows the other mode,
      // notifyDataSetChanged rebinds every row.
      case 2: {
        if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
          requireContext();
          recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        } else if (linearLayoutApplied) {
          adapter.notifyDataSetChanged();
        }
        linearLayoutApplied = false;
        break;
      }
      case 3: {
        if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
          requireContext();
          recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        } else if (!linearLayoutApplied) {
          adapter.notifyDataSetChanged();
        }
        linearLayoutApplied = true;
        break;
      }
      case 0: {
        // The || short-circuits, so getSpanCount runs only when the manager is already a
        // GridLayoutManager and its failing branch is not reached here. A change in the configured
        // span count, say 2 to 3, rebuilds the manager even when the class matches.
        if (!GridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(labelType) != getSpanCount()) {
          requireContext();
          int spanCount = AppUtils.getGridSpanCount(labelType);
          GridLayoutManager gridLayoutManager =
                  new GridLayoutManager(requireContext(), spanCount);
          // Ordinals 0 and 1 differ only in the last argument given to NotesSpanSizeLookup.
          gridLayoutManager.setSpanSizeLookup(new NotesSpanSizeLookup(this, gridLayoutManager, 0));
          recyclerView.setLayoutManager(gridLayoutManager);
        }
        break;
      }
      case 1: {
        if (!GridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(labelType) != getSpanCount()) {
          requireContext();
          int spanCount = AppUtils.getGridSpanCount(labelType);
          GridLayoutManager gridLayoutManager =
                  new GridLayoutManager(requireContext(), spanCount);
          gridLayoutManager.setSpanSizeLookup(new NotesSpanSizeLookup(this, gridLayoutManager, 1));
          recyclerView.setLayoutManager(gridLayoutManager);
        }
        break;
      }
      case 4: {
        // Ordinal 4 is a vertical staggered grid (orientation 1), rebuilt under the same class and
        // span-count test as the grids.
        if (!StaggeredGridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(labelType) != getSpanCount()) {
          int spanCount = AppUtils.getGridSpanCount(labelType);
          StaggeredGridLayoutManager layoutManager =
                  new StaggeredGridLayoutManager(spanCount, 1);
          recyclerView.setLayoutManager(layoutManager);
        }
        break;
      }
      default: {
        // Any other ordinal fails requireTrue and leaves the current manager in place.
        AppUtils.requireTrue(false);
      }
    }
  }

  @Override
  public final boolean isSelectionEnabled() {
    return false;
  }

  @Override
  public final boolean isLabelVisible() {
    return false;
  }

  @Override
  public final void onCheckModeSelected(CheckMode sortOption) {
    // Converts the check-mode choice into a sort option and applies it through onSortSelected.
    AppLogger app_logger = AppUtils.newSortOption(sortOption);
    onSortSelected(app_logger);
  }

  @Override
  public final void clearHighlight() {
    // Only pendingTimestampB is cleared; pendingTimestampA keeps the last result.
    pendingTimestampB = null;
  }

  @Override
  public final AppLogger getSettings() {
    return RenvoVoOptions.INSTANCE.getWidgetSortOption();
  }

  @Override
  public final void onSortSelected(AppLogger sortOption) {
    // Saves the option, clears the host's search field, then re-issues a query with the same page
    // index so the new order covers as many pages as before; ResultCallback is attached for one
    // emission of viewModel.results.
    RenvoVoOptions widgetOptions = RenvoVoOptions.INSTANCE;
    widgetOptions.setWidgetSortOption(sortOption);

    FragmentActivity activity = requireActivity();
    if (activity instanceof StickyNoteAppWidgetConfigureFragmentActivity) {
      SearchView searchEditText = ((StickyNoteAppWidgetConfigureFragmentActivity)activity).searchView;
      if (searchEditText != null) {
        searchEditText.setText(null);
      }
    }

    String text = getSearchText();
    PageKey oldPageKey = viewModel.getQuery();
    int page = oldPageKey == null ? 1 : oldPageKey.index;
    PageKey query = new PageKey(text, page);

    viewModel.setQuery(query);
    AppUtils.observeOnce(viewModel.results, getViewLifecycleOwner(), new ResultCallback(this, 28));
  }

  @Override
  public final void onLayoutSelected(ViewMode layout) {
    // Persists the layout for LabelType.All and reapplies it; before notes have loaded, the list
    // still stays linear.
    RenvoVoOptions widgetOptions = RenvoVoOptions.INSTANCE;
    widgetOptions.setLayout(LabelType.All, layout);
    updateLayoutManager();
  }
}
