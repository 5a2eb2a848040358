/*
 * Shows the contents of a note backup as a sectioned list of notes, archived notes and trashed
 * notes, plus an all-notes section, paged in steps of 512. A PageKey made of search text and page
 * index is posted into the activity-scoped QueryViewModel, and search results arrive through
 * searchResultListener. loadPageIfNeeded drops pages whose key is stale, and submitPage sorts and
 * splits a page, then hands it with a diff callback to a background executor. Selection runs
 * through the host activity's action mode. Notes can be opened or restored when onPasswordSuccess
 * is called with the matching tag, and the layout follows the saved ViewMode for LabelType.All.
 */
package app.backup2;

import app.backup.BackupHelper;
import app.checklist.StableIdProvider;
import drag.ItemSpacingDecoration;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.SelectionHost;
import app.demo.ShopHelper;
import app.notes.DatabaseHolder;
import app.notes.NoteIntents;
import app.notes.ParcelUtils;
import app.notes.WorkHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;
import app.tasks.ChecklistFragment;
import app.model.BackupRecord;
import app.model.ChangeRecord;
import app.model.NoteBundle;
import app.model.QueryViewModel;
import app.notes3.ActiveDateMode;
import app.notes3.ItemHolder2;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import app.notes3.SectionHost;
import app.notes3.SectionType;
import app.pagelist.PageDiffCallback;
import app.pagelist.PageGroup;
import app.pagelist.PageKey;
import loadmore.AllNotesSection;
import app.footer.FooterInfo;
import loadmore.PageHost;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import app.layout.LabelType;
import app.layout.ViewMode;
import app.highlight.HighlightState;
import app.theme2.ThemeHelper;
import androidx.lifecycle.ViewModelProvider;
import kotlin.Triple;
import app.selection.SelectionCountHost;
import sortdialog.SortDialogListener;
import app.layoutpicker.LayoutSelectListener;
import app.callbacks.CountHost;
import app.select.SelectAction;
import app.select.SelectActionHost;
import app.delegate.MultiTypeDelegate;
import app.archive.DispatchingObserver;
import app.viewmodel.QueryFactory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.backup.BackupViewFragmentActivity;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.search.SearchView;

import java.util.ArrayList;
import java.util.List;

public class BackupViewFragment extends androidx.fragment.app.Fragment implements SectionHost, PageHost, SelectionCountHost, SortDialogListener, LayoutSelectListener, CountHost, SelectionHost, SelectActionHost {

