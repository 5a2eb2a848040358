/*
 * Shows trashed notes in a sectioned RecyclerView with five sections: header, message, trash
 * notes, load-more and footer. It keeps that view in step with the view model's counted list and
 * the app's layout and sort options. loadObserver watches the view model's distinctValue. Each
 * list update goes through loadSection, which diffs the old and new state either inline or on
 * AppUtils.executor. applyLoadResult then copies the items into the shared items list, sets
 * section visibility and the layout manager, and dispatches the diff to the adapter. Paging raises
 * the view model's page count by one per load-more, and selecting notes first requires the Select
 * feature.
 */
package app.notelist;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DiffUtil.DiffResult;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import app.notes.ParcelUtils;
import app.notes.WorkHelper;

import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.SelectionHost;
import app.demo.ShopHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.checklist.StableIdProvider;

import app.callbacks.CountHost;
import app.callbacks.MultiCallback;

import app.archive.BooleanPair;
import app.archive.DispatchingObserver;

import app.layoutpicker.LayoutSelectListener;

import sortdialog.SortDialogListener;

import app.selection.SelectionCountHost;

import loadmore.AllNotesSection;
import app.footer.FooterInfo;
import loadmore.PageHost;

import app.message.MessagePrompt;
import message.MessageSection;
import message.MessageActionListener;
import app.message.MessageType;

import app.layout.LabelType;
import app.layout.ViewMode;

import app.highlight.HighlightState;

import app.select.SelectAction;
import app.select.SelectActionHost;

import drag.ItemMoveCallback;
import drag.ItemSpacingDecoration;
import drag.DragCallback;

import strings.StringUtils;

import androidx.lifecycle.ViewModelProvider;

import column.ColumnSection;


import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;

import app.theme2.ThemeHelper;

import app.model.CountedList;
import app.model.CounterViewModel;
import app.model.NoteBundle;

