/*
 * Shows the notes of one tab in a sectioned RecyclerView with a top spacer, a message row, pinned
 * notes, other notes, a load-more row and a bottom spacer. A page of notes comes in through
 * refreshPage or onLoadMore. loadNotesPage splits it into pinned and normal lists and diffs them
 * on the main thread or on an executor. applyLoadResult then commits the result and drops any
 * whose generation number is no longer current. Batch actions such as colour, label, reminder,
 * sticky icon, password-gated updates, open and share all work on the selection held by the two
 * note sections. updateLayoutManager and updateBanner keep the layout and the filter bar in line
 * with the global options.
 */
package app.notes3;

import data.NoteDataOps;

import app.notes.AdUtils;
import app.notes.DbRestore;
import app.notes.Dispatcher2;
import app.notes.NoteIntents;
import app.notes.NoteRepository;
import app.notes.NoteUpdateTask;
import app.notes.ParcelUtils;
import app.notes.TaskHolder;
import app.notes.UiUtils;
import app.notes.WorkHelper;

import app.archive.BooleanPair;
import app.callbacks.CountHost;
import app.callbacks.MultiCallback;
import app.checklist.StableIdProvider;
import app.colorbar.ColorTabListener;
import app.colorpicker.ColorSelectionListener;
import app.demo.Feature;
import app.demo.PurchaseProduct;
import app.demo.SelectionHost;
import app.demo.ShopHelper;
import app.http.AppLink;
import app.model.BackupRecord;
import app.model.LabelViewModel;
import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;
import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteDao;
import app.model.NoteType;
import app.model.NotesViewModel;
import model.PageInfo;
import app.model.TabInfo;
import app.model.TabType;
import app.model.WeekdayMask;
import app.notelist.NoteListDiffCallback;
import app.paywall.ActivityResultProvider;
import app.reminder.CalendarEventType;
import app.reminder.NoteDraft;
import app.reminder.NoteSort;
import reminder.ReminderDialogFragment;
import app.reminder.ReminderHelper;
import reminder.ReminderListener;
import app.share.ShareUtils;
import app.theme2.PermissionDialog;
import app.theme2.ThemeHelper;
import ui.tabs.LabelSelectListener;
import app.config.FeatureFlags;
import app.db.DbUtil;
import app.fab.QuickAddFab;
import strings.StringUtils;
import click.ClickListener;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.BackPressHandler;
import com.melsavo.renvovo.CheckMode;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.ListViewState;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.midnight.MidnightBroadcastReceiverWorker;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import app.select.SelectAction;
import app.select.SelectActionHost;
import com.melsavo.renvovo.sticky.StickyIcon;
import sticky.StickyIconDialog;
import sticky.StickyIconListener;
import drag.DragCallback;
import drag.ItemMoveCallback;
import drag.ItemSpacingDecoration;
import app.layout.LabelType;
import app.layout.ViewMode;
import loadmore.AllNotesSection;
import app.footer.FooterInfo;
import loadmore.PageHost;
import column.ColumnSection;
import app.highlight.HighlightState;
import message.MessageActionListener;
import app.message.MessagePrompt;
import message.MessageSection;
import app.message.MessageType;

/**
 * The sections built in onCreateView get this fragment in their constructors, so the interface
 * methods below are how they reach data, selection state, click handling and layout details.
 */
