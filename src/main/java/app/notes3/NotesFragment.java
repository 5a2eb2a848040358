/*
 * Shows one tab of notes, either the All tab or a single custom label, as a sectioned
 * RecyclerView, and applies bulk actions to the notes the user has selected. Each page of notes is
 * cut to its page limit and split into pinned and normal lists. A DiffUtil result is computed for
 * the change, on the main thread or on an executor. applyLoadedResult commits the lists and
 * dispatches that diff only while its request id is still the newest, so an older background diff
 * cannot overwrite a newer page. Selection lives in the two NoteListAdapter sections, and every
 * bulk action reads it through getAllNoteItems before handing the note ids to the data layer. The
 * filter bar shows the current sort option and color filter, and updateLayoutManager keeps the
 * layout manager in step with the saved ViewMode.
 */
package app.notes3;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.ListViewState;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.midnight.MidnightBroadcastReceiverWorker;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.checklist.StableIdProvider;
import app.archive.BooleanPair;
import app.archive.ListClickListener;
import app.archive.SyncClickListener;
import app.callbacks.CountHost;
import app.callbacks.MultiCallback;
import app.colorbar.ColorTabListener;
import app.colorpicker.ColorSelectionListener;
import app.notes.AdUtils;
import app.notes.DbRestore;
import app.notes.NoteIntents;
import app.notes.NoteRepository;
import app.notes.NoteUpdateTask;
import app.notes.ParcelUtils;
import app.notes.TaskHolder;
import app.notes.UiUtils;
import app.notes.WorkHelper;
import column.ColumnSection;
import app.notelist.NoteListDiffCallback;
import drag.DragCallback;
import drag.ItemMoveCallback;
import drag.ItemSpacingDecoration;
import app.fab.QuickAddFab;
import app.config.FeatureFlags;
import app.highlight.HighlightState;
import app.tabs.NavigationFragment;
import ui.tabs.LabelSelectListener;
import app.layout.LabelType;
import app.layout.ViewMode;
import app.http.AppLink;
import click.ClickListener;
import loadmore.AllNotesSection;
import app.footer.FooterInfo;
import loadmore.PageHost;
import message.MessageActionListener;
import app.message.MessagePrompt;
import message.MessageSection;
import app.message.MessageType;
import app.notes.Dispatcher2;
import app.model.BackupRecord;
import app.model.LabelViewModel;
import app.model.NoteBundle;
import app.model.NoteDao;
import app.model.Note2;
import model.PageInfo;
import app.model.NoteType;
import app.model.TabInfo;
import app.model.TabType;
import app.model.WeekdayMask;
import data.NoteDataOps;
import app.paywall.ActivityResultProvider;
import strings.StringUtils;
import app.reminder.CalendarEventType;
import app.reminder.NoteDraft;
import app.reminder.NoteSort;
import reminder.ReminderDialogFragment;
import app.reminder.ReminderHelper;
import reminder.ReminderListener;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import app.select.SelectAction;
import app.select.SelectActionHost;
import app.share.ShareUtils;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.SelectionHost;
import app.demo.ShopHelper;
import com.melsavo.renvovo.sticky.StickyIcon;
import sticky.StickyIconDialog;
import sticky.StickyIconListener;
import app.theme2.PermissionDialog;
import app.theme2.ThemeHelper;
import app.db.DbUtil;

/**
 * The fragment implements every host and listener interface itself, so sections, dialogs and
 * pickers are given `this` and call back into the methods below, not into separate objects.
 */
public class NotesFragment extends androidx.fragment.app.Fragment implements ActivityResultProvider, SectionHost, MessageActionListener, PageHost, ColorSelectionListener, LabelSelectListener, ReminderListener, CountHost, StickyIconListener, SelectionHost, ColorTabListener, SelectActionHost {

    private static final String STICKY_ICON_DIALOG_FRAGMENT = "STICKY_ICON_DIALOG_FRAGMENT";
    private static final String REMINDER_DIALOG_FRAGMENT = "REMINDER_DIALOG_FRAGMENT";
    private static final String SELECT_DIALOG_FRAGMENT_RESULT = "SELECT_DIALOG_FRAGMENT_RESULT";

    /**
     * Result keys for the notification-permission explanation dialogs. Each key serves both as the
     * dialog's request key and as its child-fragment tag, and onCreateView registers a fragment
     * result listener under the same key.
     */
    private static final String POST_NOTIFICATIONS_THEN_STICK_RESULT = "POST_NOTIFICATIONS_THEN_STICK_RESULT";
    private static final String POST_NOTIFICATIONS_THEN_REMINDER_RESULT = "POST_NOTIFICATIONS_THEN_REMINDER_RESULT";

    /**
     * Scoped to the activity in onCreate, so pendingAlert and highlightState survive when the user
     * switches tabs. notesViewModel, by contrast, is scoped to this fragment.
     */
    public LabelViewModel listViewModel;
    public BackupRecord filterViewModel;
    public RecyclerView recyclerView; // via getter
    public StableIdProvider adapter; // via getter
    public ColumnSection pinnedDecoration;
    public ColumnSection normalDecoration;
    public MessageSection messageSection;
    public AllNotesSection loadMoreSection;
    public NoteListAdapter normalSection;
    public NoteListAdapter pinnedSection;

    public int colorAccent;
    public int colorPrimary;
    public int colorSurface;
    public int filterTextColor;
    public int filterIconColor;
    public int filterBackgroundRes;

    public boolean useLinearLayout;
    public androidx.recyclerview.widget.ItemTouchHelper fastScroller; // via getter
    public FrameLayout filterBar;
    public LinearLayout filterButton;
    public ImageView filterIcon;
    public TextView filterLabel;
    public FrameLayout emptyContainer;
    public ProgressBar progressBar;
    public LinearLayout emptyView;
    public TabInfo tabInfo;
    /**
     * Fragment-scoped view model that holds page info and live data keyed by tabInfo.name. The key
     * is null on the All tab and the label name on a custom tab.
     */
    public LabelViewModel notesViewModel;
    public Integer filterColor = null;

    public Timer refreshTimer = null;
    /**
     * Raised by one in applyPage for each page prepared, on the main thread. applyLoadedResult
     * discards any result whose id differs. For example, if request 5 is diffing in the background
     * and request 6 then applies at once, result 5 arrives with 5 != 6 and is dropped.
     */
    public long loadRequestId = 0L;
    /**
     * A one-shot flag. applyLoadedResult copies it into the item animator's change-animation
     * support for the page being dispatched and then resets it to false, so it affects only that
     * one update.
     */
    public boolean resetItemAnimator = false;
    public final BackPressHandler refreshSignal = new BackPressHandler();
    public final Dispatcher2 hostCallbacks = new Dispatcher2(this);
    public final LiveDataObserver2 midnightListener = new LiveDataObserver2(this, 1);
    public final LiveDataObserver2 preferencesListener = new LiveDataObserver2(this, 0);