import app.notes3.ActiveDateMode;
import app.notes3.ItemHolder2;
import app.notes3.ItemSnapshot;
import app.notes3.ListCallback;
import app.notes3.NoteListAdapter;
import app.notes3.SectionHost;
import app.notes3.SectionType;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class TrashFragment extends Fragment implements SectionHost, PageHost, MessageActionListener, SelectionCountHost, SortDialogListener, LayoutSelectListener, CountHost, SelectionHost, SelectActionHost {

    /**
     * Created in onCreate. valueData holds the current page count (kept at 1 or more), and
     * distinctValue is the observed source of counted lists.
     */
    public @Nullable CounterViewModel viewModel;

    /**
     * Observed for the view's lifetime through MultiCallback(this, 10), registered in
     * onCreateView.
     */
    public final @NonNull BackPressHandler pendingEvents = new BackPressHandler();

    /**
     * Generation counter that loadSection bumps before every diff. applyLoadResult drops any
     * result whose generation differs, so a slow background diff for load 5 is ignored once load 6
     * has started.
     */
    public long loadSequence = 0L;
    /**
     * The counted list most recently applied by applyLoadResult. onLoadMore reads its count
     * directly, so a load must have been applied before load-more is used; onMessageClose reloads
     * it.
     */
    public @Nullable CountedList lastSection = null;

    // adapter
    public @Nullable StableIdProvider adapter;

    // dragging support
    public @Nullable ItemTouchHelper itemTouchHelper;

    // sections.
    public @Nullable ColumnSection headerSection;
    /**
     * Sections are shown in the order they are added in onCreateView: header, summary, trash,
     * load-more, footer.
     */
    public @Nullable MessageSection summarySection;
    public @Nullable NoteListAdapter trashSection;
    public @Nullable AllNotesSection loadMoreSection;
    public @Nullable ColumnSection footerSection;

    /**
     * Message prompt currently shown by summarySection. It is replaced in onCreateView and by each
     * applied load.
     */
    public @Nullable MessagePrompt sectionState = new MessagePrompt(MessageType.None, 0, false);
    /**
     * The one list the trash section reads through getNoteBundles. applyLoadResult refills it in
     * place rather than swapping the reference, so the section keeps seeing the same object.
     */
    public final @NonNull ArrayList items = new ArrayList<>();
    /**
     * Footer state for the load-more row; its visible flag drives loadMoreSection.visible.
     */
    public FooterInfo loadState = new FooterInfo(LoadState.LOADED, false);
    public boolean selectEnabled = true;
    public boolean showFooter = true;

    /**
     * Row action handler returned by getActionHandler.
     */
    public final @NonNull app.telemetry.MultiCallback sectionCallbacks = new app.telemetry.MultiCallback(this);
    /**
     * Receives the view model's counted lists; registered per view in onCreateView.
     */
    public final @NonNull DispatchingObserver loadObserver = new DispatchingObserver(this, 9);

    public @Nullable RecyclerView recyclerView;

    /**
     * Tracks which of the two linear layouts is current: true after ordinal 3, false after ordinal
     * 2. This lets updateLayoutManager keep the same LinearLayoutManager and only rebind rows when
     * switching between them.
     */
    public boolean isListMode;

    /**
     * Resolved from the theme in onCreate.
     */
    public int themeColorPrimary;
    public int themeColorSecondary;

    /**
     * Set when selectRange could not finish, which puts the list into selection mode (see
     * isSelectionMode); cleared once selectRange succeeds.
     */
    public boolean selectAllPending = false;

    /**
     * Both launchers must be registered as field initializers, before the fragment is created, as
     * the activity result API requires. The FragmentCallbacks index (0 or 1) tells the callbacks
     * apart.
     */
    public final @NonNull ActivityResultLauncher archiveLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new FragmentCallbacks(this, 0));

    public final @NonNull ActivityResultLauncher permissionLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FragmentCallbacks(this, 1));

    /**
     * The single TypedValue is reused, so each data value is read right after its resolveAttribute
     * and before the next call overwrites it.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TypedValue typedValue = new TypedValue();
        Context context = requireContext();
        Resources.Theme theme = context.getTheme();

        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        themeColorPrimary = typedValue.data;

        theme.resolveAttribute(R.attr.colorSecondary, typedValue, true);
        themeColorSecondary = typedValue.data;

        // The view model must exist before onCreateView runs, because onCreateView reads its page count and observes
        // its counted list.
        viewModel =
                new ViewModelProvider(this).get(CounterViewModel.class);
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_trash, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Only left and right padding, one base spacing each.
        recyclerView.setPadding(
                ThemeHelper.getBaseSpacing(),
                0,
                ThemeHelper.getBaseSpacing(),
                0);
        adapter = new StableIdProvider(1);

        // adapters. sections.
        headerSection =
                new ColumnSection(this, (ThemeHelper.getQuadBaseSpacing() - ThemeHelper.getBaseSpacing()), LabelType.All);
        footerSection =
                new ColumnSection(this, (ThemeHelper.getQuadBaseSpacing() - ThemeHelper.getBaseSpacing()), LabelType.All);
        summarySection =
                new MessageSection(this, LabelType.All);
        loadMoreSection =
                new AllNotesSection(this, LabelType.All);
        trashSection =
                new NoteListAdapter(this, R.layout.trash_item, SectionType.Trash, true);

        // This add order fixes the row order of the sections in the adapter.
        adapter.addSection(headerSection);
        adapter.addSection(summarySection);
        adapter.addSection(trashSection);
        adapter.addSection(loadMoreSection);
        adapter.addSection(footerSection);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());

        // Starting in LOADING makes the two visibility checks below false and makes
        // updateLayoutManager pick a plain vertical LinearLayoutManager until the first load
        // arrives.
        trashSection.setState(LoadState.LOADING);

        trashSection.hasHeader = false;
        trashSection.hasFooter = false;

        headerSection.visible = trashSection.state == LoadState.LOADED;
        footerSection.visible = trashSection.state == LoadState.LOADED;

        // Built from items, which is still empty here; its visible flag sets the summary section
        // below.
        sectionState = com.bumptech.glide.PagedListHelper.e(items);

        if (summarySection != null) {
            summarySection.visible = sectionState.visible;
        }
        if (loadMoreSection != null) {
            loadMoreSection.visible = loadState.visible;
        }

        updateLayoutManager();

        // Disable item change animation.
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The trash section is the only move callback given to the drag helper.
        itemTouchHelper =
                new ItemTouchHelper(
                        new DragCallback(
                                false,
                                new ItemMoveCallback[]{trashSection}));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Removes any earlier observer for this view owner before adding loadObserver, so one
        // observer delivers each counted list.
        viewModel.distinctValue.removeObservers(getViewLifecycleOwner());
        viewModel.distinctValue.observe(getViewLifecycleOwner(), loadObserver);

        ((MainActivity) requireActivity()).onFragmentViewCreated(
                FragmentType.Trash,
                null);

        pendingEvents.observe(
                getViewLifecycleOwner(),
                new MultiCallback(
                        this, 10));

        // Results from the select dialog, sent through the child fragment manager, reach
        // FragmentCallbacks index 2 while the view exists.
        getChildFragmentManager().setFragmentResultListener(
                "SELECT_DIALOG_FRAGMENT_RESULT",
                getViewLifecycleOwner(),
                new FragmentCallbacks(this, 2));

        // Writes the current page count back to valueData after checking it is at least 1.
        int currentValue = viewModel.currentValueOrDefault();
        AppUtils.requireTrue(currentValue >= 1);
        viewModel.valueData.setValue(currentValue);

        return view;
    }

    @Override
    public final void onStart() {
        // Calls super.onStart() and then requireActivity(); the result of requireActivity() is not used.
        super.onStart();
        requireActivity();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 3 is handled. The archived note's snapshot is read
        // from the extra and kept by the snackbar's undo listener. The plural string is built for
        // a count of 1. Every other request code goes to super.
        switch (requestCode) {
            case 1:
                if (resultCode == 3) {
                    ItemSnapshot archivedNote = data.getParcelableExtra("INTENT_EXTRA_UNDO_ARCHIVE");
                    int n = 1;
                    String message = getResources().getQuantityString(R.plurals.archived_trash, n, n);
                    ActionClickListener onClick = new ActionClickListener(archivedNote, 0);
                    ((MainActivity) requireActivity()).showSnackbar(
                            message,
                            R.string.undo,
                            onClick);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public final boolean isSelectionEnabled() {
        return selectEnabled;
    }

    /**
     * Closing the trash message hides it for 30 days and adds one to the stored count (the first
     * close stores 0 + 1 = 1). It then reloads lastSection with a background diff so the message
     * row can disappear. MessageType.None is ignored and any other type fails the assertion.
     */
    @Override
    public final void onMessageClose(MessageType sectionType) {
        if (sectionType == MessageType.Trash) {
            RenvoVoOptions.setTrashMessageSectionNextShownTimestamp(System.currentTimeMillis() + (TimeUnit.DAYS.toMillis(30)));

            int toShowCount = RenvoVoApplication.instance.preferences.getInt("TRASH_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0) + 1;
            StringUtils.putInt(
                    RenvoVoApplication.instance.preferences,
                    "TRASH_MESSAGE_SECTION_MAX_SHOWN_COUNT",
                    toShowCount);

            if (lastSection != null) {
                reloadSection(lastSection, true);
            }
        } else if (sectionType == MessageType.None) {

        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void onMessageAction(MessageType sectionType) {
    }

    /**
     * Returns false while a page request is pending, that is, when the view model's page count
     * differs from lastSection.count. For example, with both at 2, it shows a loading footer over
     * the current items, sets the count to 3 and returns true. A second tap before the 3-page list
     * is applied sees 3 != 2 and returns false.
     */
    @Override
    public final boolean onLoadMore() {
        int currentValue = viewModel.currentValueOrDefault();
        CountedList section = lastSection;
        if (currentValue != section.count) {
            return false;
        }

        loadSection(section, new FooterInfo(LoadState.LOADING, true), true); // show loading

        int nextValue = viewModel.currentValueOrDefault() + 1;
        AppUtils.requireTrue(nextValue >= 1);
        viewModel.valueData.setValue(nextValue);

        AppUtils.logAnalyticsEvent("onLoadMoreClicked", null);

        return true;
    }

    /**
     * Select-all and select-some share the Select feature gate. Select-all marks every trash row,
     * refreshes all rows and updates the title count; select-some goes through
     * requestSelectPermission.
     */
    @Override
    public final void onSelectAction(SelectAction action) {
        if (action == SelectAction.All) {
            // Select all needs the Select feature; without it, shouldUsePaywallAsShop decides
            // between the paywall and the shop dialog, both with request code 77.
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

            if (!canSelectItems()) {
                return;
            }

            trashSection.selectAll();

            adapter.notifyDataSetChanged();
            updateSelectedCount();

        } else {
            // Any action other than All must be Some.
            AppUtils.requireTrue(action == SelectAction.Some);
            requestSelectPermission();
        }
    }

    @Override
    public final boolean isSwipeEnabled() {
        // The trash's handler (app.telemetry.MultiCallback) starts no action mode and its tap
        // always opens the note, so a long press selects no row here.
        return false;
    }

    /**
     * Selection mode is exactly selectAllPending, and while it is set the activity must be active.
     */
    @Override
    public final boolean isSelectionMode() {
        if (selectAllPending) {
            AppUtils.requireTrue(canSelectItems());
        }
        return selectAllPending;
    }

    @Override
    public final SectionedRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public final ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public final boolean isLabelVisible() {
        return true;
    }

    /**
     * Only the trash section may ask. It gets the live items list, which applyLoadResult refills.
     */
    @Override
    public final List getNoteBundles(NoteListAdapter section) {
        AppUtils.requireTrue(section.listType == SectionType.Trash);
        return items;
    }

    /**
     * The trash is a single section with no header rows, so the count, offset and id below are
     * fixed at 0 and the title is null.
     */
    @Override
    public final int getHeaderCount(NoteListAdapter section) {
        return 0;
    }

    @Override
    public final FooterInfo getLoadState() {
        return loadState;
    }

    @Override
    public final int getSectionOffset(NoteListAdapter section) {
        return 0;
    }

    @Override
    public final ListCallback getActionHandler() {
        return sectionCallbacks;
    }

    @Override
    public final long getSectionId(NoteListAdapter section) {
        return 0L;
    }

    @Override
    public final CharSequence getSectionTitle(NoteListAdapter section) {
        return null;
    }

    /**
     * List and CompactList layouts show both date and time; every other layout shows date or time.
     */
    @Override
    public final ActiveDateMode getActiveDateMode() {
        ViewMode viewMode =
                RenvoVoOptions.INSTANCE.getLayout(LabelType.All);
        if (viewMode == ViewMode.List ||
                viewMode == ViewMode.CompactList) {
            return ActiveDateMode.ACTIVE_DATE_AND_TIME;
        } else {
            return ActiveDateMode.ACTIVE_DATE_OR_TIME;
        }
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return null;
    }

    @Override
    public final LabelType getLayoutKey() {
        return LabelType.All;
    }

    @Override
    public final HighlightState getHighlightState() {
        return null;
    }

    @Override
    public final MessagePrompt getMessagePrompt() {
        return sectionState;
    }

    /**
     * Selection is allowed only while the hosting activity reports itself active.
     */
    public final boolean canSelectItems() {
        return ((MainActivity) requireActivity()).isActive();
    }

    /**
     * Only request code 10 is expected, with a non-null note. The note is opened in its own
     * activity with the trash as origin, and any snackbar is dismissed; other codes fail the
     * assertion.
     */
    @Override
    public final void onPasswordSuccess(int requestCode, NoteBundle result) {
        if (requestCode == 10) {
            AppUtils.requireTrue(result != null);

            RenvoVoApplication.instance.clearForegroundState();

            WorkHelper.openFragmentActivity(
                    this,
                    result,
                    (MainActivity) requireActivity(),
                    FragmentType.Trash);

            ((MainActivity) requireActivity()).dismissSnackbar();
        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void onItemRecycled(ItemHolder2 holder) {

    }

    @Override
    public final AppLogger getSettings() {
        return RenvoVoOptions.INSTANCE.getTrashSortOption();
    }

    /**
     * Stores the new trash sort and enqueues the upload task if enabled; the list itself is not
     * reloaded here.
     */
    @Override
    public final void onSortSelected(AppLogger sortOption) {
        RenvoVoOptions.INSTANCE.setTrashSortOption(sortOption);

        WorkHelper.enqueueUploadTaskIfEnabled();
    }

    @Override
    public final void onSortDialogDismissed() {

    }

    @Override
    public final void clearHighlight() {

    }

    public final void onShopDialogDismissed() {

    }

    /**
     * Stores the layout for LabelType.All and switches the layout manager right away.
     */
    @Override
    public final void onLayoutSelected(ViewMode viewMode) {
        RenvoVoOptions.INSTANCE.setLayout(LabelType.All, viewMode);
        updateLayoutManager();
    }

    //========================================= view method

    public final void loadSection(CountedList section, FooterInfo loadFooterInfo, boolean pauseDelay) {
        // Trims the section to section.count * 512 notes (count 2 keeps the first 1024) and
        // decides EMPTY or LOADED. It then diffs the old state against the new one. With
        // pauseDelay the diff runs on AppUtils.executor and is applied later through DiffRunnable;
        // without it the diff runs and is applied on this thread. Must run on the main thread.
        List newItems = section.items;

        // Show at most 512 notes per loaded page.
        newItems = AppUtils.firstN(section.count * 512, newItems);

        // An empty list after trimming becomes EMPTY; anything else is LOADED.
        LoadState loadState =
                newItems.isEmpty() ?
                        LoadState.EMPTY :
                        LoadState.LOADED;

        // Header and footer are shown only when there are notes to show.
        BooleanPair sortOption =
                new BooleanPair(
                        loadState == LoadState.LOADED,
                        loadState == LoadState.LOADED);

        MessagePrompt headerInfo =
                com.bumptech.glide.PagedListHelper.e(newItems);

        // Old and new values for every section's visibility, the item lists, message prompt and
        // footer go into one callback, so row insertions and removals cover all five sections. The
        // old list is the same items list this fragment holds.
        NoteListDiffCallback callback
                = new NoteListDiffCallback(
                sortOption.first,
                headerSection.visible,
                sortOption.second,
                footerSection.visible,
                newItems,
                trashSection.host.getNoteBundles(trashSection),
                headerInfo,
                sectionState,
                loadFooterInfo,
                TrashFragment.this.loadState,
                loadState,
                trashSection.state);

        AppUtils.requireTrue(ThemeHelper.isMainThread());

        // Bumped before the diff starts so that any earlier result still in flight becomes stale.
        ++loadSequence;

        // The background path carries this generation so applyLoadResult can drop it if another
        // load starts meanwhile.
        if (pauseDelay) {
            AppUtils.executor.execute(
                    new DiffRunnable(
                            this,
                            loadSequence,
                            callback,
                            section,
                            newItems,
                            loadState,
                            sortOption,
                            headerInfo,
                            headerInfo.visible,
                            loadFooterInfo,
                            loadFooterInfo.visible));

        } else {
            DiffResult diffResult =
                    DiffUtil.calculateDiff(callback);

            DiffUpdate diffUpdate =
                    new DiffUpdate(
                            section,
                            newItems,
                            loadState,
                            sortOption,
                            headerInfo,
                            headerInfo.visible,
                            loadFooterInfo,
                            loadFooterInfo.visible,
                            loadSequence,
                            diffResult);
            applyLoadResult(diffUpdate);
        }
    }

    /**
     * Wraps the selected positions in a parcelable argument and shows the confirm dialog with this
     * fragment as its target (request code 0).
     */
    public final void showConfirmDeleteDialog(Set set) {
        AppUtils.requireTrue(set != null);
        AppUtils.requireTrue(set != null);
        ConfirmDeleteDialogFragment dialogFragment = new ConfirmDeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_EXTRA_SELECTED_POSITION_IN_SECTION_ITEMS", new SelectedPositions(set));
        dialogFragment.setArguments(bundle);
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(getParentFragmentManager(), "CONFIRM_DELETE_DIALOG_FRAGMENT");
        requireActivity();
    }

    /**
     * Returns -1 when no layout manager is set. Classes are compared exactly, not with instanceof,
     * and a layout manager of any other class fails the assertion. updateLayoutManager calls this
     * only after matching the grid or staggered class.
     */
    public final int getSpanCount() {
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }
        if (StaggeredGridLayoutManager.class.equals(layoutManager.getClass())) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        if (GridLayoutManager.class.equals(layoutManager.getClass())) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        AppUtils.requireTrue(false);
        return -1;
    }

    /**
     * Null when the RecyclerView has no layout manager yet.
     */
    public final Class getLayoutManagerClass() {
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.getClass();
    }

    /**
     * Applies a diffed load only if no newer load started since. It updates items and all section
     * states first, then the layout manager, and dispatches the diff last, so the adapter reports
     * the new rows against state and a layout that already match them. Finally the activity menu
     * is refreshed for the trash.
     */
    public final void applyLoadResult(DiffUpdate update) {
        CountedList query = update.query;
        if (update.generation != loadSequence) {
            // A newer load has been started.
            return;
        }

        lastSection = query;

        ArrayList list = items;
        List newItems = update.items;
        // Skipped when the update carries this same list object, since clearing it would also
        // empty the source before addAll.
        if (newItems != list) {
            list.clear();
            list.addAll(newItems);
        }

        trashSection.setState(update.loadState);
        headerSection.visible = update.sortOption.first;
        footerSection.visible = update.sortOption.second;
        sectionState = update.headerInfo;
        summarySection.visible = update.hasHeader;
        loadState = update.footerInfo;
        loadMoreSection.visible = update.hasFooter;

        updateLayoutManager();

        update.diffResult.dispatchUpdatesTo(adapter);

        ((MainActivity) requireActivity()).updateMenuVisibility(FragmentType.Trash);
    }

    /**
     * Reloads only when the section matches the current page count, so a stale list is not shown
     * while another page is being requested. The load-more footer appears when notes exceed the
     * pages shown: with count 1, 600 notes gives 600 > 512 and shows it, while 400 does not.
     */
    public final void reloadSection(CountedList section, boolean pauseDelay) {
        int pageCount = section.count;
        if (viewModel.currentValueOrDefault() != pageCount) {
            return;
        }

        FooterInfo loadFooterInfo =
                section.items.size() > pageCount * 512 ?
                        new FooterInfo(LoadState.LOADED, true) :
                        new FooterInfo(LoadState.LOADED, false);

        loadSection(section, loadFooterInfo, pauseDelay);
    }

    /**
     * Does nothing before the view exists. While the trash section is not LOADED a vertical linear
     * list is used whatever layout is chosen. Otherwise the stored layout is applied, and a layout
     * manager is replaced only when its class or span count differs from what the layout needs.
     */
    public final void updateLayoutManager() {
        if (recyclerView == null) {
            return;
        }

        if (trashSection.state != LoadState.LOADED) {
            if (!LinearLayoutManager.class.equals(
                    getLayoutManagerClass())) {
                requireContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
            }
        } else {
            ViewMode viewMode =
                    RenvoVoOptions.INSTANCE.getLayout(LabelType.All);

            // Cases are ViewMode ordinals.
            switch (viewMode.ordinal()) {
                // Ordinals 2 and 3 both use a vertical LinearLayoutManager. Switching between them
                // keeps the manager and only rebinds all rows, since isListMode changes how rows
                // are drawn.
                case 2:
                    if (!LinearLayoutManager.class.equals(
                            getLayoutManagerClass())) {
                        requireContext();
                        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                    } else if (isListMode) {
                        adapter.notifyDataSetChanged();
                    }
                    isListMode = false;
                    break;

                case 3:
                    if (!LinearLayoutManager.class.equals(
                            getLayoutManagerClass())) {
                        requireContext();
                        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                    } else if (!isListMode) {
                        adapter.notifyDataSetChanged();
                    }
                    isListMode = true;
                    break;

                // Ordinals 0 and 1 both use a grid with the stored span count and differ only in
                // the FullSpanLookup flag (0 or 1). A grid that already has the same span count is
                // kept.
                case 0: {
                    if (GridLayoutManager.class.equals(
                            getLayoutManagerClass()) &&
                            AppUtils.getGridSpanCount(LabelType.All) == getSpanCount()) {
                        break;
                    }

                    requireContext();
                    int spanCount = AppUtils.getGridSpanCount(LabelType.All);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), spanCount);
                    gridLayoutManager.setSpanSizeLookup(new FullSpanLookup(this, gridLayoutManager, 0));

                    recyclerView.setLayoutManager(gridLayoutManager);
                    break;
                }

                case 1: {
                    if (GridLayoutManager.class.equals(
                            getLayoutManagerClass()) &&
                            AppUtils.getGridSpanCount(LabelType.All) == getSpanCount()) {
                        break;
                    }

                    requireContext();
                    int spanCount = AppUtils.getGridSpanCount(LabelType.All);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), spanCount);
                    gridLayoutManager.setSpanSizeLookup(new FullSpanLookup(this, gridLayoutManager, 1));

                    recyclerView.setLayoutManager(gridLayoutManager);
                    break;
                }

                // Ordinal 4 uses a vertical staggered grid, kept if its span count already
                // matches.
                case 4: {
                    if (StaggeredGridLayoutManager.class.equals(
                            getLayoutManagerClass()) &&
                            AppUtils.getGridSpanCount(LabelType.All) == getSpanCount()) {
                        break;
                    }

                    int spanCount = AppUtils.getGridSpanCount(LabelType.All);
                    StaggeredGridLayoutManager staggeredGridLayoutManager =
                            new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);

                    recyclerView.setLayoutManager(staggeredGridLayoutManager);

                    break;
                }

                default:
                    AppUtils.requireTrue(false);
                    break;
            }
        }
    }

    /**
     * With the Select feature and an active activity, selectRange either completes the selection,
     * so the title count is updated, or leaves selection mode pending until it can. Both paths
     * rebind every row. Without the feature, the paywall or shop dialog is shown with request code
     * 77 for SelectAction.Some.
     */
    public final void requestSelectPermission() {
        if (ShopHelper.isCategoryAvailable(Feature.Select)) {
            if (canSelectItems()) {
                if (trashSection.selectRange()) {
                    selectAllPending = false;

                    adapter.notifyDataSetChanged();
                    updateSelectedCount();

                } else {
                    selectAllPending = true;

                    adapter.notifyDataSetChanged();
                }
            }
        } else {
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
        }
    }

    /**
     * The action title shows the number of selected positions, for example "3" for three rows.
     */
    public final void updateSelectedCount() {
        String title = Integer.toString(trashSection.selectedPositions.size());
        ((MainActivity) requireActivity()).progressHandle.setTitle(title);
    }

    public final void onSelectionCountChanged(int selectedCount) {
    }

    /**
     * Only a staggered grid needs its span assignments recomputed; other layout managers are left
     * alone.
     */
    @Override
    public final void refreshStaggeredLayout() {
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
        }
    }

    /**
     * Hands the dialog's action id and data to ParcelUtils.handleSelectAction with this fragment
     * as host.
     */
    @Override
    public final void onDialogResult(int actionId, Object data, ArrayList savedStates) {
        ParcelUtils.handleSelectAction(
                actionId,
                data,
                this);
    }

    @Override
    public final boolean isHighlightedPosition(NoteListAdapter section, int position) {
        return false;
    }

    /**
     * Converts the chosen check mode to a sort option and stores it through onSortSelected.
     */
    @Override
    public final void onCheckModeSelected(CheckMode which) {
        onSortSelected(AppUtils.newSortOption(which));
    }
}