    public int primaryColor;
    public int secondaryColor;
    /**
     * Incremented on the main thread by every submitPage call and passed along with that load, so
     * each submission carries a larger id than the one before.
     */
    public long loadSequence = 0;
    @NonNull public final BackPressHandler lifecycleObserver = new BackPressHandler();
    @NonNull public StableIdProvider adapter;
    @NonNull public RecyclerView recyclerView;
    @NonNull public NoteListAdapter notesSection;
    @NonNull public NoteListAdapter archiveSection;
    @NonNull public NoteListAdapter trashSection;
    @NonNull public AllNotesSection allNotesSection;
    @NonNull public QueryViewModel pagingViewModel;
    /**
     * The page last shown, or null before any page; onLoadMore reads its key and submitPage uses
     * its search text as the old query for the diff.
     */
    @Nullable public PageGroup currentPage = null;
    @NonNull public BackupRecord backupViewModel;
    @NonNull public ChangeRecord backupInfo;
    /**
     * Records whether the last linear layout bound was ViewMode ordinal 3; updateLayoutManager
     * uses it to force a rebind when switching between ordinals 2 and 3, which share one
     * LinearLayoutManager.
     */
    public boolean needsAdapterRefresh;
    /**
     * Backing lists for the three note sections, returned by getNoteBundles; submitPage passes
     * them as the old side of its diff.
     */
    @NonNull public final ArrayList<NoteBundle> notesList = new ArrayList<>();
    @NonNull public final ArrayList<NoteBundle> archivedList = new ArrayList<>();
    @NonNull public final ArrayList<NoteBundle> trashedList = new ArrayList<>();
    /**
     * Footer state of the last submitted page; it starts as loaded with no load-more footer.
     */
    @NonNull public FooterInfo loadState = new FooterInfo(LoadState.LOADED, false);
    @NonNull public final MultiTypeDelegate selectionChangeListener = new MultiTypeDelegate(this, 1);
    @SuppressWarnings("unchecked")
    @NonNull public final DispatchingObserver searchResultListener = new DispatchingObserver(this, 2);
    /**
     * Set by toggleSelectAll when selectRange does not deselect; isSectionHeaderVisible reports it
     * and asserts that it is only set during selection mode.
     */
    public boolean selectAllToggle = false;
    /**
     * Both launchers are registered in field initializers because registerForActivityResult must
     * be called before the fragment is created; permissionLauncher is the one handed to the
     * paywall flow.
     */
    @NonNull public final ActivityResultLauncher importLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackupCallback(this, 1));
    @NonNull public final ActivityResultLauncher permissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackupCallback(this, 2));

    public BackupViewFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = requireContext();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The same TypedValue is reused, so each colour is read out immediately after its own
        // resolve call.
        theme.resolveAttribute(R.attr.mainBackgroundColor, typedValue, true);
        primaryColor = typedValue.data;
        theme.resolveAttribute(R.attr.secondaryBackgroundColor, typedValue, true);
        secondaryColor = typedValue.data;

        Bundle bundle = requireArguments();
        // The backup descriptor from the arguments picks the database file; requireArguments
        // throws if the fragment was created without arguments.
        backupInfo = bundle.getParcelable("INTENT_EXTRA_BACKUP");

        String dbName = BackupHelper.getDatabaseFilePath(backupInfo);
        // Scoped to the activity, so an existing QueryViewModel is reused and the factory holding
        // this backup's database path only matters the first time.
        pagingViewModel = new ViewModelProvider(requireActivity(), new QueryFactory(dbName, 1)).get(QueryViewModel.class);
        backupViewModel = new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) requireActivity()).get(BackupRecord.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.all_notes_fragment, container, false);

        recyclerView = root.findViewById(R.id.note_list);
        // Sides get one base spacing, and top and bottom get four base spacings minus one; for
        // example, with a base of 8 px that is 8 px at the sides and 24 px at top and bottom.
        recyclerView.setPadding(
                ThemeHelper.getBaseSpacing(), ThemeHelper.getQuadBaseSpacing() - ThemeHelper.getBaseSpacing(),
                ThemeHelper.getBaseSpacing(), ThemeHelper.getQuadBaseSpacing() - ThemeHelper.getBaseSpacing());
        adapter = new StableIdProvider(1);
        notesSection = new NoteListAdapter(this, R.layout.item_note, SectionType.Notes, true);
        archiveSection = new NoteListAdapter(this, R.layout.item_note, SectionType.Archive, true);
        trashSection = new NoteListAdapter(this, R.layout.item_note, SectionType.Trash, true);
        allNotesSection = new AllNotesSection(this, LabelType.All);
        // Sections appear in the order they are added: notes, archive, trash, then the all-notes
        // section.
        adapter.addSection(notesSection);
        adapter.addSection(archiveSection);
        adapter.addSection(trashSection);
        adapter.addSection(allNotesSection);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        // Notes starts as LOADING so that updateLayoutManager keeps a LinearLayoutManager until
        // the first page arrives. No section shows its header until then.
        notesSection.setState(LoadState.LOADING);
        archiveSection.setState(LoadState.LOADED);
        trashSection.setState(LoadState.LOADED);
        notesSection.hasHeader = false;
        archiveSection.hasHeader = false;
        trashSection.hasHeader = false;
        if (allNotesSection != null) {
            allNotesSection.visible = com.bumptech.glide.PagedListHelper.d(loadState);
        }
        updateLayoutManager();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        androidx.lifecycle.LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Any observer already tied to this view owner is removed first, so each LiveData keeps a
        // single observer from this view.
        pagingViewModel.searchResults.removeObservers(viewLifecycleOwner);
        pagingViewModel.searchResults.observe(viewLifecycleOwner, searchResultListener);

        androidx.fragment.app.FragmentActivity activity = requireActivity();
        if (activity instanceof BackupViewFragmentActivity) {
            SearchView searchView = ((BackupViewFragmentActivity) activity).searchView;
            if (searchView != null) {
                // The search field is cleared before the query is read, so the first key is built
                // from the cleared field.
                searchView.setText(null);
            }
        }
        String searchQuery = getSearchQuery();
        PageKey pageKey = createPageKey(searchQuery);
        // loadPageIfNeeded and onLoadMore drop any page whose key no longer equals this
        // input.
        pagingViewModel.queryInput.setValue(pageKey);

        backupViewModel.restoreProgress.removeObservers(viewLifecycleOwner);
        // These LiveData belong to the same activity-scoped BackupRecord that onPasswordSuccess
        // passes to BackupHelper.restoreDatabaseAsync.
        backupViewModel.restoreProgress.observe(viewLifecycleOwner, new BackupStateObserver(this, 0));
        backupViewModel.restoreResult.removeObservers(viewLifecycleOwner);
        backupViewModel.restoreResult.observe(viewLifecycleOwner, new BackupStateObserver(this, 1));

        androidx.lifecycle.LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        BackupStateObserver observer = new BackupStateObserver(this, 2);
        lifecycleObserver.observe(lifecycleOwner, observer);

        // Results from the child select dialog arrive under this key and go to BackupCallback kind
        // 4 while the view exists.
        getChildFragmentManager().setFragmentResultListener(
                "SELECT_DIALOG_FRAGMENT_RESULT",
                getViewLifecycleOwner(),
                new BackupCallback(this, 4));


        return root;
    }

    @NonNull
    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final boolean isFooterVisible() {
        return false;
    }

    @NonNull
    @Override
    public final SectionedRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    @NonNull
    @Override
    public final LabelType getLayoutKey() {
        return LabelType.All;
    }

    /**
     * Every section shares id 0, and titles, header counts and offsets are null or zero for all of
     * them.
     */
    @Override
    public final long getSectionId(@NonNull NoteListAdapter section) {
        return 0;
    }

    @NonNull
    @Override
    public final List getNoteBundles(@NonNull NoteListAdapter section) {
        // Maps a section to its backing list by type; any other type fails the assertion and
        // yields null.
        switch (section.listType) {
            case Notes: return notesList;
            case Archive: return archivedList;
            case Trash: return trashedList;
            default: AppUtils.requireTrue(false); return null;
        }
    }

    @Override
    public final CharSequence getSectionTitle(@NonNull NoteListAdapter section) {
        return null;
    }

    /**
     * Headers show only while the range-select toggle is on, and the toggle must only be on in
     * selection mode.
     */
    public final boolean isSectionHeaderVisible() {
        if (selectAllToggle) {
            AppUtils.requireTrue(isSelectionMode());
        }
        return selectAllToggle;
    }

    @Override
    public final boolean isSelectionEnabled() {
        return true;
    }

    @NonNull
    @Override
    public final FooterInfo getLoadState() {
        return loadState;
    }

    @NonNull
    @Override
    public final ListCallback getActionHandler() {
        return selectionChangeListener;
    }

    @Override
    public final boolean isSelectionMode() {
        // Selection mode means the host activity holds an action mode; the cast fails under any
        // other host.
        return ((BackupViewFragmentActivity)requireActivity()).actionMode != null;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public final boolean isHighlightedPosition(@NonNull NoteListAdapter section, int position) {
        return false;
    }

    public final void onCountChanged(int count) {

    }

    public final RecyclerView.ItemDecoration getItemDecorationHost() {
        return null;
    }

    @NonNull
    @Override
    public final ActiveDateMode getActiveDateMode() {
        // List and compact list show both date and time, while other layouts show only one of
        // them.
        LabelType labelType = LabelType.All;
        ViewMode viewMode = RenvoVoOptions.INSTANCE.getLayout(labelType);
        return (viewMode == ViewMode.List || viewMode == ViewMode.CompactList) ?
                ActiveDateMode.ACTIVE_DATE_AND_TIME : ActiveDateMode.ACTIVE_DATE_OR_TIME;
    }

    @Nullable
    @Override
    public final View.OnClickListener getClickListener() {
        return null;
    }

    @Nullable
    @Override
    public final HighlightState getHighlightState() {
        return null;
    }

    @Override
    public final int getHeaderCount(@NonNull NoteListAdapter section) {
        return 0;
    }

    @Override
    public final int getSectionOffset(@NonNull NoteListAdapter section) {
        return 0;
    }

    @Override
    public final void refreshStaggeredLayout() {
        // Only a staggered grid caches span assignments, so other managers need nothing here.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)layoutManager;
            staggeredGridLayoutManager.invalidateSpanAssignments();
        }
    }

    @Override
    public final void onItemRecycled(@NonNull ItemHolder2 holder) {
        // Backup rows hold no highlight or loaded media that would need releasing.
    }

    @Override
    public final boolean isLabelVisible() {
        return true;
    }

    /**
     * A blank query shows a clickable prompt with its icon; otherwise the header shows the
     * searched word and is not clickable.
     */
    public final void bindHeader(@NonNull ItemHolder2 holder) {
        String query = getSearchQuery();
        boolean empty = AppUtils.isBlank(query);
        TextView titleView = holder.title;
        ImageView iconView = holder.icon;
        View containerView = holder.container;
        if (empty) {
            containerView.setClickable(true);
            iconView.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.select_a_note_to_view));
        } else {
            containerView.setClickable(false);
            iconView.setVisibility(View.GONE);
            titleView.setText(getString(R.string.search_word, query));
        }
    }


    public final void updateSelectionCount() {
        // Counts selections across all three sections; the host's action mode must be open for the
        // title to be set.
        int count = notesSection.selectedPositions.size() +
                archiveSection.selectedPositions.size() +
                trashSection.selectedPositions.size();
        String countString = Integer.toString(count);

        ((BackupViewFragmentActivity) requireActivity()).actionMode.setTitle(countString);
    }

    /**
     * Ends selection mode when no section has anything selected, clearing the activity's reference
     * so isSelectionMode turns false; returns true whenever the total is zero or less, even if no
     * action mode was open.
     */
    public static boolean closeSelectionIfEmpty(BackupViewFragment fragment) {
        int count = fragment.notesSection.selectedPositions.size() +
                fragment.archiveSection.selectedPositions.size() +
                fragment.trashSection.selectedPositions.size();
        if (count <= 0) {
            BackupViewFragmentActivity activity = (BackupViewFragmentActivity) fragment.requireActivity();
            if (activity.actionMode != null) {
                activity.actionMode.finish();
                activity.actionMode = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Picks the footer from the page size and passes the page on to submitPage.
     */
    public final void loadPageIfNeeded(@NonNull PageGroup pageGroup, boolean initialLoad) {
        PageKey pageKey = pageGroup.key;
        PageKey inputKey = (PageKey) pagingViewModel.queryInput.getValue();
        if (!AppUtils.objectsEqual(inputKey, pageKey)) {
            return;
        }
        // Each page holds 512 notes.
        int start = pageKey.index * 512;
        // For example, index 1 gives a start of 512: a page of 600 items then shows a load-more
        // footer, while 300 items shows none.
        boolean canLoadMore = pageGroup.items.size() > start;
        FooterInfo newFooterInfo = canLoadMore ?
                new FooterInfo(LoadState.LOADED, true) :
                new FooterInfo(LoadState.LOADED, false);
        submitPage(pageGroup, newFooterInfo, initialLoad);
    }

    @SuppressWarnings("unchecked")
    public final void submitPage(@NonNull PageGroup pageGroup, @NonNull FooterInfo newFooterInfo, boolean initialLoad) {
        // Keeps the first index × 512 items (index 2 keeps up to 1024), then sorts them by the
        // saved backup sort option before splitting.
        List<NoteBundle> pageItems = AppUtils.firstN(pageGroup.key.index * 512, (List<NoteBundle>) pageGroup.items);
        AppUtils.sortNotes(pageItems, RenvoVoOptions.INSTANCE.getBackupSortOption());

        // The triple holds the notes, archived and trashed lists in that order, as read out below.
        Triple multiHolder = com.bumptech.glide.PagedListHelper.c(pageItems);
        ChecklistFragment checklistFragment = com.bumptech.glide.PagedListHelper.f(multiHolder);

        // Old-side values are captured from the live fields and sections before anything changes;
        // the lists are the field objects themselves, not copies.
        final List<NoteBundle> oldNotes = notesList;
        final List<NoteBundle> oldArchivedList = archivedList;
        final List<NoteBundle> oldTrashedList = trashedList;
        final boolean oldArchiveVisible = archiveSection.hasHeader;
        final boolean oldTrashVisible = trashSection.hasHeader;
        final LoadState oldNoteState = notesSection.state;
        final LoadState oldArchiveState = archiveSection.state;
        final LoadState oldTrashState = trashSection.state;
        FooterInfo oldFooterInfo = loadState;
        final String oldQuery = currentPage == null ? null : currentPage.key.name;
        final List<NoteBundle> newNotes = (List<NoteBundle>) multiHolder.getFirst();
        final List<NoteBundle> newArchivedList = (List<NoteBundle>) multiHolder.getSecond();
        final List<NoteBundle> newTrashedList = (List<NoteBundle>) multiHolder.getThird();
        final boolean newArchiveVisible = checklistFragment.archiveVisible;
        final boolean newTrashVisible = checklistFragment.trashVisible;
        final LoadState newNoteState = (LoadState) checklistFragment.notesState;
        final LoadState newArchiveState = (LoadState) checklistFragment.archiveState;
        final LoadState newTrashState = (LoadState) checklistFragment.trashState;
        final String newQuery = pageGroup.key.name;
        // Each pair is passed in new-then-old order, covering the lists, header visibility, load
        // states, footer and query.
        PageDiffCallback callback = new PageDiffCallback(
                newNotes, oldNotes,
                newArchivedList, oldArchivedList,
                newTrashedList, oldTrashedList,
                newArchiveVisible, oldArchiveVisible,
                newTrashVisible, oldTrashVisible,
                newNoteState, oldNoteState,
                newArchiveState, oldArchiveState,
                newTrashState, oldTrashState,
                newFooterInfo, oldFooterInfo,
                newQuery, oldQuery
        );

        // The sequence counter is only changed on the main thread, which this assertion checks
        // before the increment.
        AppUtils.requireTrue(ThemeHelper.isMainThread());
        long id = ++loadSequence;
        AppUtils.executor.execute(new LoadRunnable(
                        this, callback, pageGroup, multiHolder, checklistFragment, newFooterInfo,
                        newFooterInfo.visible, id, initialLoad, 0));
    }

    @Override
    public final void onCheckModeSelected(CheckMode checkMode) {
        // Converts the check mode to a sort option and then takes the normal sort path.
        AppLogger newSort = AppUtils.newSortOption(checkMode);
        onSortSelected(newSort);
    }

    @Override
    public final void onSortSelected(AppLogger newSort) {
        // The new sort is saved first because submitPage reads it when it sorts the next page.
        RenvoVoOptions.INSTANCE.setBackupSortOption(newSort);

        androidx.fragment.app.FragmentActivity activity = requireActivity();
        if (activity instanceof BackupViewFragmentActivity) {
            SearchView searchView = ((BackupViewFragmentActivity) activity).searchView;
            if (searchView != null) {
                searchView.setText(null);
            }
        }
        PageKey pageKey = createPageKey(getSearchQuery());

        pagingViewModel.queryInput.setValue(pageKey);

        androidx.lifecycle.LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // BackupCallback kind 3 handles only the next search result, through observeOnce.
        AppUtils.observeOnce(pagingViewModel.searchResults, viewLifecycleOwner, new BackupCallback(this, 3));
    }

    @Override
    public final void onSortDialogDismissed() {

    }

    @Override
    public final void onLayoutSelected(ViewMode selectedLayout) {
        // The layout is saved under LabelType.All, the same key that getActiveDateMode and
        // updateLayoutManager read.
        RenvoVoOptions.INSTANCE.setLayout(LabelType.All, selectedLayout);
        updateLayoutManager();
    }

    @Override
    public final void clearHighlight() {
    }

    public final void onSearchClosed() {
    }

    @Override
    public final boolean onLoadMore() {
        // Returns false while a different key is pending; currentPage must already be set when
        // this is called.
        if (!AppUtils.objectsEqual(pagingViewModel.queryInput.getValue(), currentPage.key)) {
            return false;
        }
        // The current page is submitted again with a loading footer, so a spinner shows while the
        // next index loads.
        submitPage(currentPage, new FooterInfo(LoadState.LOADING, true), false);
        PageKey oldKey = currentPage.key;
        // Same search text, next index: index 1 becomes 2, so the next accepted page can keep up
        // to 1024 notes.
        PageKey pageKey = new PageKey(oldKey.name, oldKey.index + 1);
        pagingViewModel.queryInput.setValue(pageKey);
        AppUtils.logAnalyticsEvent("onLoadMoreClicked", null);
        return true;
    }

    @Override
    public final void onSelectAction(@NonNull  SelectAction action) {
        if (action == SelectAction.All) {
            // Select-all needs the Select feature; without it, the paywall or shop dialog opens
            // with request code 77 and this action, and nothing is selected.
            if (!ShopHelper.isCategoryAvailable(Feature.Select)) {
                if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                    paywall.CursorUtils.launchPaywall(
                            requireActivity(),
                            permissionLauncher,
                            77,
                            SelectAction.All);
                } else {
                    ShopHelper.showShopDialog(
                            getParentFragmentManager(),
                            PurchaseProduct.SelectLite,
                            this,
                            77,
                            SelectAction.All);
                }
                return;
            }
            if (!isSelectionMode()) {
                return;
            }
            // Only the notes section is fully selected; archive and trash keep their current
            // selection.
            notesSection.selectAll();
            adapter.notifyDataSetChanged();
            updateSelectionCount();
        } else {
            // Any action other than All must be Some.
            AppUtils.requireTrue(action == SelectAction.Some);
            toggleSelectAll();
        }
    }

    public final void toggleSelectAll() {
        if (!ShopHelper.isCategoryAvailable(Feature.Select)) {
            if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                paywall.CursorUtils.launchPaywall(
                        requireActivity(),
                        permissionLauncher,
                        77,
                        SelectAction.Some);
            } else {
                ShopHelper.showShopDialog(
                        getParentFragmentManager(),
                        PurchaseProduct.SelectLite,
                        this,
                        77,
                        SelectAction.Some);
            }
            return;
        }
        if (!isSelectionMode()) {
            return;
        }
        // selectRange returns true when it deselected, in which case the toggle is cleared and the
        // count refreshed; otherwise the toggle is set so headers show.
        boolean deSelect = notesSection.selectRange();
        if (deSelect) {
            selectAllToggle = false;
            adapter.notifyDataSetChanged();
            updateSelectionCount();
            return;
        }
        selectAllToggle = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPasswordSuccess(int tag, NoteBundle note) {
        // Tag 10 opens one note, and tag 21 restores the selected notes from the backup and ends
        // selection mode; any other tag fails the assertion.
        if (tag == 10) {
            openNoteFromBackup(note);
        } else if (tag == 21) {
            ArrayList<NoteBundle> notes = collectAllNotes();
            // The BackupRecord passed here is the one whose restoreProgress and restoreResult are
            // observed in onCreateView.
            BackupHelper.restoreDatabaseAsync(backupViewModel, backupInfo, notes);
            BackupViewFragmentActivity activity = ((BackupViewFragmentActivity) requireActivity());
            if (activity.actionMode != null) {
                activity.actionMode.finish();
                activity.actionMode = null;
            }
        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void onDialogResult(int command, Object param, ArrayList items) {
        ParcelUtils.handleSelectAction(command, param, this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the one openNoteFromBackup uses; other codes go to the default
        // handling.
        if (requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (resultCode == 6) {
            // The opened note asked to be shown again.
            long noteId = intent.getLongExtra("INTENT_EXTRA_NOTE_ID", 0L);
            // A missing extra yields 0, which this assertion rejects.
            AppUtils.requireTrue(AppUtils.isPositive(noteId));

            String dbName = BackupHelper.getDatabaseFilePath(backupInfo);
            DatabaseHolder holder = DatabaseHolder.INSTANCE;
            // The note is reloaded from the backup's database, and BackupCallback kind 0 receives
            // it once.
            AppUtils.observeOnce(holder.getDatabase(dbName).noteDao().getNoteLiveData(noteId), this, new BackupCallback(this, 0));
        }
    }

    public final void openNoteFromBackup(@Nullable NoteBundle note) {
        AppUtils.requireTrue(note != null);

        RenvoVoApplication.instance.clearForegroundState();
        Intent intent = new Intent(requireContext(), NewGenericFragmentActivity.class);
        NoteIntents.putNoteExtras(intent, note, TaskAffinity.Default);
        // The opened activity receives the backup database path and the note's contentKey as its
        // searched keyword.
        String dbName = BackupHelper.getDatabaseFilePath(backupInfo);
        intent.putExtra(
                "INTENT_EXTRA_BACKUP_DB_NAME", dbName);
        String query = note.getNote().contentKey;
        intent.putExtra(
                "INTENT_EXTRA_SEARCHED_KEYWORD", query);
        WorkHelper.putFragmentTypeExtra(intent, FragmentType.Backup);
        // Single-top together with clear-top reuses an existing instance of the activity in the
        // task and closes any activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Result code 6 from this launch is handled in onActivityResult.
        startActivityForResult(intent, 1);
    }

    public final void updateLayoutManager() {
        if (recyclerView == null) {
            return;
        }
        // Until the notes section has loaded, a plain list is used whatever the saved layout is.
        if (notesSection.state != LoadState.LOADED) {
            if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                requireContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            }
            return;
        }
        LabelType labelType = LabelType.All;
        ViewMode selectedLayout = RenvoVoOptions.INSTANCE.getLayout(labelType);
        // Layouts are told apart by their position in ViewMode.
        switch (selectedLayout.ordinal()) {
            case 0:
                // Rebuilds only when the class or span count differs; the class check comes first,
                // so getColumnCount never sees a linear manager.
                if (GridLayoutManager.class.equals(getLayoutManagerClass()) && AppUtils.getGridSpanCount(labelType) == getColumnCount()) {
                    break;
                }
                requireContext();
                int listSpan = AppUtils.getGridSpanCount(labelType);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), listSpan);
                // Ordinals 0 and 1 build the same grid and differ only in this span-lookup kind.
                gridLayoutManager.setSpanSizeLookup(new BackupSpanSizeLookup(this, gridLayoutManager, 0));
                recyclerView.setLayoutManager(gridLayoutManager);
                break;
            case 1:
                if (GridLayoutManager.class.equals(getLayoutManagerClass()) && AppUtils.getGridSpanCount(labelType) == getColumnCount()) {
                    break;
                }
                requireContext();
                int compactSpan = AppUtils.getGridSpanCount(labelType);
                GridLayoutManager compactGridLayoutManager = new GridLayoutManager(requireContext(), compactSpan);
                compactGridLayoutManager.setSpanSizeLookup(new BackupSpanSizeLookup(this, compactGridLayoutManager, 1));
                recyclerView.setLayoutManager(compactGridLayoutManager);
                break;
            // Staggered grids get no span lookup; only the class and column count are checked.
            case 4:
                if (StaggeredGridLayoutManager.class.equals(getLayoutManagerClass()) && AppUtils.getGridSpanCount(labelType) == getColumnCount()) {
                    break;
                }
                int gridSpan = AppUtils.getGridSpanCount(labelType);
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(gridSpan, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                break;
            // Ordinals 2 and 3 share LinearLayoutManager, so needsAdapterRefresh decides whether
            // to rebind; for example, going from 3 to 2 finds it true, calls notifyDataSetChanged,
            // then clears it.
            case 2:
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                    requireContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                } else if (needsAdapterRefresh) {
                    adapter.notifyDataSetChanged();
                }
                needsAdapterRefresh = false;
                break;
            case 3:
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                    requireContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
                } else if (!needsAdapterRefresh) {
                    adapter.notifyDataSetChanged();
                }
                needsAdapterRefresh = true;
                break;
            // Any other ordinal fails the assertion.
            default:
                AppUtils.requireTrue(false);
                break;
        }
    }

    /**
     * Matches exact classes only, so any other manager falls to the failing branch; returns -1
     * when no manager is set.
     */
    public final int getColumnCount() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return -1;
        } else if (StaggeredGridLayoutManager.class.equals(layoutManager.getClass())) {
            return ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
        } else if (GridLayoutManager.class.equals(layoutManager.getClass())) {
            return ((GridLayoutManager)layoutManager).getSpanCount();
        } else {
            AppUtils.requireTrue(false);
            return -1;
        }
    }

    @Nullable
    public final Class<?> getLayoutManagerClass() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager == null ? null : layoutManager.getClass();
    }

    @Nullable
    @Override
    public final AppLogger getSettings() {
        return RenvoVoOptions.INSTANCE.getBackupSortOption();
    }

    @Nullable
    public final String getSearchQuery() {
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        if (!(activity instanceof BackupViewFragmentActivity)) {
            return null;
        }
        BackupViewFragmentActivity backupViewFragmentActivity = (BackupViewFragmentActivity) activity;
        SearchView searchView = backupViewFragmentActivity.searchView;
        return searchView == null ? null : searchView.getSearchedKeyword();
    }

    @NonNull
    public final PageKey createPageKey(@Nullable String query) {
        PageKey oldInput = (PageKey) pagingViewModel.queryInput.getValue();
        int index = oldInput == null ? 1 : oldInput.index;
        return new PageKey(query, index);
    }

    @NonNull
    public final ArrayList<NoteBundle> collectAllNotes() {
        ArrayList<NoteBundle> selectedNotes = new ArrayList<>();
        selectedNotes.addAll(notesSection.getSelectedItems());
        selectedNotes.addAll(archiveSection.getSelectedItems());
        selectedNotes.addAll(trashSection.getSelectedItems());
        return selectedNotes;
    }
}