    /**
     * Set only in applyLoadedResult, after the stale check passes. It stays null until the first
     * page is applied, and onMessageClose skips its reload while it is null.
     */
    public NoteDao lastPage = null; // last page of notes
    public MessagePrompt sectionsState = new MessagePrompt(MessageType.None, 0, false);
    /**
     * These three lists are final and refilled in place because getNoteBundles hands these exact
     * instances to the sections. applyPage also passes them to the diff callback as the old side.
     */
    public final ArrayList<NoteBundle> allNotes = new ArrayList<>();
    public final ArrayList<NoteBundle> pinnedList = new ArrayList<>();
    public final ArrayList<NoteBundle> normalList = new ArrayList<>();
    /**
     * The current footer state. It is compared against the next one in the diff and is replaced,
     * together with the load-more section's visibility, in applyLoadedResult.
     */
    public FooterInfo loadState = new FooterInfo(LoadState.LOADED, false);
    public final ClickListener emptyClickListener = new ClickListener(this, 16);
    public final D0.FilterBarScrollListener scrollListener = new D0.FilterBarScrollListener(this, 2);
    public boolean canLoadMore = true;
    /**
     * Set to false by each bulk action (color, label, reminder, sticky icon, action 9) just before
     * it writes to the data layer.
     */
    public boolean updatesEnabled = true;
    public int[] selectionIds = new int[0];
    /**
     * Switched on and off by handleSelectAction. isSelectionMode asserts that the activity is
     * active whenever this is true.
     */
    public boolean selectModeActive = false; // via isSelectionMode()