public class NoteListFragment extends Fragment
        implements ActivityResultProvider, SectionHost, MessageActionListener, PageHost, ColorSelectionListener, LabelSelectListener, ReminderListener, CountHost, StickyIconListener, SelectionHost, ColorTabListener, SelectActionHost {
    /**
     * All three come from a ViewModelProvider scoped to the activity in onCreate, so other
     * fragments of the same activity share them and they outlive this fragment's view.
     */
    public LabelViewModel listViewModel;
    public NotesViewModel sectionViewModel;
    public BackupRecord backupRecord;
    public RecyclerView recyclerView;
    /**
     * Sectioned adapter created in onCreateView; the six section fields below are added to it in
     * display order.
     */
    public StableIdProvider adapter;
    /**
     * Spacer sections whose heights are computed in onCreateView from the theme spacing and the
     * quick-add setting.
     */
    public ColumnSection firstSection;
    public ColumnSection secondSection;
    public MessageSection messageSection;
    public AllNotesSection tipSection;
    /**
     * The two note sections also keep the selection; their selectedPositions are summed for the
     * badge and for finishIfNoneSelected.
     */
    public NoteListAdapter normalSection;
    public NoteListAdapter pinnedSection;
    /**
     * Filled once in onCreate from theme attributes. themeRippleResId holds a resource id, not a
     * colour, because it is read from TypedValue.resourceId.
     */
    public int themeTextColor;
    public int themeBackgroundColor;
    public int themeIconColor;
    public int themeSurfaceColor;
    public int themeAccentColor;
    public int themeRippleResId;
    /**
     * Remembers whether the current linear layout was set up for the compact list mode, so
     * updateLayoutManager can force a full rebind when switching between the two list modes
     * without replacing the layout manager.
     */
    public boolean compactListLayout;
    public androidx.recyclerview.widget.ItemTouchHelper dragHelper;
    public FrameLayout bannerContainer;
    public LinearLayout headerLayout;
    public ImageView iconView;
    public TextView labelView;
    public FrameLayout emptyView;
    public ProgressBar loadingView;
    public LinearLayout emptyButton;
    public TabInfo tabInfo;
    /**
     * Last filter colour applied through onColorChanged; null means no filter. onResume reloads
     * only when the stored option differs from this value.
     */
    public Integer filterColor = null;
    public Timer timer = null;
    public boolean loadingFlag = false;
    /**
     * Bumped by every loadNotesPage call. Each result carries the value it was issued with, and
     * applyLoadResult ignores results whose value no longer matches, so a slow background diff
     * cannot overwrite a newer one.
     */
    public long loadGeneration = 0L;
    /**
     * When true, the next applied result runs with change animations on; applyLoadResult resets it
     * to false.
     */
    public boolean pendingAnimation = false;
    public final BackPressHandler broadcastHelper = new BackPressHandler();
    public final Dispatcher2 actionHandler = new Dispatcher2(this);
    /**
     * These listener objects live as long as the fragment, so the same instances are reused when
     * the view is rebuilt, which is what lets onCreateView remove the scroll listener before
     * adding it again.
     */
    public final LiveDataObserver dialogListener = new LiveDataObserver(this, 1);
    public final ClickListener clickListener = new ClickListener(this, 15);
    public final D0.FilterBarScrollListener scrollListener = new D0.FilterBarScrollListener(this, 1);
    public final LiveDataObserver refreshListener = new LiveDataObserver(this, 0);
    /**
     * Page most recently committed by applyLoadResult, null until the first one. onLoadMore and
     * onMessageClose redraw from it without a new query.
     */
    public NoteDao lastPage = null;
    /**
     * Message prompt currently shown; starts with no message and is recomputed in onCreateView,
     * onResume and with every applied page.
     */
    public MessagePrompt sectionState = new MessagePrompt(MessageType.None, 0, false);
    /**
     * Cached list contents. applyLoadResult refills these same objects rather than replacing them,
     * because getNoteBundles hands these instances to the note sections and onCreateView rebuilds
     * headers from them when the view is recreated.
     */
    public final ArrayList allNotes = new ArrayList<>();
    public final ArrayList pinnedNotes = new ArrayList<>();
    public final ArrayList normalNotes = new ArrayList<>();
    /**
     * Footer state of the load-more row; its visible flag decides whether tipSection is shown.
     */
    public FooterInfo loadState = new FooterInfo(LoadState.LOADED, false);
    public boolean selectionEnabled = true;
    public boolean skipReload = true;
    public int[] emptyIndexes = new int[0];
    public boolean inSelectMode = false;
    /**
     * Registered in field initializers so registration happens while the fragment is constructed,
     * as the Activity Result API requires before the fragment is started. Each result goes to a
     * CallbackDispatcher with its own case number; two launchers request a runtime permission and
     * four start an activity for a result.
     */
    public final ActivityResultLauncher pickerLauncher = (ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new CallbackDispatcher(this, 8));
    public final ActivityResultLauncher selectLauncher = (ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new CallbackDispatcher(this, 9));
    public final ActivityResultLauncher alarmSettingsLauncher = (ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
            new CallbackDispatcher(this, 10));
    public final ActivityResultLauncher stickPermissionLauncher = (ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new CallbackDispatcher(this, 11));
    public final ActivityResultLauncher reminderPermissionLauncher = (ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
            new CallbackDispatcher(this, 12));
    public final ActivityResultLauncher notificationPermissionLauncher = (ActivityResultLauncher) registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
            new CallbackDispatcher(this, 13));

    /**
     * Returns true, after calling the activity's dismissProgress, when both sections together have
     * no selected position (0 pinned plus 0 normal). With one or more selected it returns false
     * and leaves the activity alone.
     */
    public static boolean finishIfNoneSelected(NoteListFragment fragment) {
        int size = fragment.normalSection.selectedPositions.size();
        boolean finished;
        if (fragment.pinnedSection.selectedPositions.size() + size <= 0) {
            ((MainActivity) fragment.requireActivity()).dismissProgress();
            finished = true;
        } else {
            finished = false;
        }
        return finished;
    }

    public final void onRangeChanged(int index) {
    }

    /**
     * Each note section receives the cached list matching its type, the same instance
     * applyLoadResult refills. Any other section type fails the assertion, and null is returned
     * after it.
     */
    @Override
    public final List getNoteBundles(NoteListAdapter section) {
        SectionType type = section.listType;
        switch (type) {
            case Pinned:
                return pinnedNotes;
            case Normal:
                return normalNotes;
            default:
                AppUtils.requireTrue(false);
                return null;
        }
    }

    @Override
    public final ActivityResultLauncher getResultLauncher() {
        return selectLauncher;
    }

    @Override
    public final LabelType getLayoutKey() {
        return LabelType.All;
    }

    @Override
    public final long getSectionId(NoteListAdapter section) {
        return 0L;
    }

    @Override
    public final ListCallback getActionHandler() {
        return actionHandler;
    }

    /**
     * Converts the picked colour to a palette index. When that index is a set palette entry the
     * custom colour is zeroed, so the index alone carries the choice; otherwise the raw colour is
     * kept as the custom value. Both values are also saved as the last selected colour in the
     * global options before the notes are written.
     */
    @Override
    public final void onColorSelected(int color, long count) {
        int colorIndex = ThemeHelper.toColorIndex(color);
        if (!ThemeHelper.isUnset(colorIndex)) {
            color = 0;
        }
        RenvoVoOptions.setSelectedColorIndex(colorIndex);
        RenvoVoOptions.setSelectedCustomColor(color);
        // The ids come from the selection before dismissProgress is called. The colour update and
        // the save of the same bundles then both use one current timestamp.
        ArrayList ids = new ArrayList<>();
        ArrayList notes = getSelectedNotes();
        for (NoteBundle note : (ArrayList<NoteBundle>) notes) {
            ids.add(Long.valueOf(note.getNote().getId()));
        }
        this.skipReload = false;
        ((MainActivity) requireActivity()).dismissProgress();
        NoteDataOps.updateColor(ids, colorIndex, color, System.currentTimeMillis());
        NoteDataOps.saveNotes(notes);
        // A backup task is queued only when the current sort mode is Color. The reminder and
        // password actions follow the same pattern with Reminder and Alphabet.
        if (RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode == CheckMode.Color) {
            WorkHelper.enqueueBackupTaskIfEnabled();
        }
    }

    /**
     * Selection entry points call this before acting. It reports the activity's isActive flag, and
     * requireActivity throws if the fragment is detached.
     */
    public final boolean isMainActivityReady() {
        MainActivity activity = (MainActivity) requireActivity();
        if (activity != null) {
            return activity.isActive();
        }
        return false;
    }

    @Override
    public final int getHeaderCount(NoteListAdapter section) {
        return 0;
    }

    @Override
    public final HighlightState getHighlightState() {
        return listViewModel.highlightState;
    }

    @Override
    public final boolean isLabelVisible() {
        return tabInfo.type == TabType.All;
    }

    /**
     * Builds a new snapshot from a page. The count passed to AppUtils.firstN is pageIndex times
     * 512 (1024 for pageIndex 2). UiUtils.partitionItems then splits the result into pinned
     * (extra) and normal (target) lists. The diff callback compares each new list with the cached
     * one, together with the header, message and footer states.
     */
    public final void loadNotesPage(NoteDao page, FooterInfo state, boolean inBackground) {
        List notes = page.notes;
        // Pages hold 512 notes each.
        TaskHolder target = UiUtils.partitionItems(AppUtils.firstN(page.pageInfo.pageIndex * 512, notes));
        BooleanPair colors = UiUtils.buildButtonState(target);
        MessagePrompt newSectionState = UiUtils.chooseMessageSection(target);
        NoteListDiffCallback diff = new NoteListDiffCallback(
                (List) target.extra,
                pinnedNotes,
                (List) target.target,
                normalNotes,
                newSectionState,
                sectionState,
                state,
                loadState,
                colors.first,
                pinnedSection.hasHeader(),
                colors.second,
                normalSection.hasHeader());
        // The generation counter below is read and written without locking, so this must run on
        // the main thread, which the assertion checks.
        AppUtils.requireTrue(ThemeHelper.isMainThread());
        // Example: if an earlier background load was issued with 5 and this call issues 6, the
        // earlier result later reaches applyLoadResult carrying 5 and is ignored.
        long timestamp = loadGeneration + 1L;
        loadGeneration = timestamp;
        boolean more = state.visible;
        boolean show = newSectionState.visible;
        // In the background path DelayedUpdate computes the diff on AppUtils.executor and carries
        // the generation number with it. Otherwise DiffUtil runs here and the result is applied at
        // once.
        if (inBackground) {
            AppUtils.executor.execute(new DelayedUpdate(this, timestamp, diff, page, target, colors, newSectionState, show, state, more, 0));
        } else {
            androidx.recyclerview.widget.DiffUtil.DiffResult result = androidx.recyclerview.widget.DiffUtil.calculateDiff(diff);
            applyLoadResult(new NoteListState(page, target, colors, newSectionState, show, state, more, timestamp, result));
        }
    }

    /**
     * Opens the reminder dialog only after three checks, in order, returning at the first that
     * fails: exact-alarm scheduling on API 31 and above, the notification runtime permission on
     * Android 13 and above, and notifications being enabled at all.
     */
    public final void requestReminder() {
        Context context = requireContext();
        // When AlarmManager refuses exact alarms, a snackbar offers an action handled by
        // ClickDispatcher case 2, and nothing else happens.
        if (Build.VERSION.SDK_INT >= 31 && !((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
            ((MainActivity) requireActivity()).showSnackbar(getString(2131952044), 2131952273, new ClickDispatcher(this, 2));
            return;
        }
        if (AppUtils.isAndroid13OrAbove() && androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != 0) {
            // When the system asks for a rationale, a dialog keyed
            // POST_NOTIFICATIONS_THEN_REMINDER_RESULT is shown in the child fragment manager, and
            // its result reaches the listener registered under that key in onCreateView. Otherwise
            // the permission is requested directly.
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                PermissionDialog dialog = new PermissionDialog("POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
                dialog.titleRes = 2131952031;
                dialog.cancelable = true;
                dialog.positiveButtonRes = android.R.string.ok;
                dialog.build().show(getChildFragmentManager(), "POST_NOTIFICATIONS_THEN_REMINDER_RESULT");
            } else {
                MainActivity activity = (MainActivity) requireActivity();
                // Both activity flags are set before leaving for a permission prompt or system
                // screen, here and in the notification-settings branch below.
                activity.ignoreOnPauseHide = true;
                activity.ignoreResumeLockPrompt = true;
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
            return;
        }
        if (!AppUtils.areNotificationsEnabled()) {
            MainActivity activity = (MainActivity) requireActivity();
            activity.ignoreOnPauseHide = true;
            activity.ignoreResumeLockPrompt = true;
            AppUtils.launchNotificationSettings(reminderPermissionLauncher, 2131952031);
            return;
        }
        // The dialog is prefilled from the first selected note whose reminder is active. If there
        // is none, it gets an empty draft: no type, no repeat, zero timestamps, zero frequency and
        // no weekdays.
        NoteBundle item = null;
        for (NoteBundle note : (ArrayList<NoteBundle>) getSelectedNotes()) {
            if (ReminderHelper.isReminderActive(note.getNote())) {
                item = note;
                break;
            }
        }
        NoteDraft data;
        if (item == null) {
            data = new NoteDraft(CalendarEventType.None, NoteSort.None, 0L, 0L, 0, WeekdayMask.EMPTY);
        } else {
            Note2 targetNote = item.getNote();
            CalendarEventType type = targetNote.getReminderType();
            NoteSort sort = targetNote.getReminderRepeat();
            long fromDate = targetNote.getReminderTimestamp();
            long toDate = targetNote.getReminderEndTimestamp();
            int interval = targetNote.getReminderRepeatFrequency();
            WeekdayMask weekFlagMask = targetNote.getReminderDayOfWeek();
            data = new NoteDraft(type, sort, fromDate, toDate, interval, weekFlagMask);
        }
        ReminderDialogFragment fragment = ReminderDialogFragment.newInstance(data);
        fragment.setTargetFragment(this, 0);
        fragment.show(getParentFragmentManager(), "REMINDER_DIALOG_FRAGMENT");
        requireActivity();
    }

    /**
     * Compares exact classes rather than using instanceof, so a subclass of either grid manager is
     * not recognised and reaches the assertion. A linear layout reaches it too, so callers check
     * the class first, as updateLayoutManager does. Returns -1 when no layout manager is set.
     */
    public final int getSpanCount() {
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        if (layout == null) {
            return -1;
        }
        if (StaggeredGridLayoutManager.class.equals(layout.getClass())) {
            return ((StaggeredGridLayoutManager) layout).getSpanCount();
        }
        if (GridLayoutManager.class.equals(layout.getClass())) {
            return ((GridLayoutManager) layout).getSpanCount();
        }
        AppUtils.requireTrue(false);
        return -1;
    }

    /**
     * Returns the exact runtime class, or null when no layout manager is set. GridLayoutManager
     * extends LinearLayoutManager, so an equals test tells them apart where instanceof would not.
     */
    public final Class getLayoutManagerClass() {
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        if (layout == null) {
            return null;
        }
        return layout.getClass();
    }

    @Override
    public final FooterInfo getLoadState() {
        return loadState;
    }

    /**
     * Pinned selections come first, then normal ones, in a list created on each call.
     */
    public final ArrayList getSelectedNotes() {
        ArrayList selected = new ArrayList<>();
        ArrayList pinned = pinnedSection.getSelectedItems();
        ArrayList normal = normalSection.getSelectedItems();
        selected.addAll(pinned);
        selected.addAll(normal);
        return selected;
    }

    /**
     * Each message type logs its own analytics event before acting: sync opens preferences, backup
     * opens backup settings, and the keyboard message opens a help link. Any other type, including
     * None, trips the assertion.
     */
    @Override
    public final void onMessageAction(MessageType messageType) {
        if (messageType == MessageType.Sync) {
            AppUtils.logAnalyticsEvent("sync_message_click", null);
            ((MainActivity) requireActivity()).openPreferences();
        } else if (messageType == MessageType.Backup) {
            AppUtils.logAnalyticsEvent("backup_message_click", null);
            ((MainActivity) requireActivity()).openBackupSettings();
        } else if (messageType == MessageType.SamsungKeyboard) {
            AppUtils.logAnalyticsEvent("samsung_keyboard_click", null);
            AppUtils.openLink(requireContext(), AppLink.SAMSUNG_KEYBOARD_ISSUE, 2131951974);
            RenvoVoOptions.setSamsungKeyboardMessageMaxShownCount((int) Math.max(0L, RenvoVoOptions.getSamsungKeyboardMessageMaxShownCount()));
        } else {
            AppUtils.requireTrue(false);
        }
    }

    /**
     * Redraws a page only when its PageInfo still equals the one stored for this tab, so a page
     * already superseded by a newer request is skipped.
     */
    public final void refreshPage(NoteDao page, boolean inBackground) {
        PageInfo info = page.pageInfo;
        if (!AppUtils.objectsEqual(listViewModel.getPageInfo(tabInfo.name), info)) {
            return;
        }
        // The footer is marked visible when the page holds more notes than pageIndex times 512.
        // With pageIndex 1 and 600 notes, 600 > 512 makes it visible; with 400 notes it is hidden.
        int startIndex = info.pageIndex * 512;
        loadNotesPage(page, page.notes.size() > startIndex ? new FooterInfo(LoadState.LOADED, true) : new FooterInfo(LoadState.LOADED, false), inBackground);
    }

    /**
     * Commits a computed snapshot. A result from an older loadNotesPage call fails the generation
     * check and changes nothing.
     */
    public final void applyLoadResult(NoteListState state) {
        NoteDao page = state.note;
        if (state.timestamp != loadGeneration) {
            return;
        }
        lastPage = page;
        TaskHolder target = state.folder;
        List source = (List) target.source;
        // Each cached list is refilled only when the snapshot holds a different list object,
        // because clearing a list and then copying from itself would leave it empty.
        if (source != allNotes) {
            allNotes.clear();
            allNotes.addAll((List) target.source);
        }
        List extra = (List) target.extra;
        if (extra != pinnedNotes) {
            pinnedNotes.clear();
            pinnedNotes.addAll(extra);
        }
        List normal = (List) target.target;
        if (normal != normalNotes) {
            normalNotes.clear();
            normalNotes.addAll(normal);
        }
        // Headers follow the flags from UiUtils.buildButtonState. The empty or loaded view is
        // chosen from allNotes after it has been refilled.
        BooleanPair colors = state.colors;
        pinnedSection.setHasHeader(colors.first);
        normalSection.setHasHeader(colors.second);
        if (allNotes.isEmpty()) {
            updateViewState(ListViewState.Empty);
        } else {
            updateViewState(ListViewState.Loaded);
        }
        // State fields, section visibility and the layout manager are all settled before the diff
        // is dispatched, so the adapter binds against the new lists and layout.
        sectionState = state.theme;
        messageSection.visible = state.showCheck;
        loadState = state.layout;
        tipSection.visible = state.pinned;
        updateLayoutManager();
        // Change animations are on only for a load flagged by pendingAnimation. Resetting the flag
        // means the next load switches them back off.
        boolean animate = pendingAnimation;
        androidx.recyclerview.widget.SimpleItemAnimator animator = (androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator.getSupportsChangeAnimations() != animate) {
            animator.setSupportsChangeAnimations(animate);
        }
        pendingAnimation = false;
        state.pagingSource.dispatchUpdatesTo(adapter);
        // A pending due-task alert is posted only while this tab is the selected one, and it is
        // cleared only after WorkHelper reports that it was posted.
        if (tabInfo.equals(RenvoVoOptions.INSTANCE.getSelectedTabInfo())
                && WorkHelper.postDueTaskAlert(listViewModel.pendingAlert, new NoteListAdapter[]{pinnedSection, normalSection}, adapter, recyclerView)) {
            listViewModel.pendingAlert = null;
        }
        updateBanner();
    }

    @Override
    public final boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /**
     * Acts only when the activity's current fragment is NotesTabsFragment. It clears the
     * application's foreground state, opens the note through WorkHelper with the tabs fragment as
     * origin, and rebuilds the options menu.
     */
    public final void openNote(NoteBundle note) {
        MainActivity activity = (MainActivity) requireActivity();
        if (activity != null) {
            Fragment fragment = activity.getCurrentFragment();
            if (fragment instanceof NotesTabsFragment) {
                Fragment tabsFragment = (NotesTabsFragment) fragment;
                RenvoVoApplication.instance.clearForegroundState();
                WorkHelper.openFragmentActivity(tabsFragment, note, (MainActivity) tabsFragment.requireActivity(), FragmentType.Notes);
                ((MainActivity) tabsFragment.requireActivity()).invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Text notes share their body; other note types share their checklist items converted to plain
     * text. Attachments and recordings are passed along in both cases.
     */
    public final void shareNote(NoteBundle note) {
        Note2 currentNote = note.getNote();
        String title = currentNote.getTitle();
        String body = currentNote.getType() == NoteType.Text ? currentNote.getBodyText() : AppUtils.toPlainText(currentNote.getChecklistItems());
        ShareUtils.shareNote(this, requireContext(), title, body, note.getAttachments(), note.getRecordings());
    }

    /**
     * Installs the layout manager for the stored LabelType.All view mode. It replaces the manager
     * only when the class or span count differs; otherwise the current one is kept.
     */
    public final void updateLayoutManager() {
        if (recyclerView == null) {
            return;
        }
        // While the normal section is not LOADED, a vertical linear layout is used whatever the
        // mode.
        if (normalSection.state != LoadState.LOADED) {
            if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                RecyclerView view = recyclerView;
                requireContext();
                view.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
            }
            return;
        }
        LabelType type = LabelType.All;
        ViewMode viewMode = RenvoVoOptions.INSTANCE.getLayout(type);
        // Ordinals 0 and 1 both use GridLayoutManager and differ only in the case number passed to
        // SpanSizeLookup. Ordinals 2 and 3 both use a vertical LinearLayoutManager, with 3 setting
        // the compact flag, and 4 uses a vertical staggered grid. Example: moving from 2 to 3 with
        // a linear manager already set triggers notifyDataSetChanged, because compactListLayout
        // was false.
        switch (viewMode.ordinal()) {
            case 0: {
                if (GridLayoutManager.class.equals(getLayoutManagerClass()) && AppUtils.getGridSpanCount(type) == getSpanCount()) {
                    break;
                }
                requireContext();
                int spanCount = AppUtils.getGridSpanCount(type);
                GridLayoutManager layout = new GridLayoutManager(requireContext(), spanCount);
                layout.setSpanSizeLookup(new SpanSizeLookup(this, layout, 0));
                recyclerView.setLayoutManager(layout);
                break;
            }
            case 1: {
                if (GridLayoutManager.class.equals(getLayoutManagerClass()) && AppUtils.getGridSpanCount(type) == getSpanCount()) {
                    break;
                }
                requireContext();
                int spanCount = AppUtils.getGridSpanCount(type);
                GridLayoutManager layout = new GridLayoutManager(requireContext(), spanCount);
                layout.setSpanSizeLookup(new SpanSizeLookup(this, layout, 1));
                recyclerView.setLayoutManager(layout);
                break;
            }
            case 2:
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                    RecyclerView view = recyclerView;
                    requireContext();
                    view.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
                } else if (compactListLayout) {
                    adapter.notifyDataSetChanged();
                }
                compactListLayout = false;
                break;
            case 3:
                if (!LinearLayoutManager.class.equals(getLayoutManagerClass())) {
                    RecyclerView view = recyclerView;
                    requireContext();
                    view.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
                } else if (!compactListLayout) {
                    adapter.notifyDataSetChanged();
                }
                compactListLayout = true;
                break;
            case 4: {
                if (StaggeredGridLayoutManager.class.equals(getLayoutManagerClass()) && AppUtils.getGridSpanCount(type) == getSpanCount()) {
                    break;
                }
                int spanCount = AppUtils.getGridSpanCount(type);
                StaggeredGridLayoutManager layout = new StaggeredGridLayoutManager(spanCount, 1);
                recyclerView.setLayoutManager(layout);
                break;
            }
            default:
                AppUtils.requireTrue(false);
                break;
        }
    }

    @Override
    public final boolean isHighlightedPosition(NoteListAdapter section, int position) {
        return false;
    }

    /**
     * Without the Select feature it shows the paywall or the shop dialog with request code 77 and
     * SelectAction.Some, and toggles nothing.
     */
    public final void toggleSelectMode() {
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
        // The pinned section's selectRange runs first, and the normal section's runs only if the
        // first returns false. A true from either leaves select mode and refreshes the badge;
        // false from both enters select mode.
        if (pinnedSection.selectRange()) {
            inSelectMode = false;
            adapter.notifyDataSetChanged();
            updateBadgeCount();
        } else if (normalSection.selectRange()) {
            inSelectMode = false;
            adapter.notifyDataSetChanged();
            updateBadgeCount();
        } else {
            inSelectMode = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the draft to each bundle from NoteBundle.copyAll, runs the reminder event
     * processing, and stamps every bundle with one shared sync time before a single setReminders
     * write.
     */
    @Override
    public final void setReminderForSelected(NoteDraft data) {
        ArrayList notes = new ArrayList<>();
        long modified = System.currentTimeMillis();
        for (NoteBundle item : (ArrayList<NoteBundle>) NoteBundle.copyAll(getSelectedNotes())) {
            ReminderHelper.applyReminder(item.getNote(), data);
            ReminderHelper.processReminderEvent(item);
            item.getNote().setSyncedTimestamp(modified);
            notes.add(item);
        }
        skipReload = false;
        ((MainActivity) requireActivity()).dismissProgress();
        NoteDataOps.setReminders(notes);
        if (RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode == CheckMode.Reminder) {
            WorkHelper.enqueueBackupTaskIfEnabled();
        }
    }

    /**
     * Opens the dialog with the icon and resolved colour of the first selected sticky note. If no
     * selected note is sticky, it opens with no icon, colour 0 and sticky false.
     */
    public final void openStickyIconDialog() {
        StickyIcon stickyIcon = StickyIcon.None;
        Iterator iterator = getSelectedNotes().iterator();
        int color;
        boolean sticky;
        while (true) {
            if (!iterator.hasNext()) {
                color = 0;
                sticky = false;
                break;
            }
            Note2 note = ((NoteBundle) iterator.next()).getNote();
            if (note.isSticky()) {
                stickyIcon = note.getStickyIcon();
                color = ThemeHelper.resolveThemeAttr(note.getColor());
                sticky = true;
                break;
            }
        }
        StickyIconDialog dialog = StickyIconDialog.newInstance(stickyIcon, color, sticky);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "STICKY_ICON_DIALOG_FRAGMENT");
        requireActivity();
    }

    /**
     * Empty shows the empty view with its button, Loading shows the empty view with the spinner,
     * and Loaded shows only the RecyclerView. Any other state leaves visibility unchanged.
     */
    public final void updateViewState(ListViewState mode) {
        switch (mode) {
            case Empty:
                emptyView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyButton.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            case Loading:
                emptyView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                emptyButton.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                break;
            case Loaded:
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyButton.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Continues an action after the password check, chosen by action code: 9 runs a batch
     * NoteUpdateTask over the selection and saves it, 10 opens the note, and 12 shares it. Any
     * other code trips the assertion.
     */
    @Override
    public final void onPasswordSuccess(int action, NoteBundle note) {
        if (action == 9) {
            ArrayList notes = getSelectedNotes();
            skipReload = false;
            ((MainActivity) requireActivity()).dismissProgress();
            // The flag passed to NoteUpdateTask is true when any selected note is not trashed, so
            // one untrashed note among three trashed ones already makes it true.
            boolean trash = AppUtils.anyItemNotTrashed(notes);
            long timestamp = System.currentTimeMillis();
            DbRestore.executor.execute(new NoteUpdateTask(notes, trash, timestamp, 1));
            RenvoVoOptions.setBackupViewingInProgress(true);
            NoteDataOps.saveNotes(notes);
            if (RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode == CheckMode.Alphabet) {
                WorkHelper.enqueueBackupTaskIfEnabled();
            }
        } else if (action == 10) {
            openNote(note);
        } else if (action == 12) {
            shareNote(note);
        } else {
            AppUtils.requireTrue(false);
        }
    }

    /**
     * Redraws the colour filter bar. It does nothing until all three banner views exist, and
     * nothing while the filter bar option is off.
     */
    public final void updateBanner() {
        if (bannerContainer != null && labelView != null && iconView != null) {
            if (!RenvoVoOptions.isColorFilterBar()) {
                return;
            }
            Integer filterColor = RenvoVoOptions.getFilterColor();
            // With no filter colour, the background turns transparent and the label and icon take
            // the theme's surface and accent colours. With one, the text and icon colours are
            // derived from it.
            if (filterColor == null) {
                Drawable background = bannerContainer.getBackground();
                ThemeHelper.setDrawableColor(background, androidx.core.content.ContextCompat.getColor(RenvoVoApplication.instance, android.R.color.transparent));
                labelView.setTextColor(this.themeSurfaceColor);
                iconView.setColorFilter(themeAccentColor);
            } else {
                ThemeHelper.setDrawableColor(bannerContainer.getBackground(), filterColor);
                labelView.setTextColor(ThemeHelper.getSecondaryTextColor(filterColor.intValue()));
                iconView.setColorFilter(ThemeHelper.getBackgroundColor(filterColor.intValue()));
            }
            // If the tab's page info has a fully opaque colour, the label comes from a one-shot
            // database query answered by CallbackDispatcher case 2, and the method returns. The
            // query filters by colour, also by icon when the index is valid, and also by tab name
            // when that name is non-null.
            String label = tabInfo.name;
            PageInfo pageInfo = listViewModel.getPageInfo(label);
            if (pageInfo != null) {
                int iconIndex = pageInfo.iconIndex;
                boolean valid = ThemeHelper.isValidIconIndex(iconIndex);
                int color = pageInfo.color;
                if (ThemeHelper.isFullyOpaque(color)) {
                    androidx.lifecycle.LiveData liveData;
                    if (valid) {
                        if (label == null) {
                            liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveDataByIconAndColor(iconIndex, color);
                        } else {
                            liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveDataByIconAndColor(iconIndex, color, label);
                        }
                    } else if (label == null) {
                        liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveDataByColor(color);
                    } else {
                        liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveDataByColor(color, label);
                    }
                    AppUtils.observeOnce(liveData, getViewLifecycleOwner(), new CallbackDispatcher(this, 2));
                    return;
                }
            }
            AppLogger options = RenvoVoOptions.INSTANCE.getNotesSortOption();
            CheckMode mode = options.checkMode;
            // Otherwise, a sort mode of None runs a one-shot query of all notes, or of the tab's
            // notes, answered by case 3. Any other mode shows that mode's name and icon, then a
            // non-breaking space and an up triangle when ascending or a down triangle when
            // descending.
            if (mode == CheckMode.None) {
                androidx.lifecycle.LiveData liveData;
                if (label == null) {
                    liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveData();
                } else {
                    liveData = RenvoVoRoomDatabase.getInstance().getNoteDao().getLiveData(label);
                }
                AppUtils.observeOnce(liveData, getViewLifecycleOwner(), new CallbackDispatcher(this, 3));
            } else {
                String text = options.ascending ? getString(mode.stringResourceId) + "\u00a0\u25b2" : getString(mode.stringResourceId) + "\u00a0\u25bc";
                labelView.setText(text);
                iconView.setImageResource(mode.iconResourceId);
                iconView.setBackgroundResource(0);
                iconView.setVisibility(View.VISIBLE);
                labelView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the total selection as the activity's progress title; 2 pinned and 3 normal selected
     * gives "5".
     */
    public final void updateBadgeCount() {
        int normalCount = normalSection.selectedPositions.size();
        String label = Integer.toString(pinnedSection.selectedPositions.size() + normalCount);
        ((MainActivity) requireActivity()).progressHandle.setTitle(label);
    }

    /**
     * Stores the new sort option, queues a backup when enabled, and redraws the banner so its
     * label reflects the new mode.
     */
    @Override
    public final void onSmartTabChanged(AppLogger options) {
        RenvoVoOptions.INSTANCE.setNotesSortOption(options);
        WorkHelper.enqueueBackupTaskIfEnabled();
        updateBanner();
    }

    /**
     * Saves the new view mode for LabelType.All and rebuilds the layout manager right away.
     */
    @Override
    public final void onLabelChanged(ViewMode viewMode) {
        RenvoVoOptions.INSTANCE.setLayout(LabelType.All, viewMode);
        updateLayoutManager();
    }

    @Override
    public final AppLogger getSettings() {
        return RenvoVoOptions.INSTANCE.getNotesSortOption();
    }

    /**
     * Only request code 12 is handled here. On API 19 and below, with exactly one note selected,
     * read access (flag 1) is revoked on the URIs built from its attachments and recordings.
     * dismissProgress then runs for any selection size.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 12) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (Build.VERSION.SDK_INT <= 19) {
                Context context = requireContext();
                ArrayList notes = getSelectedNotes();
                if (notes.size() == 1) {
                    NoteBundle note = (NoteBundle) notes.get(0);
                    for (Uri uri : (ArrayList<Uri>) ShareUtils.buildAttachmentUris(requireContext(), note.getAttachments(), note.getRecordings())) {
                        context.revokeUriPermission(uri, 1);
                    }
                }
            }
            ((MainActivity) requireActivity()).dismissProgress();
        }
    }

    /**
     * All passes the same feature gate as toggleSelectMode, carrying All as the pending action,
     * and then selects every item in both sections. Some is handed to toggleSelectMode, and any
     * other action trips the assertion.
     */
    @Override
    public final void onSelectAction(SelectAction action) {
        SelectAction all = SelectAction.All;
        if (action == all) {
            if (!ShopHelper.isCategoryAvailable(Feature.Select)) {
                if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                    paywall.CursorUtils.launchPaywall(requireActivity(), selectLauncher, 77, all);
                } else {
                    ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.SelectLite, this, 77, all);
                }
            } else if (isMainActivityReady()) {
                normalSection.selectAll();
                pinnedSection.selectAll();
                adapter.notifyDataSetChanged();
                updateBadgeCount();
            }
        } else {
            AppUtils.requireTrue(action == SelectAction.Some);
            toggleSelectMode();
        }
    }

    /**
     * Returns false without loading when this tab's stored page info differs from the last
     * committed page. Because the first tap stores the next page's info, a second tap before that
     * page is committed is therefore ignored.
     */
    @Override
    public final boolean onLoadMore() {
        String label = tabInfo.name;
        if (!AppUtils.objectsEqual(listViewModel.getPageInfo(label), lastPage.pageInfo)) {
            return false;
        }
        // The last page is redrawn in the background with a LOADING footer first. Then the next
        // page number is requested and its info stored for the tab, and a page carrying that info
        // passes refreshPage's check.
        loadNotesPage(lastPage, new FooterInfo(LoadState.LOADING, true), true);
        PageInfo newInfo = NoteDataOps.loadPage(listViewModel.getPageNumber(label) + 1);
        listViewModel.setPageInfo(label, newInfo);
        AppUtils.logAnalyticsEvent("onLoadMoreClicked", null);
        return true;
    }

    /**
     * Assigns the chosen label to every selected note in one write stamped with the current time.
     */
    @Override
    public final void onLabelSelected(String label) {
        ArrayList ids = new ArrayList<>();
        for (NoteBundle note : (ArrayList<NoteBundle>) getSelectedNotes()) {
            ids.add(Long.valueOf(note.getNote().getId()));
        }
        skipReload = false;
        ((MainActivity) requireActivity()).dismissProgress();
        NoteDataOps.setNotesLabel(System.currentTimeMillis(), label, ids);
    }

    /**
     * Resolves the theme colours once. One TypedValue is reused, so each field is read right after
     * its own resolveAttribute call.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(2130969564, value, true);
        themeBackgroundColor = value.data;
        theme.resolveAttribute(2130968607, value, true);
        themeTextColor = value.data;
        theme.resolveAttribute(2130968894, value, true);
        themeIconColor = value.data;
        theme.resolveAttribute(2130969624, value, true);
        themeSurfaceColor = value.data;
        theme.resolveAttribute(2130969623, value, true);
        themeAccentColor = value.data;
        theme.resolveAttribute(2130969665, value, true);
        themeRippleResId = value.resourceId;
        // The tab info must be present in the arguments under INTENT_EXTRA_TAB_INFO.
        tabInfo = ((TabInfo) getArguments().getParcelable("INTENT_EXTRA_TAB_INFO")).copy();
        androidx.lifecycle.ViewModelProvider store = new androidx.lifecycle.ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) requireActivity());
        listViewModel = (LabelViewModel) store.get(LabelViewModel.class);
        sectionViewModel = (NotesViewModel) store.get(NotesViewModel.class);
        backupRecord = (BackupRecord) store.get(BackupRecord.class);
    }

    /**
     * Builds the view and the sectioned adapter, picking the layout by tab bar position.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (RenvoVoOptions.isTabAtBottom()) {
            view = inflater.inflate(2131558489, container, false);
        } else {
            view = inflater.inflate(2131558488, container, false);
        }
        // True only when no view has been built yet for this fragment instance. On later calls the
        // cached lists survive, so headers and the empty or loaded state are restored from them
        // instead of showing the loading state.
        boolean firstLoad = recyclerView == null;
        bannerContainer = (FrameLayout) view.findViewById(2131362753);
        headerLayout = (LinearLayout) view.findViewById(2131362755);
        iconView = (ImageView) view.findViewById(2131362754);
        labelView = (TextView) view.findViewById(2131362756);
        recyclerView = (RecyclerView) view.findViewById(2131362644);
        emptyView = (FrameLayout) view.findViewById(2131362249);
        loadingView = (ProgressBar) view.findViewById(2131362628);
        emptyButton = (LinearLayout) view.findViewById(2131362248);
        emptyButton.setOnClickListener(clickListener);
        headerLayout.setOnClickListener(new ClickDispatcher(this, 0));
        AppUtils.applyTypefaceRecursive(labelView, DbUtil.getTypeface());
        // The banner has no top margin when tabs are at the bottom, and no bottom margin
        // otherwise.
        ViewGroup.MarginLayoutParams bannerLp = (ViewGroup.MarginLayoutParams) bannerContainer.getLayoutParams();
        int margin = ThemeHelper.getDoubleBaseSpacing();
        if (RenvoVoOptions.isTabAtBottom()) {
            bannerLp.setMargins(margin, 0, margin, margin);
        } else {
            bannerLp.setMargins(margin, margin, margin, 0);
        }
        D0.FilterBarScrollListener listener = scrollListener;
        // Removing the listener first keeps it registered at most once across repeated view
        // creation. It is added back only when the filter bar is on and the feature flag does not
        // turn it off.
        recyclerView.removeOnScrollListener(listener);
        if (RenvoVoOptions.isColorFilterBar() && !FeatureFlags.getInstance().getBoolean("off_scroll_listener_to_monitor_frozen_frames")) {
            recyclerView.addOnScrollListener(listener);
        }
        if (bannerContainer != null) {
            if (RenvoVoOptions.isColorFilterBar()) {
                bannerContainer.setVisibility(View.VISIBLE);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
        recyclerView.setPadding(ThemeHelper.getBaseSpacing(), 0, ThemeHelper.getBaseSpacing(), 0);
        // Sections are added in display order: top spacer, message, pinned notes, normal notes,
        // load-more, bottom spacer.
        adapter = new StableIdProvider(1);
        int topSpacing = ThemeHelper.getQuadBaseSpacing() - ThemeHelper.getBaseSpacing();
        LabelType section = LabelType.All;
        firstSection = new ColumnSection(this, topSpacing, section);
        int bottomSpacing;
        int baseSpacing;
        // The bottom spacer is quad spacing minus base spacing, or 80dp minus base spacing when a
        // quick-add button is set. The assertion checks that 80dp exceeds the base spacing, so the
        // height stays positive.
        if (RenvoVoOptions.INSTANCE.getQuickAddFab() == QuickAddFab.None) {
            bottomSpacing = ThemeHelper.getQuadBaseSpacing();
            baseSpacing = ThemeHelper.getBaseSpacing();
        } else {
            bottomSpacing = AppUtils.dpToPxInt(80.0F);
            baseSpacing = ThemeHelper.getBaseSpacing();
            AppUtils.requireTrue(bottomSpacing > baseSpacing);
        }
        secondSection = new ColumnSection(this, bottomSpacing - baseSpacing, section);
        messageSection = new MessageSection(this, section);
        tipSection = new AllNotesSection(this, section);
        pinnedSection = new NoteListAdapter(this, 2131558596, SectionType.Pinned, true);
        normalSection = new NoteListAdapter(this, 2131558596, SectionType.Normal, true);
        adapter.addSection(firstSection);
        adapter.addSection(messageSection);
        adapter.addSection(pinnedSection);
        adapter.addSection(normalSection);
        adapter.addSection(tipSection);
        adapter.addSection(secondSection);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        Section pinned = pinnedSection;
        LoadState loaded = LoadState.LOADED;
        pinned.setState(loaded);
        normalSection.setState(loaded);
        if (firstLoad) {
            pinnedSection.setHasHeader(false);
            normalSection.setHasHeader(false);
            updateViewState(ListViewState.Loading);
        } else {
            // On a rebuilt view the pinned header shows whenever pinned notes exist, and the
            // normal header only when both lists are non-empty; 0 pinned and 5 normal shows no
            // header.
            boolean pinnedHeader = !pinnedNotes.isEmpty();
            boolean normalHeader = normalNotes.isEmpty() ? false : !pinnedNotes.isEmpty();
            pinnedSection.setHasHeader(pinnedHeader);
            normalSection.setHasHeader(normalHeader);
            if (allNotes.isEmpty()) {
                updateViewState(ListViewState.Empty);
            } else {
                updateViewState(ListViewState.Loaded);
            }
        }
        // The message and load-more rows take their visibility from the cached states, so a
        // rebuilt view matches the last committed page.
        MessagePrompt prompt = sectionState = UiUtils.chooseMessageSection(new TaskHolder(allNotes, pinnedNotes, normalNotes, 19));
        Section message = messageSection;
        if (message != null) {
            message.visible = prompt.visible;
        }
        Section tip = tipSection;
        if (tip != null) {
            tip.visible = loadState.visible;
        }
        updateLayoutManager();
        // Change animations start off; applyLoadResult turns them on only for a load flagged by
        // pendingAnimation.
        androidx.recyclerview.widget.SimpleItemAnimator animator = (androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator.getSupportsChangeAnimations()) {
            animator.setSupportsChangeAnimations(false);
        }
        // Dragging is handled by an ItemTouchHelper covering the pinned and normal sections, and
        // getDragHelper exposes it.
        ItemMoveCallback[] callbacks = {pinnedSection, normalSection};
        DragCallback callback = new DragCallback(false, callbacks);
        (dragHelper = new androidx.recyclerview.widget.ItemTouchHelper(callback)).attachToRecyclerView(recyclerView);
        NotesViewModel viewModel = sectionViewModel;
        if (viewModel != null) {
            // Tab infos are observed once here, with the fragment as owner, and again on each
            // onResume while a view exists.
            AppUtils.observeOnce(viewModel.tabInfosLiveData, this, new CallbackDispatcher(this, 0));
        }
        // These registrations use the view lifecycle owner, so they end when the view is destroyed
        // and do not pile up when it is rebuilt. The three result keys match dialogs shown in the
        // child fragment manager, such as the rationale dialog in requestReminder.
        broadcastHelper.observe(getViewLifecycleOwner(), new MultiCallback(this, 14));
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.setFragmentResultListener("SELECT_DIALOG_FRAGMENT_RESULT", getViewLifecycleOwner(), new CallbackDispatcher(this, 14));
        fragmentManager.setFragmentResultListener("POST_NOTIFICATIONS_THEN_STICK_RESULT", getViewLifecycleOwner(), new CallbackDispatcher(this, 1));
        fragmentManager.setFragmentResultListener("POST_NOTIFICATIONS_THEN_REMINDER_RESULT", getViewLifecycleOwner(), new CallbackDispatcher(this, 15));
        return view;
    }

    public final androidx.recyclerview.widget.ItemTouchHelper getDragHelper() {
        return dragHelper;
    }

    @Override
    public final void clearHighlight() {
        listViewModel.highlightState = null;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public final CharSequence getSectionTitle(NoteListAdapter section) {
        return null;
    }

    /**
     * Asserts that the activity is active whenever select mode is on.
     */
    @Override
    public final boolean isSelectionMode() {
        if (inSelectMode) {
            AppUtils.requireTrue(isMainActivityReady());
        }
        return inSelectMode;
    }

    /**
     * Clears the reminder on each bundle from NoteBundle.copyAll, stamps them all with one time,
     * and passes their ids with that same time to dismissReminders.
     */
    @Override
    public final void dismissSelectedReminders() {
        ArrayList ids = new ArrayList<>();
        long modified = System.currentTimeMillis();
        for (NoteBundle item : (ArrayList<NoteBundle>) NoteBundle.copyAll(getSelectedNotes())) {
            ReminderHelper.clearReminder(item.getNote());
            ReminderHelper.processReminderEvent(item);
            Note2 target = item.getNote();
            target.setSyncedTimestamp(modified);
            ids.add(Long.valueOf(target.getId()));
        }
        skipReload = false;
        ((MainActivity) requireActivity()).dismissProgress();
        NoteDataOps.dismissReminders(ids, modified);
        if (RenvoVoOptions.INSTANCE.getNotesSortOption().checkMode == CheckMode.Reminder) {
            WorkHelper.enqueueBackupTaskIfEnabled();
        }
    }

    /**
     * Turns sticky off with StickyIcon.None for every selected id. onStickyIconSelected makes the
     * same call with true and the chosen icon.
     */
    @Override
    public final void removeStickyIcon() {
        ArrayList ids = new ArrayList<>();
        for (NoteBundle note : (ArrayList<NoteBundle>) getSelectedNotes()) {
            ids.add(Long.valueOf(note.getNote().getId()));
        }
        skipReload = false;
        ((MainActivity) requireActivity()).dismissProgress();
        long timestamp = System.currentTimeMillis();
        NoteRepository.updateNotesAlarms(ids, false, StickyIcon.None, timestamp);
    }

    /**
     * Closing a message snoozes it, raises its shown counter by one, and redraws the last page in
     * the background so the message row is chosen again. A counter stored as 2 becomes 3, and a
     * missing one reads 0 and becomes 1. None is ignored, and other types trip the assertion.
     */
    @Override
    public final void onMessageClose(MessageType messageType) {
        if (messageType == MessageType.Sync) {
            AppUtils.logAnalyticsEvent("sync_message_close", null);
            // Snooze for 45 days.
            RenvoVoOptions.setSyncMessageSectionNextShownTimestamp(System.currentTimeMillis() + 3888000000L);
            int count = RenvoVoApplication.instance.preferences.getInt("SYNC_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0) + 1;
            StringUtils.putInt(RenvoVoApplication.instance.preferences, "SYNC_MESSAGE_SECTION_MAX_SHOWN_COUNT", count);
            NoteDao page = lastPage;
            if (page != null) {
                refreshPage(page, true);
            }
        } else if (messageType == MessageType.Backup) {
            AppUtils.logAnalyticsEvent("backup_message_close", null);
            // Snooze for 45 days.
            RenvoVoOptions.setBackupMessageSectionNextShownTimestamp(System.currentTimeMillis() + 3888000000L);
            int count = RenvoVoApplication.instance.preferences.getInt("BACKUP_MESSAGE_SECTION_MAX_SHOWN_COUNT", 0) + 1;
            StringUtils.putInt(RenvoVoApplication.instance.preferences, "BACKUP_MESSAGE_SECTION_MAX_SHOWN_COUNT", count);
            NoteDao page = lastPage;
            if (page != null) {
                refreshPage(page, true);
            }
        } else if (messageType == MessageType.SamsungKeyboard) {
            AppUtils.logAnalyticsEvent("samsung_keyboard_message_close", null);
            // Snooze for 7 days.
            RenvoVoOptions.setSamsungKeyboardMessageSectionNextShownTimestamp(System.currentTimeMillis() + 604800000L);
            RenvoVoOptions.setSamsungKeyboardMessageMaxShownCount(RenvoVoOptions.getSamsungKeyboardMessageMaxShownCount() + 1);
            NoteDao page = lastPage;
            if (page != null) {
                refreshPage(page, true);
            }
        } else if (messageType != MessageType.None) {
            AppUtils.requireTrue(false);
        }
    }

    /**
     * Reapplies banner visibility from the options, and reloads when the stored filter colour
     * differs from filterColor. It then recomputes the message prompt and layout, re-observes tab
     * infos, and rebinds the whole adapter.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (bannerContainer != null) {
            if (RenvoVoOptions.isColorFilterBar()) {
                bannerContainer.setVisibility(View.VISIBLE);
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
        if (bannerContainer != null && RenvoVoOptions.isColorFilterBar() && !AppUtils.objectsEqual(RenvoVoOptions.getFilterColor(), filterColor)) {
            onColorChanged(RenvoVoOptions.getFilterColor());
        }
        MessagePrompt prompt = sectionState = UiUtils.chooseMessageSection(new TaskHolder(allNotes, pinnedNotes, normalNotes, 19));
        Section message = messageSection;
        boolean visible = prompt.visible;
        if (message != null) {
            message.visible = visible;
        }
        if (message != null) {
            message.visible = visible;
        }
        updateLayoutManager();
        if (getView() != null) {
            NotesViewModel viewModel = sectionViewModel;
            if (viewModel != null) {
                AppUtils.observeOnce(viewModel.tabInfosLiveData, this, new CallbackDispatcher(this, 0));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The observer is removed before being added, so repeated resumes keep a single
        // registration of refreshListener.
        BackPressHandler midnightEvent = MidnightBroadcastReceiverWorker.isWorkRunning;
        midnightEvent.removeObservers(this);
        midnightEvent.observe(this, refreshListener);
        ((MainActivity) requireActivity()).refreshToolbar();
    }

    /**
     * List and CompactList modes get date and time; every other mode gets date or time.
     */
    @Override
    public final ActiveDateMode getActiveDateMode() {
        ViewMode mode = RenvoVoOptions.INSTANCE.getLayout(LabelType.All);
        if (mode != ViewMode.List && mode != ViewMode.CompactList) {
            return ActiveDateMode.ACTIVE_DATE_OR_TIME;
        }
        return ActiveDateMode.ACTIVE_DATE_AND_TIME;
    }

    /**
     * Only a staggered grid has span assignments to invalidate; other layout managers are left
     * alone.
     */
    @Override
    public final void refreshStaggeredLayout() {
        RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
        if (layout instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layout).invalidateSpanAssignments();
        }
    }

    @Override
    public final SectionedRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * A premium icon without the StickIcon feature leads to the paywall or shop dialog and changes
     * nothing. Otherwise the icon is written to every selected note.
     */
    @Override
    public final void onStickyIconSelected(StickyIcon stickyIcon) {
        if (stickyIcon.stickyIconCategory.premium && !ShopHelper.isCategoryAvailable(Feature.StickIcon)) {
            if (paywall.CursorUtils.shouldUsePaywallAsShop()) {
                paywall.CursorUtils.launchPaywall(requireActivity(), selectLauncher);
            } else {
                ShopHelper.showShopDialog(getParentFragmentManager(), PurchaseProduct.StickIconLite, this);
            }
            return;
        }
        ArrayList ids = new ArrayList<>();
        for (NoteBundle note : (ArrayList<NoteBundle>) getSelectedNotes()) {
            ids.add(Long.valueOf(note.getNote().getId()));
        }
        skipReload = false;
        ((MainActivity) requireActivity()).dismissProgress();
        long timestamp = System.currentTimeMillis();
        NoteRepository.updateNotesAlarms(ids, true, stickyIcon, timestamp);
    }

    /**
     * Saves the filter colour to preferences, removing the key for null. It then reloads the tab's
     * current page number, and the result replaces the tab's stored page info.
     */
    @Override
    public final void onColorChanged(Integer value) {
        this.filterColor = value;
        SharedPreferences.Editor editor = RenvoVoApplication.instance.preferences.edit();
        if (value == null) {
            editor.remove("FILTER_COLOR").apply();
        } else {
            editor.putInt("FILTER_COLOR", value).apply();
        }
        String label = tabInfo.name;
        PageInfo pageInfo = NoteDataOps.loadPage(listViewModel.getPageNumber(label));
        listViewModel.setPageInfo(label, pageInfo);
    }

    /**
     * Handlers are tried in order, and the first to return true ends the chain; ParcelUtils sees
     * the result only when both earlier ones decline.
     */
    @Override
    public final void onDialogResult(int requestCode, Object result, ArrayList dataSource) {
        if (!AdUtils.handleColorAction(requestCode, result, this) && !NoteIntents.handleColorBarKey(requestCode, result, this)) {
            ParcelUtils.handleSelectAction(requestCode, result, this);
        }
    }

    @Override
    public final void onItemRecycled(ItemHolder2 event) {
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public final MessagePrompt getMessagePrompt() {
        return sectionState;
    }

    @Override
    public final int getSectionOffset(NoteListAdapter section) {
        return 0;
    }
}