    /**
     * The launchers are created as field initializers because registerForActivityResult must be
     * called before the fragment reaches the CREATED state. The integer passed to each
     * MainCallback selects which result branch handles it.
     */
    public final androidx.activity.result.ActivityResultLauncher noteLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new MainCallback(this, 10));

    public final androidx.activity.result.ActivityResultLauncher selectLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new MainCallback(this, 11));

    public final androidx.activity.result.ActivityResultLauncher permissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
            new MainCallback(this, 12));

    public final androidx.activity.result.ActivityResultLauncher importLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new MainCallback(this, 13));

    public final androidx.activity.result.ActivityResultLauncher settingsLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new MainCallback(this, 14));

    /**
     * Used only by checkReminderPermissions when it asks for POST_NOTIFICATIONS without showing a
     * rationale first.
     */
    public final androidx.activity.result.ActivityResultLauncher reminderNotificationPermissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
            new MainCallback(this, 0));

    @Override
    public final boolean isLabelVisible() {
        // The label is visible only on the All tab. On a custom tab every note already carries
        // that tab's label.
        return tabInfo.type == TabType.All;
    }

    /**
     * Adds the pinned and normal selection counts. When both are empty, for example 0 + 0, it
     * dismisses the activity's progress UI and returns true. With 1 + 0 it leaves the UI alone and
     * returns false.
     */
    public static boolean closeIfNoNotes(NotesFragment instance) {
        int size = instance.normalSection.selectedPositions.size();
        if (instance.pinnedSection.selectedPositions.size() + size <= 0) {
            MainActivity mainActivity = (MainActivity) instance.requireActivity();
            mainActivity.dismissProgress();
            return true;
        }
        return false;
    }

    /**
     * Builds the next list state for notePage. When buildDiffResultInBackground is true the
     * DiffUtil work runs on AppUtils.executor. Otherwise it runs here and is applied at once.
     */
    public final void applyPage(NoteDao notePage, FooterInfo loadState, boolean buildDiffResultInBackground) {
        List notes = notePage.notes;
        // Only the first pageIndex * 512 notes are shown. With pageIndex 2 that is the first 1024
        // notes; the rest stay hidden until onLoadMore asks for the next page.
        TaskHolder result = UiUtils.partitionItems(AppUtils.firstN(notePage.pageInfo.pageIndex * 512, notes));
        BooleanPair shownPair = UiUtils.buildButtonState(result);
        MessagePrompt nextSectionsState = UiUtils.chooseMessageSection(result);

        // The arguments come in new/old pairs: pinned items, normal items, message prompt, footer
        // state, then the header flags for the pinned and normal sections. The current fields
        // serve as the old side.
        NoteListDiffCallback diffCallback = new NoteListDiffCallback(
                (List) result.extra,
                this.pinnedList,
                (List) result.target,
                this.normalList,
                nextSectionsState,
                this.sectionsState,
                loadState,
                this.loadState,
                shownPair.first,
                this.pinnedSection.hasHeader,
                shownPair.second,
                this.normalSection.hasHeader);

        // This must run on the main thread, because it increments loadRequestId and reads the
        // lists that applyLoadedResult rewrites there.
        AppUtils.requireTrue(ThemeHelper.isMainThread());
        long requestId = ++this.loadRequestId;
        boolean loadStateVisible = loadState.visible;
        boolean sectionsVisible = nextSectionsState.visible;

        if (buildDiffResultInBackground) {
            // The diff is calculated off the main thread
            AppUtils.executor.execute(new DelayedUpdate(this, requestId, diffCallback, notePage, result, shownPair, nextSectionsState, sectionsVisible, loadState, loadStateVisible, 1));
        } else {
            // In the synchronous branch nothing can run between the increment and this call, so
            // requestId still equals loadRequestId and the result is always applied.
            androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(diffCallback);
            applyLoadedResult(new NoteListState(notePage, result, shownPair, nextSectionsState,
                    sectionsVisible, loadState, loadStateVisible, requestId, diffResult));
        }
    }

    /**
     * Checks each precondition in turn and stops at the first one that fails. First comes
     * exact-alarm permission on Android 12 and later, then the POST_NOTIFICATIONS grant, then
     * whether notifications are enabled in system settings. Only when all pass does it open the
     * reminder dialog.
     */
    public final void checkReminderPermissions() {
        Context context = requireContext();
        // AlarmManager.canScheduleExactAlarms exists only from API 31 (S), so the check is skipped
        // on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (!alarmManager.canScheduleExactAlarms()) {
                // show warning
                MainActivity mainActivity = (MainActivity) requireActivity();
                mainActivity.showSnackbar(getString(2131952044), 2131952273, new ClickHandler(this, 1));
                return;
            }
        }
        // This branch is taken when no runtime notification permission applies, which is below
        // Android 13, or when it is already granted.
        if (!AppUtils.isAndroid13OrAbove() || androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            if (!AppUtils.areNotificationsEnabled()) {
                MainActivity mainActivity = (MainActivity) requireActivity();
                // Both flags are raised on MainActivity before leaving for the system settings
                // screen, the same way the direct permission request below does.
                mainActivity.ignoreOnPauseHide = true;
                mainActivity.ignoreResumeLockPrompt = true;
                AppUtils.launchNotificationSettings(settingsLauncher, 2131952031);
                return;
            }

            NoteBundle selectedNote = null;
            // The dialog is pre-filled from the first selected note with an active reminder, with
            // pinned notes checked first. If none has one, an empty draft with WeekdayMask.EMPTY
            // is used.
            for (NoteBundle currentItem : getAllNoteItems()) {
                if (ReminderHelper.isReminderActive(currentItem.getNote())) {
                    selectedNote = currentItem;
                    break;
                }
            }

            NoteDraft draft = null;
            if (selectedNote == null) {
                draft = new NoteDraft(
                        CalendarEventType.None,
                        NoteSort.None,
                        0L,
                        0L,
                        0,
                        WeekdayMask.EMPTY);
            } else {
                Note2 noteObj = selectedNote.getNote();

                // Copies all six reminder fields of the chosen note, so the dialog opens with that
                // note's current type, repeat, start, end, frequency and weekdays.
                draft = new NoteDraft(
                        noteObj.getReminderType(),
                        noteObj.getReminderRepeat(),
                        noteObj.getReminderTimestamp(),
                        noteObj.getReminderEndTimestamp(),
                        noteObj.getReminderRepeatFrequency(),
                        noteObj.getReminderDayOfWeek());
            }
            ReminderDialogFragment dialogFragment = ReminderDialogFragment.newInstance(draft);
            // The dialog targets this fragment, which implements ReminderListener through
            // setReminderForSelected and dismissSelectedReminders.
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getParentFragmentManager(), REMINDER_DIALOG_FRAGMENT);
            requireActivity();
        } else {
            // shouldShowRequestPermissionRationale is true after an earlier denial. In that case
            // an explanation dialog is shown first, and its answer comes back to the
            // POST_NOTIFICATIONS_THEN_REMINDER_RESULT listener registered in onCreateView.
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                PermissionDialog dialogBuilder = new PermissionDialog(POST_NOTIFICATIONS_THEN_REMINDER_RESULT);
                dialogBuilder.messageRes = 2131952031;
                dialogBuilder.cancelable = true;
                dialogBuilder.positiveButtonRes = android.R.string.ok;
                dialogBuilder.build().show(getChildFragmentManager(), POST_NOTIFICATIONS_THEN_REMINDER_RESULT);
            } else {
                MainActivity mainActivity = (MainActivity) requireActivity();
                mainActivity.ignoreOnPauseHide = true;
                mainActivity.ignoreResumeLockPrompt = true;
                reminderNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Matches the exact class rather than using instanceof. GridLayoutManager extends
     * LinearLayoutManager, so a linear manager falls through to the failed assertion and returns
     * -1. updateLayoutManager calls this only after its class test has already confirmed a grid.
     */
    public final int getSpanCount() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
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
     * Returns null when no layout manager is set yet. Comparing a class with equals(null) is then
     * false, so updateLayoutManager installs a new manager.
     */
    public final Class getLayoutManagerClass() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.getClass();
    }

    /**
     * Returns only the selected notes, pinned ones first, in a new list on each call, so callers
     * can iterate it while the sections change. Every bulk action below starts from this list.
     */
    public final ArrayList<NoteBundle> getAllNoteItems() {
        ArrayList<NoteBundle> allNotes = new ArrayList<>();
        ArrayList<NoteBundle> pinnedSelected = pinnedSection.getSelectedItems();
        ArrayList<NoteBundle> normalSelected = normalSection.getSelectedItems();

        allNotes.addAll(pinnedSelected);
        allNotes.addAll(normalSelected);

        return allNotes;
    }

    /**
     * Re-applies an already loaded page. A page whose PageInfo no longer equals the tab's current
     * one is ignored. The footer flag shows whether notes remain past the limit: with pageIndex 1,
     * 600 notes > 512 gives visible true, while 300 notes gives false.
     */
    public final void reloadPage(NoteDao last, boolean buildDiffResultInBackground) {
        PageInfo notePage = last.pageInfo;
        if (!AppUtils.objectsEqual(notesViewModel.getPageInfo(tabInfo.name), notePage)) {
            return;
        }
        int limit = notePage.pageIndex * 512;
        FooterInfo loadState = last.notes.size() > limit
                ? new FooterInfo(LoadState.LOADED, true)
                : new FooterInfo(LoadState.LOADED, false);
        applyPage(last, loadState, buildDiffResultInBackground);
    }

    /**
     * Commits a prepared result to the fields and the adapter. It returns early if a newer
     * applyPage call has already taken a higher request id.
     */
    public final void applyLoadedResult(NoteListState result) {
        NoteDao notePage = result.note;

        if (result.timestamp != loadRequestId) {
            return;
        }
        this.lastPage = notePage;
        TaskHolder folder = result.folder;
        // The reference checks matter because the partition may return these same list instances.
        // Calling clear() on the shared list would empty it before addAll could copy from it.
        if ((List) folder.source != this.allNotes) {
            this.allNotes.clear();
            this.allNotes.addAll((List<NoteBundle>) folder.source);
        }
        if ((List) folder.extra != this.pinnedList) {
            this.pinnedList.clear();
            this.pinnedList.addAll((List<NoteBundle>) folder.extra);
        }
        if ((List) folder.target != this.normalList) {
            this.normalList.clear();
            this.normalList.addAll((List<NoteBundle>) folder.target);
        }
        this.pinnedSection.hasHeader = result.colors.first;
        this.normalSection.hasHeader = result.colors.second;
        // The empty state depends on allNotes, the whole page, not just the pinned or normal
        // section.
        if (allNotes.isEmpty()) {
            showState(ListViewState.Empty);
        } else {
            showState(ListViewState.Loaded);
        }
        this.sectionsState = result.theme;
        this.messageSection.visible = result.showCheck;
        this.loadState = result.layout;
        this.loadMoreSection.visible = result.pinned;
        // The layout manager is refreshed before the diff is dispatched, so the new rows are laid
        // out by the manager that matches the saved ViewMode.
        updateLayoutManager();

        boolean enabled = this.resetItemAnimator;
        androidx.recyclerview.widget.SimpleItemAnimator formerItemAnimator = (androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator();
        // Change animations are set only when the flag differs from the current setting, to avoid
        // a redundant setter call on every page.
        if (formerItemAnimator.getSupportsChangeAnimations() != enabled) {
            formerItemAnimator.setSupportsChangeAnimations(enabled);
        }
        resetItemAnimator = false;

        // The diff is dispatched only after the backing lists have been replaced, so the sections
        // report counts that match the notified positions.
        result.pagingSource.dispatchUpdatesTo(this.adapter);
        // The pending alert is cleared only when postDueTaskAlert reports success. Otherwise it
        // stays set and is tried again with the next applied page.
        if (WorkHelper.postDueTaskAlert(listViewModel.pendingAlert, new NoteListAdapter[]{pinnedSection, normalSection}, adapter, recyclerView)) {
            listViewModel.pendingAlert = null;
        }
        updateFilterBar();
    }

    public final void shareNote(NoteBundle item) {
        Note2 noteObj = item.getNote();

        String title = noteObj.getTitle();
        String body;
        // Text notes share their body as written. Every other type is flattened from its checklist
        // items into plain text.
        if (noteObj.getType() == NoteType.Text) {
            body = noteObj.getBodyText();
        } else {
            body = AppUtils.toPlainText(noteObj.getChecklistItems());
        }

        ShareUtils.shareNote(this, requireContext(), title, body, item.getAttachments(), item.getRecordings());
    }

    /**
     * Installs the layout manager that the saved ViewMode asks for, but only when the class or
     * span count actually differs. While the normal section is not LOADED, a vertical linear
     * manager is forced whatever the saved mode is.
     */
    public final void updateLayoutManager() {
        if (recyclerView == null) {
            return;
        }
        if (normalSection.state != LoadState.LOADED) {
            if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
            }
            return;
        }
        ViewMode layoutMode = RenvoVoOptions.INSTANCE.getLayout(LabelType.All);
        // Two ordinals use GridLayoutManager and differ only in the SpanLookup variant. Two use
        // LinearLayoutManager and differ only in useLinearLayout. The last uses a
        // StaggeredGridLayoutManager.
        switch (layoutMode.ordinal()) {
            case 0: {
                if (!GridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(LabelType.All) != getSpanCount()) {
                    GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), AppUtils.getGridSpanCount(LabelType.All));
                    layoutManager.setSpanSizeLookup(new SpanLookup(this, layoutManager, 0));
                    recyclerView.setLayoutManager(layoutManager);
                }
                break;
            }
            case 1: {
                if (!GridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(LabelType.All) != getSpanCount()) {
                    GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), AppUtils.getGridSpanCount(LabelType.All));
                    layoutManager.setSpanSizeLookup(new SpanLookup(this, layoutManager, 1));
                    recyclerView.setLayoutManager(layoutManager);
                }
                break;
            }
            case 2: {
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
                } else if (useLinearLayout) {
                    adapter.notifyDataSetChanged();
                }
                useLinearLayout = false;
                break;
            }
            case 3: {
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
                } else if (!useLinearLayout) {
                    adapter.notifyDataSetChanged();
                }
                useLinearLayout = true;
                break;
            }
            case 4: {
                if (!StaggeredGridLayoutManager.class.equals(getLayoutManagerClass()) || AppUtils.getGridSpanCount(LabelType.All) != getSpanCount()) {
                    // The second argument, 1, is StaggeredGridLayoutManager.VERTICAL. The span
                    // count comes from the same setting the grid cases use.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(AppUtils.getGridSpanCount(LabelType.All), 1);
                    recyclerView.setLayoutManager(layoutManager);
                }
                break;
            }
            default: {
                AppUtils.requireTrue(false);
                break;
            }
        }
    }

    /**
     * Selection requires the Select feature. Without it the paywall or the shop dialog opens and
     * carries SelectAction.Some, so the action can be retried after purchase.
     */
    public final void handleSelectAction() {
        if (!ShopHelper.isCategoryAvailable(Feature.Select)) {
            if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                paywall.CursorUtils.launchPaywall(requireActivity(), selectLauncher, 77, SelectAction.Some);
            } else {
                ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.SelectLite, this, 77, SelectAction.Some);
            }
            return;
        }
        if (!isMainActivityReady()) {
            return;
        }
        // The else-if chain means the normal section's selectRange runs only when the pinned
        // section's returns false. Either true result leaves select mode and refreshes the badge.
        // If neither is true, select mode is turned on.
        if (pinnedSection.selectRange()) {
            selectModeActive = false;
            adapter.notifyDataSetChanged();
            updateCountBadge();
        } else if (normalSection.selectRange()) {
            selectModeActive = false;
            adapter.notifyDataSetChanged();
            updateCountBadge();
        } else {
            selectModeActive = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pre-fills the icon dialog from the first selected sticky note, pinned notes first, with its
     * icon and resolved background. With no sticky note selected it opens with StickyIcon.None,
     * code 0 and the apply flag false.
     */
    public final void showStickyIconDialog() {
        StickyIcon icon = StickyIcon.None;
        boolean applyBackgroundCode = false;
        int backgroundCode = 0;

        for (NoteBundle item : getAllNoteItems()) {
            Note2 note = item.getNote();
            if (note.isSticky()) {
                icon = note.getStickyIcon();
                backgroundCode = ThemeHelper.resolveThemeAttr(note.getBackgroundColor());
                applyBackgroundCode = true;
                break;
            }
        }
        StickyIconDialog dialogFragment = StickyIconDialog.newInstance(icon, backgroundCode, applyBackgroundCode);
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(getParentFragmentManager(), STICKY_ICON_DIALOG_FRAGMENT);
        requireActivity();
    }

    /**
     * Each state sets all four views, so none keeps a stale visibility: Empty shows the empty
     * view, Loading shows the progress bar, and Loaded shows only the list.
     */
    public final void showState(ListViewState state) {
        switch (state) {
            case Empty: {
                emptyContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            }
            case Loading: {
                emptyContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                break;
            }
            case Loaded: {
                emptyContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Repaints the filter bar and then fills in its label. The method does nothing when the bar
     * views are missing or the color filter bar option is off.
     */
    public final void updateFilterBar() {
        if (filterBar == null || filterLabel == null || filterIcon == null) {
            return;
        }
        if (!RenvoVoOptions.isColorFilterBar()) {
            return;
        }
        Integer filterColor = RenvoVoOptions.getFilterColor();
        // With no filter color the bar's background becomes transparent and uses the theme colors
        // read in onCreate. Otherwise the bar takes the filter color, with text and icon colors
        // derived from it.
        if (filterColor == null) {
            ThemeHelper.setDrawableColor(filterBar.getBackground(), androidx.core.content.ContextCompat.getColor(RenvoVoApplication.instance, android.R.color.transparent));
            filterLabel.setTextColor(filterTextColor);
            filterIcon.setColorFilter(filterIconColor);
        } else {
            ThemeHelper.setDrawableColor(filterBar.getBackground(), filterColor);
            filterLabel.setTextColor(ThemeHelper.getBackgroundColor(filterColor.intValue()));
            filterIcon.setColorFilter(ThemeHelper.getSecondaryTextColor(filterColor.intValue()));
        }
        String label = tabInfo.name;
        PageInfo notePage = notesViewModel.getPageInfo(label);
        if (notePage != null) {
            int iconIndex = notePage.iconIndex;
            boolean useIcon = ThemeHelper.isValidIconIndex(iconIndex);
            int code = notePage.color;
            // A page with a fully opaque color gets a one-shot database query filtered by color,
            // and also by icon when the icon index is valid. A null label, meaning the All tab,
            // uses the overloads without a label.
            if (ThemeHelper.isFullyOpaque(code)) {
                androidx.lifecycle.LiveData liveData;
                if (useIcon) {
                    if (label == null) {
                        liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveDataByIconAndColor(iconIndex, code);
                    } else {
                        liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveDataByIconAndColor(iconIndex, code, label);
                    }
                } else {
                    if (label == null) {
                        liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveDataByColor(code);
                    } else {
                        liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveDataByColor(code, label);
                    }
                }
                AppUtils.observeOnce(liveData, getViewLifecycleOwner(), new MainCallback(this, 1));
                return;
            }
        }
        AppLogger noteSettings = RenvoVoOptions.INSTANCE.getNotesSortOption();
        CheckMode checkMode = noteSettings.checkMode;
        // Sort mode None shows a note-count style query result through a single observation. Any
        // other mode shows the mode's name followed by a non-breaking space and an up or down
        // triangle for ascending or descending.
        if (checkMode == CheckMode.None) {
            androidx.lifecycle.LiveData liveData;
            if (label == null) {
                liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveData();
            } else {
                liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveData(label);
            }
            AppUtils.observeOnce(liveData, getViewLifecycleOwner(), new MainCallback(this, 2));
        } else {
            final String title;
            if (noteSettings.ascending) {
                title = getString(checkMode.stringResourceId) + "\u00A0\u25B2";
            } else {
                title = getString(checkMode.stringResourceId) + "\u00A0\u25BC";
            }
            filterLabel.setText(title);
            filterIcon.setImageResource(checkMode.iconResourceId);
            filterIcon.setBackgroundResource(0);
            filterIcon.setVisibility(View.VISIBLE);
            filterLabel.setVisibility(View.VISIBLE);
        }
    }

    public final void updateCountBadge() {
        // The badge shows the combined selection size. For example, 2 pinned and 3 normal notes
        // set the title to "5".
        int size = normalSection.selectedPositions.size();
        String s = Integer.toString(pinnedSection.selectedPositions.size() + size);
        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.progressHandle.setTitle(s);
    }

    // Region : Overrides

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(2130969564, typedValue, true);
        colorPrimary = typedValue.data;
        theme.resolveAttribute(2130968607, typedValue, true);
        colorAccent = typedValue.data;
        theme.resolveAttribute(2130968894, typedValue, true);
        colorSurface = typedValue.data;
        theme.resolveAttribute(2130969624, typedValue, true);
        filterTextColor = typedValue.data;
        theme.resolveAttribute(2130969623, typedValue, true);
        filterIconColor = typedValue.data;
        theme.resolveAttribute(2130969665, typedValue, true);
        filterBackgroundRes = typedValue.resourceId;
        // Requires the INTENT_EXTRA_TAB_INFO argument. Without it getParcelable returns null and
        // the copy() call throws.
        tabInfo = ((TabInfo) getArguments().getParcelable("INTENT_EXTRA_TAB_INFO")).copy();
        androidx.lifecycle.ViewModelProvider multiHolder = new androidx.lifecycle.ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) this);
        notesViewModel = (LabelViewModel) multiHolder.get(LabelViewModel.class);
        filterViewModel = (BackupRecord) multiHolder.get(BackupRecord.class);
        // Shared with the parent activity
        listViewModel = (LabelViewModel) new androidx.lifecycle.ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) requireActivity()).get(LabelViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The compact preference picks both the layout to inflate and, below, which side of the
        // filter bar gets the outer margin: bottom in compact mode, top otherwise.
        if (RenvoVoOptions.isCachedCompactView()) {
            view = inflater.inflate(2131558489, container, false);
        } else {
            view = inflater.inflate(2131558488, container, false);
        }
        this.filterBar = view.findViewById(R.id.filter_layout);
        this.filterButton = view.findViewById(R.id.filter_button);
        this.filterIcon = view.findViewById(R.id.filter_icon);
        this.filterLabel = view.findViewById(R.id.filter_label);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.emptyContainer = view.findViewById(R.id.empty_container);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.emptyView = view.findViewById(R.id.empty_view);
        emptyView.setOnClickListener(this.emptyClickListener);
        filterButton.setOnClickListener(new ClickHandler(this, 2));
        AppUtils.applyTypefaceRecursive(filterLabel, DbUtil.getTypeface());
        // adjust margins
        {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) filterBar.getLayoutParams();
            int sideSpacing = ThemeHelper.getDoubleBaseSpacing();
            if (RenvoVoOptions.isCachedCompactView()) {
                layoutParams.setMargins(sideSpacing, 0, sideSpacing, sideSpacing);
            } else {
                layoutParams.setMargins(sideSpacing, sideSpacing, sideSpacing, 0);
            }
        }
        // scrollListener is a final field that lives across view recreations, so it is removed
        // before it is conditionally added again. This keeps it from being registered twice on the
        // same RecyclerView.
        recyclerView.removeOnScrollListener(scrollListener);
        if (RenvoVoOptions.isColorFilterBar() && !FeatureFlags.getInstance().getBoolean("off_scroll_listener_to_monitor_frozen_frames")) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        if (filterBar != null) {
            if (RenvoVoOptions.isColorFilterBar()) {
                filterBar.setVisibility(View.VISIBLE);
            } else {
                filterBar.setVisibility(View.GONE);
            }
        }
        recyclerView.setPadding(ThemeHelper.getBaseSpacing(), 0, ThemeHelper.getBaseSpacing(), 0);

        adapter = new StableIdProvider(1);
        // Section order is display order in SectionedRecyclerViewAdapter: top spacer, message,
        // pinned notes, normal notes, load-more footer, bottom spacer. Both spacers get a height
        // with one base spacing subtracted.
        pinnedDecoration = new ColumnSection(this, ThemeHelper.getQuadBaseSpacing() - ThemeHelper.getBaseSpacing(), LabelType.All);
        int bottomSpacing;
        int baseSpacing;
        // With a quick-add button configured, the bottom space becomes 80 dp instead of four base
        // spacings. The assertion keeps 80 dp larger than the base spacing that is subtracted.
        if (RenvoVoOptions.INSTANCE.getQuickAddFab() == QuickAddFab.None) {
            bottomSpacing = ThemeHelper.getQuadBaseSpacing();
            baseSpacing = ThemeHelper.getBaseSpacing();
        } else {
            bottomSpacing = AppUtils.dpToPxInt(80.0F);
            baseSpacing = ThemeHelper.getBaseSpacing();
            AppUtils.requireTrue(bottomSpacing > baseSpacing);
        }
        normalDecoration = new ColumnSection(this, bottomSpacing - baseSpacing, LabelType.All);
        messageSection = new MessageSection(this, LabelType.All);
        loadMoreSection = new AllNotesSection(this, LabelType.All);
        pinnedSection = new NoteListAdapter(this, 2131558596, SectionType.Pinned, true);
        normalSection = new NoteListAdapter(this, 2131558596, SectionType.Normal, true);
        adapter.addSection(pinnedDecoration);
        adapter.addSection(messageSection);
        adapter.addSection(pinnedSection);
        adapter.addSection(normalSection);
        adapter.addSection(loadMoreSection);
        adapter.addSection(normalDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        // Both note sections start LOADED and headerless while the screen shows Loading. The first
        // applied page replaces these defaults.
        pinnedSection.setState(LoadState.LOADED);
        normalSection.setState(LoadState.LOADED);
        pinnedSection.hasHeader = false;
        normalSection.hasHeader = false;
        showState(ListViewState.Loading);
        // The initial message prompt is computed from the still-empty lists, so the message
        // section's visibility is correct before any page arrives.
        sectionsState = UiUtils.chooseMessageSection(new TaskHolder(allNotes, pinnedList, normalList, 19));
        if (messageSection != null) {
            messageSection.visible = sectionsState.visible;
        }
        if (loadMoreSection != null) {
            loadMoreSection.visible = loadState.visible;
        }
        updateLayoutManager();
        androidx.recyclerview.widget.SimpleItemAnimator itemAnimator = (androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator.getSupportsChangeAnimations()) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        // One ItemTouchHelper spans both note sections, so dragging works in the pinned and normal
        // groups alike. Getters expose it as getDragHelper.
        DragCallback dragCallback = new DragCallback(false, new ItemMoveCallback[]{pinnedSection, normalSection});
        this.fastScroller = new androidx.recyclerview.widget.ItemTouchHelper(dragCallback);
        this.fastScroller.attachToRecyclerView(recyclerView);
        androidx.lifecycle.LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        notesViewModel.reset(lifecycleOwner);
        // The live data key follows the tab type. The All tab must have a null name, and a custom
        // tab must have a non-null label. Each rule is asserted before observing.
        if (tabInfo.type == TabType.All) {
            AppUtils.requireTrue(tabInfo.name == null);
            notesViewModel.liveDataFor(null).observe(lifecycleOwner, midnightListener);
        } else {
            AppUtils.requireTrue(tabInfo.type == TabType.Custom);
            String label = tabInfo.name;
            AppUtils.requireTrue(label != null);
            notesViewModel.liveDataFor(label).observe(lifecycleOwner, midnightListener);
        }
        androidx.lifecycle.LifecycleOwner owner = getViewLifecycleOwner();
        refreshSignal.observe(owner, new MultiCallback(this, 15));
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        // The fragment result listeners use the view lifecycle owner, so they are removed when the
        // view is destroyed and added again with the next view.
        fragmentManager.setFragmentResultListener(SELECT_DIALOG_FRAGMENT_RESULT, getViewLifecycleOwner(), new MainCallback(this, 4));
        fragmentManager.setFragmentResultListener(POST_NOTIFICATIONS_THEN_STICK_RESULT, getViewLifecycleOwner(), new MainCallback(this, 8));
        fragmentManager.setFragmentResultListener(POST_NOTIFICATIONS_THEN_REMINDER_RESULT, getViewLifecycleOwner(), new MainCallback(this, 9));
        String pageKey = tabInfo.name;
        // Requests the page for the tab's stored page number and publishes it to the view model.
        // Pages that arrive later are checked against this PageInfo.
        PageInfo notePage = NoteDataOps.loadPage(notesViewModel.getPageNumber(pageKey));
        notesViewModel.setPageInfo(pageKey, notePage);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Bar visibility and filter color are checked again on every resume, because the
        // preferences can change while this fragment is in the background.
        if (filterBar != null) {
            if (RenvoVoOptions.isColorFilterBar()) {
                filterBar.setVisibility(View.VISIBLE);
            } else {
                filterBar.setVisibility(View.GONE);
            }
        }
        if (filterBar != null && RenvoVoOptions.isColorFilterBar() && !AppUtils.objectsEqual(RenvoVoOptions.getFilterColor(), filterColor)) {
            onColorChanged(RenvoVoOptions.getFilterColor());
        }
        BackPressHandler midnightHandler = MidnightBroadcastReceiverWorker.isWorkRunning;
        // Observers are removed before observing again because onResume runs on every return.
        // Without the removal each resume would add one more observer on the fragment's lifecycle.
        midnightHandler.removeObservers(this);
        midnightHandler.observe(this, preferencesListener);
        if (tabInfo.type == TabType.All) {
            MainActivity mainActivity = (MainActivity) requireActivity();
            mainActivity.setToolbarForType(FragmentType.Notes, mainActivity.getString(2131951704));
        } else {
            AppUtils.requireTrue(tabInfo.type == TabType.Custom);
            String label = tabInfo.name;
            ((MainActivity) requireActivity()).setToolbarForType(FragmentType.Notes, label);
        }
        ((MainActivity) requireActivity()).updateMenuVisibility(FragmentType.Notes);
    }

    /**
     * Handles only requestCode 1. A result of -1 (Activity.RESULT_OK) marks a saved note, and
     * results 2 and 3 offer undo for trash and archive through a snackbar.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else if (resultCode == -1) {
            String filterLabel = intent.getStringExtra("INTENT_EXTRA_LABEL");
            HighlightState highlightState = (HighlightState) intent.getParcelableExtra("INTENT_EXTRA_UUID_TIMESTAMP");
            // The same state goes into both fields. applyLoadedResult consumes pendingAlert once
            // it is posted, while highlightState stays until clearHighlight.
            listViewModel.pendingAlert = highlightState;
            listViewModel.highlightState = highlightState;
            // On a Custom tab, a note saved under another label moves the drawer to that label's tab.
            // The All tab never does this.
            if (tabInfo.type != TabType.All && !AppUtils.stringsEqual(filterLabel, tabInfo.name)) {
                NavigationFragment labelBar = ((MainActivity) requireActivity()).navigationDrawerFragment;
                if (labelBar != null) {
                    labelBar.select(filterLabel);
                }
            }
            ((MainActivity) requireActivity()).refreshCurrentFragment();
        } else if (resultCode == 2) {
            FullSnapshot parcel = (FullSnapshot) intent.getParcelableExtra("INTENT_EXTRA_UNDO_TRASH");
            final String message;
            // The locked flag picks which plural string to use. The quantity and the format
            // argument are both 1, because this result always concerns a single note.
            if (parcel.locked) {
                message = getResources().getQuantityString(2131820569, 1, 1);
            } else {
                message = getResources().getQuantityString(2131820561, 1, 1);
            }
            SyncClickListener clickListener = new SyncClickListener(parcel, 1);
            ((MainActivity) requireActivity()).showSnackbar(message, 2131952653, clickListener);
        } else if (resultCode == 3) {
            ItemSnapshot parcel = (ItemSnapshot) intent.getParcelableExtra("INTENT_EXTRA_UNDO_ARCHIVE");
            final String message;
            if (parcel.locked) {
                message = getResources().getQuantityString(2131820545, 1, 1);
            } else {
                message = getResources().getQuantityString(2131820546, 1, 1);
            }
            ArrayList<Parcelable> parcelables = new ArrayList<>();
            parcelables.add(parcel);
            ListClickListener clickListener = new ListClickListener(6, parcelables);
            ((MainActivity) requireActivity()).showSnackbar(message, 2131952653, clickListener);
        }
    }

    @Override
    public final void onItemRecycled(ItemHolder2 holder) {
    }

    @Override
    public final void onStickyIconSelected(StickyIcon icon) {
        // Only premium icon categories are gated. Without the StickIcon feature the paywall or the
        // shop opens and nothing is changed.
        if (icon.stickyIconCategory.premium && !ShopHelper.isCategoryAvailable(Feature.StickIcon)) {
            if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                paywall.CursorUtils.launchPaywall(requireActivity(), selectLauncher);
            } else {
                ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.StickIconLite, this);
            }
            return;
        }
        // Collects the ids of every selected note and writes the sticky flag true with the chosen
        // icon, using one shared timestamp.
        ArrayList<Long> ids = new ArrayList<>();
        for (NoteBundle item : getAllNoteItems()) {
            ids.add(Long.valueOf(item.getNote().getId()));
        }
        updatesEnabled = false;
        ((MainActivity) requireActivity()).dismissProgress();
        long timestamp = System.currentTimeMillis();
        NoteRepository.updateNotesAlarms(ids, true, icon, timestamp);
    }

    @Override
    public final void dismissSelectedReminders() {
        ArrayList<Long> ids = new ArrayList<>();
        long timestamp = System.currentTimeMillis();
        // Iterates over NoteBundle.copyAll of the selection. Each note's reminder is cleared and
        // processed, and all of them are stamped with one shared sync timestamp before the ids are
        // passed to dismissReminders.
        for (NoteBundle bundle : (ArrayList<NoteBundle>) NoteBundle.copyAll(getAllNoteItems())) {
            ReminderHelper.clearReminder(bundle.getNote());
            ReminderHelper.processReminderEvent(bundle);
            Note2 _note = bundle.getNote();
            _note.setSyncedTimestamp(timestamp);
            ids.add(Long.valueOf(_note.getId()));
        }
        updatesEnabled = false;
        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.dismissProgress();
        NoteDataOps.dismissReminders(ids, timestamp);
        // The backup task is queued only when the current sort mode is Reminder. The same pattern
        // appears for Color and Alphabet in other actions.
        if (RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode == CheckMode.Reminder) {
            WorkHelper.enqueueBackupTaskIfEnabled();
        }
    }

    @Override
    public final void setReminderForSelected(NoteDraft note) {
        ArrayList<NoteBundle> updatedBaseNotes = new ArrayList<>();
        long timestamp = System.currentTimeMillis();
        // Applies the dialog's draft to every selected note, then saves the whole bundles rather
        // than just their ids, because each note now carries the new reminder fields.
        for (NoteBundle bundle : (ArrayList<NoteBundle>) NoteBundle.copyAll(getAllNoteItems())) {
            ReminderHelper.applyReminder(bundle.getNote(), note);
            ReminderHelper.processReminderEvent(bundle);
            bundle.getNote().setSyncedTimestamp(timestamp);
            updatedBaseNotes.add(bundle);
        }
        updatesEnabled = false;
        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.dismissProgress();
        NoteDataOps.setReminders(updatedBaseNotes);
        if (RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode == CheckMode.Reminder) {
            WorkHelper.enqueueBackupTaskIfEnabled();
        }
    }

    /**
     * Action 9 updates all selected notes on DbRestore.executor and saves them, with a flag that
     * is true when any item is not trashed. Action 10 opens the given note, action 12 shares it,
     * and any other value fails the assertion.
     */
    @Override
    public final void onPasswordSuccess(int action, NoteBundle note) {
        if (action == 9) {
            ArrayList<NoteBundle> items = getAllNoteItems();
            updatesEnabled = false;
            MainActivity mainActivity = (MainActivity) requireActivity();
            mainActivity.dismissProgress();
            final boolean locked = AppUtils.anyItemNotTrashed(items);
            long timestamp = System.currentTimeMillis();
            DbRestore.executor.execute(new NoteUpdateTask(items, locked, timestamp, 1));
            RenvoVoOptions.setSyncRequired(true);
            NoteDataOps.saveNotes(items);
            if (RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode == CheckMode.Alphabet) {
                WorkHelper.enqueueBackupTaskIfEnabled();
            }
        } else if (action == 10) {
            RenvoVoApplication.instance.clearForegroundState();
            WorkHelper.openFragmentActivity(this, note, (MainActivity) requireActivity(), FragmentType.Notes);
            MainActivity activity = (MainActivity) requireActivity();
            activity.dismissSnackbar();
        } else if (action == 12) {
            shareNote(note);
        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final ListCallback getActionHandler() {
        return hostCallbacks;
    }

    // Region : Interface Overrides

    @Override
    public final void onSmartTabChanged(AppLogger noteSettings) {
        RenvoVoOptions.INSTANCE.setNotesSortOption(noteSettings);
        WorkHelper.enqueueBackupTaskIfEnabled();
        updateFilterBar();
    }

    @Override
    public final void onLabelChanged(ViewMode layout) {
        RenvoVoOptions.INSTANCE.setLayout(LabelType.All, layout);
        updateLayoutManager();
    }

    /**
     * The field records the color applied last, which onResume compares against the preference.
     * Reloading the current page number publishes fresh page info after the preference has
     * changed.
     */
    @Override
    public final void onColorChanged(Integer filterColor) {
        this.filterColor = filterColor;
        SharedPreferences.Editor editor = RenvoVoApplication.instance.preferences.edit();
        if (filterColor == null) {
            editor.remove("FILTER_COLOR").apply();
        } else {
            editor.putInt("FILTER_COLOR", filterColor).apply();
        }
        String pageKey = tabInfo.name;
        PageInfo notePage = NoteDataOps.loadPage(notesViewModel.getPageNumber(pageKey));
        notesViewModel.setPageInfo(pageKey, notePage);
    }

    /**
     * Each message type opens its own destination and logs its own analytics event. An unknown
     * type fails the assertion.
     */
    @Override
    public final void onMessageAction(MessageType type) {
        if (type == MessageType.Sync) {
            AppUtils.logAnalyticsEvent("sync_message_click", null);
            ((MainActivity) requireActivity()).openPreferences();
        } else if (type == MessageType.Backup) {
            AppUtils.logAnalyticsEvent("backup_message_click", null);
            ((MainActivity) requireActivity()).openBackupSettings();
        } else if (type == MessageType.SamsungKeyboard) {
            AppUtils.logAnalyticsEvent("samsung_keyboard_click", null);
            AppUtils.openLink(requireContext(), AppLink.SAMSUNG_KEYBOARD_ISSUE, 2131951974);
            long count = RenvoVoOptions.getSamsungKeyboardMessageMaxShownCount();
            count = Math.max(0L, count);
            RenvoVoOptions.setSamsungKeyboardMessageMaxShownCount((int) count);
        } else {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final void onMessageClose(MessageType type) {
        if (type == MessageType.Sync) {
            AppUtils.logAnalyticsEvent("sync_message_close", null);
            // Hides the message for 45 days, 45 × 86,400,000 = 3,888,000,000 ms. The long literals
            // keep this product from overflowing int, whose maximum is about 2.1 billion.
            RenvoVoOptions.setSyncMessageSectionNextShownTimestamp(System.currentTimeMillis() + 45L * 24L * 60L * 60L * 1000L);
            // Raises the stored shown count by one, then re-applies the last page in the
            // background so the message section is chosen again from the updated preferences.
            int count1 = RenvoVoApplication.instance.preferences.getInt("SYNC_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0) + 1;
            StringUtils.putInt(RenvoVoApplication.instance.preferences, "SYNC_MESSAGE_SECTION_MAX_SHOWN_COUNT", count1);
            NoteDao lastPage = this.lastPage;
            if (lastPage != null) {
                reloadPage(lastPage, true);
            }
        } else if (type == MessageType.Backup) {
            AppUtils.logAnalyticsEvent("backup_message_close", null);
            RenvoVoOptions.setBackupMessageSectionNextShownTimestamp(System.currentTimeMillis() + 45L * 24L * 60L * 60L * 1000L);
            int count = RenvoVoApplication.instance.preferences.getInt("BACKUP_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0) + 1;
            StringUtils.putInt(RenvoVoApplication.instance.preferences, "BACKUP_MESSAGE_SECTION_MAX_SHOWN_COUNT", count);
            NoteDao lastPage = this.lastPage;
            if (lastPage != null) {
                reloadPage(lastPage, true);
            }
        } else if (type == MessageType.SamsungKeyboard) {
            AppUtils.logAnalyticsEvent("samsung_keyboard_message_close", null);
            // This message is hidden for only 7 days, 604,800,000 ms, and its shown count is kept
            // through RenvoVoOptions instead of read from the preferences directly.
            RenvoVoOptions.setSamsungKeyboardMessageSectionNextShownTimestamp(System.currentTimeMillis() + 7L * 24L * 60L * 60L * 1000L);
            int count = RenvoVoOptions.getSamsungKeyboardMessageMaxShownCount();
            RenvoVoOptions.setSamsungKeyboardMessageMaxShownCount(count + 1);
            NoteDao lastPage = this.lastPage;
            if (lastPage != null) {
                reloadPage(lastPage, true);
            }
        } else if (type != MessageType.None) {
            AppUtils.requireTrue(false);
        }
    }

    @Override
    public final boolean onLoadMore() {
        String pageKey = tabInfo.name;
        PageInfo notePage = notesViewModel.getPageInfo(pageKey);
        if (!AppUtils.objectsEqual(notePage, lastPage.pageInfo)) {
            return false;
        }
        applyPage(lastPage, new FooterInfo(LoadState.LOADING, true), true);
        PageInfo nextPage = NoteDataOps.loadPage(notesViewModel.getPageNumber(pageKey) + 1);
        notesViewModel.setPageInfo(pageKey, nextPage);
        AppUtils.logAnalyticsEvent("onLoadMoreClicked", null);
        return true;
    }

    @Override
    public final void onSelectAction(SelectAction subReply) {
        // Select All is gated like handleSelectAction, but carries SelectAction.All to the
        // purchase flow. Once allowed, it selects both sections and refreshes the badge.
        if (subReply == SelectAction.All) {
            if (!ShopHelper.isCategoryAvailable(Feature.Select)) {
                if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                    paywall.CursorUtils.launchPaywall(requireActivity(), selectLauncher, 77, SelectAction.All);
                } else {
                    ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.SelectLite, this, 77, SelectAction.All);
                }
                return;
            }
            if (!isMainActivityReady()) {
                return;
            }
            normalSection.selectAll();
            pinnedSection.selectAll();
            adapter.notifyDataSetChanged();
            updateCountBadge();
        } else {
            AppUtils.requireTrue(subReply == SelectAction.Some);
            handleSelectAction();
        }
    }

    @Override
    public final void onLabelSelected(String label) {
        ArrayList<Long> ids = new ArrayList<>();
        for (NoteBundle item : getAllNoteItems()) {
            ids.add(Long.valueOf(item.getNote().getId()));
        }
        updatesEnabled = false;
        ((MainActivity) requireActivity()).dismissProgress();
        NoteDataOps.setNotesLabel(System.currentTimeMillis(), label, ids);
    }

    @Override
    public final void onColorSelected(int backgroundColor, long timestamp) {
        // A color that maps to a set palette index is stored by index, with the custom code
        // zeroed. Otherwise the raw color is kept as the custom code.
        int colorIndex = ThemeHelper.toColorIndex(backgroundColor);
        int code = backgroundColor;
        if (!ThemeHelper.isUnset(colorIndex)) {
            code = 0;
        }
        RenvoVoOptions.setSelectedColorIndex(colorIndex);
        RenvoVoOptions.setSelectedCustomColor(code);
        ArrayList<Long> ids = new ArrayList<>();
        ArrayList<NoteBundle> updatedBaseNotes = getAllNoteItems();
        for (NoteBundle bundle : updatedBaseNotes) {
            ids.add(Long.valueOf(bundle.getNote().getId()));
        }
        updatesEnabled = false;
        ((MainActivity) requireActivity()).dismissProgress();
        NoteDataOps.updateColor(ids, colorIndex, code, System.currentTimeMillis());
        NoteDataOps.saveNotes(updatedBaseNotes);
        if (RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode == CheckMode.Color) {
            WorkHelper.enqueueBackupTaskIfEnabled();
        }
    }

    @Override
    public final void removeStickyIcon() {
        ArrayList<Long> ids = new ArrayList<>();
        for (NoteBundle item : getAllNoteItems()) {
            ids.add(Long.valueOf(item.getNote().getId()));
        }
        updatesEnabled = false;
        ((MainActivity) requireActivity()).dismissProgress();
        long timestamp = System.currentTimeMillis();
        NoteRepository.updateNotesAlarms(ids, false, StickyIcon.None, timestamp);
    }

    @Override
    public final void onDialogResult(int requestCode, Object input, ArrayList list) {
        if (!AdUtils.handleColorAction(requestCode, input, this) && !NoteIntents.handleColorBarKey(requestCode, input, this)) {
            ParcelUtils.handleSelectAction(requestCode, input, this);
        }
    }

    public final void onRangeChanged(int filterIndex) {
    }

    @Override
    public final void clearHighlight() {
        listViewModel.highlightState = null;
    }

    // Region : Interface Getters

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final androidx.recyclerview.widget.ItemTouchHelper getDragHelper() {
        return fastScroller;
    }

    @Override
    public final MessagePrompt getMessagePrompt() {
        return sectionsState;
    }

    @Override
    public final ActiveDateMode getActiveDateMode() {
        ViewMode layout = RenvoVoOptions.INSTANCE.getLayout(LabelType.All);
        if (layout != ViewMode.List && layout != ViewMode.CompactList) {
            return ActiveDateMode.ACTIVE_DATE_OR_TIME;
        }
        return ActiveDateMode.ACTIVE_DATE_AND_TIME;
    }

    @Override
    public final LabelType getLayoutKey() {
        return LabelType.All;
    }

    @Override
    public final void refreshStaggeredLayout() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
        }
    }

    @Override
    public final CharSequence getSectionTitle(NoteListAdapter section) {
        return null;
    }

    @Override
    public final int getHeaderCount(NoteListAdapter section) {
        return 0;
    }

    @Override
    public final int getSectionOffset(NoteListAdapter section) {
        return 0;
    }

    @Override
    public final long getSectionId(NoteListAdapter section) {
        return 0L;
    }

    @Override
    public final HighlightState getHighlightState() {
        return listViewModel.highlightState;
    }

    @Override
    public final SectionedRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    public final List getNoteBundles(NoteListAdapter section) {
        switch (section.listType) {
            case Pinned: {
                return pinnedList;
            }
            case Normal: {
                return normalList;
            }
            default: {
                AppUtils.requireTrue(false);
                return null;
            }
        }
    }

    @Override
    public final AppLogger getSettings() {
        return RenvoVoOptions.INSTANCE.getNotesSortOption();
    }

    @Override
    public final boolean isSelectionMode() {
        if (selectModeActive) {
            AppUtils.requireTrue(isMainActivityReady());
        }
        return selectModeActive;
    }

    @Override
    public final FooterInfo getLoadState() {
        return loadState;
    }

    @Override
    public final boolean isSelectionEnabled() {
        return canLoadMore;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return emptyClickListener;
    }

    public final boolean isMainActivityReady() {
        // requireActivity throws rather than returning null when the fragment is detached. The
        // result is the activity's own isActive flag.
        MainActivity mainActivity = (MainActivity) requireActivity();
        if (mainActivity != null) {
            return mainActivity.isActive();
        }
        return false;
    }

    @Override
    public final androidx.activity.result.ActivityResultLauncher getResultLauncher() {
        return selectLauncher;
    }

    @Override
    public final boolean isSwipeEnabled() {
        // No action mode for this page is in the tree (its handler, Dispatcher2 kind 21, starts
        // none), so a long press selects no row here.
        return false;
    }

    @Override
    public final boolean isHighlightedPosition(NoteListAdapter section, int position) {
        return false;
    }
}
